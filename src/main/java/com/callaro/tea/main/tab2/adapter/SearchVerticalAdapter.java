/*
 * Binds product rows in a vertical search result list, where each row has a rounded cover image, a
 * title whose leading bracketed tag may be tinted, prices, monthly sales and stock, and opens the
 * product detail screen when tapped. The invite-price preference is read once per data load, in
 * addData and setNewData, and kept in a field. Every row bound after that load uses the stored
 * value instead of reading preferences for each row.
 */
package com.callaro.tea.main.tab2.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.StringUtils;
import com.dalvavik.common.tool.DPIUtil;

import java.util.Collection;
import java.util.List;

public class SearchVerticalAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    /**
     * Decides whether the distribution-price line is shown. It is refreshed only when data is
     * replaced or appended, so a preference change takes effect on the next load.
     */
    private boolean showInvitePrice;

    @Override
    public void addData(Collection<? extends ProductEntity> newData) {
        // Read before calling super, so rows that are bound because of this insert already see the
        // current preference.
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();
        super.addData(newData);
    }

    @Override
    public void setNewData(List<ProductEntity> data) {
        // Same reason as in addData: the value has to be current before the new list triggers any
        // binding.
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();
        super.setNewData(data);
    }

    public SearchVerticalAdapter(List<ProductEntity> data) {
        super(R.layout.item_search_vertial_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductEntity item) {
        // The image is circle-cropped and then given 5dp rounded corners. DiskCacheStrategy.ALL
        // keeps both the source image and the transformed image on disk. The same default drawable
        // shows while loading and when loading fails.
        GlideApp.with(mContext).load(item.getCover())
                .apply(RequestOptions.circleCropTransform().transform(new RoundedCorners(DPIUtil.dip2px(mContext, 5))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_list_default)//占位
                .error(R.drawable.ic_list_default)
                .into((ImageView) helper.getView(R.id.mIvCover));

        //自营、厂家标签着色
        final TextView mTvName = helper.getView(R.id.mTvName);
        String name = item.getTitle();

        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // The first four characters are the bracketed tag, e.g. "[自营]" is exactly 4 chars, so only
        // that span gets the tag colour; a tag elsewhere in the title colours nothing.
        if (name.startsWith("[自营]") || name.startsWith("[厂家]")) {
            mTvName.setText(StringUtils.setSpan(builder, 0, 4, item.getTag_color()));
        } else {
            // Titles without a tag are coloured over their full length with the fixed default
            // colour instead of the item's tag colour.
            mTvName.setText(StringUtils.setSpan(builder, 0, name.length(), "#333333"));
        }

        // In this view-holder library, setGone shows the distribution price when showInvitePrice
        // is true and sets it to GONE when false. The row then takes no space for that line.
        helper.setText(R.id.mTvPrice, "零售价：¥" + item.getPrice())
                .setText(R.id.mTvPriceDiscount, item.getPriceDiscount())
                .setText(R.id.mTvBarCode, "月销：" + item.getMonthlySales())
                .setText(R.id.mTvInventory, "库存：" + item.getQuantity())
                .setText(R.id.mTvDistributionPrice, "代理价：" + item.getDistributionPrice())
                .setGone(R.id.mTvDistributionPrice, showInvitePrice);

        // A new listener is set on every bind and captures the item just bound. A recycled row
        // therefore opens the product it currently shows, whose id is passed under the "pId"
        // extra.
        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId", item.getId()));
            }
        });

    }
}
