/*
 * Binds each distributor record to a row: the avatar is loaded through Glide, and the name, phone
 * and registration time are shown as labelled text.
 */
package com.callaro.tea.main.tab5.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.utils.GlideApp;

import java.util.List;

/**
 * Describe：分销商adapter
 */


public class DistributorAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {

    public DistributorAdapter(List<UserEntity> data) {
        super(R.layout.item_distributor_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserEntity item) {
        ImageView mCivHead = helper.getView(R.id.mCivHead);
        // The head icon serves as both placeholder and error image, so a row with a missing or
        // unloadable portrait still shows a generic head.
        GlideApp.with(mContext).load(item.getHeadPortrait())
                .error(R.drawable.icon_head).placeholder(R.drawable.icon_head).into(mCivHead);
        // Each label is joined in front of the raw value, so an empty value still shows its label.
        helper.setText(R.id.mTvName, "姓名：" + item.getRealname())
                .setText(R.id.mTvUserName, "用户名：" + item.getPhone())
                .setText(R.id.mTvTime, "注册：" + item.getAddTime());
    }


}
