/*
 * Shows one activity's product list in a two-column staggered grid, under a header with the
 * activity's banner, title, countdown and a sort picker. A refresh resets to page 1 and a
 * load-more steps pageNo forward; both go through initList, which asks the presenter for the
 * activity details and one product page. Results come back through the contract's View callbacks,
 * where whether the swipe spinner is showing decides if a page replaces the list or is appended.
 * The first details response starts a background runnable that ticks counttime once a second and
 * posts the formatted text through handler to mTvTime. The sort list is fetched once in initData,
 * and picking a sort in the popup sets sortID and refreshes.
 */
package com.callaro.tea.main.tab1.deseno.details;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.DesenoListEntity;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.entity.SortEntity;
import com.callaro.tea.main.tab1.adapter.DesenoDetailsAdapter;
import com.callaro.tea.main.tab2.adapter.SynthesisAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.ToastUtil;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.dalvavik.common.tool.ScreenSizeUtil;

import java.util.List;

/**
 * 花样列表
 */
public class DesenoDetailsActivity extends BaseMVPActivity<DesenoDetailsPresenter, DesenoDetailsModel>
        implements DesenoDetailsContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView;
    private DesenoDetailsAdapter mAdapter;
    private List<SortEntity> mSorts;

    /**
     * pageNo is the page last requested (stepped back when it fails) and pageTotal is the count
     * from the last response; load-more stops once pageNo reaches pageTotal.
     */
    private int pageNo = 1, pageTotal = 1;

    /**
     * Both live in the list footer, so they appear below the header instead of covering the
     * screen.
     */
    private LinearLayout layNoData, layNoWifi;

    private LinearLayout laySynthesize;
    private TextView mTvSort;
    private ImageView mIv;
    private PopupWindow mSynthesisPopupWindow;// 综合排序选择框

    /**
     * Taken from the "id" intent extra and sent with both the details request and every product
     * page request.
     */
    private String id;
    /**
     * Starts empty and is sent as is until a sort is picked in the popup, which replaces it with
     * that sort's id.
     */
    private String sortID = "";
    private ImageView mIvPic;
    private TextView mTvTitles, mTvTime;
    /**
     * Seconds left on the countdown; the background runnable reads and decrements it while the
     * main thread replaces it on each activity response, both under the activity's lock.
     */
    private Long counttime;
    /**
     * Written by the countdown runnable on its own thread and read by handler on the main thread.
     */
    private String surplusTime;
    /**
     * Non-null once the countdown has started; getTActivityByID checks it so only one runnable is
     * ever launched.
     */
    public MyThread mMyThread;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_deseno_list);
    }

    @Override
    public void initViews() {
        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);

        View headerView = LayoutInflater.from(mContext).inflate(R.layout.head_tab1_deseno_list, null);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.layout_public_nodata_small, null);
        layNoData = footerView.findViewById(R.id.layNoData);
        layNoWifi = footerView.findViewById(R.id.layNoWifi);

        laySynthesize = headerView.findViewById(R.id.laySynthesize);
        mTvSort = headerView.findViewById(R.id.mTvSort);
        mIv = headerView.findViewById(R.id.mIv);
        laySynthesize.setOnClickListener(this);

        RelativeLayout mRlyout = headerView.findViewById(R.id.mRlyout);
        mIvPic = headerView.findViewById(R.id.mIvPic);
        mTvTitles = headerView.findViewById(R.id.mTvTitles);
        mTvTime = headerView.findViewById(R.id.mTvTime);
        ViewGroup.LayoutParams linearParams = mRlyout.getLayoutParams();
        // The banner area keeps a 165:320 height-to-width ratio using integer math; a 1080 px wide
        // screen gives 1080 * 165 / 320 = 556 px.
        linearParams.height = ScreenUtils.getScreenWidth(mContext) * 165 / 320;
        mRlyout.setLayoutParams(linearParams);

        ViewGroup.LayoutParams linearParams1 = mIvPic.getLayoutParams();
        linearParams1.height = ScreenUtils.getScreenWidth(mContext) * 165 / 320;
        mIvPic.setLayoutParams(linearParams1);

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Created with no data; the first product page fills it through setNewData.
        mAdapter = new DesenoDetailsAdapter(null);
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is tied to this RecyclerView, so the adapter calls onLoadMoreRequested when
        // the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The spinner is shown before the first request because getTProductList treats a response
        // that arrives while refreshing as a fresh first page.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // The sort list is requested once per screen; refreshes only reload the details and
        // products.
        mPresenter.getTSortList(mContext);
        onRefresh();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.laySynthesize://综合排序
                showZongHeDialog(view);
                break;
            case R.id.btnReload:
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (checkedWifi()) {
            layNoWifi.setVisibility(View.GONE);
            layNoData.setVisibility(View.GONE);
            // Every refresh starts over from the first page, whatever was loaded before.
            pageNo = 1;
            initList();
        } else {
            swipeLayout.setRefreshing(false);
            // Offline with items already shown, only a toast appears so the list stays; with an
            // empty list the no-network footer is shown instead.
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                layNoWifi.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A refresh started while this page is on its way is safe: the presenter drops the page.
        swipeLayout.setEnabled(false);
        // With pageTotal 3, the call after page 3 has loaded ends load-more rather than asking for
        // page 4.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageNo++;
            initList();
        }
        swipeLayout.setEnabled(true);
    }

    private void initList() {
        // Each page request also refetches the activity details, so every load-more resets
        // counttime from the server as well.
        mPresenter.getTActivityByID(mContext, id);
        mPresenter.getTProductList(mContext, sortID, id, pageNo + "");
    }


    @Override
    public void getTProductList(List<HomeDesenoEntity.DatalistBean> list, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        this.pageTotal = pageTotal;
        // A response that comes while the spinner is showing replaces the list, and any other is
        // appended as the next page.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
            // Load-more is switched back on after a refresh, because an earlier loadMoreEnd or
            // loadMoreFail may have stopped it.
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getTSortList(List<SortEntity> mSorts) {
        // Kept for the sort popup; it stays null until this response arrives.
        this.mSorts = mSorts;
    }

    @Override
    public void getListFailure() {
        // A failed first page clears the list; a failed further page keeps the pages shown and
        // steps pageNo back, so the retry asks for that page again.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(null);
            layNoData.setVisibility(View.VISIBLE);
        } else {
            pageNo--;
        }
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
    }

    @Override
    public void getTActivityByID(DesenoListEntity entity) {
        // A null entity leaves the header and countdown unchanged.
        if (null != entity) {
            // The title view is looked up in the activity layout, not in the list header.
            TextView mTvTitle = getView(R.id.mTvTitle);
            mTvTitle.setText(entity.getTitle());
            GlideApp.with(mContext)
                    .load(entity.getPicUrl())
                    .placeholder(R.drawable.ic_banner_default)
                    .error(R.drawable.ic_banner_default)
                    .into(mIvPic);
            mTvTitles.setText(entity.getDiscount() + " " + entity.getTitle());
            synchronized (this) {
                // Each response replaces the remaining seconds, clamping a negative value to 0,
                // which the runnable shows as the ended text.
                counttime = entity.getCountdown();
                if (counttime <= 0) {
                    counttime = 0l;
                }
            }
            // Only the first response starts the runnable; later ones just reset the value it
            // counts down.
            if (mMyThread == null) {
                mMyThread = new MyThread();
                new Thread(mMyThread).start();
            }
        }
    }


    private PopupWindow initPopupWindow(View parent, List<SortEntity> mDatas) {
        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);
        // The popup fills the space below the anchor: on a 1920 px screen with the anchor's top at
        // 400 and a height of 120, it is 1920 - 400 - 120 = 1400 px tall.
        int popupWindowHeight = ScreenUtils.getScreenHeight(mContext) - xy[1] - parent.getMeasuredHeight();
        LinearLayout mLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_classify, null, false);
        mLayout.findViewById(R.id.root_popupwindow).setVisibility(View.GONE);
        LinearLayout parentLayout = mLayout.findViewById(R.id.popupwindow);
        parentLayout.setBackgroundResource(R.color.translucent_50_color);
        // Tapping the translucent backdrop outside the list closes the popup.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSynthesisPopupWindow.dismiss();
            }
        });

        FrameLayout mFrameLayout = mLayout.findViewById(R.id.sub_popupwindow);
        RecyclerView mRecyclerView = mLayout.findViewById(R.id.sub_listview);
        mFrameLayout.setVisibility(View.VISIBLE);
        // This local adapter shadows the activity's mAdapter field; the item listener below refers
        // to this one.
        final SynthesisAdapter mAdapter = new SynthesisAdapter(mContext, mDatas);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        PopupWindow popupWindow = new PopupWindow(mLayout, ScreenUtils.getScreenWidth(mContext), popupWindowHeight, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dismissal undoes the highlight that showZongHeDialog puts on the sort label and icon.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSort.setTextColor(getResources().getColor(R.color.c333));
                mIv.setImageResource(R.drawable.ic_fen_unchecked);
            }
        });
        mAdapter.setOnItemClick(new SynthesisAdapter.OnItemClick() {
            @Override
            public void onClick(int positon) {
                mAdapter.setSelectedPosition(positon);
                mAdapter.notifyDataSetChanged();
                mSynthesisPopupWindow.dismiss();
                // The label and sortID come from mSorts at click time, and the list then reloads
                // from page 1 with the new sort.
                mTvSort.setText(mSorts.get(positon).getSortName());
                sortID = mSorts.get(positon).getSortID();
                swipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
        return popupWindow;
    }

    /**
     * Highlights the sort label, then shows the cached popup so its top edge sits at the anchor's
     * bottom edge.
     */
    private void showZongHeDialog(View view) {
        mTvSort.setTextColor(getResources().getColor(R.color.title_color));
        mIv.setImageResource(R.drawable.ic_fen_checked);
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        int popupWindowHeight = ScreenUtils.getScreenHeight(mContext) - xy[1] - view.getMeasuredHeight();
        // The popup is built once and reused, so its list is whatever mSorts held on the first
        // open.
        if (mSynthesisPopupWindow == null) {
            mSynthesisPopupWindow = initPopupWindow(view, mSorts);
        }
        // The y offset is the screen height minus the popup height; with the numbers above, 1920 -
        // 1400 = 520, which is the anchor's bottom edge when both screen-height helpers agree.
        mSynthesisPopupWindow.showAtLocation(view, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - popupWindowHeight);
        mSynthesisPopupWindow.update();
    }

    /**
     * Runs until endThread is set: it sleeps a second, formats counttime into surplusTime, lowers
     * counttime by one and posts a message so the text is drawn on the main thread.
     */
    private class MyThread implements Runnable {
        /**
         * Volatile, so the flag set by onDestroy on the main thread is seen by the loop.
         */
        public volatile boolean endThread = false;

        @Override
        public void run() {
            while (!endThread) {
                try {
                    Thread.sleep(1000);
                    if (counttime == 0) {
                        surplusTime = "活动已结束";
                    } else {
                        // For 90061 seconds this gives 1 day, (90061 - 86400) / 3600 = 1 hour, 61
                        // / 60 = 1 minute and 1 second, shown as 1天1时01分01秒.
                        Long day = counttime / (60 * 60 * 24);
                        Long hour = (counttime - day * 86400) / 3600;
                        Long min = (counttime - day * 86400 - hour * 3600) / 60;
                        Long sec = (counttime - day * 86400 - hour * 3600 - min * 60);

                        // Minutes and seconds are padded to two digits; days and hours are not.
                        surplusTime = day + "天" + hour + "时" + (min < 10 ? "0" + min : min) + "分" + (sec < 10 ? "0" + sec : sec) + "秒";
                    }
                    synchronized (DesenoDetailsActivity.this) {
                        // The count stops at 0, so each later tick shows the ended text until a
                        // new response sets a new value.
                        if (counttime >= 1) {
                            counttime--;
                        }
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Created while the activity is being constructed, so it is bound to the main looper and can
     * update mTvTime.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    mTvTime.setText(surplusTime);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // The countdown runnable ends with the screen.
        if (mMyThread != null) {
            mMyThread.endThread = true;
        }
        super.onDestroy();
    }
}
