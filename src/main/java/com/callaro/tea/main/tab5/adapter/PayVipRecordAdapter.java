/*
 * Binds VIP payment records to rows by copying the month, time, amount and verification status
 * straight into four text views, with no labels or formatting.
 */
package com.callaro.tea.main.tab5.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.PayVipRecordEntity;

import java.util.List;

public class PayVipRecordAdapter extends BaseQuickAdapter<PayVipRecordEntity, BaseViewHolder> {

    public PayVipRecordAdapter(List<PayVipRecordEntity> data) {
        super(R.layout.item_pay_vip_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayVipRecordEntity item) {

        // The amount is set as text on the view with id mIvPrice.
        helper.setText(R.id.mTvTitle,item.getMonth())
                .setText(R.id.mTvTime,item.getAddTime())
                .setText(R.id.mIvPrice,item.getAmount())
                .setText(R.id.mTvVerifyStatus,item.getVerify_status_str());
    }
}
