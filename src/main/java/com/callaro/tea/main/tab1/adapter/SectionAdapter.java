/*
 * Binds a sectioned product list. Header rows show a title and an optional more link. Product rows
 * show a cover, a title with a coloured leading tag, and prices. Whether the distribution price
 * shows is read from preferences each time data is set or added, and every bind after that uses
 * the stored flag.
 */
package com.callaro.tea.main.tab1.adapter;

import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.MySection;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.widget.RoundedImageStoreView;

import java.util.Collection;
import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    private boolean showInvitePrice;
    /**
     * Product image width in pixels, supplied by the caller; the image height is derived from it.
     */
    private int width;
    private int span;

    public SectionAdapter(int layoutResId, int sectionHeadResId, List data, int width, int span) {
        super(layoutResId, sectionHeadResId, data);
        this.width = width;
        this.span = span;
    }

    @Override
    public void setNewData(List<MySection> data) {
        // The flag is read before the base call, so the rows that call refreshes see the new
        // value.
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();
        super.setNewData(data);
    }

    @Override
    public void addData(Collection<? extends MySection> newData) {
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();
        super.addData(newData);
    }

    @Override
    public void addData(int position, Collection<? extends MySection> newData) {
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();
        super.addData(position, newData);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.mTvHomeHead, item.header);
        helper.setGone(R.id.mTvMore, item.isMore());
        // Clicks on the more link go to the adapter's child-click listener, which tells the caller
        // that this header was tapped.
        helper.addOnClickListener(R.id.mTvMore);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        ProductEntity productEntity = item.t;
        RoundedImageStoreView mIvProduct = helper.getView(R.id.mIvProduct);
        ViewGroup.LayoutParams params = mIvProduct.getLayoutParams();
        // Height is 4/3 of the width; for example, 300 px wide gives 400 px.
        params.height = width * 4 / 3;
        mIvProduct.setLayoutParams(params);
        GlideApp.with(mContext).load(productEntity.getCover()).error(R.drawable.ic_list_default).placeholder(R.drawable.ic_list_default).into(mIvProduct);
        TextView mTvProName = helper.getView(R.id.mTvProName);
        String content = productEntity.getTitle();
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        if (content.startsWith("[自营]") || content.startsWith("[厂家]")) {
            // A title starting with one of the two four-character tags has only that tag coloured,
            // using the product's tag colour; any other title is coloured #333333 in full.
            mTvProName.setText(StringUtils.setSpan(ssb, 0, 4, productEntity.getTag_color()));
        } else {
            mTvProName.setText(StringUtils.setSpan(ssb, 0, content.length(), "#333333"));
        }
        // The retail price gets a label and a ¥ sign, and the distribution price gets its own
        // label.
        helper.setText(R.id.mTvProPrice, "零售价：" + "¥" + productEntity.getPrice())
                .setText(R.id.mTvPriceDiscount, productEntity.getPriceDiscount())
                .setText(R.id.mTvDistributionPrice, "代理价：" + productEntity.getDistributionPrice());
        helper.setVisible(R.id.mTvDistributionPrice, showInvitePrice);
    }

}
