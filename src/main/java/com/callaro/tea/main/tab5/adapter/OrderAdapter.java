/*
 * Binds orders to cards. Each card has a header, a status label, a total, a nested product list
 * and a two-button action bar. The adapter-wide type switches between the buyer's own orders ("1")
 * and another view that shows date and buyer. Order status decides what the two buttons say. In
 * type "1", a tap on the card or on any product opens OrderDetailsActivity with the order id and
 * type.
 */
package com.callaro.tea.main.tab5.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.widget.NoScrollRecyclerView;

import java.util.List;

/**
 * Describe：订单adapter
 */

public class OrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    /**
     * "1" means the buyer's own order list, which shows the order number and product count, shows
     * the action bar and allows navigation to details. Any other value shows date and buyer, hides
     * the bar and disables navigation.
     */
    private String type="1";

    public void setType(String type) {
        this.type = type;
    }

    public OrderAdapter(List<OrderEntity> data) {
        super(R.layout.item_order_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderEntity item) {
        // For type "1" a header reads "订单编号：" plus the order number; otherwise it reads "下单日期："
        // plus the add time.
        helper.setText(R.id.mTvOrderNo, type.equals("1")?"订单编号："+item.getOrderNo():"下单日期："+item.getAddTime())
                .setText(R.id.mTvCommodityNum, type.equals("1")?"共"+ item.getProductCount()+"件商品":"购买人："+item.getBuyer())
                .setText(R.id.mTvTotal, type.equals("1")?"订单金额：":"总计：")
                .addOnClickListener(R.id.mTvCancleOrder)
                .addOnClickListener(R.id.mTvToPay);


        TextView mTvMoney = helper.getView(R.id.mTvMoney);
        TextView mTvStatus = helper.getView(R.id.mTvStatus);

        mTvStatus.setText(item.getStatusName());
        // Color.parseColor accepts forms such as "#RRGGBB", and a value it cannot parse throws
        // IllegalArgumentException.
        mTvStatus.setTextColor(Color.parseColor(item.getStatusColor()));

        StringUtils.formatMoney("¥",item.getTotalAmount(),mTvMoney);

        //商品列表
        NoScrollRecyclerView mCommodityList = helper.getView(R.id.mCommodityList);
        // A fresh layout manager and inner adapter are built on every bind, because this nested
        // list is recycled between different orders.
        mCommodityList.setLayoutManager(new LinearLayoutManager(mContext));
        OrderCommodityAdapter orderCommodityAdapter = new OrderCommodityAdapter(mContext, item.getProductList());
        // Setting this listener makes OrderCommodityAdapter skip its own fallback of opening
        // product details. In type "1" a product tap opens the order instead, and in other types
        // it does nothing.
        orderCommodityAdapter.setOnItemClickListener(new OrderCommodityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (type.equals("1")){
                    mContext.startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("id", item.getId()).putExtra("type",type));
                }
            }
        });
        mCommodityList.setAdapter(orderCommodityAdapter);


        String status = item.getStatus();
        TextView mTvCancleOrder = helper.getView(R.id.mTvCancleOrder);
        TextView mTvToPay = helper.getView(R.id.mTvToPay);
        LinearLayout mLayButton = helper.getView(R.id.mLayButton);

        // Each branch sets visibility, text, colour and background again, because a recycled card
        // keeps whatever a previous order left on these views. For example, "2" hides mTvToPay,
        // and the next "1" row must show it again.
        if ("1".equals(status)) {//待付款
            mLayButton.setVisibility(type.equals("1")?View.VISIBLE:View.GONE);
            mTvCancleOrder.setVisibility(View.VISIBLE);
            mTvCancleOrder.setText("取消订单");
            mTvCancleOrder.setTextColor(mContext.getResources().getColor(R.color.c666));
            mTvCancleOrder.setBackgroundResource(R.drawable.cancle_order_bg);

            mTvToPay.setVisibility(View.VISIBLE);
            mTvToPay.setText("去支付");
            mTvToPay.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvToPay.setBackgroundResource(R.drawable.look_order_bg);


        } else if ("2".equals(status)) {//申请退款

            mLayButton.setVisibility(type.equals("1")?View.VISIBLE:View.GONE);
            mTvCancleOrder.setVisibility(View.VISIBLE);
            mTvCancleOrder.setText("申请退款");
            mTvCancleOrder.setTextColor(mContext.getResources().getColor(R.color.c666));
            mTvCancleOrder.setBackgroundResource(R.drawable.cancle_order_bg);

            mTvToPay.setVisibility(View.GONE);

        } else if ("4".equals(status)) {//查看物流

            mLayButton.setVisibility(type.equals("1")?View.VISIBLE:View.GONE);
            mTvCancleOrder.setVisibility(View.VISIBLE);
            mTvCancleOrder.setText("查看物流");
            mTvCancleOrder.setTextColor(mContext.getResources().getColor(R.color.c666));
            mTvCancleOrder.setBackgroundResource(R.drawable.cancle_order_bg);


            mTvToPay.setVisibility(View.VISIBLE);
            mTvToPay.setText("确认收货");
            mTvToPay.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvToPay.setBackgroundResource(R.drawable.look_order_bg);

        } else if ("7".equals(status)||"8".equals(status)) {

            // Statuses "7" and "8" hide the whole bar in every type. The buttons inside keep their
            // old settings, but they cannot be seen.
            mLayButton.setVisibility(View.GONE);

        } else {//删除订单

            // Any status not matched above gets "删除订单" and "查看物流", both in the grey style.
            mLayButton.setVisibility(type.equals("1")?View.VISIBLE:View.GONE);
            mTvCancleOrder.setVisibility(View.VISIBLE);
            mTvCancleOrder.setText("删除订单");
            mTvCancleOrder.setTextColor(mContext.getResources().getColor(R.color.c666));
            mTvCancleOrder.setBackgroundResource(R.drawable.cancle_order_bg);


            mTvToPay.setVisibility(View.VISIBLE);
            mTvToPay.setText("查看物流");
            mTvToPay.setTextColor(mContext.getResources().getColor(R.color.c666));
            mTvToPay.setBackgroundResource(R.drawable.cancle_order_bg);

        }

        // Taps on the card follow the same rule as product taps: navigation happens only in type
        // "1".
        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("1")){
                    mContext.startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("id", item.getId()).putExtra("type",type));
                }

            }
        });

    }


}
