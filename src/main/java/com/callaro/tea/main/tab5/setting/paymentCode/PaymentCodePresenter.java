/*
 * Relays the view's requests to the model and turns each reply into a toast and a view callback. A
 * data event counts as success. An error whose text is "ok" is also treated as success, and any
 * other error text is shown as is.
 */
package com.callaro.tea.main.tab5.setting.paymentCode;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class PaymentCodePresenter extends PaymentCodeContract.Presenter {

    @Override
    void getSMS(Context context) {
        mModel.getSMS(context, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String strResult) {
                ToastUtil.showShortToast("验证码已发送至您的手机");
                mView.getSMSSuccess();
            }

            @Override
            public void onPushError(String errCode) {
                // Some replies arrive here as "ok", so this branch repeats the success path; only
                // other texts count as failures.
                if("ok".equals(errCode)){
                    ToastUtil.showShortToast("验证码已发送至您的手机");
                    mView.getSMSSuccess();
                }else{
                    // The error text is shown to the user directly as the toast message.
                    ToastUtil.showShortToast(errCode);
                }
            }
        });
    }

    @Override
    public void updatePaymentPassword(Context context, String code, String password) {
        mModel.updatePaymentPassword(context, code, password, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String strResult) {
                ToastUtil.showShortToast("支付密码重置成功");
                mView.updatePaymentPassword();
            }

            @Override
            public void onPushError(String errCode) {
                // As in getSMS, "ok" on the error path counts as success and closes the screen
                // through the view.
                if("ok".equals(errCode)){
                    ToastUtil.showShortToast("支付密码重置成功");
                    mView.updatePaymentPassword();
                }else{
                    ToastUtil.showShortToast(errCode);
                }
            }
        });
    }
}
