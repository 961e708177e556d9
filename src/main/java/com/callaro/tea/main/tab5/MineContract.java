/*
 * Declares the personal-center MVP contract. The model issues user-info, avatar-update and sign-in
 * requests and reports through a listener. The view receives the resulting entities, and the
 * presenter exposes one method per request.
 */
package com.callaro.tea.main.tab5;

import android.content.Context;

import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

/**
 * 个人中心
 */
public interface MineContract {
    interface Model extends BaseModel {
        void getTUserByID(Context context, BaseHandler.OnPushDataListener listener);

        void updatePic(Context context, String headPortrait, BaseHandler.OnPushDataListener listener);

        void createDataSign(Context context, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void getTUserByID(UserEntity entity);

        void updatePic();

        void createDataSign(SignInEntity signInEntity);
    }

    /**
     * Presenter methods are package-private, so only this package can call them, and onStart is
     * empty, so nothing loads on its own.
     */
    abstract static class Presenter extends BasePresenter<Model, MineContract.View> {
        @Override
        public void onStart() {

        }

        abstract void getTUserByID(Context context);

        abstract void updatePic(Context context, String headPortrait);

        abstract void createDataSign(Context context);
    }
}
