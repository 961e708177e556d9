/*
 * Shows a paged list of orders filtered by one of four tab buttons, with pull-to-refresh and
 * load-more paging. Choosing a tab, including the first tab selected during initView, restyles the
 * tabs, turns the refresh spinner on and calls onRefresh, which resets to page 1 and requests that
 * page. A page result lands in getTOrderList, which uses whether the spinner is still showing to
 * decide between replacing the list and appending a page, and getListFailure makes the same split.
 * The pageno, PageTotal and status fields are the state these paths share.
 */
package com.callaro.tea.main.tab5.partner;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.entity.PartnerEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.adapter.SalesAdapter;
import com.callaro.tea.mvp.BaseMVPFragment;
import com.dalvavik.common.tool.UtilHelper;

import java.util.List;

public class SalesFragment extends BaseMVPFragment<PartnerPresenter, PartnerModel> implements PartnerContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private View mView;
    private TextView mTv1, mTv3, mTv4, mTv5;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private SalesAdapter mAdapter;
    /**
     * pageno is the 1-based page last requested. PageTotal is the page count from the latest reply
     * and starts at 1, so a load-more before any reply ends at once.
     */
    private int pageno = 1, PageTotal = 1;
    /**
     * The filter value sent with every request. The tab clicks in onClick set it, and it starts as
     * the first tab's value.
     */
    private String status = "0";

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_sales_list, null);
        return mView;
    }

    @Override
    protected void initView(View view) {
        mTv1 = getViewById(mView, R.id.mTv1);
        mTv3 = getViewById(mView, R.id.mTv3);
        mTv4 = getViewById(mView, R.id.mTv4);
        mTv5 = getViewById(mView, R.id.mTv5);
        mTv1.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        mTv4.setOnClickListener(this);
        mTv5.setOnClickListener(this);

        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        // The adapter starts empty. Rows arrive only through setNewData or addData in
        // getTOrderList.
        mAdapter = new SalesAdapter(null);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.title_color);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // Selecting the first tab here also starts the first load, because initBg ends by calling
        // onRefresh.
        initBg(mTv1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Each tab sets status before calling initBg, because initBg reloads at once and initList
        // reads status.
        switch (view.getId()) {
            case R.id.mTv1:
                status = "0";
                initBg(mTv1);
                break;
            case R.id.mTv3:
                status = "2";
                initBg(mTv3);
                break;
            case R.id.mTv4:
                status = "4";
                initBg(mTv4);
                break;
            case R.id.mTv5:
                status = "5";
                initBg(mTv5);
                break;
        }
    }

    /**
     * Resets all four tabs to the unselected look, then marks only the passed tab as selected
     * before reloading.
     */
    private void initBg(TextView view) {
        mTv1.setTextColor(getResources().getColor(R.color.c888));
        mTv3.setTextColor(getResources().getColor(R.color.c888));
        mTv4.setTextColor(getResources().getColor(R.color.c888));
        mTv5.setTextColor(getResources().getColor(R.color.c888));
        mTv1.setBackgroundResource(R.drawable.unselect_order_bg);
        mTv3.setBackgroundResource(R.drawable.unselect_order_bg);
        mTv4.setBackgroundResource(R.drawable.unselect_order_bg);
        mTv5.setBackgroundResource(R.drawable.unselect_order_bg);
        view.setTextColor(getResources().getColor(R.color.title_color));
        view.setBackgroundResource(R.drawable.select_order_bg);
        // The spinner is switched on before onRefresh so that getTOrderList sees isRefreshing() as
        // true and replaces the previous tab's rows instead of appending to them.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Without a connection the page number is left as it is, and the no-network layout
        // replaces the list.
        if (UtilHelper.IsHaveInternet(mActivity)) {
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView, R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays disabled until the page's reply or failure comes back.
        mSwipeRefresh.setEnabled(false);
        // For example, with PageTotal 3, pages 2 and 3 are fetched in turn. At pageno 3 the
        // adapter is told the list has ended, and refresh is enabled again.
        if (pageno >= PageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        // The first argument is always "3". Status and page are sent as strings.
        mPresenter.getTOrderList(mActivity, "3", status, pageno + "");
    }

    @Override
    public void getTOrderList(List<OrderEntity> result, int PageTotal) {
        mSwipeRefresh.setEnabled(true);
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        this.PageTotal = PageTotal;
        // A showing spinner marks a first-page result. The rows are replaced and load-more is
        // enabled again, so a list that reached loadMoreEnd can page again after a refresh.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(result);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(result);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        mSwipeRefresh.setEnabled(true);
        // A failed later page keeps the rows shown and steps pageno back for the retry.
        if (!mSwipeRefresh.isRefreshing()) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed refresh clears the list and shows the no-data layout in its place.
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
    }

    /**
     * The remaining PartnerContract.View callbacks are left empty, because this screen only
     * handles order-list results.
     */
    @Override
    public void getInviteList(List<PartnerEntity> result, int PageTotal) {

    }

    @Override
    public void inviteQrcode(UserEntity entity) {

    }

    @Override
    public void getVipList(List<PartnerEntity> result, int PageTotal) {

    }
}
