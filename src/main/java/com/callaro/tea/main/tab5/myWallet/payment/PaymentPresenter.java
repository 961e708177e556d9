package com.callaro.tea.main.tab5.myWallet.payment;

import android.content.Context;

import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.RechargeInfoEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

/**
 * Forwards each request to the model and connects its listener to the view. On success the parsed
 * entity goes to the matching view method. On failure the error text is shown as a toast and the
 * view is not called, so the payment screen stays open with its state unchanged.
 */
public class PaymentPresenter extends PaymentContract.Presenter {

    @Override
    void getRechargeInfo(Context context) {

        // The recharge callback passes data through even when it is null; the view's
        // getRechargeInfo ignores a null entity.
        mModel.getRechargeInfo(context, new BaseHandler.OnPushDataListener<RechargeInfoEntity>() {
            @Override
            public void onPushDataEvent(RechargeInfoEntity data) {
                mView.getRechargeInfo(data);
            }

            @Override
            public void onPushError(String data) {
                ToastUtil.showShortToast(data);
            }
        });

    }

    @Override
    void getOrderRepayData(Context context, String id, String paymentTerms, String useUserAmount, String payPassword) {
        mModel.getOrderRepayData(context, id, paymentTerms, useUserAmount, payPassword, new BaseHandler.OnPushDataListener<PayOrderEntity>() {
            @Override
            public void onPushDataEvent(PayOrderEntity data) {
                mView.getOrderRepayData(data);
            }

            @Override
            public void onPushError(String data) {
                ToastUtil.showShortToast(data);
            }
        });
    }

    @Override
    void addTPayment(Context context, String useUserAmount, String amount, String remarks, String payPassword, String paymentTerms) {
        // The argument order matches the model signature, which differs from getOrderRepayData,
        // where paymentTerms comes before useUserAmount.
        mModel.addTPayment(context, useUserAmount, amount, remarks, payPassword, paymentTerms, new BaseHandler.OnPushDataListener<PayOrderEntity>() {
            @Override
            public void onPushDataEvent(PayOrderEntity data) {
                mView.addTPayment(data);
            }

            @Override
            public void onPushError(String data) {
                ToastUtil.showShortToast(data);
            }
        });
    }

}
