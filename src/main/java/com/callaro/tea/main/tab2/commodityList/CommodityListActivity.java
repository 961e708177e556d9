/*
 * Shows a paged, pull-to-refresh product list narrowed by category, sort order, price range,
 * attribute values or an index type, and can open a QR scanner. initData reads the intent extras,
 * asks the presenter for attributes, sort options and the category tree, then onRefresh resets to
 * page 1 and initList sends every current query field to the presenter. Results return through the
 * View callbacks getTProductList, getListFaiture, getTCategoryList, getTSortList and
 * getTAttributeList. Each of the four popups is built on first open and reused; its selections
 * write into the shared query fields and call onRefresh. Camera access is granted through the
 * generated permission dispatcher before the scanner opens.
 */
package com.callaro.tea.main.tab2.commodityList;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.entity.SortEntity;
import com.callaro.tea.entity.TAttributeEntity;
import com.callaro.tea.main.tab2.adapter.CategoryOneAdater;
import com.callaro.tea.main.tab2.adapter.ProductVerticalAdapter;
import com.callaro.tea.main.tab2.adapter.RootRecyclerAdapter;
import com.callaro.tea.main.tab2.adapter.SearchLandAdapter;
import com.callaro.tea.main.tab2.adapter.SubPopAdapter;
import com.callaro.tea.main.tab2.adapter.SynthesisAdapter;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.main.tab2.search.SearchProductActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.CustomGridLayoutManager;
import com.callaro.tea.widget.NoScrollRecyclerView;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.dalvavik.common.tool.ScreenSizeUtil;
import com.dalvavik.common.tool.UtilHelper;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 商品列表
 */
@RuntimePermissions
public class CommodityListActivity extends BaseMVPActivity<CommodityListPresenter, CommodityListModel> implements CommodityListContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView mIv1;
    private TextView mTvSwitch, mTvCategory;
    private LinearLayout mLvTop;
    private TextView mTvNum;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView; //商品列表
    private ProductVerticalAdapter mVerticalAdapter; //纵向商品adapter
    private SearchLandAdapter mLandAdapter; //横向adapter
    /**
     * The adapter that currently backs mRecyclerView, either mVerticalAdapter or mLandAdapter. All
     * replace, append and load-more calls go through it, so it must change together with the
     * layout manager.
     */
    private BaseQuickAdapter mAdapter;  //当前选中的adapter
    private ImageView mIvSwitch, mIv2, mIv3;
    private TextView mTvSort, mTvFiltrate;
    /**
     * pageNo is the page last requested; pageTotal is the page count from the latest response.
     * onLoadMoreRequested compares the two to decide whether more pages exist.
     */
    private int pageNo = 1;
    private int pageTotal = 1;
    /**
     * When this is 1, the next category response is stored as the root list. Any other value makes
     * it the sub list of that parent.
     */
    private int parentCategoryID = 1;//默认是分类的第一集
    /**
     * "0" means category mode with the attribute filter popup. "1" to "3" are index modes and
     * match the ids in mIndexList.
     */
    private String indexType = "0";
    /**
     * These query fields are passed as-is to the presenter and start as empty strings.
     */
    private String categoryID = "";
    private String subCategoryID = "";
    private String sortID = "";
    private String minPrice = "";
    private String maxPrice = "";
    /**
     * A JSON array string built by the filter popup's submit button, for example
     * [{"attrID":3,"attrValueID":7}], or empty when no value is chosen.
     */
    private String filter = "";

    private boolean isVertical = true;//默认是 竖向 列表
    /**
     * Both lists are filled by getTCategoryList; the category popup can only be built once both
     * are non-null.
     */
    private List<CategoryEntity> rootList;
    private List<CategoryEntity> subList;
    private PopupWindow mCategoryPopupWindow;//分类弹窗
    private PopupWindow mSynthesisPopupWindow;//综合弹窗
    private PopupWindow mIndexPopupwindow;//指数弹窗
    private PopupWindow mFilterPopupwindow;//筛选popwindow
    private RootRecyclerAdapter rootAdapter;
    private SubPopAdapter subAdapter;
    private SynthesisAdapter synthesisAdapter;
    private SynthesisAdapter mIndexAdapter;
    /**
     * Set by getTSortList and handed to the sort popup when it is first built.
     */
    private List<SortEntity> mSorts;//排序数组
    private List<SortEntity> mIndexList;//综合指数
    /**
     * Reassigned by both the category popup and the sort popup, so it refers to whichever was
     * built last.
     */
    private FrameLayout subLayout;
    private List<TAttributeEntity> mTattributes;
    private CategoryOneAdater adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab2_commoditylist);
    }

    @Override
    public void initViews() {
        mLvTop = getView(R.id.mLvTop);
        mTvNum = getView(R.id.mTvNum);
        mIvSwitch = getView(R.id.mIvSwitch);
        mTvSwitch = getView(R.id.mTvSwitch);
        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mVerticalAdapter = new ProductVerticalAdapter(null);
        // Column width for the two-column mode: screen width minus a 30dp margin, halved. If
        // dip2px returns 90 on a 1080-pixel-wide screen, width = (1080 - 90) / 2 = 495.
        int width = (ScreenSizeUtil.getScreenWidth(mContext) - UtilHelper.dip2px(mContext, 30.0F)) / 2;
        mLandAdapter = new SearchLandAdapter(null, width);
        mAdapter = mVerticalAdapter;
        mRecyclerView.setAdapter(mAdapter);
        // Both adapters get the load-more listener, so paging keeps working after the layout
        // switch.
        mVerticalAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLandAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Setting refreshing first makes getTProductList treat the first response as a
        // replacement, not an append.
        swipeLayout.setRefreshing(true);
        mTvSort = getView(R.id.mTvSort);
        mTvFiltrate = getView(R.id.mTvFiltrate);
        mIv1 = getView(R.id.mIv1);
        mIv2 = getView(R.id.mIv2);
        mIv3 = getView(R.id.mIv3);
        mTvCategory = getView(R.id.mTvCategory);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // A missing extra falls back to category mode. Non-null category extras replace the empty
        // defaults.
        indexType = getIntent().getStringExtra("indexType");
        if (indexType == null) {
            indexType = "0";//0是分类
        }
        String tempCategoryId = getIntent().getStringExtra("categoryID");
        if (tempCategoryId != null) {
            categoryID = tempCategoryId;
        }
        String tempSubCategoryId = getIntent().getStringExtra("subCategoryID");
        if (tempSubCategoryId != null) {
            subCategoryID = tempSubCategoryId;
        }
        // The category header shows only in category mode.
        getView(R.id.layCategory).setVisibility(indexType.equals("0") ? View.VISIBLE : View.GONE);
        mIv3.setImageResource(indexType.equals("0") ? R.drawable.ic_screen_normal : R.drawable.ic_fen_unchecked);
        if (indexType.equals("0")) {
            // The raw categoryID extra goes into the attribute request. Index types other than "1"
            // to "3" leave the filter label unchanged.
            mPresenter.getTAttributeList(mContext, tempCategoryId);
            mTvFiltrate.setText("筛选");
        } else {
            switch (indexType) {
                case "1":
                    mTvFiltrate.setText("精选");
                    break;
                case "2":
                    mTvFiltrate.setText("热门");
                    break;
                case "3":
                    mTvFiltrate.setText("折价");
                    break;
            }
        }
        // The index options are built locally. Their ids equal the indexType values, so picking a
        // row can assign its id straight to indexType.
        mIndexList = new ArrayList<>();
        mIndexList.add(new SortEntity("1", "精选"));
        mIndexList.add(new SortEntity("2", "热门"));
        mIndexList.add(new SortEntity("3", "折价"));
        // Sort and category requests go out before the first product load. The category request
        // starts the root-then-sub sequence handled in getTCategoryList.
        mPresenter.getTSortList(mContext);//获取排序状态
        mPresenter.getTCategoryList(mContext, "" + parentCategoryID);
        onRefresh();
    }

    /**
     * 获取商品列表
     */
    private void initList() {
        // The count header stays hidden until getTProductList shows it again with the new total.
        mLvTop.setVisibility(View.GONE);
        mPresenter.getTProductList(mContext, indexType, categoryID, subCategoryID, sortID, minPrice, maxPrice, filter, pageNo + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReload:
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mLaySearch:
                Intent intent = new Intent(mContext, SearchProductActivity.class);
                startActivity(intent);
                break;
            case R.id.mIvQRCode:
                // The generated dispatcher requests the camera permission first and calls
                // openScanner only once it is granted.
                CommodityListActivityPermissionsDispatcher.openScannerWithPermissionCheck(this);
                break;
            case R.id.layCategory: //分类
                // initColor first resets all three header tabs; the popup method then highlights
                // only the tab that was tapped.
                initColor();
                showCategoryDialog(view);
                break;
            case R.id.laySynthesize://综合
                initColor();
                showZongHeDialog(view);
                break;
            case R.id.mLayFiltrate://筛选 指数
                initColor();
                // The same tab opens the attribute filter in category mode and the index chooser
                // otherwise.
                if (indexType.equals("0")) { //分类筛选
                    showFilterDialog(view);
                } else {
                    showIndexDialog(view);
                }
                break;
            case R.id.mLvSwitch:
                // Switching swaps both the layout manager and the adapter. The newly attached
                // adapter may hold rows from an older query, so a refresh reloads page 1 into it.
                if (isVertical) { //竖向改为：横向
                    // The two-column staggered grid gets 10dp of right padding; the single column
                    // has none.
                    mRecyclerView.setPadding(0, 0, UtilHelper.dip2px(mContext, 10.0F), 0);
                    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mAdapter = mLandAdapter;
                    mRecyclerView.setAdapter(mAdapter);
                } else { //横向改为：竖向
                    mRecyclerView.setPadding(0, 0, 0, 0);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    mAdapter = mVerticalAdapter;
                    mRecyclerView.setAdapter(mAdapter);
                }
                // The flag flips after the swap, so the label and icon describe the layout now in
                // use.
                isVertical = !isVertical;
                mTvSwitch.setText(isVertical ? "一列" : "两列");
                mIvSwitch.setImageResource(isVertical ? R.drawable.ic_oneline : R.drawable.ic_twoline);
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the category, sort and filter tabs to their unselected colour and icons. The filter
     * icon depends on indexType, the same way initData sets it.
     */
    private void initColor() {
        mTvCategory.setTextColor(getResources().getColor(R.color.c333));
        mIv1.setImageResource(R.drawable.ic_fen_unchecked);
        mTvSort.setTextColor(getResources().getColor(R.color.c333));
        mIv2.setImageResource(R.drawable.ic_fen_unchecked);
        mTvFiltrate.setTextColor(getResources().getColor(R.color.c333));
        mIv3.setImageResource(indexType.equals("0") ? R.drawable.ic_screen_normal : R.drawable.ic_fen_unchecked);
    }

    /**
     * The popup and its attribute list are built only on the first call. generateData reads
     * mTattributes then, so attributes that arrive later are not added to a popup that already
     * exists.
     */
    private void showFilterDialog(View view) {
        mTvFiltrate.setTextColor(getResources().getColor(R.color.title_color));
        mIv3.setImageResource(R.drawable.ic_screen_select);
        if (mFilterPopupwindow == null) {
            FrameLayout mPopupView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_filtrate_layout, null, false);
            NoScrollRecyclerView rvCategory = mPopupView.findViewById(R.id.mRvCategory);
            TextView mTvSubmit = mPopupView.findViewById(R.id.mTvSubmit);
            TextView mTvAllSelected = mPopupView.findViewById(R.id.mTvAllSelected);
            LinearLayout layPop = mPopupView.findViewById(R.id.layPop);
            EditText mEdMinPrice = mPopupView.findViewById(R.id.mEdMinPrice);
            EditText mEdMaxPrice = mPopupView.findViewById(R.id.mEdMaxPrice);

            ViewGroup.LayoutParams layoutParams = layPop.getLayoutParams();
            layoutParams.width = ScreenSizeUtil.getScreenWidth(mContext);
            // The panel covers the full screen width and the screen height minus the status bar
            // height.
            int height = ScreenUtils.getScreenHeight(mContext) - barTintManager.getConfig().getStatusBarHeight();
            layoutParams.height = height;
            layPop.setLayoutParams(layoutParams);
            mFilterPopupwindow = new PopupWindow(mPopupView, ScreenUtils.getScreenWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT, true);//总控件的最外层

            adapter = new CategoryOneAdater(generateData());

            mPopupView.findViewById(R.id.mIvClose).setOnClickListener(v -> {
                mFilterPopupwindow.dismiss();
            });
            mPopupView.setBackgroundResource(R.color.translucent_50_color);//半透明
            // Submit walks the flattened adapter data, and for each selected value looks up its
            // header row to get the attribute id. For values 7 and 9 under attribute 3, the loop
            // builds two objects each followed by a comma. The last comma is cut and the result
            // wrapped as [{"attrID":3,"attrValueID":7},{"attrID":3,"attrValueID":9}]. With nothing
            // selected, filter stays "".
            mTvSubmit.setOnClickListener(view1 -> {//筛选 确定搜索按钮
                List<MultiItemEntity> adapterData = adapter.getData();
                filter = "";
                for (MultiItemEntity entity : adapterData) {
                    if (entity instanceof TAttributeEntity.AttributeBean) {
                        TAttributeEntity.AttributeBean bean = (TAttributeEntity.AttributeBean) entity;
                        if (bean.isSelected()) {
                            // 在判断有父类的情况下去获取父类
                            int parentPosition = adapter.getParentPosition(bean);
                            TAttributeEntity item = (TAttributeEntity) adapter.getItem(parentPosition);
                            filter += "{\"attrID\":" + item.getId() + ",\"attrValueID\":" + bean.getId() + "},";
                        }
                    }
                }
                if (!filter.equals("")) {
                    filter = "[" + filter.substring(0, filter.length() - 1) + "]";
                }
                // Price bounds are taken as typed, including empty text.
                minPrice = mEdMinPrice.getText().toString();
                maxPrice = mEdMaxPrice.getText().toString();
                swipeLayout.setRefreshing(true); //开始刷新
                onRefresh();
                mFilterPopupwindow.dismiss();
            });
            // Clearing deselects every value row, empties both price fields and the stored bounds,
            // then reloads with no filter.
            mTvAllSelected.setOnClickListener(view1 -> {//筛选 清除全部选中
                filter = "";
                mEdMinPrice.setText("");
                mEdMaxPrice.setText("");
                minPrice = "";
                maxPrice = "";
                List<MultiItemEntity> adapterData = adapter.getData();
                for (int index = 0; index < adapterData.size(); index++) {
                    MultiItemEntity multiItemEntity = adapterData.get(index);
                    if (multiItemEntity instanceof TAttributeEntity.AttributeBean) {
                        TAttributeEntity.AttributeBean bean = (TAttributeEntity.AttributeBean) multiItemEntity;
                        bean.setSelected(false);
                        adapterData.set(index, bean);
                    }
                }
                // Resets the tab colours because the clear leaves no filter active.
                initColor();
                adapter.setNewData(adapterData);
                swipeLayout.setRefreshing(true); //开始刷新
                onRefresh();
                mFilterPopupwindow.dismiss();
            });
            // The grid has three columns, and scrolling of the inner list is turned off.
            CustomGridLayoutManager manager = new CustomGridLayoutManager(this, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Value rows take one of the three columns, so values sit three to a row.
                    // Every other type, such as the attribute header, spans the full width.
                    return adapter.getItemViewType(position) != CategoryOneAdater.TYPE_LEVEL_1 ? manager.getSpanCount() : 1;
                }
            });
            manager.setScrollEnabled(false);

            rvCategory.setAdapter(adapter);
            rvCategory.setLayoutManager(manager);
            rvCategory.addItemDecoration(new SpacesItemDecoration(UtilHelper.dip2px(mContext, 5.0F)));
            // The adapter starts with header rows only; expandAll inserts each header's value rows
            // below it.
            adapter.expandAll();

            // Tapping the translucent area around the panel, or the close icon, dismisses the
            // popup without applying changes.
            mPopupView.setOnClickListener(view1 -> {//内容页面点击关闭
                mFilterPopupwindow.dismiss();
            });
            mFilterPopupwindow.setBackgroundDrawable(new BitmapDrawable());
            mFilterPopupwindow.update();
        }
        mFilterPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mFilterPopupwindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    /**
     * The popup fills the space below the tapped tab: screen height minus the tab's top minus its
     * height. With a 1920 screen, a tab at y=300 and a height of 120, height = 1500. The window is
     * placed at y = 1920 - 1500 = 420, the tab's bottom edge, when both screen-height helpers
     * agree.
     */
    private void showCategoryDialog(View view) {
        mTvCategory.setTextColor(getResources().getColor(R.color.title_color));
        mIv1.setImageResource(R.drawable.ic_fen_checked);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int height = ScreenUtils.getScreenHeight(mContext) - location[1] - view.getMeasuredHeight();
        if (mCategoryPopupWindow == null) {
            LinearLayout mPopupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_classify, null, false);
            mPopupView.findViewById(R.id.root_popupwindow).setVisibility(View.VISIBLE);
            LinearLayout layout_popup = mPopupView.findViewById(R.id.popupwindow);
            layout_popup.setBackgroundResource(R.color.translucent_aln_30_background);
            layout_popup.setOnClickListener(view1 -> {
                mCategoryPopupWindow.dismiss();
            });
            // Opening before the root list or its sub list has arrived only re-requests the
            // missing one and shows nothing. The user has to tap again once data is there.
            if (this.rootList == null || this.subList == null) {
                mPresenter.getTCategoryList(mContext, "" + parentCategoryID);
                return;
            } else {
                rootAdapter = new RootRecyclerAdapter(this, rootList);
                rootAdapter.setCommodityListActivity(true);
                // The root row matching categoryID is preselected; with no categoryID, the first
                // root row is.
                if (!categoryID.equals("")) {
                    for (int index = 0; index < rootList.size(); index++) {
                        if (rootList.get(index).getId().equals(categoryID)) {
                            rootAdapter.setSelectedPosition(index);
                        }
                    }
                } else {
                    rootAdapter.setSelectedPosition(0);
                }
                RecyclerView root_listview = mPopupView.findViewById(R.id.root_listview);
                root_listview.setLayoutManager(new LinearLayoutManager(mContext));
                root_listview.setAdapter(rootAdapter);
                subLayout = mPopupView.findViewById(R.id.sub_popupwindow);
                RecyclerView sub_listview = mPopupView.findViewById(R.id.sub_listview);
                subLayout.setVisibility(View.VISIBLE);
                sub_listview.setLayoutManager(new LinearLayoutManager(mContext));
                subAdapter = new SubPopAdapter(mContext, subList);
                // The sub row matching subCategoryID is preselected; otherwise no sub row is
                // selected.
                if (!subCategoryID.equals("")) {
                    for (int index = 0; index < subList.size(); index++) {
                        if (subList.get(index).getId().equals(subCategoryID)) {
                            subAdapter.setSelectedPosition(index);
                        }
                    }
                }
                sub_listview.setAdapter(subAdapter);
                // Choosing a sub category records the current parent as categoryID and the row's
                // id as subCategoryID. The header then shows the row's name and the list reloads.
                subAdapter.setOnItemClick(new SubPopAdapter.OnItemClick() {
                    @Override
                    public void onClick(int position) {
                        mTvCategory.setText(subAdapter.getList().get(position).getCategoryName());
                        categoryID = parentCategoryID + "";
                        subCategoryID = subAdapter.getList().get(position).getId();
                        subAdapter.setSelectedPosition(position);
                        subAdapter.notifyDataSetChanged();
                        swipeLayout.setRefreshing(true); //开始刷新
                        onRefresh();
                        mCategoryPopupWindow.dismiss();
                    }
                });

                // The window size comes from the anchor position measured at first build; later
                // opens reuse that size.
                mCategoryPopupWindow = new PopupWindow(mPopupView, ScreenUtils.getScreenWidth(mContext), height, true);
                mCategoryPopupWindow.setBackgroundDrawable(new BitmapDrawable());

                // Choosing a root row only loads its children. Because parentCategoryID now holds
                // the row's id, the response fills the sub list and refreshes subAdapter. The
                // product list does not reload until a sub row is chosen.
                rootAdapter.setOnItemClick(new RootRecyclerAdapter.OnItemClick() {
                    @Override
                    public void onClick(int position) {
                        rootAdapter.setSelectedPosition(position);
                        rootAdapter.notifyDataSetChanged();
                        parentCategoryID = Integer.valueOf(rootList.get(position).getId());
                        mPresenter.getTCategoryList(mContext, "" + parentCategoryID);
                    }
                });
            }
        }
        mCategoryPopupWindow.showAtLocation(view, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - height);
        mCategoryPopupWindow.update();
    }

    /**
     * A single-column sort chooser: the root column is hidden and the rows come from mSorts.
     * mSorts must have been delivered by getTSortList before the first open.
     */
    private void showZongHeDialog(View view) {
        mTvSort.setTextColor(getResources().getColor(R.color.title_color));
        mIv2.setImageResource(R.drawable.ic_fen_checked);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int height = ScreenUtils.getScreenHeight(mContext) - location[1] - view.getMeasuredHeight();
        if (mSynthesisPopupWindow == null) {
            LinearLayout mPopupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_classify, null, false);
            mPopupView.findViewById(R.id.root_popupwindow).setVisibility(View.GONE);
            LinearLayout layout_popup = mPopupView.findViewById(R.id.popupwindow);
            layout_popup.setBackgroundResource(R.color.translucent_50_color);
            layout_popup.setOnClickListener(view1 -> {
                mSynthesisPopupWindow.dismiss();
            });

            subLayout = mPopupView.findViewById(R.id.sub_popupwindow);
            RecyclerView sub_listview = mPopupView.findViewById(R.id.sub_listview);
            subLayout.setVisibility(View.VISIBLE);

            synthesisAdapter = new SynthesisAdapter(mContext, mSorts);
            sub_listview.setLayoutManager(new LinearLayoutManager(mContext));
            sub_listview.setAdapter(synthesisAdapter);
            mSynthesisPopupWindow = new PopupWindow(mPopupView, ScreenUtils.getScreenWidth(mContext), height, true);
            mSynthesisPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Picking a sort stores its id in sortID, shows its name on the tab and reloads from
            // page 1.
            synthesisAdapter.setOnItemClick(new SynthesisAdapter.OnItemClick() {
                @Override
                public void onClick(int position) {
                    synthesisAdapter.setSelectedPosition(position);
                    synthesisAdapter.notifyDataSetChanged();
                    mSynthesisPopupWindow.dismiss();
                    mTvSort.setText(mSorts.get(position).getSortName());
                    sortID = mSorts.get(position).getSortID();
                    swipeLayout.setRefreshing(true); //开始刷新
                    onRefresh();
                }
            });
        }
        mSynthesisPopupWindow.showAtLocation(view, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - height);
        mSynthesisPopupWindow.update();
    }

    /**
     * Lists the three index options in the same single-column layout as the sort chooser.
     */
    private void showIndexDialog(View view) {
        mTvFiltrate.setTextColor(getResources().getColor(R.color.title_color));
        mIv3.setImageResource(R.drawable.ic_fen_checked);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int height = ScreenUtils.getScreenHeight(mContext) - location[1] - view.getMeasuredHeight();
        if (mIndexPopupwindow == null) {
            LinearLayout mPopupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_classify, null, false);
            mPopupView.findViewById(R.id.root_popupwindow).setVisibility(View.GONE);
            LinearLayout layout_popup = mPopupView.findViewById(R.id.popupwindow);
            layout_popup.setBackgroundResource(R.color.translucent_50_color);
            layout_popup.setOnClickListener(view1 -> {
                mIndexPopupwindow.dismiss();
            });

            mPopupView.findViewById(R.id.sub_popupwindow).setVisibility(View.VISIBLE);
            RecyclerView sub_listview = mPopupView.findViewById(R.id.sub_listview);
            mIndexAdapter = new SynthesisAdapter(mContext, mIndexList);
            sub_listview.setLayoutManager(new LinearLayoutManager(mContext));
            sub_listview.setAdapter(mIndexAdapter);
            // Maps indexType to a row: "1" to row 0, "2" to row 1, "3" to row 2. Any other value,
            // such as "0", leaves no row preselected. This runs only when the popup is first
            // built.
            int Index = -1;
            switch (indexType) {
                case "1":
                    Index = 0;
                    break;
                case "2":
                    Index = 1;
                    break;
                case "3":
                    Index = 2;
                    break;
            }
            switch (Index) {//indexType
                case 0:
                    mIndexAdapter.setSelectedPosition(0);
                    break;
                case 1:
                    mIndexAdapter.setSelectedPosition(1);
                    break;
                case 2:
                    mIndexAdapter.setSelectedPosition(2);
                    break;
            }

            mIndexAdapter.notifyDataSetChanged();
            mIndexPopupwindow = new PopupWindow(mPopupView, ScreenUtils.getScreenWidth(mContext), height, true);
            mIndexPopupwindow.setBackgroundDrawable(new BitmapDrawable());

            // Picking a row writes its id into indexType, so every later query, and the icon
            // choice in initColor, use the new type.
            mIndexAdapter.setOnItemClick(new SynthesisAdapter.OnItemClick() {
                @Override
                public void onClick(int position) {
                    mIndexAdapter.setSelectedPosition(position);
                    mIndexAdapter.notifyDataSetChanged();
                    mIndexPopupwindow.dismiss();
                    mTvFiltrate.setText(mIndexList.get(position).getSortName());
                    indexType = mIndexList.get(position).getSortID();
                    swipeLayout.setRefreshing(true); //开始刷新
                    onRefresh();
                }
            });
        }
        mIndexPopupwindow.showAtLocation(view, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - height);
        mIndexPopupwindow.update();
    }

    /**
     * Builds the expandable data for the filter popup. Each attribute header gets its value beans
     * as sub items, and only the headers go into the returned list. Returns an empty list if the
     * attributes have not arrived yet.
     */
    private ArrayList<MultiItemEntity> generateData() {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        if (this.mTattributes == null) {
            return new ArrayList<>();
        }
        for (TAttributeEntity entity : mTattributes) {
            List<TAttributeEntity.AttributeBean> attribute = entity.getAttribute();

            for (TAttributeEntity.AttributeBean bean : attribute) {
                entity.addSubItem(bean);
            }

        }
        list.addAll(mTattributes);
        return list;
    }

    /**
     * total is the page count stored in pageTotal; count is the number of matching products shown
     * in the header. If the swipe layout is still refreshing, this response is page 1 and replaces
     * the data. Otherwise it is a later page and is appended. With pageTotal 3, after page 3
     * arrives the next load-more request ends paging.
     */
    @Override
    public void getTProductList(List<ProductEntity> list, int total, int count) {
        mTvNum.setText("共找到" + count + "个商品");
        mLvTop.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        pageTotal = total;
        if (swipeLayout.isRefreshing()) { //刷新
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getTAttributeList(List<TAttributeEntity> list) {
        this.mTattributes = list;
    }

    @Override
    public void getTSortList(List<SortEntity> list) {
        this.mSorts = list;
    }

    /**
     * On failure the header and list are hidden, the current adapter is emptied, load-more is
     * marked failed and the no-data view is shown.
     */
    @Override
    public void getListFaiture() {
        mLvTop.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mAdapter.setNewData(null);
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    /**
     * Handles a two-step sequence. When parentCategoryID is 1 the data is the root list: a parent
     * is chosen and its sub list is requested. Any other parent means the data is that sub list.
     * An empty response while the parent is still 1 is ignored.
     */
    @Override
    public void getTCategoryList(List<CategoryEntity> data) {
        if (data.size() > 0 || parentCategoryID != 1) {
            if (parentCategoryID == 1) {
                rootList = data;
                // With categoryID "5" from the intent: the matching root row labels the header and
                // parentCategoryID becomes 5. The request below then returns children that land in
                // the sub-list branch.
                if (!categoryID.equals("")) {
                    for (int index = 0; index < rootList.size(); index++) {
                        if (rootList.get(index).getId().equals(categoryID)) {
                            mTvCategory.setText(rootList.get(index).getCategoryName());
                            mTvCategory.setTextColor(getResources().getColor(R.color.title_color));
                            mIv1.setImageResource(R.drawable.ic_fen_checked);
                            // Changing parentCategoryID here makes the follow-up request in this
                            // method land in the sub-list branch.
                            parentCategoryID = Integer.valueOf(rootList.get(index).getId());
                        }
                    }
                } else {
                    // With no categoryID, the first root category becomes the parent whose
                    // children are loaded.
                    parentCategoryID = Integer.valueOf(rootList.get(0).getId());
                }
                mPresenter.getTCategoryList(mContext, "" + parentCategoryID);
            } else {
                subList = data;
                // A child whose id equals subCategoryID sets the header label.
                for (int index = 0; index < subList.size(); index++) {
                    if (subList.get(index).getId().equals(subCategoryID)) {
                        mTvCategory.setText(subList.get(index).getCategoryName());
                        mTvCategory.setTextColor(getResources().getColor(R.color.title_color));
                        mIv1.setImageResource(R.drawable.ic_fen_checked);
                    }
                }
                // subAdapter exists only after the category popup is built. When a new parent's
                // children arrive, its rows are replaced and its selection is cleared.
                if (subAdapter != null) {
                    subAdapter.clearList();
                    subAdapter.setSelectedPosition(-1);
                    subAdapter.addList(subList);
                    subAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The request code passed to the scanner and checked in onActivityResult.
     */
    private int REQUEST_QR_CODE = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan returns a "result" extra, which opens the product details page as the
        // product id.
        if (resultCode == RESULT_OK && requestCode == REQUEST_QR_CODE) {
            if (data != null) {
                String result = data.getStringExtra("result");
                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                intent.putExtra("pId", result);
                startActivity(intent);
            }
        }
    }

    /**
     * When the connectivity check passes, paging restarts at page 1. Otherwise the spinner stops.
     * Existing rows stay with a toast; an empty list is hidden instead.
     */
    @Override
    public void onRefresh() {
        if (checkedWifi()) {
            //正常加载
            pageNo = 1;
            initList();

        } else {
            swipeLayout.setRefreshing(false);
            //重新加载
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The swipe layout is disabled only while this method runs. When the last loaded page has
     * reached pageTotal, load-more is ended; otherwise the next page is requested and appended by
     * getTProductList.
     */
    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setEnabled(false);
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageNo++;
            initList();
        }
        swipeLayout.setEnabled(true);
    }

    /**
     * Called by the generated dispatcher once the camera permission is granted, so it is not
     * called directly.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void openScanner() {
        startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_QR_CODE);
    }

    /**
     * The rationale dialog lets the user continue to the system prompt or cancel the request.
     */
    @OnShowRationale({Manifest.permission.CAMERA})
    void showRationaleForCamera(final PermissionRequest request) {
        // 调用该方法时，被拒绝的权限会执行下一次的请求
        showRationaleDialog("使用此功能需要打开照相机的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void onCameraDenied() {

        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    /**
     * When the user has chosen never to be asked again, a dialog offers to open the app's system
     * settings page.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the pending request always ends in
     * proceed or cancel.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                request.proceed();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                request.cancel();
                            }
                        }).setCancelable(false).setMessage(message)
                .show();
    }

    /**
     * Forwards permission results to the generated dispatcher, which then calls openScanner or the
     * denied or never-ask handlers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        CommodityListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The negative button only closes the dialog. The positive button opens the app's details
     * settings screen through a "package:" URI built from this app's package name.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少拍照权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 跳转到该应用在系统中的详情界面
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri
                        .parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }

        });
        builder.create().show();
    }

}
