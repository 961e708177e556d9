/*
 * Shows each product attribute as one row in item_attribute, with its two category names joined by
 * a full-width colon.
 */
package com.callaro.tea.main.tab2.productDetails;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.ProductEntity;

import java.util.List;

public class AttributeListAdapter extends BaseQuickAdapter<ProductEntity.AttributeListBean, BaseViewHolder> {


    public AttributeListAdapter(List<ProductEntity.AttributeListBean> data) {
        super(R.layout.item_attribute, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity.AttributeListBean item) {
        // If either name is null, string concatenation prints "null" in its place.
        helper.setText(R.id.mTvTitle, item.getCategoryName1() + "：" + item.getCategoryName2());
    }
}
