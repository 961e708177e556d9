/*
 * Ties the login view, model and presenter together. The presenter takes a phone and password, the
 * model sends them with a listener, and the view's Login runs on success.
 */
package com.callaro.tea.main.tab5.user.login;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        void Login();
    }

    interface Model extends BaseModel {
        void Login(Context context, String phone, String password, BaseHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Left empty, so starting this presenter does nothing.
         */
        @Override
        public void onStart() {

        }

       public abstract void onLogin(Context context, String phone, String password);
    }
}
