/*
 * Declares the three MVP roles for registration. The view receives two success callbacks. The
 * model starts the network calls and reports back through a listener. The presenter sits between
 * them and is paired with the view and model by BasePresenter.setVM.
 */
package com.callaro.tea.main.tab5.user.regist;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

/**
 * ================================================
 * Describe：注册
 * ================================================
 */
public interface RegistContract {

    /**
     * Callbacks the presenter invokes only after the server reports success. Failures are shown as
     * toasts and never reach the view.
     */
    interface View extends BaseView {

        void getSMSSuccess();//获取验证码发送成功

        void register();//注册
    }

    interface Model extends BaseModel {
        void getSMS(Context context, String phone, BaseHandler.OnPushDataListener listener);//获取验证码

        void register(Context context, String phone, String code, String password, String inviteCode,String name, BaseHandler.OnPushDataListener listener);//注册
    }

    /**
     * onStart is left empty because registration needs no work when the view and model are
     * attached.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }


        /**
         * Package-private, so only classes in this package, such as RegistActivity, can request a
         * code.
         */
        abstract void getSMS(Context context, String phone);//获取验证码

        public abstract void register(Context context, String phone, String code, String password, String inviteCode,String name);//注册

    }

}
