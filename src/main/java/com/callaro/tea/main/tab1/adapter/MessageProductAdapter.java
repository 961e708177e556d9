/*
 * Binds the products attached to a message: title, content text and a cover with rounded corners.
 * Each cover loads with the list placeholder, which also stays when loading fails.
 */
package com.callaro.tea.main.tab1.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.utils.GlideApp;
import com.dalvavik.common.tool.DPIUtil;

import java.util.List;

public class MessageProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    public MessageProductAdapter(List<ProductEntity> data) {
        super(R.layout.item_message_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity item) {
        // The corner radius below is 5 dp converted to pixels, so at density 3 it is 15 px.
        ImageView mIvProImg = helper.getView(R.id.mIvProImg);
        helper.setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvContent, item.getContents());
        // transform() replaces the circle crop, so the picture gets only the 5 dp rounded corners.
        GlideApp.with(mContext).load(item.getCover()).apply(RequestOptions.circleCropTransform().transform(new RoundedCorners(DPIUtil.dip2px(mContext, 5))))
                .placeholder(R.drawable.ic_list_default).error(R.drawable.ic_list_default).into(mIvProImg);
    }

}
