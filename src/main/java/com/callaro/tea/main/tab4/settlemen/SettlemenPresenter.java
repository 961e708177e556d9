/*
 * Connects the settlement view to its model. Each call forwards its arguments to mModel with a
 * listener that passes a successful entity to the matching mView method and shows any error text
 * as a short toast. mModel and mView come from the base presenter and are used without checks, so
 * both must be attached before these methods run.
 */
package com.callaro.tea.main.tab4.settlemen;

import android.content.Context;

import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.SettlementEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

/**
 * 结算中心
 */
public class SettlemenPresenter extends SettlemenContract.Presenter {

    @Override
    void getPayinfo(Context context, String shoppingbagIDList) {
        mModel.getPayinfo(context, shoppingbagIDList, new BaseHandler.OnPushDataListener<SettlementEntity>() {
            @Override
            public void onPushDataEvent(SettlementEntity entity) {
                mView.getPayinfo(entity);
            }

            @Override
            public void onPushError(String error) {
                // On failure the view gets no callback at all, only the toast.
                ToastUtil.showShortToast(error);
            }
        });
    }

    @Override
    void addTOrder(Context context, String shoppingbagIDList, String useUserAmount, String addressID, String sendAddressID, String couponID, String receivingTime, String remarks, String payPassword, String paymentTerms) {
        mModel.addTOrder(context, shoppingbagIDList, useUserAmount, addressID, sendAddressID, couponID, receivingTime, remarks, payPassword, paymentTerms, new BaseHandler.OnPushDataListener<PayOrderEntity>() {
            @Override
            public void onPushDataEvent(PayOrderEntity entity) {
                mView.addTOrder(entity);
            }

            @Override
            public void onPushError(String error) {
                // As with payment info, a failed order leaves the view without a callback.
                ToastUtil.showShortToast(error);
            }
        });
    }
}
