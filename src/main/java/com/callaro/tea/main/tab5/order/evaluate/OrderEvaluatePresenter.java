/*
 * Passes the comment to the model and turns the reply into view calls; only onPushError carries a
 * result.
 */
package com.callaro.tea.main.tab5.order.evaluate;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class OrderEvaluatePresenter extends OrderEvaluateContract.Presenter {

    @Override
    void addTOrderComment(Context context, String orderId, String productId, String contents, String score, String picURL) {
        mModel.addTOrderComment(context, orderId, productId, contents, score, picURL, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object obj) {

            }

            @Override
            public void onPushError(String errorMessage) {
                // The reply arrives as a message string. "ok" means success and closes the screen
                // through the view; any other text is shown as a toast.
                if ("ok".equals(errorMessage)) {
                    mView.addTOrderComment();
                } else {
                    ToastUtil.showShortToast(errorMessage);
                }
            }
        });
    }
}
