/*
 * Shows a paged, pull-to-refresh list of the user's orders, filtered by an order type picked from
 * a title popup and by a status picked from five radio buttons, and runs per-order actions from
 * each row's buttons. Each list load goes through onRefresh or onLoadMoreRequested to initList,
 * which asks the presenter for page pageNo; replies come back in getTOrderList or getListFailure.
 * A row button stores that row's status in selectStatus and confirms through showDialogS. The
 * shared success callback cancelTOrder reads selectStatus and deletePosition again to decide
 * whether to drop the row or reload the list.
 */
package com.callaro.tea.main.tab5.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.main.tab4.selectPayType.SelectPayTypeActivity;
import com.callaro.tea.main.tab5.adapter.OrderAdapter;
import com.callaro.tea.main.tab5.order.search.SearchActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.web.MyWebViewActivity;
import com.callaro.tea.widget.InfoDialog;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.dalvavik.common.tool.UtilHelper;

import java.util.List;

/**
 * 订单管理
 */
public class OrderActivity extends BaseMVPActivity<OrderPresenter, OrderModel>
        implements OrderContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Adapter rows are OrderEntity objects; handlers read getData() items by
     * position.
     */
    private OrderAdapter mAdapter;
    private TextView mTvTitle;
    /**
     * Created anew on each showDialog call; the type choices in onClick dismiss it, so they rely
     * on the popup having been shown first.
     */
    private PopupWindow mPopupwindow;
    /**
     * status is the list filter sent to the server, one code per radio button ("0", "1", "2", "4",
     * "5"); type is the order kind, "1", "2" or "4" from the popup, or whatever the launching
     * intent carried.
     */
    private String status = "0", type;
    private RadioGroup radioGroup;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView;
    /**
     * Status of the last row whose button was clicked; it is read when the dialog is confirmed and
     * again when the server answers, so it must still hold that row's status by then.
     */
    private String selectStatus;
    /**
     * Row index set when the dialog is confirmed, removed in cancelTOrder after a successful
     * cancel or delete.
     */
    private int deletePosition;
    /**
     * pageNo is the last page requested, starting at 1; pageTotal is the page count from the
     * latest list reply and caps load-more.
     */
    private int pageNo = 1, pageTotal = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_order);
    }

    @Override
    public void initViews() {
        mTvTitle = getView(R.id.mTvTitle);
        radioGroup = getView(R.id.radioGroup);

        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; rows only arrive from a list reply.
        mAdapter = new OrderAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // The library calls onLoadMoreRequested when this RecyclerView is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The spinner is on before the first request, so the first reply replaces the list.
        swipeLayout.setRefreshing(true);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top of the first laid-out child: 0 or more means it is not scrolled above the
                // top edge, so pull-to-refresh is allowed; an empty list counts as 0 and keeps
                // refresh on.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void initListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case stores the tab's status code, then turns the spinner on before
                // onRefresh so the reply replaces the list.
                switch (checkedId) {
                    case R.id.radioButton1:
                        status = "0";
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                        break;
                    case R.id.radioButton2:
                        status = "1";
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                        break;
                    case R.id.radioButton3:
                        status = "2";
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                        break;
                    case R.id.radioButton4:
                        status = "4";
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                        break;
                    case R.id.radioButton5:
                        status = "5";
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                        break;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // position comes from the adapter, so it indexes getData() directly.
                final OrderEntity entity = mAdapter.getData().get(position);
                selectStatus = entity.getStatus();
                switch (view.getId()) {
                    // The left button's action depends on the row's status: 1 cancel, 4 opens the
                    // logistics page, 2 refund, anything else the delete prompt; showDialogS only
                    // sends a request for 1, 2, 4 and 5.
                    case R.id.mTvCancleOrder:
                        if ("1".equals(selectStatus)) {//未支付
                            showDialogS("是否取消订单", position);
                        } else if ("4".equals(selectStatus)) {//物流
                            startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("title", "物流详情").putExtra("url", entity.getLogisticsUrl()));
                        } else if ("2".equals(selectStatus)) {//申请退款
                            showDialogS("是否申请退款", position);
                        } else { //删除订单
                            showDialogS("是否删除订单?", position);

                        }
                        break;
                    // The right button: 1 opens payment with this order's id, 4 asks to confirm
                    // receipt, any other status opens the logistics page.
                    case R.id.mTvToPay:
                        if ("1".equals(selectStatus)) {//未支付
                            startActivity(new Intent(mContext, SelectPayTypeActivity.class).putExtra("id",entity.getId()));
                        } else if ("4".equals(selectStatus)) {//确认收货
                            showDialogS("是否已收到货物？", position);
                        } else { //查看物流
                            startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("title", "物流详情").putExtra("url", entity.getLogisticsUrl()));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // A missing status extra falls back to "0", the first tab; a missing type stays null.
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        if (status == null)
            status = "0";
        // Checking a button goes through the group's listener if it is already attached, which
        // stores the same status and refreshes; a status with no button leaves the group as it
        // was.
        switch (status) {
            case "0":
                ((RadioButton) getView(R.id.radioButton1)).setChecked(true);
                break;
            case "1":
                ((RadioButton) getView(R.id.radioButton2)).setChecked(true);
                break;
            case "2":
                ((RadioButton) getView(R.id.radioButton3)).setChecked(true);
                break;
            case "4":
                ((RadioButton) getView(R.id.radioButton4)).setChecked(true);
                break;
            case "5":
                ((RadioButton) getView(R.id.radioButton5)).setChecked(true);
                break;
        }
        mAdapter.setType(type);
        // Any type other than "1" or "2", null included, gets the third title.
        if ("1".equals(type)) {
            mTvTitle.setText("购买订单");
        } else if ("2".equals(type)) {
            mTvTitle.setText("卖出订单");
        } else {
            mTvTitle.setText("微店订单");
        }
    }

    private void initList() {
        // Sends the current type, status and page; the presenter numbers each call so only the
        // newest reply is delivered.
        mPresenter.getTOrderList(mContext, type, status, pageNo + "");
    }

    @Override
    public void onClick(View v) {
        // mTvOne, mTvTwo and mTvFour are the popup's type choices; each switches type, updates the
        // adapter and reloads from page 1 with the spinner on.
        switch (v.getId()) {
            case R.id.btnReload:
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvSearch:
                startActivity(new Intent(mContext, SearchActivity.class).putExtra("type", type));
                break;
            case R.id.mTvTitle:
                showDialog();
                break;
            case R.id.mTvOne:
                mTvTitle.setText("购买订单");
                mPopupwindow.dismiss();
                type = "1";
                mAdapter.setType("1");
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mTvTwo:
                mTvTitle.setText("卖出订单");
                mPopupwindow.dismiss();
                type = "2";
                mAdapter.setType(type);
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mTvFour:
                mTvTitle.setText("微店订单");
                mPopupwindow.dismiss();
                //微店订单的话，传 “4”
                type = "4";
                mAdapter.setType(type);
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
        }
    }


    private void showDialog() {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popupwindow_order_type, null, false);
        // A fixed 170 x 90 dp popup; the last argument makes it focusable.
        mPopupwindow = new PopupWindow(contentView, UtilHelper.dip2px(mContext, 170f),
                UtilHelper.dip2px(mContext, 90f), true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        // x centres the popup: half the screen width minus half of 170 dp, e.g. 1080 px wide at
        // density 3 gives 540 - 255 = 285 px; y sits 36 dp below the status bar.
        mPopupwindow.showAtLocation((View) getView(R.id.mFlyTitle), Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(mContext) / 2 - UtilHelper.dip2px(mContext, 170f) / 2, barTintManager.getConfig().getStatusBarHeight() + UtilHelper.dip2px(mContext, 36f));
        // A background drawable lets an outside touch or back dismiss the popup; update() applies
        // it after showing.
        mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to half opacity until the dismiss listener sets it back to 1.
        setBackgroundAlpha(this, 0.5f);
        mPopupwindow.update();
        mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(OrderActivity.this, 1f);
            }
        });
    }

    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // The alpha applies to the whole activity window, so title and list fade together.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    @Override
    public void getTOrderList(List<OrderEntity> list, int pageTotal) {
        // Undoes the GONE set by onRefresh when it could not load and had no rows.
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        // Stored for onLoadMoreRequested, which stops at this page count.
        this.pageTotal = pageTotal;
        // Whether the spinner is showing decides whether the page replaces the list (refresh) or
        // is appended (load-more); page 1 always replaces it, as the first load starts without the spinner.
        if (swipeLayout.isRefreshing() || pageNo == 1) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
            // Re-arms load-more after a fresh list, since the previous list may have ended it with
            // loadMoreEnd or loadMoreFail.
            mAdapter.setEnableLoadMore(true);
        } else {
            // Load-more replies append and close the footer's loading state.
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed later page keeps the rows shown and is asked again from the retry footer; any
        // other list error clears the list and shows the empty view.
        if (pageNo > 1) {
            // Stepping back makes the retry ask for the same page, e.g. page 3 fails, pageNo
            // returns to 2, and the retry raises it to 3 again.
            pageNo--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed first page leaves no rows: clear the list, stop the spinner and show the empty
        // view.
        mAdapter.setNewData(null);
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void cancelTOrder() {
        // Shared success handler for all four order actions; it branches on selectStatus, which
        // still holds the status of the confirmed row.
        if ("1".equals(selectStatus)) {
            ToastUtil.showShortToast("取消订单成功");
            // Cancel (1) and delete (5) drop the row at deletePosition; removing the last row
            // shows the same empty state as a failed first page.
            mAdapter.remove(deletePosition);
            if (mAdapter.getData().size() <= 0) {
                mAdapter.setNewData(null);
                swipeLayout.setRefreshing(false);
                mAdapter.loadMoreFail();
                showNodata(0);
            }
        } else if ("5".equals(selectStatus)) {
            ToastUtil.showShortToast("删除订单成功");
            mAdapter.remove(deletePosition);
            if (mAdapter.getData().size() <= 0) {
                mAdapter.setNewData(null);
                swipeLayout.setRefreshing(false);
                mAdapter.loadMoreFail();
                showNodata(0);
            }
        } else if ("4".equals(selectStatus)) {
            // Confirmed receipt (4) and, in the last branch, a refund request (2) reload from page
            // 1, as the row's status has changed.
            ToastUtil.showShortToast("收货成功");
            swipeLayout.setRefreshing(true);
            onRefresh();
        } else {
            ToastUtil.showShortToast("申请退款成功");
            swipeLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * @param text     内容
     * @param position 列表位置
     */
    private void showDialogS(String text, final int position) {
        // Only the confirm button sends a request; cancel just closes the dialog.
        final InfoDialog infoDialog = new InfoDialog(mContext, "提示", text);
        infoDialog.setCancelButtonText("取消");
        infoDialog.setConfirmButtonText("确认");
        infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Remembered so cancelTOrder can remove this row when the server answers.
                deletePosition = position;
                // Picks the server call from selectStatus; a status other than 1, 2, 4 or 5 closes
                // the dialog and sends nothing.
                switch (selectStatus) {
                    case "1"://取消订单
                        // The id is read from getData() at confirm time, so position must still
                        // point at the same row.
                        mPresenter.cancelTOrder(mContext, mAdapter.getData().get(position).getId());
                        break;
                    case "2":  //申请退款
                        mPresenter.refundTOrder(mContext, mAdapter.getData().get(position).getId());
                        break;
                    case "4"://确认收货
                        mPresenter.confirmTOrder(mContext, mAdapter.getData().get(position).getId());
                        break;
                    case "5":  //删除订单
                        mPresenter.delTOrder(mContext, mAdapter.getData().get(position).getId());
                        break;

                }
            }
        });
        infoDialog.show();
    }

    @Override
    public void onResume() {
        // Every return to the foreground, the first included, reloads page 1 with the spinner on.
        swipeLayout.setRefreshing(true);
        onRefresh();
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // If checkedWifi() fails nothing is cleared: rows already shown stay with a toast, and an
        // empty list hides the RecyclerView.
        if (checkedWifi()) {
            // Resetting to page 1 before the request makes the reply replace the list.
            pageNo = 1;
            mAdapter.setNewData(null);
            initList();
        } else {
            swipeLayout.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off only while this runs; a refresh started while this page is on its
        // way makes the presenter drop the page's reply.
        swipeLayout.setEnabled(false);
        // E.g. pageTotal 3: two calls raise pageNo to 2 and then 3, and the next call ends
        // load-more.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageNo++;
            initList();
        }
        swipeLayout.setEnabled(true);
    }

}
