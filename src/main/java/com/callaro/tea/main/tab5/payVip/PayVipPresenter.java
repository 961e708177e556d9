/*
 * Handles membership purchase. It loads membership details for the view. It also submits a
 * purchase with paymentTerms, useUserAmount, vipType, month and payPassword, and passes the
 * resulting PayOrderEntity to the view.
 */
package com.callaro.tea.main.tab5.payVip;

import android.content.Context;

import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.VipDetailEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

/**
 * 会员购买
 */
public class PayVipPresenter extends PayVipContract.Presenter {

    @Override
    void getVipDetail(Context context) {
        mModel.getVipDetail(context, new BaseHandler.OnPushDataListener<VipDetailEntity>() {
            @Override
            public void onPushDataEvent(VipDetailEntity result) {
                mView.getVipDetail(result);
            }

            @Override
            public void onPushError(String error) {
                ToastUtil.showShortToast(error);
                // The view is still called after the toast, with null, so it must handle missing
                // details.
                mView.getVipDetail(null);
            }
        });
    }

    @Override
    void buyUserVip(Context context, String paymentTerms, String useUserAmount, String vipType, String month, String payPassword) {
        mModel.buyUserVip(context, paymentTerms, useUserAmount, vipType, month, payPassword, new BaseHandler.OnPushDataListener<PayOrderEntity>() {
            @Override
            public void onPushDataEvent(PayOrderEntity result) {
                mView.buyUserVip(result);
            }

            @Override
            public void onPushError(String error) {
                // Unlike getVipDetail, a failed purchase only shows the toast, and the view is not
                // called.
                ToastUtil.showShortToast(error);
            }
        });
    }
}
