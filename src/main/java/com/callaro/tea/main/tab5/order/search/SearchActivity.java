/*
 * Searches the user's orders by keyword, with pull-to-refresh and paged load-more. A search from
 * the keyboard or the search button stores the trimmed keyword and runs a refresh, which requests
 * page 1. Scrolling to the end requests the next page until pageNo reaches pageTotal. Replies
 * arrive in getTOrderList, which replaces the list while the swipe layout is refreshing and
 * appends otherwise. Tapping a child view of a row opens OrderDetailsActivity with that order's
 * id.
 */
package com.callaro.tea.main.tab5.order.search;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.main.tab5.adapter.OrderAdapter;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

/**
 * 订单搜索
 */
public class SearchActivity extends BaseMVPActivity<SearchPresenter, SearchModel>
        implements SearchContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private EditText mEtSearch;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView;
    private OrderAdapter mAdapter;
    /**
     * type comes from the launching intent and is sent with every request. keyword starts empty,
     * so a pull or reload before any search sends an empty keyword.
     */
    private String type, keyword = "";
    /**
     * pageNo is the last page requested, and pageTotal is the page count from the latest reply.
     * pageTotal starts at 1, so load-more ends until a reply says otherwise.
     */
    private int pageNo = 1, pageTotal = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_order_search);
    }

    @Override
    public void initViews() {
        mEtSearch = getView(R.id.mEtSearch);
        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new OrderAdapter(null));
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search action. Returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // 订单操作在订单详情里进行
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderEntity entity = (OrderEntity) adapter.getData().get(position);
                startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("id", entity.getId()));
            }
        });
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        mAdapter.setType(type);
    }

    private void search() {
        keyword = mEtSearch.getText().toString().trim();
        inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        // Refreshing is set before onRefresh because getTOrderList checks isRefreshing to decide
        // between replacing the list and appending to it.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvSearch:
                search();
                break;
            case R.id.btnReload:
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    @Override
    public void getTOrderList(List<OrderEntity> list, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        this.pageTotal = pageTotal;
        // A refresh reply replaces the data and re-enables load-more; any other reply is a next
        // page and is appended. Example: a refresh reply gives pageTotal 3, two load-more calls
        // then request pages 2 and 3, and a third calls loadMoreEnd.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
            showNodata(list.size());
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // The list is cleared and the no-data view shown on any failure, even when only a later
        // page was requested.
        mAdapter.setNewData(null);
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onRefresh() {
        // When checkedWifi returns false, no request is sent and the spinner is stopped. pageNo is
        // reset to 1 only when a request goes out.
        if (checkedWifi()) {
            pageNo = 1;
            mPresenter.getTOrderList(mContext, type, keyword, pageNo + "");
        } else {
            swipeLayout.setRefreshing(false);
            ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            // pageNo is incremented before the request is sent.
            pageNo++;
            mPresenter.getTOrderList(mContext, type, keyword, pageNo + "");
        }
    }
}
