/*
 * Binds favourited products to rows. Each row shows a Glide cover, a title whose leading tag is
 * coloured, a serial number and a price, and a tap opens product details for that product's id.
 */
package com.callaro.tea.main.tab5.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.StringUtils;

import java.util.List;

/**
 * Describe：我的收藏
 */

public class MyCollectAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    public MyCollectAdapter(List<ProductEntity> data) {
        super(R.layout.item_mycollect_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductEntity item) {
        ImageView mIvCover = helper.getView(R.id.mIvCover);
        GlideApp.with(mContext).load(item.getCover()).placeholder(R.drawable.ic_list_default).error(R.drawable.ic_list_default).into(mIvCover);

        TextView mTvName = helper.getView(R.id.mTvName);
        String title = item.getTitle();
        SpannableStringBuilder spannable = new SpannableStringBuilder(title);
        SpannableStringBuilder text;
        // "[自营]" and "[厂家]" are both four characters long, so the span 0..4 colours just the tag
        // with the product's tag_color and leaves the rest unstyled. Any other title is coloured
        // #333333 over its full length.
        if (title.startsWith("[自营]")||title.startsWith("[厂家]")) {
            text=StringUtils.setSpan(spannable, 0, 4, item.getTag_color());
        }else {
            text=StringUtils.setSpan(spannable, 0, title.length(), "#333333");
        }
        mTvName.setText(text);


        helper.setText(R.id.mTvNo, "编号：" + item.getSerialNumber())
                .setText(R.id.mTvPrice, "¥" + item.getPrice());

        // The listener is set directly on the row view, so this tap bypasses the adapter's item
        // click listener and always navigates. The "pId" extra carries the product id to the
        // details screen.
        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId", item.getId()));
            }
        });
    }

}
