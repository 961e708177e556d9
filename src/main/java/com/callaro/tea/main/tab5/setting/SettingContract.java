/*
 * Declares the contract for the invite-price setting: a Model that sends the request and reports
 * through a BaseHandler listener, a View that is told on success, and a Presenter that joins the
 * two.
 */
package com.callaro.tea.main.tab5.setting;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface SettingContract {
    interface Model extends BaseModel {
        void updateUserInfo(Context context, String showInvitePrice, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void updateUserInfo();
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override
        public void onStart() {
        }

        /**
         * The caller passes showInvitePrice as "0" or "1", meaning the new state.
         */
        abstract void updateUserInfo(Context context, String showInvitePrice);
    }

}
