/*
 * Defines the MVP contract for shop settings. The view receives one success callback per request.
 * The model sends each request with a listener for its result. The presenter exposes the two calls
 * the activity makes.
 */
package com.callaro.tea.main.tab5.setShop;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface SetShopContract {

    interface View extends BaseView {

        void updateUserInfo();

        void updatePic();
    }

    interface Model extends BaseModel {
        void updateUserInfo(Context context, String shopName, BaseHandler.OnPushDataListener dataListener);

        void updatePic(Context context, String headPortrait, BaseHandler.OnPushDataListener dataListener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Nothing is loaded when the presenter starts; both requests are triggered by user
         * actions.
         */
        @Override
        public void onStart() {

        }

        abstract void updateUserInfo(Context context, String shopName);

        abstract void updatePic(Context context, String headPortrait);
    }
}
