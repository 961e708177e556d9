/*
 * Lists a product's price tiers in the fixed item_shop_price layout, one row per tier, showing its
 * price and the quantity after a ≥ sign.
 */
package com.callaro.tea.main.tab2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.ProductEntity;

import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<ProductEntity.ProductpriceBean, BaseViewHolder> {

    public PriceAdapter(List<ProductEntity.ProductpriceBean> data) {
        super(R.layout.item_shop_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity.ProductpriceBean item) {
        // A tier with price 12.5 and num 10 shows "¥ 12.5" and "≥10件".
        helper.setText(R.id.mTvPrice,"¥ "+item.getPrice())
                .setText(R.id.mTvNum,"≥"+item.getNum()+"件");
    }
}
