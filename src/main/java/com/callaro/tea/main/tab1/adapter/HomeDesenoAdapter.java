/*
 * Shows home-page product tiles with a cover, the distribution price and the list price. Tapping a
 * tile opens the product details screen with the product id as "pId". Whenever a new list is set,
 * the adapter refreshes from preferences whether a user ID is stored.
 */
package com.callaro.tea.main.tab1.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.PreferencesManager;

import java.util.List;

public class HomeDesenoAdapter extends BaseQuickAdapter<HomeDesenoEntity.DatalistBean, BaseViewHolder> {

    private boolean isLogin;
    public HomeDesenoAdapter(List<HomeDesenoEntity.DatalistBean> datalistBeans) {
        super(R.layout.item_home_deseno, datalistBeans);
    }

    @Override
    public void setNewData(List<HomeDesenoEntity.DatalistBean> data) {
        // The flag is refreshed only here and not on addData, so it reflects the state at the last
        // full list replacement.
        isLogin = !TextUtils.isEmpty(PreferencesManager.getInstance().getUserID());
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDesenoEntity.DatalistBean item) {
        TextView mTvOldPrice = helper.getView(R.id.mTvOldPrice);
        ImageView mIvPic = helper.getView(R.id.mIvPic);

        // Both prices are shown as the raw strings from the entity, with no currency sign added.
        helper.setText(R.id.mTvPrice, item.getDistributionPrice())
                .setText(R.id.mTvOldPrice, item.getPrice());
        // The list placeholder shows while the cover loads and stays if loading fails.
        GlideApp.with(mContext).load(item.getCover()).placeholder(R.drawable.ic_list_default).error(R.drawable.ic_list_default).into(mIvPic);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId", item.getId()));

            }
        });
    }
}
