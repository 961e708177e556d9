/*
 * Forwards a rate save to the model and turns the listener callbacks into view actions. Returned
 * data, or an error message of exactly "ok", counts as success and calls the view. Any other error
 * message is shown as a toast and the screen stays open.
 */
package com.callaro.tea.main.tab5.agency.setPrice.edit;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class EditPriceAgencyPresenter extends EditPriceAgencyContract.Presenter{

    @Override
    void addTCategoryRate(Context context, String categoryID, String rate, String unit) {
        mModel.addTCategoryRate(context, categoryID, rate, unit, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String result) {
                mView.addTCategoryRate();
            }

            @Override
            public void onPushError(String message) {
                // The handler can report success through its error path with the message "ok", so
                // that case is treated like returned data.
                if ("ok".equals(message)) {
                    mView.addTCategoryRate();
                } else {
                    ToastUtil.showShortToast(message);
                }
            }
        });
    }
}
