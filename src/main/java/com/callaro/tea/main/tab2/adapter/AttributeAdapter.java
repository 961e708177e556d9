/*
 * Shows each product attribute as one text row whose text is its two category names joined by a
 * colon, using the layout id given to the constructor.
 */
package com.callaro.tea.main.tab2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.ProductEntity;

import java.util.List;

public class AttributeAdapter extends BaseQuickAdapter<ProductEntity.AttributeListBean, BaseViewHolder> {

    public AttributeAdapter(int layoutResId, List<ProductEntity.AttributeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity.AttributeListBean item) {
        // Names "A" and "B" give "A:B"; a null name is written as the text null by string
        // concatenation.
        helper.setText(R.id.mTvAttribute,item.getCategoryName1()+":"+item.getCategoryName2());
    }
}
