/*
 * Shows search results as cards whose cover height follows a width given by the caller. Each card
 * shows a tagged title, prices, sales and stock, and opens ProductDetailsActivity when tapped.
 * Whether the distribution price shows is re-read from PreferencesManager on each full load and
 * each appended page.
 */
package com.callaro.tea.main.tab2.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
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

public class SearchLandAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    /**
     * Cover width in pixels supplied at construction; only the height is derived from it.
     */
    private int width;
    private boolean showInvitePrice;

    @Override
    public void addData(Collection<? extends ProductEntity> newData) {
        // Re-reading the preference before handing the page to the library means rows bound for
        // this page use the current setting.
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();
        super.addData(newData);
    }

    @Override
    public void setNewData(List<ProductEntity> data) {
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();
        super.setNewData(data);
    }

    public SearchLandAdapter(List<ProductEntity> data, int width) {
        super(R.layout.item_search_land_layout, data);
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductEntity item) {
        RoundedImageStoreView mIvCover = helper.getView(R.id.mIvCover);
        ViewGroup.LayoutParams layoutParams = mIvCover.getLayoutParams();
        // Height is four thirds of the width with integer division: width 300 gives 400, and 301
        // gives 1204 / 3 = 401.
        layoutParams.height = width * 4 / 3;
        mIvCover.setLayoutParams(layoutParams);
        GlideApp.with(mContext)
                    .load(item.getCover())
                    .error(R.drawable.ic_list_default)
                    .placeholder(R.drawable.ic_list_default)
                    .into(mIvCover);

        TextView mTvName = helper.getView(R.id.mTvName);
        String name = item.getTitle();
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // Both tags are four characters long, so the span from 0 to 4 colours just the tag in its
        // tag colour. Any other title is drawn wholly in #333333.
        if(name.startsWith("[自营]")||name.startsWith("[厂家]")){
            mTvName.setText(StringUtils.setSpan(builder,0,4,item.getTag_color()));
        }else {
            mTvName.setText(StringUtils.setSpan(builder,0,name.length(),"#333333"));
        }
        helper.setText(R.id.mTvPrice, "零售价：¥" + item.getPrice())
                .setText(R.id.mTvPriceDiscount, item.getPriceDiscount())
                .setText(R.id.mTvBarCode, "月销：" + item.getMonthlySales())
                .setText(R.id.mTvInventory, "库存：" + item.getQuantity())
                .setText(R.id.mTvDistributionPrice, "代理价：" + item.getDistributionPrice())
                .setGone(R.id.mTvDistributionPrice, showInvitePrice);
        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id travels as the "pId" extra to the details screen.
                mContext.startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId", item.getId()));
            }
        });
    }
}
