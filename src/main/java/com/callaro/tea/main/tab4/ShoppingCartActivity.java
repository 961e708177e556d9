/*
 * Shows the user's cart as a paged, pull-to-refresh list whose rows can be swiped to delete,
 * changed in quantity, selected for checkout, and counted down once per second. Each load goes
 * through the presenter and returns in getTShoppingcartList. That method switches between the cart
 * layout and an empty layout with a horizontal list, and it replaces or appends rows depending on
 * whether the swipe layout is refreshing. Quantity edits record the row, the edit type and the
 * count before calling the presenter, and exchangeNumber applies them when the result arrives. The
 * adapter's refresh callback recomputes the selected total and the rows sent to checkout.
 */
package com.callaro.tea.main.tab4;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.entity.ShoppingCartEntity;
import com.callaro.tea.main.tab4.adapter.ShopCarLikeAdapter;
import com.callaro.tea.main.tab4.adapter.ShopCartAdapter;
import com.callaro.tea.main.tab4.settle.SettleActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.dalvavik.common.tool.DPIUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */

public class ShoppingCartActivity extends BaseMVPActivity<ShoppingCartPresenter, ShoppingCartModel> implements
        ShoppingCartContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Points at the most recently created screen; set in setContentView.
     */
    public static ShoppingCartActivity instance = null;

    private ImageView mTvAllSelected;
    private TextView mTvTotalAmount, mTvSettlemen;
    private LinearLayout mLayAllSelect, mLayBottom;
    /**
     * Mirrors the select-all icon; toggled by mLayAllSelect, overwritten by the adapter's refresh
     * callback, and reset to false on resume and when the cart empties.
     */
    private boolean mSelect;
    private ImageView mIvShopCar;

    private LinearLayout mLayHaveCar, mLayNoCar,mLayLike;
    private RecyclerView mLikeList;
    private ShopCarLikeAdapter mLikeAdapter;

    private SwipeRefreshLayout swipeLayout;
    private SwipeMenuRecyclerView mRecyclerView;
    private ShopCartAdapter mAdapter;
    /**
     * Rows that select-all and the total loop over; reassigned on every successful load.
     */
    private List<ShoppingCartEntity> mAllOrderList = new ArrayList<>();
    /**
     * Selected rows, rebuilt from mAllOrderList each time the adapter's refresh callback runs.
     */
    private ArrayList<ShoppingCartEntity> mGoPayList = new ArrayList<>();

    /**
     * Read from the launching intent; when true the back button shows, the adapter is told, and
     * the countdown runs in mMyThreads instead of mMyThread.
     */
    private boolean isCommodity;
    /**
     * Next page to request; reset to 1 on refresh and advanced by load-more only while below
     * pageTotal.
     */
    private int pageNo = 1;
    /**
     * Sum of the counts of selected rows; zero makes checkout show a toast instead of opening
     * SettleActivity.
     */
    private int mTotalNum = 0;
    private int pageTotal = 1;
    /**
     * Pending edit state: the adapter position, the count and the edit type ("-", "+" or "" for a
     * typed count), stored before a presenter call and read back in exchangeNumber.
     */
    private int selectPosition;
    private int mCount;
    /**
     * Set by the countdown loop when a row's countdown is zero.
     */
    private boolean needRefresh;

    private String editType;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_shopcarts);
        instance = this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        ((TextView) getView(R.id.mTvTitle)).setText("购物车");

        mTvAllSelected = getView(R.id.mTvAllSelected);
        mTvTotalAmount = getView(R.id.mTvTotalAmount);
        mLayAllSelect = getView(R.id.mLayAllSelect);
        mTvSettlemen = getView(R.id.mTvSettlemen);
        mLayBottom = getView(R.id.mLayBottom);

        isCommodity = getIntent().getBooleanExtra("isCommodity", false);
        getView(R.id.mIvTitleBack).setVisibility(isCommodity ? View.VISIBLE : View.GONE);

        mLayHaveCar = getView(R.id.mLayHaveCar);
        mLayNoCar = getView(R.id.mLayNoCar);
        mLayLike = getView(R.id.mLayLike);

        mIvShopCar = getView(R.id.mIvShopCar);
        // Runs after layout so the heights are real; e.g. an empty layout of 800px, a like panel
        // of 300px and 10dp as 30px give 470, half is 235, and a 100px icon gets a top margin of
        // 135.
        mIvShopCar.post(new Runnable() {
            @Override
            public void run() {
                int height = mLayNoCar.getHeight() - mLayLike.getHeight() - DPIUtil.dip2px(mContext, 10);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvShopCar.getLayoutParams();
                layoutParams.setMargins(0, height / 2 - mIvShopCar.getHeight(), 0, 0);
                mIvShopCar.setLayoutParams(layoutParams);
            }
        });

        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mLikeList = getView(R.id.mLikeList);
        ((SimpleItemAnimator) mLikeList.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLikeList.setLayoutManager(lm);
        // Starts with no data; getTShoppingcartList fills it through setNewData when the cart is
        // empty.
        mLikeAdapter = new ShopCarLikeAdapter(null);
        mLikeList.setAdapter(mLikeAdapter);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        mAdapter = new ShopCartAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setCommodity(isCommodity);
        // Load-more is tied to mRecyclerView and calls onLoadMoreRequested near the end of the
        // list.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Marks the first load as a refresh so getTShoppingcartList replaces rows instead of
        // appending; the request itself is started by onResume.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void initListeners() {
        mTvSettlemen.setOnClickListener(this);

        // Plus/minus buttons: negative positions are ignored, otherwise the presenter changes the
        // quantity by one. A zero in mCount makes exchangeNumber reload the whole list instead of
        // editing one row.
        mAdapter.setOnEditClickListener(new ShopCartAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int selectPosition, String productId, int count, String type) {
                ShoppingCartActivity.this.selectPosition = selectPosition;
                if (ShoppingCartActivity.this.selectPosition < 0) return;
                Log.e("selectPosition", "selectPosition= " + ShoppingCartActivity.this.selectPosition);
                editType = type;
                if ("-".equals(type)) {
                    mPresenter.minusProductNum(mContext, productId);
                } else {
                    mPresenter.addProductNum(mContext, productId);
                }
                mCount = count;
            }
        });
        // The total is the sum of price × count over selected rows; e.g. rows at 12.5×2 and 3×1
        // give 28.0 and "去结算(3)". A price that does not parse as a float, or a count that does not
        // parse as an integer, throws NumberFormatException.
        mAdapter.setResfreshListener(new ShopCartAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean allSelect) {
                mSelect = allSelect;
                if (mSelect) mTvAllSelected.setImageResource(R.drawable.ic_dui_checked);
                else mTvAllSelected.setImageResource(R.drawable.ic_dui_unchecked);

                float totalMoney = 0;
                mTotalNum = 0;
                mGoPayList.clear();
                for (int i = 0; i < mAllOrderList.size(); i++) {
                    if (mAllOrderList.get(i).isSelect()) {
                        totalMoney += Float.parseFloat(mAllOrderList.get(i).getPrice()) * Integer.valueOf(mAllOrderList.get(i).getCount());
                        // The compound assignment narrows the float sum back to int.
                        mTotalNum += Float.valueOf(mAllOrderList.get(i).getCount());
                        mGoPayList.add(mAllOrderList.get(i));
                    }
                }
                StringUtils.formatMoney("¥", "" + totalMoney, mTvTotalAmount);
                mTvSettlemen.setText("去结算(" + mTotalNum + ")");
            }
        });

        // Flips every row in mAllOrderList, then redraws the whole adapter so the row checkboxes
        // follow.
        mLayAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelect = !mSelect;
                if (mSelect) {
                    mTvAllSelected.setImageResource(R.drawable.ic_dui_checked);
                    for (int i = 0; i < mAllOrderList.size(); i++) mAllOrderList.get(i).setSelect(true);
                } else {
                    mTvAllSelected.setImageResource(R.drawable.ic_dui_unchecked);
                    for (int i = 0; i < mAllOrderList.size(); i++) mAllOrderList.get(i).setSelect(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // Typed quantity: the empty edit type makes exchangeNumber store mCount as given, and the
        // presenter receives the absolute quantity rather than a step.
        mAdapter.setEditCountListener(new ShopCartAdapter.OnEditCountListener() {
            @Override
            public void onEditCountClick(int position, int count) {
                editType = "";
                ShoppingCartActivity.this.selectPosition = position;
                mCount = count;
                mPresenter.addTShoppingcart(mContext, mAdapter.getData().get(position).getProductID(), "" + mCount);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvSettlemen:
                // Joins the ids of the selected adapter rows with commas.
                StringBuffer stringBuffer = new StringBuffer();
                List<ShoppingCartEntity> orderList = mAdapter.getData();
                for (int i = 0; i < orderList.size(); i++) {
                    if (orderList.get(i).isSelect())
                        stringBuffer.append(orderList.get(i).getId() + ",");
                }

                if (mTotalNum == 0) {
                    ToastUtil.showShortToast("您还未选择任何商品");
                } else {
                    // Drops the trailing comma; e.g. "7,9," becomes "7,9".
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    Intent intent = new Intent(mContext, SettleActivity.class);
                    intent.putExtra("shoppingbagIDList", "" + stringBuffer);
                    startActivity(intent);
                }
                break;

            // Shows the spinner first so the reload is treated as a refresh and replaces the rows.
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
        // The page number is sent as a string.
        mPresenter.getTShoppingcartList(mContext, "" + pageNo);
    }

    @Override
    public void getTShoppingcartList(List<ShoppingCartEntity> orderList, int pageTotal, int resultCode) {
        // A result code of -1 means an empty cart; the returned list then fills the horizontal
        // list in the empty layout instead of the cart.
        if (resultCode == -1) {
            mLayHaveCar.setVisibility(View.GONE);
            mLayNoCar.setVisibility(View.VISIBLE);
            mLikeAdapter.setNewData(orderList);
            swipeLayout.setRefreshing(false);
        } else {
            mLayHaveCar.setVisibility(View.VISIBLE);
            mLayNoCar.setVisibility(View.GONE);

            this.pageTotal = pageTotal;
            mLayBottom.setVisibility(View.VISIBLE);
            // Negative countdowns are clamped to 0 before being copied into the value the timer
            // decrements.
            for (int i = 0; i < orderList.size(); i++) {
                long endtime = orderList.get(i).getCountdown();
                if (endtime <= 0) endtime = 0;
                orderList.get(i).setCountTime(endtime);
            }
            // mAllOrderList is the adapter's list, so after load-more select-all and totals cover
            // every page shown, not just the latest one.
            mAllOrderList = swipeLayout.isRefreshing() ? orderList : mAdapter.getData();

            // A visible spinner means a refresh (page 1 replaces the rows); otherwise this is a
            // load-more page that is appended.
            if (swipeLayout.isRefreshing()) {
                mAdapter.setNewData(orderList);
                swipeLayout.setRefreshing(false);
                // Load-more is re-enabled because an earlier loadMoreEnd may have switched it off.
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(orderList);
                mAdapter.loadMoreComplete();
            }

            // One timer thread per field, started once and stopped in onDestroy; the second field is
            // used only when opened with isCommodity.
            if (isCommodity) {
                if (mMyThreads == null) {
                    mMyThreads = new MyThread();
                    new Thread(mMyThreads).start();
                }
            } else {
                if (mMyThread == null) {
                    mMyThread = new MyThread();
                    new Thread(mMyThread).start();
                }
            }
        }
    }

    @Override
    public void getListFailure() {

    }

    /**
     * Runs after a quantity change succeeds, with the new cart count for the MainActivity badge
     * and the row's new price. With mCount zero the list reloads; otherwise the row at
     * selectPosition is edited: "-" decrements, "+" increments, anything else stores mCount. For
     * example, count "3" with "+" becomes "4".
     */
    @Override
    public void exchangeNumber(String number, String money) {
        if (MainActivity.instance != null) {
            MainActivity.instance.changeCarNum(number);
        }

        if (mCount == 0) {
            swipeLayout.setRefreshing(true);
            onRefresh();
        } else {
            if (mAdapter.getData().size() > 0) {
                ShoppingCartEntity entity = mAdapter.getData().get(selectPosition);
                int count = Integer.valueOf(entity.getCount());
                if ("-".equals(editType)) {
                    entity.setCount("" + (--count));
                } else if ("+".equals(editType)) {
                    entity.setCount("" + (++count));
                } else {
                    entity.setCount("" + mCount);
                }
                // The row price is replaced by the value returned with the update.
                entity.setPrice(money);
                mAdapter.getData().set(selectPosition, entity);
                mAdapter.notifyDataSetChanged();
            }
        }

        // An empty cart resets the footer, the total, the checkout label and the select-all state.
        if (mAdapter.getData().size() <= 0) {
            mLayBottom.setVisibility(View.GONE);
            showNodata(0);
            mAdapter.setNewData(null);
            StringUtils.formatMoney("¥", "0.00", mTvTotalAmount);
            mTvSettlemen.setText("去结算(0)");
            mTvAllSelected.setImageResource(R.drawable.ic_dui_unchecked);
            mSelect = false;
        } else {
            mLayBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a delete the badge is set to "0" and page 1 is reloaded.
     */
    @Override
    public void delProductNum() {
        if (MainActivity.instance != null) {
            MainActivity.instance.changeCarNum("0");
        }
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Clears the footer and the selection and reloads page 1, so the cart is fetched again each
     * time the screen comes back.
     */
    @Override
    public void onResume() {
        mLayBottom.setVisibility(View.GONE);
        mTvTotalAmount.setText("¥0.00");
        mTvSettlemen.setText("去结算(" + 0 + ")");
        mTvAllSelected.setImageResource(R.drawable.ic_dui_unchecked);
        mSelect = false;

        swipeLayout.setRefreshing(true);
        onRefresh();

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only sets the flags; each loop exits after its current one-second sleep.
        if (mMyThread != null) mMyThread.endThread = true;
        if (mMyThreads != null) mMyThreads.endThread = true;
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Without a connection the spinner stops and a toast is shown; pageNo keeps its value.
        if (checkedWifi()) {
            pageNo = 1;
            initList();
        } else {
            swipeLayout.setRefreshing(false);
            ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled only while this method decides, and is re-enabled before it
        // returns.
        swipeLayout.setEnabled(false);

        // E.g. with pageTotal 3, once page 3 has loaded the adapter is told there is no more data.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            ++pageNo;
            initList();
        }

        swipeLayout.setEnabled(true);
    }


    public MyThread mMyThread;

    /**
     * 每秒递减各商品的倒计时并刷新列表。
     */
    private class MyThread implements Runnable {
        /**
         * Written by the UI thread in onDestroy and read by the loop thread, so it is volatile.
         */
        public volatile boolean endThread;

        @Override
        public void run() {

            while (!endThread) {
                try {
                    Thread.sleep(1000);

                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        long hour = 0, minute = 0, second = 0;
                        long countTime = mAdapter.getData().get(i).getCountTime();
                        // A zero countdown shows "0" and is not decremented further.
                        if (countTime == 0) {
                            needRefresh = true;
                            mAdapter.getData().get(i).setTime("0");
                            continue;
                        }
                        // E.g. 90061 seconds gives day 1, daySeconds 3661, hour 1, minute 1,
                        // second 1, and the string "1:01:01"; whole days are not part of the text.
                        long day = countTime / (24 * 3600);
                        long daySeconds = countTime - day * (24 * 3600);
                        hour = daySeconds / 3600;
                        long hourSeconds = daySeconds - 3600 * (hour);
                        minute = hourSeconds / 60;
                        second = hourSeconds - 60 * minute;

                        String str = "" + hour + ":" + (minute < 10 ? "0" + minute : minute)
                                + ":" + (second < 10 ? "0" + second : second);

                        mAdapter.getData().get(i).setTime(str);
                        if (countTime >= 1) mAdapter.getData().get(i).setCountTime(countTime - 1);
                    }

                    // The loop runs off the main thread, so the redraw is posted to the handler
                    // instead of touching views here.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);

                } catch (Exception ie) {
                }

            }
        }

    }

    public MyThread mMyThreads;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 1) {
                mAdapter.notifyDataSetChanged();
            }

            super.handleMessage(msg);
        }
    };


    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Every row gets one right-side delete item, 70dp wide and the full row height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            SwipeMenuItem closeItem = new SwipeMenuItem(mContext)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(closeItem);
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int position = menuBridge.getAdapterPosition();
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Only the right menu deletes; the product id of the swiped row goes to the
                // presenter, and delProductNum reloads afterwards.
                mPresenter.delProductNum(mContext, mAdapter.getItem(position).getProductID());
            }
        }
    };
}
