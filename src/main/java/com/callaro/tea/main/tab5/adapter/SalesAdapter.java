/*
 * Fills one card per sales order with labelled text for order number, product count, buyer and
 * consumption return, then the status name in a colour sent with the order, the formatted total,
 * and a nested list of the order's products. Each bind replaces the nested list's layout manager
 * and adapter, so a recycled card never shows the products of the order it held before.
 */
package com.callaro.tea.main.tab5.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.widget.NoScrollRecyclerView;

import java.util.List;

public class SalesAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    public SalesAdapter(List<OrderEntity> data) {
        super(R.layout.item_sale_sorder_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        helper.setText(R.id.mTvOrderNo, "订单编号：" + item.getOrderNo())
                .setText(R.id.mTvCommodityNum, "共" + item.getProductCount() + "件商品")
                .setText(R.id.mTvPurchaser, "购买人：" + item.getBuyer())
                .setText(R.id.mTvReturn, "消费返还：¥" + item.getProfitPrice());
        TextView mTvMoney = helper.getView(R.id.mTvMoney);
        TextView mTvStatus = helper.getView(R.id.mTvStatus);
        mTvStatus.setText(item.getStatusName());
        // The colour string must be one Color.parseColor accepts, such as "#FF0000"; an
        // unparseable value throws IllegalArgumentException and stops the bind.
        mTvStatus.setTextColor(Color.parseColor(item.getStatusColor()));
        // formatMoney is given the TextView itself rather than returning text for it.
        StringUtils.formatMoney("¥", item.getTotalAmount(), mTvMoney);
        NoScrollRecyclerView mCommodityList = helper.getView(R.id.mCommodityList);
        mCommodityList.setLayoutManager(new LinearLayoutManager(mContext));
        mCommodityList.setAdapter(new OrderCommodityAdapter(mContext, item.getProductList()));
    }
}
