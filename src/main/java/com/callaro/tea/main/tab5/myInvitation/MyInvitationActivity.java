/*
 * Shows a paged list of invited users with pull-to-refresh and load-more, plus a title-bar action
 * that shares invitation details. Each onResume turns the spinner on and calls onRefresh, which
 * resets pageNo to 1 and requests that page. Scrolling to the end raises pageNo and requests the
 * next page. Replies come back through getTInviteList or getListFaiture, and the swipe layout's
 * refreshing flag decides whether the rows replace or extend the list. Share data arrives
 * separately through inviteQrcode and is kept in mUserEntity.
 */
package com.callaro.tea.main.tab5.myInvitation;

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
import com.callaro.tea.main.tab5.distributor.DistributorContract;
import com.callaro.tea.main.tab5.distributor.DistributorModel;
import com.callaro.tea.main.tab5.distributor.DistributorPresenter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.tool.ShareHelper;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

public class MyInvitationActivity extends BaseMVPActivity<DistributorPresenter, DistributorModel>
        implements DistributorContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView;
    private DistributorAdapter mAdapter;
    /**
     * One-based number of the page last requested; pageTotal holds the page count from the latest
     * reply, and load-more stops once pageNo reaches it.
     */
    private int pageNo = 1;
    private int pageTotal = 1;
    private TextView mTvEditTitle;
    /**
     * Share title, link, description and cover for the invite action; it stays null until
     * inviteQrcode delivers it.
     */
    private UserEntity mUserEntity;



    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_distributor);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("我的邀请");
        mTvEditTitle = getView(R.id.mTvEditTitle);
        mTvEditTitle.setVisibility(View.VISIBLE);
        mTvEditTitle.setText("立即邀请");

        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
    }

    @Override
    public void initListeners() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no rows; they arrive through setNewData or addData.
        mAdapter = new DistributorAdapter(null);



        mRecyclerView.setAdapter(mAdapter);
        // This activity's onLoadMoreRequested now runs when the list is scrolled near its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);


    }

    @Override
    public void initData() {
        // Fetches the share data; until inviteQrcode delivers it, mUserEntity stays null and the
        // invite action asks for it again.
        mPresenter.inviteQrcode(mContext);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvEditTitle:
                //分享邀请
                if (mUserEntity == null) {
                    ToastUtil.showShortToast("正在获取邀请信息，请稍后再试");
                    mPresenter.inviteQrcode(mContext);
                    break;
                }
                ShareHelper.openShare(mContext, v,mUserEntity.getShareTitle(), mUserEntity.getShareUrl(), mUserEntity.getShareDesc(),mUserEntity.getShareCover());
                break;
            case R.id.btnReload:
                // The spinner is switched on first so the reply counts as a refresh and replaces
                // the rows instead of appending them.
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
        }

    }

    private void initList() {
        mPresenter.getTInviteList(mContext, pageNo + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refreshing flag must be set before onRefresh so the page-1 reply replaces the list;
        // the list reloads every time the screen returns.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void getTInviteList(List<UserEntity> entities, int pageTotal) {
        swipeLayout.setEnabled(true);
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        this.pageTotal = pageTotal;
        // The refreshing flag is the only thing that separates page 1 from later pages: after
        // onResume the flag is true and setNewData runs, while a page-2 reply arrives with the
        // flag off and goes through addData.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(entities);
            swipeLayout.setRefreshing(false);
            // Load-more is switched back on after a fresh first page, so a list ended earlier can
            // page again.
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(entities);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFaiture() {
        swipeLayout.setEnabled(true);
        // A failed page load keeps the loaded rows and steps pageNo back so a retry asks for the
        // same page; a failed refresh clears the list.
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
    public void inviteQrcode(UserEntity mUserEntity) {
        this.mUserEntity = mUserEntity;
    }


    @Override
    public void onRefresh() {
        // With no connection, no request is sent, and the spinner is stopped here instead.
        if (checkedWifi()) {
            pageNo = 1;
            initList();
        } else {
            swipeLayout.setRefreshing(false);
            // Rows already shown stay on screen with a toast; an empty list is hidden instead.
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off until the page's reply or failure arrives so the two gestures
        // do not overlap.
        swipeLayout.setEnabled(false);
        // With pageTotal 3, requests go out for pages 2 and 3, and the next call at pageNo 3 ends
        // load-more.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
            // No request is sent in this branch, so pull-to-refresh is switched back on at once.
            swipeLayout.setEnabled(true);
        } else {
            pageNo++;
            initList();
        }
    }


}
