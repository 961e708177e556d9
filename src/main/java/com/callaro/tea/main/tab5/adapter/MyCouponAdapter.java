/*
 * Binds coupons to rows showing amount, title and expiry date. One adapter-wide flag switches
 * every row between the current and the expired look, and decides whether a tap reaches the host.
 */
package com.callaro.tea.main.tab5.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.CouPonEntity;

import java.util.List;

/**
 * Describe：我的优惠券
 */


public class MyCouponAdapter extends BaseQuickAdapter<CouPonEntity, BaseViewHolder> {

    /**
     * This is shared by all rows and read during each bind, so a change only shows on rows bound
     * after it is set.
     */
    private boolean oldCoupon;

    public void setOldCoupon(boolean oldCoupon) {
        this.oldCoupon = oldCoupon;
    }

    public MyCouponAdapter(List<CouPonEntity> data) {
        super(R.layout.item_mycoupon_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CouPonEntity entity) {
        helper.setText(R.id.mTvMoney, entity.getPrice())
                .setText(R.id.mTvTitle, entity.getCouponTitle())
                .setText(R.id.mTvTime, "有效期至：" + entity.getValidDate())
                .setBackgroundRes(R.id.mLayCoupon, oldCoupon ? R.drawable.ic_old_coupon : R.drawable.ic_coupon);

        // A tap on an expired coupon does nothing. Only current coupons pass the tap on.
        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!oldCoupon) {
                    // hand the click over to the adapter's child click listener
                    helper.addOnClickListener(R.id.mLayout);
                    helper.getView(R.id.mLayout).performClick();
                }
            }
        });
    }

}
