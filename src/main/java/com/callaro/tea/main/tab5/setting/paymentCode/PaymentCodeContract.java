/*
 * Ties the payment-password screen, presenter and model together. The view calls the presenter,
 * the presenter calls the model with a listener, and the listener calls back into the view with
 * the outcome.
 */
package com.callaro.tea.main.tab5.setting.paymentCode;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface PaymentCodeContract {

    interface Model extends BaseModel{
        /**
         * 修改支付密码
         * @param code
         * @param password
         */
        public void updatePaymentPassword(Context context, String code, String password, BaseHandler.OnPushDataListener listener);

        /**
         * 获取验证码
         */
        public void getSMS(Context context, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView{

        /**
         * Called once the password update is treated as successful.
         */
        void updatePaymentPassword();

        void getSMSSuccess();
     }

    /**
     * onStart does nothing; work begins only when the view calls a presenter method.
     */
    abstract class Presenter extends BasePresenter<Model,View>{
        @Override
        public void onStart() {

        }

        public abstract void updatePaymentPassword(Context context, String code, String password);

        abstract void getSMS(Context context);
    }
}
