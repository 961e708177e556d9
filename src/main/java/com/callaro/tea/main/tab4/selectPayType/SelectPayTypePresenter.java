/*
 * Forwards the lookup to the model and turns both outcomes into a single view callback. Success
 * passes the entity; an error shows a toast of the server message and then passes null, which is
 * how the view tells a failure apart.
 */
package com.callaro.tea.main.tab4.selectPayType;

import android.content.Context;

import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class SelectPayTypePresenter extends SelectPayTypeContract.Presenter {

    @Override
    void getTOrderByID(Context context, String id) {
        mModel.getTOrderByID(context, id, new BaseHandler.OnPushDataListener<OrderEntity>() {
            @Override
            public void onPushDataEvent(OrderEntity entity) {
                mView.getTOrderByID(entity);
            }

            @Override
            public void onPushError(String strError) {
                ToastUtil.showShortToast(strError);
                mView.getTOrderByID(null);
            }
        });
    }
}
