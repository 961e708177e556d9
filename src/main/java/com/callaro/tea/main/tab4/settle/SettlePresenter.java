/*
 * Connects the checkout view to the model. Each call is passed on to the model with a listener
 * that sends a successful result to the matching view method. A failure shows the error text as a
 * short toast and leaves the view unchanged.
 */
package com.callaro.tea.main.tab4.settle;

import android.content.Context;

import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.SettlementEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

/**
 * @Description: 结算中心
 */
public class SettlePresenter extends SettleContract.Presenter {

    @Override
    void getPayinfo(Context context, String shoppingbagIDList) {
        mModel.getPayinfo(context,shoppingbagIDList, new BaseHandler.OnPushDataListener<SettlementEntity>() {
            @Override
            public void onPushDataEvent(SettlementEntity settlementEntity) {
                // Runs the view's getPayinfo, which sets the prices and IDs that submit later
                // relies on.
                mView.getPayinfo(settlementEntity);
            }

            @Override
            public void onPushError(String error) {
                ToastUtil.showShortToast(error);
            }
        });
    }

    @Override
    void addTOrder(Context context, String shoppingbagIDList, String useUserAmount, String addressID, String sendAddressID,
                   String couponID, String receivingTime, String remarks, String payPassword,String paymentTerms) {
        mModel.addTOrder(context,shoppingbagIDList, useUserAmount, addressID, sendAddressID, couponID, receivingTime, remarks,
                payPassword,paymentTerms,new BaseHandler.OnPushDataListener<PayOrderEntity>() {
            @Override
            public void onPushDataEvent(PayOrderEntity payOrderEntity) {
                // The view then opens the payment-type screen with the new order ID and closes
                // itself.
                mView.addTOrder(payOrderEntity);
            }

            @Override
            public void onPushError(String error) {
                ToastUtil.showShortToast(error);
            }
        });
    }
}
