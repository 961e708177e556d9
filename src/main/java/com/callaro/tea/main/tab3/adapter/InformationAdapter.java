/*
 * Binds each news item to a row with image, title, abstract and time, and opens the item's link in
 * MyWebViewActivity when the row is tapped.
 */
package com.callaro.tea.main.tab3.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.InformationEntity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.web.MyWebViewActivity;

import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<InformationEntity, BaseViewHolder> {

    public InformationAdapter(List<InformationEntity> data) {
        super(R.layout.item_information, data);
    }

    /**
     * Runs on every bind of a recycled row, so the click listener is replaced each time and
     * captures the current item; the same default drawable stands in while the image loads and
     * when it fails.
     */
    @Override
    protected void convert(BaseViewHolder helper, final InformationEntity item) {
        //加载图片
        GlideApp.with(mContext)
                .load(item.getPicUrl())
                .placeholder(R.drawable.ic_list_default)
                .error(R.drawable.ic_list_default)
                .into((ImageView) helper.getView(R.id.mIvPic));
        //绑定文本
         helper.setText(R.id.mTvTitle, item.getTitle())
                 .setText(R.id.mTvContent, item.getAbstractStr())
                 .setText(R.id.mTvTime, item.getAddTime());
        //添加监听
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web screen gets the item's link under "url" and a fixed page title under
                // "title".
                mContext.startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", item.getLink_url()).putExtra("title", "资讯详情"));
            }
        });

    }
}
