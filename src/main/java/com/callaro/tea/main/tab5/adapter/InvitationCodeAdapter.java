/*
 * Binds invitation codes to rows showing the code and its rate, and routes share taps and long
 * presses to the listeners registered on the adapter.
 */
package com.callaro.tea.main.tab5.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.InvitationEntity;

import java.util.List;

/**
 * Describe：邀请码adapter
 */


public class InvitationCodeAdapter extends BaseQuickAdapter<InvitationEntity, BaseViewHolder> {

    public InvitationCodeAdapter(List<InvitationEntity> data) {
        super(R.layout.item_invitation_code_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InvitationEntity item) {
        // The rate gets a percent sign appended, so 5 shows as "5%". A share tap arrives at the
        // adapter's child click listener, and a long press on mLayout at its child long-click
        // listener.
        helper.setText(R.id.mTvInvitationCode, item.getId())
                .setText(R.id.mTvRate, item.getRate()+"%")
                .addOnClickListener(R.id.mIvShare)
                .addOnLongClickListener(R.id.mLayout);
    }


}
