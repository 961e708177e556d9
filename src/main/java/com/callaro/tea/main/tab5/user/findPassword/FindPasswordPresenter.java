/*
 * Forwards the screen's two requests to the model and turns each reply into a toast plus a view
 * callback. For both requests, a data event and an error message equal to "ok" count as success.
 * Any other error message is shown as it is, and the view is left unchanged, so the user can try
 * again.
 */
package com.callaro.tea.main.tab5.user.findPassword;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class FindPasswordPresenter extends FindPasswordContract.Presenter {
    @Override
    void getSMS(Context context, String phone) {
        mModel.getSMS(context, phone, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                ToastUtil.showShortToast("验证码已发送至您的手机");
                // Starts the view's countdown only after the server replies, not when the button
                // is pressed.
                mView.getSMSSuccess();
            }

            @Override
            public void onPushError(String msg) {
                // An "ok" message on the error path still means success
                if ("ok".equals(msg)) {
                    ToastUtil.showShortToast("验证码已发送至您的手机");
                    mView.getSMSSuccess();
                } else {
                    ToastUtil.showShortToast(msg);
                }
            }
        });
    }

    @Override
    public void resetPassword(Context context, String phone, String code, String password) {
        // Handled like getSMS: success shows a toast and calls mView.resetPassword, which leaves
        // this screen for login.
        mModel.resetPassword(context, phone, code, password, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                ToastUtil.showShortToast("找回密码成功,请重新登录");
                mView.resetPassword();
            }

            @Override
            public void onPushError(String msg) {
                if ("ok".equals(msg)) {
                    ToastUtil.showShortToast("找回密码成功,请重新登录");
                    mView.resetPassword();
                } else {
                    ToastUtil.showShortToast(msg);
                }
            }
        });
    }
}
