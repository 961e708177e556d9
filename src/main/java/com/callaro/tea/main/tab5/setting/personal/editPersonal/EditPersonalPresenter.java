/*
 * Sends a profile-field update through the model and reports the outcome to the view.
 */
package com.callaro.tea.main.tab5.setting.personal.editPersonal;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class EditPersonalPresenter extends EditPersonalContract.Presenter {

    @Override
    void updateUserInfo(Context mContext, String datails, String type) {
        mModel.updateUserInfo(mContext, datails, type, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o) {
                mView.updateUserInfo();
            }

            @Override
            public void onPushError(String error) {
                // An error string of "ok" counts as success, the same as onPushDataEvent. Any
                // other text is shown as a toast, and the editor stays open.
                if("ok".equals(error)) {
                    mView.updateUserInfo();
                }else {
                    ToastUtil.showShortToast(error);
                }
            }
        });
    }
}
