/*
 * Shows product cards in a two-column grid. Each card has a square cover sized to half the usable
 * width, a title with its leading tag coloured, the distribution price, the discount and the list
 * price. Tapping a card opens the product details screen with the product id. Each time data is
 * set or added, the adapter re-reads from preferences whether a user ID is stored.
 */
package com.callaro.tea.main.tab1.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.StringUtils;
import com.dalvavik.common.tool.ScreenSizeUtil;
import com.dalvavik.common.tool.UtilHelper;

import java.util.Collection;
import java.util.List;

public class DesenoDetailsAdapter extends BaseQuickAdapter<HomeDesenoEntity.DatalistBean, BaseViewHolder> {
    private boolean isLogin;

    public DesenoDetailsAdapter(List<HomeDesenoEntity.DatalistBean> datalistBeans) {
        super(R.layout.item_deseno_list, datalistBeans);
    }

    @Override
    public void addData(Collection<? extends HomeDesenoEntity.DatalistBean> newData) {
        // A null or empty user ID counts as logged out.
        isLogin = !TextUtils.isEmpty(PreferencesManager.getInstance().getUserID());
        super.addData(newData);
    }

    @Override
    public void setNewData(List<HomeDesenoEntity.DatalistBean> data) {
        isLogin = !TextUtils.isEmpty(PreferencesManager.getInstance().getUserID());
        super.setNewData(data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HomeDesenoEntity.DatalistBean item) {
        final ImageView mIvPic = helper.getView(R.id.mIvPic);
        ViewGroup.LayoutParams params = mIvPic.getLayoutParams();
        // Two cards share the screen width minus 30 dp; at density 3 on a 1080 px screen that is
        // (1080 - 90) / 2 = 495 px.
        params.width = (ScreenSizeUtil.getScreenWidth(mContext) - UtilHelper.dip2px(mContext, 30)) / 2;
        // Height is copied from the width, so the cover is square.
        params.height = params.width;
        mIvPic.setLayoutParams(params);
        GlideApp.with(mContext).load(item.getCover()).placeholder(R.drawable.ic_banner_default).error(R.drawable.ic_banner_default).into(mIvPic);
        TextView mTvOldPrice = helper.getView(R.id.mTvOldPrice);
        TextView mTvTitle = helper.getView(R.id.mTvTitle);
        String content = item.getTitle();
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // The tags "[自营]" and "[厂家]" are 4 characters, so span 0 to 4 colours only the tag that
        // starts the title.
        if (content.startsWith("[自营]") || content.startsWith("[厂家]")) {
            mTvTitle.setText(StringUtils.setSpan(ssb, 0, 4, item.getTag_color()));
        } else {
            // With no tag, the whole title from 0 to its length gets #333333, so every title goes
            // through setSpan.
            mTvTitle.setText(StringUtils.setSpan(ssb, 0, content.length(), "#333333"));
        }

        // The discount gets the 折 suffix, and both prices are shown as the strings the entity
        // holds.
        helper.setText(R.id.mTvPrice, item.getDistributionPrice())
                .setText(R.id.mTvDiscount, item.getDiscount() + "折")
                .setText(R.id.mTvOldPrice, item.getPrice());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The id goes in the "pId" extra, the same key the other product adapters here
                    // use for this screen.
                    mContext.startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId", item.getId()));

            }
        });

    }
}
