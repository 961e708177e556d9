/*
 * Shows a modal progress dialog while a login request runs. On success it stores the returned user
 * through App.saveAsPerson and calls the view's Login. On error it shows the message. Either way
 * the dialog is closed.
 */
package com.callaro.tea.main.tab5.user.login;

import android.app.Dialog;
import android.content.Context;

import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class LoginPresenter extends LoginContract.Presenter {
    @Override
    public void onLogin(final Context context, String phone, String password) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        dialog.setContentView(R.layout.progress_dialog_view);
        // Touches outside do not close it, so it stays until one of the listener's paths dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        mModel.Login(context, phone, password, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity event) {
                ToastUtil.showShortToast("登录成功");
                // Saved before mView.Login, which may open the main screen and close this one.
                App.saveAsPerson(context, event);
                mView.Login();
                // Dismissed after Login on success and after the toast on error, so each reply
                // closes the dialog exactly once.
                dialog.dismiss();
            }

            @Override
            public void onPushError(String msg) {
                ToastUtil.showShortToast(msg);
                dialog.dismiss();
            }
        });
    }
}
