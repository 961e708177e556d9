/*
 * Lets the user pick a province, then a city, then a district, with one screen per level. Each
 * screen fetches its entries from the city list service, sorts them by their pinyin initial and
 * shows them in a list with a letter sidebar and a filter box. The level is set by which IDs the
 * launching Intent carries. Picking an entry at levels 1 and 2 starts a new instance of this
 * activity for result and passes the chosen IDs and names down. Picking at level 3 returns all six
 * values; each parent copies them into its own result and finishes, so the chain closes back to
 * the first caller.
 */
package com.callaro.tea.main;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseActivity;
import com.callaro.tea.utils.ToastUtil;
import com.dalvavik.common.view.sortlistview.CharacterParser;
import com.dalvavik.common.view.sortlistview.ClearEditText;
import com.dalvavik.common.view.sortlistview.PinyinComparator;
import com.dalvavik.common.view.sortlistview.SideBar;
import com.dalvavik.common.view.sortlistview.SortAdapter;
import com.dalvavik.common.view.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CityActivity extends BaseActivity implements View.OnClickListener {
    private TextView lblCaption;
    /**
     * 显示字母的TextView
     */
    private TextView dialog;
    /**
     * 这个类主要对汉字转成拼音.
     */
    private CharacterParser characterParser;
    /**
     * 城市列表数据
     */
    private List<SortModel> SourceDateList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private ListView sortListView;
    /**
     * 搜索框
     */
    private ClearEditText mClearEditText;
    /**
     * Stays null until a load succeeds; the sidebar listener checks for that, and filterData only
     * touches it once SourceDateList is non-empty.
     */
    private SortAdapter adapter;
    /**
     * Parent ID sent as the request's id: "0" for provinces, otherwise the province or city ID
     * taken from the Intent.
     */
    private String mID = "";
    /**
     * 1-选省份;2-选城市;3-选区/县
     */
    private int mFlag = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_city);
    }

    @Override
    public void initViews() {

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        lblCaption = getView(R.id.mTvTitle);
        // Level-1 caption; loadData replaces it at levels 2 and 3.
        lblCaption.setText("选择省");

        getView(R.id.mIvTitleBack).setOnClickListener(this);

        sideBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        // The sidebar shows the touched letter in this overlay view.
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter != null) {
                    // 该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // -1 means no entry has that initial, so the list is not moved.
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }
            }
        });

        sortListView = findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Position indexes the adapter's current, possibly filtered, list, so the item is read
            // from the adapter and not from SourceDateList.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
                SortModel sortModel = (SortModel) adapter.getItem(position);
                Intent intent = new Intent(getApplicationContext(), CityActivity.class);
                // At level 1 only the province is passed, so the child finds provinceID alone and
                // loads cities.
                if (mFlag == 1) {
                    intent.putExtra("provinceID", sortModel.getId());
                    intent.putExtra("provinceName", sortModel.getName());

                    startActivityForResult(intent, 1001);
                } else if (mFlag == 2) {
                    // Province values are copied from this activity's own Intent so that the
                    // level-3 child, and the result it returns, still carry them.
                    intent.putExtra("provinceID", getIntent().getStringExtra("provinceID"));
                    intent.putExtra("provinceName", getIntent().getStringExtra("provinceName"));
                    intent.putExtra("cityID", sortModel.getId());
                    intent.putExtra("cityName", sortModel.getName());

                    startActivityForResult(intent, 1002);
                } else if (mFlag == 3) {
                    intent.putExtra("provinceID", getIntent().getStringExtra("provinceID"));
                    intent.putExtra("provinceName", getIntent().getStringExtra("provinceName"));
                    intent.putExtra("cityID", getIntent().getStringExtra("cityID"));
                    intent.putExtra("cityName", getIntent().getStringExtra("cityName"));
                    intent.putExtra("areaID", sortModel.getId());
                    intent.putExtra("areaName", sortModel.getName());

                    // Last step: result code 1003 and all six extras go back to the level-2
                    // parent, whose onActivityResult checks only that data is non-null.
                    setResult(1003, intent);
                    CityActivity.this.finish();
                }
            }
        });

        mClearEditText = findViewById(R.id.filter_edit);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            // Runs filterData on every keystroke, including when the text is cleared.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Precondition: initViews has already run, because this sets lblCaption and the response
     * callback sets sortListView's adapter.
     */
    private void loadData() {
        mID = "0";
        if (getIntent() != null && getIntent().getExtras() != null) {
            // cityID is tested first because a level-3 Intent also carries provinceID; testing
            // provinceID first would load cities again instead of districts.
            if (getIntent().getExtras().containsKey("cityID")) {
                mID = getIntent().getStringExtra("cityID");
                mFlag = 3;
                lblCaption.setText("选择区/县");
            } else if (getIntent().getExtras().containsKey("provinceID")) {
                mID = getIntent().getStringExtra("provinceID");
                mFlag = 2;
                lblCaption.setText("选择市");
            }
        }

        List<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("id", mID));
        // Asks for a single page of size 1000; no further pages are requested.
        values.add(new BasicNameValuePair("pageno", "1"));
        values.add(new BasicNameValuePair("pagesize", "1000"));
        BaseListHandler<List<CategoryEntity>> handler = new BaseListHandler<>(this,
                WsMethod.getTCityList,
                values, CategoryEntity.class);
        handler.hintInfo = "";
        handler.setOnPushDataListener(new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> rows, int pageTotal, int code, int total) {
                // Each response replaces the source list and builds a new adapter, so filter text
                // typed before the response is not applied until it changes again.
                SourceDateList = filledData(rows);
                // 根据a-z进行排序源数据
                Collections.sort(SourceDateList, pinyinComparator);
                adapter = new SortAdapter(CityActivity.this, SourceDateList);
                sortListView.setAdapter(adapter);
            }

            @Override
            public void onPushError(String msg) {
            }
        });
        handler.Start();
    }

    @Override
    public void onClick(View v) {
        // Finishing here sends no result data, so the parent's onActivityResult returns early and
        // the parent stays open.
        if (v.getId() == R.id.mIvTitleBack) {
            finish();
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<CategoryEntity> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        // One SortModel per entity, in input order; the caller does the sorting.
        for (int i = 0; i < date.size(); i++) {
            CategoryEntity entity = date.get(i);
            SortModel sortModel = new SortModel();
            sortModel.setName(entity.getCategoryName());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(entity.getCategoryName());
            // Takes the first pinyin character, so the pinyin must be non-empty; for example,
            // pinyin "beijing" gives "B".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortModel.setId(entity.getId());
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();

        if (SourceDateList != null && SourceDateList.size() > 0) {

            // Empty input restores the full list; that same list instance is sorted again in place
            // below.
            if (TextUtils.isEmpty(filterStr)) {
                filterDateList = SourceDateList;
            } else {
                filterDateList.clear();
                for (SortModel sortModel : SourceDateList) {
                    String name = sortModel.getName();
                    // Matches when the filter appears anywhere in the name or is a case-sensitive
                    // prefix of its pinyin; for example, "bei" matches a name whose pinyin is
                    // "beijing".
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }

            // 根据a-z进行排序
            Collections.sort(filterDateList, pinyinComparator);
            adapter.updateListView(filterDateList);
        } else {
            // Shown when nothing has loaded yet, or when the loaded list was empty.
            ToastUtil.showShortToast("未找到城市列表，请刷新");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child closed with back or the title button returns no data, so this activity stays
        // open on its own list.
        if (data == null) return;

        // Forwards the level-2 child's six extras as this activity's result and finishes.
        // RESULT_CANCELED is the result code that the first caller finally receives, together with
        // the extras.
        if (requestCode == 1001) {
            Intent intent = new Intent();
            intent.putExtra("provinceID", data.getStringExtra("provinceID"));
            intent.putExtra("provinceName", data.getStringExtra("provinceName"));
            intent.putExtra("cityID", data.getStringExtra("cityID"));
            intent.putExtra("cityName", data.getStringExtra("cityName"));
            intent.putExtra("areaID", data.getStringExtra("areaID"));
            intent.putExtra("areaName", data.getStringExtra("areaName"));
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (requestCode == 1002) {
            Intent intent = new Intent();
            intent.putExtra("provinceID", data.getStringExtra("provinceID"));
            intent.putExtra("provinceName", data.getStringExtra("provinceName"));
            intent.putExtra("cityID", data.getStringExtra("cityID"));
            intent.putExtra("cityName", data.getStringExtra("cityName"));
            intent.putExtra("areaID", data.getStringExtra("areaID"));
            intent.putExtra("areaName", data.getStringExtra("areaName"));
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }
}
