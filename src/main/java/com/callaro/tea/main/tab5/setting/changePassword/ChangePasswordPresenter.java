/*
 * Sends the password change through ChangePasswordModel. On success it shows a confirmation toast
 * and closes the view; on error it shows the message and leaves the screen open.
 */
package com.callaro.tea.main.tab5.setting.changePassword;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class ChangePasswordPresenter extends ChangePasswordContract.Presenter {

    @Override
    public void updatePassWord(Context context, String oldPassword, String newPassword) {
        mModel.updatePassWord(context, oldPassword, newPassword, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String s) {
                ToastUtil.showShortToast("密码修改成功");
                mView.updatePassWord();
            }

            @Override
            public void onPushError(String s) {
                if ("ok".equals(s)) {
                    ToastUtil.showShortToast("密码修改成功");
                    mView.updatePassWord();
                } else {
                    ToastUtil.showShortToast(s);
                }
            }
        });
    }
}
