/*
 * Asks the model for the user record and hands it to the view. On failure, the error text goes to
 * a short toast instead of the view.
 */
package com.callaro.tea.main.tab5.popularizeShop;

import android.content.Context;

import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class PopularizeShopPresenter extends PopularizeShopContract.Presenter {
    @Override
    void getTUserByID(Context context) {
        mModel.getTUserByID(context, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity entity) {
                mView.getTUserByID(entity);
            }

            @Override
            public void onPushError(String strError) {
                ToastUtil.showShortToast(strError);
            }
        });
    }
}
