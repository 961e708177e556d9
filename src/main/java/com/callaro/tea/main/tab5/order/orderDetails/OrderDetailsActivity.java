/*
 * Shows one order by id and offers actions that depend on its status code. onResume fetches the
 * order, so the data is refreshed on every return to the screen, for example after paying or
 * writing a review. getTOrderByID fills the header, the product list and the two action buttons,
 * and stores the entity and its status. onClick and showDialog read that stored status to choose
 * between a confirmation dialog, the logistics page and the pay screen. cancelTOrder picks its
 * message by the same status and either closes the screen or fetches the order again.
 */
package com.callaro.tea.main.tab5.order.orderDetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.main.tab4.selectPayType.SelectPayTypeActivity;
import com.callaro.tea.main.tab5.adapter.OrderDetailsCommodityAdapter;
import com.callaro.tea.main.tab5.order.evaluate.OrderEvaluateActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.web.MyWebViewActivity;
import com.callaro.tea.widget.InfoDialog;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseMVPActivity<OrderDetailsPresenter, OrderDetailsModel>
        implements OrderDetailsContract.View, View.OnClickListener {

    private TextView mTvStatus, mTvOrderNo, mTvAddTime, mTvProductCount, mTvMoney, mTvCancleOrder, mTvToPay;
    private View mLayContent, mLayButton;
    private OrderDetailsCommodityAdapter mAdapter;
    /**
     * Set only after a non-null reply. showLogistics reads its logistics url, so an order has to
     * be loaded first.
     */
    private OrderEntity entity;
    /**
     * id comes from the intent and is reused for every request. status is the loaded order's code
     * and drives the buttons and dialogs.
     */
    private String id, status;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_order_details);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("订单详情");
        mTvStatus = getView(R.id.mTvStatus);
        mTvOrderNo = getView(R.id.mTvOrderNo);
        mTvAddTime = getView(R.id.mTvAddTime);
        mTvProductCount = getView(R.id.mTvProductCount);
        mTvMoney = getView(R.id.mTvMoney);
        mTvCancleOrder = getView(R.id.mTvCancleOrder);
        mTvToPay = getView(R.id.mTvToPay);
        mLayContent = getView(R.id.mLayContent);
        mLayButton = getView(R.id.mLayButton);
        RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter = new OrderDetailsCommodityAdapter(null));
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks inside a product row: the row opens product details, and the
                // evaluate button opens the review screen with the order id and the product's
                // data.
                OrderEntity.ProductListBean item = (OrderEntity.ProductListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.mLayout:
                        startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId", item.getProductID()));
                        break;
                    case R.id.mTvEvaluate:
                        startActivity(new Intent(mContext, OrderEvaluateActivity.class)
                                .putExtra("cover", item.getCover())
                                .putExtra("title", item.getProductTitle())
                                .putExtra("serialNumber", item.getSerialNumber())
                                .putExtra("id", id)
                                .putExtra("pId", item.getProductID()));
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // Content stays hidden until the first order arrives, so no empty fields show while
        // loading.
        mLayContent.setVisibility(View.GONE);
        startLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here instead of in initData reloads the order each time the screen comes back
        // to the foreground.
        mPresenter.getTOrderByID(mContext, id);
    }

    @Override
    public void getTOrderByID(OrderEntity entity) {
        stopLoading();
        // A null order shows the empty state and leaves entity and status at their previous
        // values.
        if (entity == null) {
            showNodata(0);
            return;
        }
        this.entity = entity;
        status = entity.getStatus();
        mLayContent.setVisibility(View.VISIBLE);
        mTvStatus.setText(entity.getStatusName());
        // The status color comes from the server as a string that Color.parseColor accepts, such
        // as "#FF0000".
        mTvStatus.setTextColor(Color.parseColor(entity.getStatusColor()));
        mTvOrderNo.setText("订单编号：" + entity.getOrderNo());
        mTvAddTime.setText("下单时间：" + entity.getAddTime());
        mTvProductCount.setText("共" + entity.getProductCount() + "件商品");
        StringUtils.formatMoney("¥", entity.getTotalAmount(), mTvMoney);
        mAdapter.setNewData(entity.getProductList());

        // All buttons are made visible first, so each branch hides only what its status does not
        // use. Without this, a button hidden for one status would stay hidden after a reload with
        // another.
        mLayButton.setVisibility(View.VISIBLE);
        mTvCancleOrder.setVisibility(View.VISIBLE);
        mTvToPay.setVisibility(View.VISIBLE);
        // Status mapping: 1 shows cancel and pay, 2 shows refund only, 4 shows logistics and
        // confirm receipt, 7 and 8 show no buttons, and any other code shows delete and logistics.
        // For example, status "2" leaves just the refund button.
        if ("1".equals(status)) {
            mTvCancleOrder.setText("取消订单");
            mTvToPay.setText("去支付");
        } else if ("2".equals(status)) {
            mTvCancleOrder.setText("申请退款");
            mTvToPay.setVisibility(View.GONE);
        } else if ("4".equals(status)) {
            mTvCancleOrder.setText("查看物流");
            mTvToPay.setText("确认收货");
        } else if ("7".equals(status) || "8".equals(status)) {
            mLayButton.setVisibility(View.GONE);
        } else {
            mTvCancleOrder.setText("删除订单");
            mTvToPay.setText("查看物流");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.btnReload:
                startLoading();
                mPresenter.getTOrderByID(mContext, id);
                break;
            case R.id.mTvCancleOrder:
                // The left button's action follows the label that getTOrderByID set for the same
                // status.
                if ("1".equals(status)) {
                    showDialog("是否取消订单");
                } else if ("4".equals(status)) {
                    showLogistics();
                } else if ("2".equals(status)) {
                    showDialog("是否申请退款");
                } else {
                    showDialog("是否删除订单?");
                }
                break;
            case R.id.mTvToPay:
                // Right button: status 1 goes to payment with the order id, 4 asks to confirm
                // receipt, and every other code opens logistics.
                if ("1".equals(status)) {
                    startActivity(new Intent(mContext, SelectPayTypeActivity.class).putExtra("id", id));
                } else if ("4".equals(status)) {
                    showDialog("是否已收到货物？");
                } else {
                    showLogistics();
                }
                break;
        }
    }

    private void showLogistics() {
        // Opens the order's logistics url in the in-app web view under the title shown.
        startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("title", "物流详情").putExtra("url", entity.getLogisticsUrl()));
    }

    private void showDialog(String text) {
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
                // The confirmed action is picked by the stored status: 1 cancels, 2 refunds, 4
                // confirms receipt and 5 deletes. Other codes send no request.
                switch (status) {
                    case "1":
                        mPresenter.cancelTOrder(mContext, id);
                        break;
                    case "2":
                        mPresenter.refundTOrder(mContext, id);
                        break;
                    case "4":
                        mPresenter.confirmTOrder(mContext, id);
                        break;
                    case "5":
                        mPresenter.delTOrder(mContext, id);
                        break;
                }
            }
        });
        infoDialog.show();
    }

    @Override
    public void cancelTOrder() {
        // The message follows the status the action started from. Cancel and delete close the
        // screen, while receipt and refund stay and reload so that the new status and buttons
        // appear.
        if ("1".equals(status)) {
            ToastUtil.showShortToast("取消订单成功");
            finish();
        } else if ("5".equals(status)) {
            ToastUtil.showShortToast("删除订单成功");
            finish();
        } else {
            ToastUtil.showShortToast("4".equals(status) ? "收货成功" : "申请退款成功");
            mPresenter.getTOrderByID(mContext, id);
        }
    }
}
