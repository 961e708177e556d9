/*
 * Shows products as cards with a square cover sized from the screen width. Titles that start with
 * a tag get that tag coloured. Tapping a card opens ProductDetailsActivity for that product.
 * Whether the distribution price shows is read from PreferencesManager each time a new list is
 * set.
 */
package com.callaro.tea.main.tab2.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvavik.common.tool.ScreenSizeUtil;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    /**
     * Cached from preferences so each row binding does not read them; refreshed only in
     * setNewData, since addData is not overridden here.
     */
    private boolean showInvitePrice;
    public ProductAdapter(List<ProductEntity> data) {
        super(R.layout.item_commodity_layout, data);
    }

    @Override
    public void setNewData(List<ProductEntity> data) {
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductEntity item) {
        ImageView mIvCover = helper.getView(R.id.mIvCover);
        ViewGroup.LayoutParams layoutParams = mIvCover.getLayoutParams();
        // Width is a third of the screen minus the pixel value Dp2Px gives for 30. On a 1080-pixel
        // screen where that value is 90, it is 360 − 90 = 270, and the height copies it so the
        // cover is square.
        layoutParams.width = ScreenSizeUtil.getScreenWidth(mContext)/3 - ScreenSizeUtil.Dp2Px(mContext,30);
        layoutParams.height = layoutParams.width;
        mIvCover.setLayoutParams(layoutParams);
        // Covers are disk-cached in every form, and the default image shows while loading and when
        // the load fails.
        GlideApp.with(mContext)
                .load(item.getCover())
                .apply(RequestOptions.circleCropTransform().transform(new RoundedCorners(DPIUtil.dip2px(mContext, 5))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_list_default)
                .error(R.drawable.ic_list_default)
                .into(mIvCover);
        TextView mTvName = helper.getView(R.id.mTvName);
        String name = item.getTitle();
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // A title starting with one of these tags has its first four characters, the tag, coloured
        // with the tag colour; any other title is drawn in #333333.
        if(name.startsWith("[自营]")||name.startsWith("[厂家]")){
            mTvName.setText(StringUtils.setSpan(builder,0,4,item.getTag_color()));
        }else {
            mTvName.setText(StringUtils.setSpan(builder,0,name.length(),"#333333"));
        }
        // The library's setGone(id, visible) shows the distribution price when showInvitePrice is
        // true and removes it from layout when false.
        helper.setText(R.id.mTvPrice,"零售价：¥"+item.getPrice())
                .setText(R.id.mTvDistributionPrice,"代理价："+item.getDistributionPrice())
                .setGone(R.id.mTvDistributionPrice, showInvitePrice);
        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id is passed as the "pId" extra, so the details screen must read
                // that key.
                mContext.startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId",item.getId()));
            }
        });
    }
}
