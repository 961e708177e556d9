/*
 * Turns model callbacks into view actions. Success shows a toast and calls the view, and a failure
 * shows the error text as a toast. Both methods also treat an error string exactly equal to "ok"
 * as success, so either callback path can end in the view's success method.
 */
package com.callaro.tea.main.tab5.user.regist;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

/** 
 * ================================================
 * Describe：注册
 * ================================================
 */
public class RegistPresenter extends RegistContract.Presenter {

    @Override
    void getSMS(Context context, String phone) {
        mModel.getSMS(context, phone, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                ToastUtil.showShortToast("验证码已发送至您的手机");
                mView.getSMSSuccess();
            }

            @Override
            public void onPushError(String errorStr) {
                // An error callback whose message is exactly "ok" is handled as a sent code. Any
                // other message is shown to the user unchanged.
                if ("ok".equals(errorStr)) {
                    ToastUtil.showShortToast("验证码已发送至您的手机");
                    mView.getSMSSuccess();
                } else {
                    ToastUtil.showShortToast(errorStr);
                }
            }
        });
    }


    @Override
    public void register(Context context, String phone, String code, String password, String inviteCode, String name) {
        mModel.register(context, phone, code, password, inviteCode,name, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                mView.register();
            }

            @Override
            public void onPushError(String errorStr) {
                // The same "ok" rule applies to registration: it completes the flow instead of
                // showing a toast.
                if ("ok".equals(errorStr)) {
                    mView.register();
                } else {
                    ToastUtil.showShortToast(errorStr);
                }
            }
        });
    }
}
