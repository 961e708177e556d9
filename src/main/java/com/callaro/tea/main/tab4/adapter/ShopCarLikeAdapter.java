/*
 * Binds ShoppingCartEntity items into item_shop_car_like rows of a quick-adapter list, setting a
 * colored title, a price and a cover image. Tapping a row opens ProductDetailsActivity for that
 * item.
 */
package com.callaro.tea.main.tab4.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.ShoppingCartEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.widget.RoundedImageStoreView;

import java.util.List;

public class ShopCarLikeAdapter extends BaseQuickAdapter<ShoppingCartEntity, BaseViewHolder> {
    public ShopCarLikeAdapter(List<ShoppingCartEntity> list) {
        super(R.layout.item_shop_car_like, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingCartEntity item) {
        RoundedImageStoreView mIvPic = helper.getView(R.id.mIvPic);
        TextView mTvTitle = helper.getView(R.id.mTvTitle);

        String title = item.getTitle();
        // getTitle must not be null, since the constructor and startsWith would throw.
        SpannableStringBuilder mSpan = new SpannableStringBuilder(title);
        // titles starting with a tag only get their 4-character tag colored
        if (title.startsWith("[自营]") || title.startsWith("[厂家]")) {
            // Both tags are four characters long including brackets, so span 0 to 4 covers the tag
            // exactly; for example, "[厂家]Oolong" colors just its first four characters with
            // getTag_color.
            mTvTitle.setText(StringUtils.setSpan(mSpan, 0, 4, item.getTag_color()));
        } else {
            // Titles without a tag are colored in full in a fixed dark grey.
            mTvTitle.setText(StringUtils.setSpan(mSpan, 0, title.length(), "#333333"));
        }
        // The raw getPrice value is shown after a ¥ sign, with no further formatting.
        helper.setText(R.id.mTvPrice, "¥" + item.getPrice());
        GlideApp.with(helper.getConvertView().getContext())
                .load(item.getCover())
                .placeholder(R.drawable.ic_list_default)
                .error(R.drawable.ic_list_default)
                .into(mIvPic);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext comes from BaseQuickAdapter; the product ID is passed under the pId
                // extra.
                mContext.startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId", item.getId()));
            }
        });
    }
}
