/*
 * Sends the invite-price change to SettingModel and turns the reply into a call to the view or an
 * error toast.
 */
package com.callaro.tea.main.tab5.setting;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class SettingPresenter extends SettingContract.Presenter {
    @Override
    void updateUserInfo(Context context, String showInvitePrice) {
        mModel.updateUserInfo(context, showInvitePrice, new BaseHandler.OnPushDataListener<String>(){
            @Override
            public void onPushDataEvent(String o) {
                mView.updateUserInfo();
            }

            @Override
            public void onPushError(String s) {
                // An "ok" that arrives through the error callback is treated as success; any other
                // string is shown to the user as the error message.
                if ("ok".equals(s)) {
                    mView.updateUserInfo();
                } else {
                    ToastUtil.showShortToast(s);
                }
            }
        });
    }
}
