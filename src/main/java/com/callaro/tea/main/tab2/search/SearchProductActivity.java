/*
 * Searches products by the text in the search field and shows paged results in either a one-column
 * list or a two-column staggered grid. A refresh resets to page one and asks the presenter for
 * results. A refresh runs on start, on the keyboard search action, on the title action, or when
 * the layout is switched. Scrolling to the end asks for the next page until pageTotal is reached.
 * The presenter answers through getTProductList or getListFaiture. Whether the swipe layout is
 * refreshing decides if a response replaces or extends the attached adapter's data.
 */
package com.callaro.tea.main.tab2.search;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.main.tab2.adapter.SearchLandAdapter;
import com.callaro.tea.main.tab2.adapter.SearchVerticalAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.ClearEditText;
import com.dalvavik.common.tool.ScreenSizeUtil;
import com.dalvavik.common.tool.UtilHelper;

import java.util.List;

/**
 * 搜索商品列表
 */

public class SearchProductActivity extends BaseMVPActivity<SearchProductPresenter, SearchProductModel> implements SearchProductContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**页码*/
    private int pageNo = 1, pageTotal = 1;
    private ClearEditText mEtSearch;
    private LinearLayout mLvTop;
    private TextView mTvNum, mTvSwitch;
    private ImageView mIvSwitch;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView;
    /**
     * True while the one-column list adapter is attached.
     */
    private boolean isVertical = true;
    /**
     * Whichever of the two adapters is attached; all loading and data calls go through it.
     */
    private BaseQuickAdapter mAdapter;
    private SearchVerticalAdapter mVerticalAdapter;
    private SearchLandAdapter mLandAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab2_search_commodity);
    }


    @Override
    public void initViews() {

        mEtSearch = getView(R.id.mEtSearch);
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
        mVerticalAdapter = new SearchVerticalAdapter(null);
        // Grid item width is half of the screen width minus 30dp; on a 1080px screen at density 3,
        // that is (1080 - 90) / 2 = 495px.
        mLandAdapter = new SearchLandAdapter(null, (ScreenSizeUtil.getScreenWidth(mContext) - UtilHelper.dip2px(mContext, 30)) / 2);
        mAdapter = mVerticalAdapter;
        mRecyclerView.setAdapter(mAdapter);

        // Both adapters get the load-more listener, so paging keeps working after a layout switch.
        mVerticalAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLandAdapter.setOnLoadMoreListener(this, mRecyclerView);

    }

    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a refresh; returning false leaves default handling
                // in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                    // Refreshing is set before the request because getTProductList uses
                    // isRefreshing to choose replace over append.
                    swipeLayout.setRefreshing(true);
                    onRefresh();
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Without network no request is sent; existing results stay with a toast, and an empty
        // list is hidden instead.
        if (checkedWifi()) {
            pageNo = 1;
            initList();
        }else {
            swipeLayout.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            }else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvEditTitle:
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mLvSwitch:
                if (isVertical) {
                    // The grid gets 10dp right padding, and the list resets it to zero.
                    mRecyclerView.setPadding(0, 0, UtilHelper.dip2px(mContext, 10),0);
                    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mAdapter = mLandAdapter;
                    mRecyclerView.setAdapter(mAdapter);
                }else {
                    mRecyclerView.setPadding(0, 0, 0,0);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    mAdapter = mVerticalAdapter;
                    mRecyclerView.setAdapter(mAdapter);
                }
                // The flag flips after the swap, so label and icon describe the layout now shown.
                isVertical = !isVertical;
                mTvSwitch.setText(isVertical? "一列" : "两列");
                mIvSwitch.setImageResource(isVertical ? R.drawable.ic_oneline : R.drawable.ic_twoline);
                // Switching reloads page one into the newly attached adapter, replacing whatever
                // data it held.
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is turned off while the next page is requested and turned back on right
        // after.
        swipeLayout.setEnabled(false);
        // With pageNo 3 and pageTotal 3, paging ends; with pageNo 2, page 3 is requested.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        }else {
            pageNo++;
            initList();
        }
        swipeLayout.setEnabled(true);
    }

    private void initList() {
        String strSearch = mEtSearch.getText().toString();
        // The result count header stays hidden until a response arrives; the page number is sent
        // as a string.
        mLvTop.setVisibility(View.GONE);
        mPresenter.getTProductList(mContext, strSearch, "" + pageNo);
    }


    @Override
    public void getTProductList(List<ProductEntity> list, int totalpages, int records) {
        mTvNum.setText("共找到" + records + "个商品");
        mLvTop.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);

        stopLoading();
        // The page total from each response bounds further load-more requests.
        pageTotal = totalpages;
        // A refresh in progress means page one, so data is replaced and load-more re-enabled;
        // otherwise the page is appended.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFaiture() {
        mLvTop.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        // On failure the list is emptied, load-more is marked failed and the no-data view is
        // shown.
        mAdapter.setNewData(null);
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }
}
