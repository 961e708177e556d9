/*
 * Declares the password-change contract: the Model sends old and new passwords and reports through
 * a BaseHandler listener, the View closes when told, and the Presenter joins them.
 */
package com.callaro.tea.main.tab5.setting.changePassword;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface ChangePasswordContract {
    interface Model extends BaseModel {
        void updatePassWord(Context context, String oldPassword, String newPassword, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void updatePassWord();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        /**
         * The Presenter expects both passwords as plain field text; the Model transforms them
         * before sending.
         */
        public abstract void updatePassWord(Context context, String oldPassword, String newPassword);

    }

}
