/*
 * Lists the user's invitation codes with pull-to-refresh and page-by-page load-more, lets each row
 * be shared, and deletes a row after a long-press confirmation. Every onResume starts a refresh
 * from page 1, so returning from the create screen reloads the list. pageNo and pageTotal are
 * shared between the refresh, load-more and reply paths. While the swipe layout shows refreshing,
 * a reply replaces the rows; otherwise it is appended.
 */
package com.callaro.tea.main.tab5.invitation;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.InvitationEntity;
import com.callaro.tea.main.tab5.adapter.InvitationCodeAdapter;
import com.callaro.tea.main.tab5.invitation.edit.EditInvitationCodeActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.tool.ShareHelper;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.InfoDialog;

import java.util.List;

public class InvitationCodeActivity extends BaseMVPActivity<InvitationCodePresenter, InvitationCodeModel> implements InvitationCodeContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private TextView mTvEditTitle;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView;
    private InvitationCodeAdapter mAdapter;
    /**
     * 1-based page last requested; onRefresh resets it to 1, onLoadMoreRequested increments it
     * before asking, and a failed load-more steps it back.
     */
    private int pageNo = 1;
    /**
     * Page count from the last reply; starting at 1 means load-more makes no request before the
     * first reply arrives.
     */
    private int pageTotal = 1;
    /**
     * Adapter position of the row last long-pressed; the delete success callback removes the row
     * at this position.
     */
    private int selectPosition;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_invitation_code);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("我的邀请");

        mTvEditTitle = getView(R.id.mTvEditTitle);
        mTvEditTitle.setVisibility(View.VISIBLE);
        mTvEditTitle.setText("立即邀请");

        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
    }

    @Override
    public void initListeners() {
        ((SimpleItemAnimator) (mRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter starts with no rows; they arrive through getTInviteCodeList.
        mAdapter = new InvitationCodeAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // isRefreshing() is the flag the reply and failure callbacks use to tell a refresh from a
        // load-more.
        swipeLayout.setRefreshing(true);

        mTvEditTitle.setOnClickListener(this);


        // Only the share icon is handled: it opens sharing with the row's title, URL, description
        // and cover.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InvitationEntity mInvitationEntity = (InvitationEntity) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.mIvShare:
                    ShareHelper.openShare(mContext, view,
                            mInvitationEntity.getShareTitle(),
                            mInvitationEntity.getShareUrl(),
                            mInvitationEntity.getShareDesc(),
                            mInvitationEntity.getShareCover());
                    break;
            }
        });

        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mLayout:
                        // The position is kept for the success callback. The confirm button reads
                        // the id from the adapter at this same position when it is pressed.
                        selectPosition = position;
                        InfoDialog mInfoDialog = new InfoDialog(
                                mContext, "提示",
                                "是否删除该条邀请码");
                        mInfoDialog.setCancelButtonText("取消");
                        mInfoDialog.setConfirmButtonText("确认");
                        mInfoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        mInfoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPresenter.delTInviteCodeByID(mContext, mAdapter.getData().get(position).getId());
                            }
                        });
                        mInfoDialog.show();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvEditTitle:
                //立即邀请：新建一个邀请码，返回时 onResume 刷新列表
                startActivity(new Intent(mContext, EditInvitationCodeActivity.class).putExtra("title", "新增邀请码"));
                break;
            // Retry: the spinner is shown first so the reply counts as a refresh and replaces the
            // rows.
            case R.id.btnReload:
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    @Override
    public void getTInviteCodeList(List<InvitationEntity> list, int pageTotal) {
        // Re-enables pull-to-refresh, which onLoadMoreRequested turned off while a page was
        // loading.
        swipeLayout.setEnabled(true);
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        // Each reply replaces the stored page count. With pageTotal 3, pages 2 and 3 are fetched
        // by load-more, then the next request ends loading.
        this.pageTotal = pageTotal;
        // A refresh reply replaces the rows and re-arms load-more; otherwise the page is appended
        // and the footer is reset for the next page.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFaiture() {
        swipeLayout.setEnabled(true);
        // A failed load-more keeps the loaded rows and steps pageNo back so a retry asks for the
        // same page; a failed refresh clears the rows and shows the empty state.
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
    public void delTInviteCodeByID() {
        ToastUtil.showShortToast("删除邀请码成功");
        // Removes the row at the long-pressed position; when it was the last row, the empty state
        // is shown.
        mAdapter.remove(selectPosition);
        if(mAdapter.getData().size() <= 0){
            showNodata(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list also loads here on first start, since initData does nothing.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }


    /**
     * =========================================获取邀请码列表数据===============================================
     */
    private void initList() {
        // pageNo is sent as text; the model adds a fixed page size.
        mPresenter.getTInviteCodeList(mContext, pageNo + "");
    }

    @Override
    public void onRefresh() {
        // When checkedWifi returns false, no request is made: the spinner stops, existing rows
        // stay with a toast, and an empty list hides the RecyclerView.
        if (checkedWifi()) {
            // Resetting to 1 drops load-more progress; the reply replaces the rows because the
            // refreshing flag is still set.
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

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off until the page's reply or failure arrives, so a refresh cannot
        // overlap the load-more request.
        swipeLayout.setEnabled(false);
        // Example: with pageNo 2 and pageTotal 2, no request is made and loadMoreEnd marks the end
        // of the list, so pull-to-refresh is re-enabled at once.
        if (pageNo < pageTotal) {
            pageNo++;
            initList();
        } else {
            mAdapter.loadMoreEnd();
            swipeLayout.setEnabled(true);
        }
    }
}
