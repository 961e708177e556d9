package com.callaro.tea.main.tab5.myWallet.payment;

import android.content.Context;

import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.RechargeInfoEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

/**
 * Defines the three operations of the payment screen at each MVP layer: recharge info, order
 * repayment and free-amount payment. The presenter methods take the same request values as the
 * model methods minus the listener. The model reports back through a BaseHandler listener, and the
 * view receives the parsed entity. onStart is left empty, so the activity triggers each request
 * itself.
 */
public interface PaymentContract {
    interface View extends BaseView {
        //获取充值说明
        void getRechargeInfo(RechargeInfoEntity entity);

        //获取订单还款
        void getOrderRepayData(PayOrderEntity entity);

        //添加付款
        void addTPayment(PayOrderEntity entity);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getRechargeInfo(Context context);

        /**
         * useUserAmount is the balance flag ("1" or "0"), and payPassword arrives already hashed
         * by the activity.
         */
        abstract void getOrderRepayData(Context context, String id, String paymentTerms, String useUserAmount, String payPassword);

        abstract void addTPayment(Context context, String useUserAmount, String amount, String remarks, String payPassword, String paymentTerms);


        @Override
        public void onStart() {

        }
    }

    interface Model extends BaseModel {
        void getRechargeInfo(Context context, BaseHandler.OnPushDataListener listener);

        void getOrderRepayData(Context context, String id, String paymentTerms, String useUserAmount, String payPassword, BaseHandler.OnPushDataListener listener);

        void addTPayment(Context context, String useUserAmount, String amount, String remarks, String payPassword, String paymentTerms, BaseHandler.OnPushDataListener listener);

    }
}
