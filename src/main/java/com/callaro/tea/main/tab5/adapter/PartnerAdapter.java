/*
 * Binds partner records in one of two modes chosen by an adapter-wide type. "1" lists members with
 * their member type, registration time and last login. Other values list purchases with month,
 * purchase time and expiry. The avatar is loaded the same way in both modes.
 */
package com.callaro.tea.main.tab5.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.PartnerEntity;
import com.callaro.tea.utils.GlideApp;
import com.dalvavik.common.view.CircleImageView;

import java.util.List;

/**
 * Describe：合伙人
 */

public class PartnerAdapter extends BaseQuickAdapter<PartnerEntity, BaseViewHolder> {

    /**
     * This is read on every bind, so setType should be called before the data is shown or followed
     * by a refresh.
     */
    private String type="1";

    public void setType(String type) {
        this.type = type;
    }

    public PartnerAdapter(List<PartnerEntity> data) {
        super(R.layout.item_partner_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PartnerEntity item) {
        CircleImageView mIvHead = helper.getView(R.id.mIvHead);
        GlideApp.with(mContext).load(item.getHeadPortrait()).error(R.drawable.icon_head).placeholder(R.drawable.icon_head).into(mIvHead);

        // In mode "1", the mTvMembers view holds the member type, and in the other mode it holds
        // the purchased month. The same four views are relabelled rather than swapped.
        if (type.equals("1")){
            // Rows whose member type is exactly "普通用户" get the c888 grey, and any other member
            // type gets title_color. Colour is set in both cases, so a recycled row never keeps
            // the wrong one.
            if (item.getMemberType().equals("普通用户")){
                helper.setTextColor(R.id.mTvMembers,mContext.getResources().getColor(R.color.c888));

            }else {
                helper.setTextColor(R.id.mTvMembers,mContext.getResources().getColor(R.color.title_color));

            }

            helper.setText(R.id.mTvName, item.getRealname())
                    .setText(R.id.mTvMembers,item.getMemberType())
                    .setText(R.id.mTvBuyTime, "注册时间：" + item.getAddTime())
                    .setText(R.id.mTvExpireTime,"最后登录时间：" + item.getLogin_time());
        }else {
            // The text colour of mTvMembers is not set in this branch, so it keeps whatever the
            // layout or an earlier bind gave it.
            helper.setText(R.id.mTvName, item.getRealname())
                    .setText(R.id.mTvMembers,item.getMonth())
                    .setText(R.id.mTvBuyTime, "购买：" + item.getAddTime())
                    .setText(R.id.mTvExpireTime,"到期时间：" + item.getEndTime());
        }

    }


}
