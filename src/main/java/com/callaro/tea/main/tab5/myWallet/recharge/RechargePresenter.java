/*
 * Connects the recharge activity to RechargeModel. Each method forwards the request with a
 * listener that passes the parsed entity straight to the view method of the same name. Errors from
 * loading options or creating an order are shown as a toast. A failed balance load is ignored and
 * leaves the previous balance on screen. mModel and mView come from BasePresenter.
 */
package com.callaro.tea.main.tab5.myWallet.recharge;

import android.content.Context;

import com.callaro.tea.entity.RechargeEntity;
import com.callaro.tea.entity.RechargeInfoEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class RechargePresenter extends RechargeContract.Presenter {

    @Override
    void getTUserByID(Context mContext) {
        mModel.getTUserByID(mContext, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity o) {
                mView.getTUserByID(o);
            }

            @Override
            public void onPushError(String error) {

            }
        });
    }

    @Override
    void getRechargeInfo(Context mContext) {
        mModel.getRechargeInfo(mContext, new BaseHandler.OnPushDataListener<RechargeInfoEntity>() {
            @Override
            public void onPushDataEvent(RechargeInfoEntity o) {
                mView.getRechargeInfo(o);
            }

            @Override
            public void onPushError(String error) {
                 ToastUtil.showShortToast(error);
            }
        });

    }

    @Override
    void doRecharge(Context mContext, String amount, String payType) {
        mModel.doRecharge(mContext, amount, payType, new BaseHandler.OnPushDataListener<RechargeEntity>() {
            @Override
            public void onPushDataEvent(RechargeEntity o) {
                // The order carries both the Alipay sign and the WeChat fields; the view chooses
                // which set to use.
                mView.doRecharge(o);
            }

            @Override
            public void onPushError(String error) {
                ToastUtil.showShortToast(error);
            }
        });
    }


}
