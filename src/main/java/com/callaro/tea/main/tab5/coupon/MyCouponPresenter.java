/*
 * Passes a coupon-list request to the model and sends the listener's reply to the view. A
 * successful reply becomes a page of coupons, and an error becomes getListFailure.
 */
package com.callaro.tea.main.tab5.coupon;

import android.content.Context;

import com.callaro.tea.entity.CouPonEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class MyCouponPresenter extends MyCouponContract.Presenter {
    @Override
    void getTCouponList(Context mContext, String type, String amountLimit, String pageNo) {
        mModel.getTCouponList(mContext, type, amountLimit, pageNo, new BaseListHandler.OnPushDataListener<List<CouPonEntity>>() {
            @Override
            public void onPushDataEvent(List<CouPonEntity> list, int pageTotal, int code, int total) {
                // Only the list and pageTotal are used. The code and total from the callback are
                // dropped.
                mView.getTCouponList(list, pageTotal);
            }

            @Override
            public void onPushError(String result) {
                // The error text is not shown. The view handles every error the same way.
                mView.getListFailure();
            }
        });
    }
}
