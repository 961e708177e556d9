/*
 * Shows the member list as a paged RecyclerView with pull-to-refresh and load-more. initView
 * builds the adapter and starts the first refresh. onRefresh and onLoadMoreRequested set pageno
 * and call initList, which asks the presenter for that page. The presenter answers through
 * getVipList or getListFailure. Both callbacks use the SwipeRefreshLayout's refreshing flag to
 * tell a first-page reply from a later page, so that flag must be set before a refresh request
 * goes out.
 */
package com.callaro.tea.main.tab5.partner;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.entity.PartnerEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.adapter.PartnerAdapter;
import com.callaro.tea.mvp.BaseMVPFragment;
import com.dalvavik.common.tool.UtilHelper;

import java.util.List;

public class MemberFragment extends BaseMVPFragment<PartnerPresenter, PartnerModel> implements PartnerContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View mView;

    private RecyclerView        mRecyclerView;
    private SwipeRefreshLayout  mSwipeRefresh;
    private PartnerAdapter         mAdapter;
    /**
     * Holds the page last requested. It starts at 1 and moves with each load-more, while PageTotal
     * holds the page count from the latest reply.
     */
    private int                 pageno = 1;
    private int PageTotal = 1;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_list, null);
        return mView;
    }

    @Override
    protected void initView(View v) {
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mAdapter = new PartnerAdapter(null);
        // type = 2是会员
        mAdapter.setType("2");

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.title_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Marking the layout as refreshing first sends the first reply down the replace branch in
        // getVipList instead of the append branch.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onRefresh() {
        if (UtilHelper.IsHaveInternet(mActivity)) {
            pageno = 1;
            initList();
        } else {
            // Offline, no request is sent and pageno keeps its value; the no-network view takes
            // the list's place.
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView, R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays disabled until the page's reply or failure comes back, so a refresh
        // cannot overlap the load-more request.
        mSwipeRefresh.setEnabled(false);
        // With PageTotal 3, pages 2 and 3 are fetched, then the next call finds 3 >= 3 and ends
        // loading. Before the first reply PageTotal is still 1, so a load-more at that point ends
        // at once.
        if (pageno >= PageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        }else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        mPresenter.getVipList(mActivity, pageno + "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getVipList(List<PartnerEntity> list, int pageTotal) {
        mSwipeRefresh.setEnabled(true);
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        // Every reply overwrites this, so the limit checked in onLoadMoreRequested follows the
        // latest page count.
        PageTotal = pageTotal;
        // Refreshing means page 1 was requested, so the rows are replaced and load-more is
        // switched back on. Otherwise the page is appended.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        mSwipeRefresh.setEnabled(true);
        // A failed later page keeps the rows shown and steps pageno back, so a retry asks for the
        // same page; a failed first page empties the list and shows the no-data view.
        if (!mSwipeRefresh.isRefreshing()) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // This is the first-page case with pageno 1: the list is cleared and hidden behind the
        // no-data view.
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
    }

    @Override
    public void inviteQrcode(UserEntity userEntity) {

    }

    @Override
    public void getInviteList(List<PartnerEntity> list, int pageTotal) {

    }

    @Override
    public void getTOrderList(List<OrderEntity> list, int pageTotal) {

    }
}
