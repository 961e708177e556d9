/*
 * Connects the model's results to the view. Each call gives the model a listener that reports
 * success to the view. A success event, or an error whose text is exactly "ok", calls the view's
 * success method. Any other error text is shown as a toast and the view is not notified, so the
 * screen stays as it is.
 */
package com.callaro.tea.main.tab5.setShop;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class SetShopPresenter extends SetShopContract.Presenter {

    @Override
    void updateUserInfo(Context context,String shopName) {
        mModel.updateUserInfo(context,shopName,new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String result) {
                mView.updateUserInfo();
            }

            @Override
            public void onPushError(String error) {
                // An error string of "ok" is treated as success, so the view still finishes the
                // screen.
                if ("ok".equals(error)) {
                    mView.updateUserInfo();
                } else {
                    ToastUtil.showShortToast(error);
                }
            }
        });
    }

    @Override
    void updatePic(Context context,String headPortrait) {
        mModel.updatePic(context, headPortrait, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String result) {
                mView.updatePic();
            }

            @Override
            public void onPushError(String error) {
                // Same rule as for the name: "ok" counts as a successful logo upload.
                if ("ok".equals(error)) {
                    mView.updatePic();
                } else {
                    ToastUtil.showShortToast(error);
                }
            }
        });
    }
}
