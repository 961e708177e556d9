/*
 * Binds a list of strings to item_category_one rows; convert sets nothing, so each row shows the
 * layout as inflated.
 */
package com.callaro.tea.main.tab2.productDetails;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;

import java.util.List;

public class ProductDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ProductDetailsAdapter(List<String> data) {
        super(R.layout.item_category_one, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
