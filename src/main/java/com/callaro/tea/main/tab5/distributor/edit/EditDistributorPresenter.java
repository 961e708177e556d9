/*
 * Forwards the rate update to the model and turns its reply into the view's success callback or an
 * error toast.
 */
package com.callaro.tea.main.tab5.distributor.edit;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class EditDistributorPresenter extends EditDistributorContract.Presenter {
    @Override
    void updateTInviteRate(Context mContext, String id, String rate) {
        mModel.updateTInviteRate(mContext, id, rate, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object result) {
                mView.updateTInviteRate();
            }

            @Override
            public void onPushError(String error) {
                // An error string equal to "ok" is treated as success, so the screen still closes;
                // any other error text is shown as a toast and the screen stays open.
                if ("ok".equals(error)) {
                    mView.updateTInviteRate();
                } else {
                    ToastUtil.showShortToast(error);
                }
            }
        });
    }
}
