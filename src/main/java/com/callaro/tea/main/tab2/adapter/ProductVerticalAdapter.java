/*
 * Shows products in a detailed vertical row: cover, tagged title, prices, monthly sales, stock and
 * specification. Tapping a row opens ProductDetailsActivity. Whether the distribution price shows
 * comes from PreferencesManager, re-read whenever a full list is set or a page is appended.
 */
package com.callaro.tea.main.tab2.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.widget.RoundedImageStoreView;

import java.util.Collection;
import java.util.List;

public class ProductVerticalAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    /**
     * Refreshed by both setNewData and addData before the library binds rows, so a preference
     * change takes effect on the next load or page.
     */
    private boolean showInvitePrice;

    @Override
    public void setNewData(List<ProductEntity> data) {
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();
        super.setNewData(data);
    }

    @Override
    public void addData(Collection<? extends ProductEntity> newData) {
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();
        super.addData(newData);
    }

    public ProductVerticalAdapter(List<ProductEntity> data) {
        super(R.layout.item_commodity_vertical_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductEntity item) {
        RoundedImageStoreView mIvCover = helper.getView(R.id.mIvCover);
        // No size is set here; the cover keeps the size from its layout and shows the default
        // image while loading or on error.
        GlideApp.with(mContext)
                .load(item.getCover())
                .error(R.drawable.ic_list_default)
                .placeholder(R.drawable.ic_list_default)
                .into(mIvCover);
        TextView mTvName = helper.getView(R.id.mTvName);
        String name = item.getTitle();
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // The tag span covers characters 0 to 4, the tag a title starts with.
        if(name.startsWith("[自营]")||name.startsWith("[厂家]")){
            mTvName.setText(StringUtils.setSpan(builder,0,4,item.getTag_color()));
        }else {
            mTvName.setText(StringUtils.setSpan(builder,0,name.length(),"#333333"));
        }
        // Missing numbers appear as the text null through string concatenation; the discount text
        // is set as given, with no prefix.
        helper.setText(R.id.mTvPrice, "零售价：¥" + item.getPrice())
                .setText(R.id.mTvPriceDiscount, item.getPriceDiscount())
                .setText(R.id.mTvBarCode, "月销：" + item.getMonthlySales())
                .setText(R.id.mTvInventory, "库存：" + item.getQuantity())
                .setText(R.id.mTvNorms, "规格：" + item.getSpecification())
                .setText(R.id.mTvDistributionPrice, "代理价：" + item.getDistributionPrice())
                .setGone(R.id.mTvDistributionPrice, showInvitePrice);
        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen gets the product id under the "pId" key.
                mContext.startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId", item.getId()));
            }
        });
    }
}
