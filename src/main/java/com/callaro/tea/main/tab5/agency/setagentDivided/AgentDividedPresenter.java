/*
 * Forwards the three submitted levels to the model and maps the listener's callbacks onto the
 * view. Returned data means success. An error message of exactly "ok" is also success, and any
 * other message is shown as a toast, which leaves the screen open so the values can be corrected
 * and sent again.
 */
package com.callaro.tea.main.tab5.agency.setagentDivided;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class AgentDividedPresenter extends AgentDividedContract.Presenter{

    @Override
    void updateUserInfo(Context context, String distributionLv1, String distributionLv2, String distributionLv3) {
        mModel.updateUserInfo(context, distributionLv1, distributionLv2, distributionLv3, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String result) {
                mView.updateUserInfo();
            }

            @Override
            public void onPushError(String message) {
                // A message of "ok" on the error path still counts as success, so the view stores
                // the values and closes the same way as for returned data.
                if ("ok".equals(message)) {
                    mView.updateUserInfo();
                } else {
                    ToastUtil.showShortToast(message);
                }
            }
        });
    }
}
