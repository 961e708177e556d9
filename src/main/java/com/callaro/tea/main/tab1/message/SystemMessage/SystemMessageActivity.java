/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more. A refresh
 * resets pageNo to 1 and load-more advances it; both go through initList to the presenter, which
 * calls back getTMessageList or getListFailure. Whether a reply replaces or extends the list is
 * decided by swipeLayout.isRefreshing(), so every first-page request must start with the spinner
 * on. pageTotal from each reply stops load-more at the last page.
 */
package com.callaro.tea.main.tab1.message.SystemMessage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.SystemMessageEntity;
import com.callaro.tea.main.tab1.adapter.MessageAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

public class SystemMessageActivity extends BaseMVPActivity<SystemMessagePresenter, SystemMessageModel> implements SystemMessageContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView;
    private MessageAdapter mAdapter;
    /**
     * pageNo is the last page requested (stepped back when it fails); pageTotal comes from the
     * latest response and limits load-more.
     */
    private int pageNo = 1;
    private int pageTotal = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_system_message);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("消息");
        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
    }

    @Override
    public void initListeners() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MessageAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initData() {
        // Setting the spinner first makes the reply replace the adapter's data instead of being
        // appended to it.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    private void initList() {
        mPresenter.getTMessageList(mContext, pageNo + "");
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
    public void getTMessageList(List<SystemMessageEntity> list, int pTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        pageTotal = pTotal;
        // Example with pTotal 3: the refresh reply fills page 1 and enables load-more, and pages 2
        // and 3 are appended with loadMoreComplete. A further pull then finds pageNo 3 >= 3 and
        // ends load-more.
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
    public void getListFailure() {
        // A failed first page clears the list; a failed further page keeps the pages shown and
        // steps pageNo back, so the retry asks for that page again. Both spinners are ended.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(null);
        } else {
            pageNo--;
        }
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(mAdapter.getData().size());
    }

    @Override
    public void onRefresh() {
        // Without a network, nothing is requested and pageNo stays as it was. The spinner stops; a
        // list that already has rows gets a toast asking to check the network, while an empty one
        // is hidden.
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

    @Override
    public void onLoadMoreRequested() {
        // A pull while this page is on its way is safe: the presenter drops the page.
        swipeLayout.setEnabled(false);
        // Load-more stops once pageNo has reached the total from the last reply; otherwise the
        // next page number is requested.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            this.pageNo++;
            initList();
        }
        swipeLayout.setEnabled(true);
    }
}
