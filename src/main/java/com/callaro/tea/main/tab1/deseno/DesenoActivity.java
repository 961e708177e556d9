/*
 * Lists limited-time promotions page by page, with pull-to-refresh for the first page and
 * load-more for later pages. onRefresh and onLoadMoreRequested set pageNo and ask DesenoPresenter
 * for that page. The presenter answers through getTActivityList or getListFailure, which tell a
 * first page from a further one by whether the swipe layout is still refreshing. After the first
 * reply, a background Runnable wakes every second to rewrite each item's time text and count its
 * seconds down, then posts to a main-thread Handler that redraws the list.
 */
package com.callaro.tea.main.tab1.deseno;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.DesenoListEntity;
import com.callaro.tea.main.tab1.adapter.DesenoAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.MyItemDecoration;

import java.util.List;

/**
 * 限时推广
 */

public class DesenoActivity extends BaseMVPActivity<DesenoPresenter, DesenoModel> implements
        DesenoContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    // 当前页
    private int pageNo = 1;
    // 总页数
    private int pageTotal = 1;

    private DesenoAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout swipeLayout;//刷新控件


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_deseno);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("限时推广");

        swipeLayout = getView(R.id.swipeLayout);

        mRecyclerView =getView(R.id.mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // 关闭条目变化动画
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DesenoAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The spinner must be on before the first reply arrives: the reply handlers treat a
        // showing spinner as a first-page reply that replaces the list, and no spinner as a
        // further page that is appended.
        swipeLayout.setRefreshing(true);
    }


    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;

            case R.id.btnReload:
                // Turns the spinner on for the same reason as in initViews, so the reply replaces
                // the list instead of being appended.
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // When checkedWifi returns false, no request is made: the spinner stops, and the list is
        // hidden only when it holds no items; otherwise a toast is shown.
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
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // A pull while this page is on its way is safe: the presenter drops the page.
        swipeLayout.setEnabled(false);
        // pageTotal comes from the last reply. With pageNo 3 and pageTotal 3, the adapter is told
        // the end is reached and nothing is requested; with pageNo 2, pageNo moves to 3 and that
        // page is asked for.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageNo++;
            initList();
        }
        swipeLayout.setEnabled(true);
    }

    private void initList() {
        // pageNo is sent as a string, and the presenter treats exactly "1" as a first-page
        // request.
        mPresenter.getTActivityList(mContext, pageNo + "");
    }

    /**
     * 请求成功
     */
    @Override
    public void getTActivityList(List<DesenoListEntity> list, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        this.pageTotal = pageTotal;

        // Copies each item's server countdown into countTime, the value the ticker decrements.
        // Negative values are clamped to 0, so those items show as ended on the first tick.
        for (int i = 0; i < list.size(); i++) {
            //设置时间
            long countTime = list.get(i).getCountdown();
            if (countTime <= 0) {
                countTime = 0;
            }
            list.get(i).setCountTime(countTime);
        }

        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();//设置完成
        }

        // Only one ticker is started during the activity's life. Later pages are still picked up
        // because the ticker rereads the adapter's data on every pass.
        if (mMyThread == null) {
            mMyThread = new MyThread();
            new Thread(mMyThread).start();
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void getListFailure() {
        // A failed first page clears the list and shows the no-data view; a failed further page
        // keeps the pages shown and steps pageNo back, so the retry asks for that page again.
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
    protected void onDestroy() {
        if (mMyThread != null) {
            // This only ends the loop after its current sleep and pass; the thread itself is not
            // interrupted.
            mMyThread.endThread = true;
        }
        super.onDestroy();
    }

    public MyThread mMyThread;

    private class MyThread implements Runnable {
        public boolean endThread = false;         //是否结束线程

        @Override
        public void run() {
            while (!endThread) {
                try {
                    // The sleep comes before the update, so the first time text appears about one
                    // second after the thread starts.
                    Thread.sleep(1000);//每隔一秒刷新一次界面
                    for (int i = 0; i < mAdapter.getData().size(); i++) {  //逐个刷新
                        long countTime = mAdapter.getData().get(i).getCountTime();
                        // An item at 0 gets the ended text and skips the formatting below, so its
                        // countdown stays at 0.
                        if (countTime == 0) {
                            mAdapter.getData().get(i).setTime("活动已结束");
                            if (countTime >= 1) {
                                mAdapter.getData().get(i).setCountTime(--countTime);
                            }
                            continue;
                        }

                        //倒计时
                        String day = (countTime / (3600 * 24)) + "";
                        // Splits the remaining seconds into days, hours, minutes and seconds by
                        // taking off each larger unit. For example, 90061 seconds gives 1 day, 1
                        // hour, 1 minute and 1 second, shown as 1天1时01分01秒; minutes and seconds
                        // are zero-padded, hours are not.
                        String hour = (countTime - Long.valueOf(day) * (3600 * 24)) / 3600 + "";
                        String minute = (countTime - Long.valueOf(day) * (3600 * 24) - Long.valueOf(hour) * 3600) / 60 + "";
                        String second = countTime - Long.valueOf(day) * (3600 * 24) - Long.valueOf(hour) * 3600 - Long.valueOf(minute) * 60 + "";

                        if (Long.valueOf(minute) < 10)
                            minute = "0" + minute;
                        if (Long.valueOf(second) < 10)
                            second = "0" + second;

                        String time = day + "天" + hour + "时" + minute + "分" + second + "秒";

                        mAdapter.getData().get(i).setTime(time);
                        // Stops at 0, so the next pass shows the ended text instead of a negative
                        // time.
                        if (countTime >= 1) {
                            mAdapter.getData().get(i).setCountTime(--countTime);
                        }
                    }
                    // The items are changed on this background thread, but the redraw goes through
                    // the handler so it runs on the main thread. what = 1 is the only code the
                    // handler acts on.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {

                }
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mAdapter.notifyData();
            }
            super.handleMessage(msg);
        }
    };
}
