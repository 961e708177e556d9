/*
 * Declares the three roles of the password-reset screen. The view gets two success callbacks, and
 * the model sends the SMS and reset requests with a listener. The presenter links the two.
 */
package com.callaro.tea.main.tab5.user.findPassword;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface FindPasswordContract {
    interface View extends BaseView {
        void getSMSSuccess();

        void resetPassword();
    }

    interface Model extends BaseModel {
        void getSMS(Context context, String phone, BaseHandler.OnPushDataListener listener);

        void resetPassword(Context context, String phone, String code, String password, BaseHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        /**
         * Package-private, unlike resetPassword, so only classes in this package can ask for a
         * code.
         */
        abstract void getSMS(Context context, String phone);

        public abstract void resetPassword(Context context, String phone, String code, String password);
    }
}
