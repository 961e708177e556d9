/*
 * Forwards personal-center requests to the model and turns each listener callback into a view
 * update or a toast. A profile error only shows a toast. An avatar update counts as success on
 * data or on an error string equal to "ok". A sign-in failure reaches the view as a null entity.
 */
package com.callaro.tea.main.tab5;

import android.content.Context;

import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

/**
 * 个人中心
 */
public class MinePresenter extends MineContract.Presenter {

    @Override
    void getTUserByID(Context context) {
        mModel.getTUserByID(context, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity entity) {
                mView.getTUserByID(entity);
            }

            @Override
            public void onPushError(String error) {
                ToastUtil.showShortToast(error);
            }
        });
    }

    @Override
    void updatePic(Context context, String headPortrait) {
        mModel.updatePic(context, headPortrait, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String s) {
                mView.updatePic();
            }

            @Override
            public void onPushError(String error) {
                // An error message of exactly "ok" is treated as success, so the view refreshes as
                // if data had arrived; any other text becomes a toast.
                if ("ok".equals(error)) {
                    mView.updatePic();
                } else {
                    ToastUtil.showShortToast(error);
                }
            }
        });
    }

    @Override
    void createDataSign(Context context) {
        mModel.createDataSign(context, new BaseHandler.OnPushDataListener<SignInEntity>() {
            @Override
            public void onPushDataEvent(SignInEntity entity) {
                mView.createDataSign(entity);
            }

            @Override
            public void onPushError(String error) {
                // The error text is discarded and the view receives null, so the view's
                // createDataSign must handle a null entity.
                mView.createDataSign(null);
            }
        });
    }
}
