/*
 * Shows the signed-in user's distributors in a paged list with pull-to-refresh and load-more. The
 * list reloads from page 1 each time the screen resumes. Replies arrive through getTInviteList or
 * getListFaiture. The spinner state decides whether a reply replaces the rows or is appended.
 * Pull-to-refresh stays disabled while a page request is in flight and is turned back on by the
 * reply or the failure.
 */
package com.callaro.tea.main.tab5.distributor;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.adapter.DistributorAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

public class DistributorActivity extends BaseMVPActivity<DistributorPresenter, DistributorModel>
        implements DistributorContract.View,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeLayout;

    /**
     * pageNo is the last page requested. pageTotal is the latest server page count. Together they
     * bound load-more.
     */
    private int pageNo = 1;
    private int pageTotal = 1;

    private DistributorAdapter mAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_distributor);
    }

    @Override
    public void initViews() {

        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("我的分销商");

        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
    }

    @Override
    public void initListeners() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DistributorAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    /**
     * Left empty because onResume already starts the first load.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReload:
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mIvTitleBack:
                finish();
                break;


        }
    }

    private void initList() {
        mPresenter.getTInviteList(mContext, pageNo + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground shows the spinner and reloads page 1, which replaces the
        // current rows.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void getTInviteList(List<UserEntity> mDatas, int pageTotal) {
        // This turns refresh back on after onLoadMoreRequested disabled it for a page request.
        swipeLayout.setEnabled(true);
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        this.pageTotal = pageTotal;
        // A reply that arrives while the spinner is on replaces the rows and turns load-more back
        // on. Any other reply is appended as the next page.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(mDatas);
            swipeLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(mDatas);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * A failed refresh clears the list and shows the no-data view; a failed load-more keeps the rows
     * and steps pageNo back so a retry asks for the same page.
     */
    @Override
    public void getListFaiture() {
        swipeLayout.setEnabled(true);
        if (!swipeLayout.isRefreshing()) {
            pageNo--;
            mAdapter.loadMoreFail();
            return;
        }
        mAdapter.setNewData(null);
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1. With no network, existing rows stay and a toast is
        // shown, while an empty list is hidden.
        if (checkedWifi()) {
            pageNo = 1;
            initList();
        } else {
            swipeLayout.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refresh stays disabled until the page's reply or failure arrives so pageNo is not reset at the
     * same time.
     */
    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setEnabled(false);
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
            // No request is made when the last page is reached, so refresh has to be turned back
            // on here.
            swipeLayout.setEnabled(true);
        } else {
            pageNo += 1;
            initList();
        }
    }

    @Override
    public void inviteQrcode(UserEntity o) {

    }
}
