/*
 * Binds an order's products for the order details screen. It shows a Glide cover, title, serial,
 * quantity and formatted price, and exposes the row and its evaluate button as child clicks so the
 * host screen can tell them apart by view id.
 */
package com.callaro.tea.main.tab5.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.widget.RoundedImageStoreView;

import java.util.List;

/**
 * Describe：订单详情商品列表
 */

public class OrderDetailsCommodityAdapter extends BaseQuickAdapter<OrderEntity.ProductListBean, BaseViewHolder> {

    public OrderDetailsCommodityAdapter(List<OrderEntity.ProductListBean> data) {
        super(R.layout.item_order_details_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity.ProductListBean item) {


        RoundedImageStoreView mIvCover = helper.getView(R.id.mIvCover);
        GlideApp.with(mContext).load(item.getCover()).placeholder(R.drawable.ic_list_default).error(R.drawable.ic_list_default).into(mIvCover);

        helper.setText(R.id.mTvName,item.getProductTitle())
                .setText(R.id.mTvNo,"编号：" + item.getSerialNumber())
                .setText(R.id.mTvNum, "x" + item.getProductCount())
                .setGone(R.id.mTvEvaluate,item.getIsComment().equals("1"))
                .addOnClickListener(R.id.mLayout)
                .addOnClickListener(R.id.mTvEvaluate);


        TextView mTvPrice = helper.getView(R.id.mTvPrice);
        StringUtils.formatMoney("¥",item.getProductAmount(), mTvPrice);

    }




}
