/*
 * Lists the user's membership purchase records with pull-to-refresh and paged load-more. Page 1 is
 * requested as soon as initData runs. Each reply lands in getTVipRecordList, which replaces the
 * list while the swipe layout is refreshing and appends otherwise. Load-more stops once pageNo
 * reaches the page total from the last reply.
 */
package com.callaro.tea.main.tab5.payVip;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.PayVipRecordEntity;
import com.callaro.tea.main.tab5.adapter.PayVipRecordAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;

import java.util.List;

/**
 * 会员购买记录
 */
public class PayVipRecordActivity extends BaseMVPActivity<PayVipRecordPresenter, PayVipRecordModel>
        implements PayVipRecordContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipeLayout;
    private PayVipRecordAdapter mAdapter;
    /**
     * pageTotal starts at 1, so load-more ends at once until the first reply sets it.
     */
    private int pageNo = 1, pageTotal = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_pay_vip_record);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("购买记录");
        swipeLayout = getView(R.id.swipeLayout);
        RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new PayVipRecordAdapter(null));
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Refreshing is set first so the first reply is treated as a refresh and replaces the
        // adapter's empty data.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.btnReload:
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    @Override
    public void getTVipRecordList(List<PayVipRecordEntity> list, int pageTotal) {
        this.pageTotal = pageTotal;
        // Example: a refresh reply with pageTotal 2 shows page 1. The first load-more then asks
        // for page 2, and the next one calls loadMoreEnd.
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
        // Any failure clears the list and marks load-more as failed, even when only a later page
        // was requested.
        mAdapter.setNewData(null);
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onRefresh() {
        // Unlike the order search screen, no connection check is made before requesting.
        pageNo = 1;
        mPresenter.getTVipRecordList(mContext, pageNo + "");
    }

    @Override
    public void onLoadMoreRequested() {
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageNo++;
            mPresenter.getTVipRecordList(mContext, pageNo + "");
        }
    }
}
