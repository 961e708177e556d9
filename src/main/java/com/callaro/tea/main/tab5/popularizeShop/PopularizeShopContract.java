/*
 * Defines the shop promotion roles. The Presenter takes only a context and asks the Model for the
 * current user. The Model reports through a BaseHandler listener, and the View receives the result
 * as a UserEntity.
 */
package com.callaro.tea.main.tab5.popularizeShop;

import android.content.Context;

import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

/**
 * 推广商铺
 */
public interface PopularizeShopContract {

    interface View extends BaseView {
        void getTUserByID(UserEntity entity);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        abstract void getTUserByID(Context context);
    }

    interface Model extends BaseModel {
        void getTUserByID(Context context, BaseHandler.OnPushDataListener listener);
    }
}
