/*
 * Connects the order details screen to its model. Loading an order forwards the entity, or null,
 * to the view. Cancel, confirm, refund and delete share one listener that reports success through
 * the view's cancelTOrder.
 */
package com.callaro.tea.main.tab5.order.orderDetails;

import android.content.Context;

import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class OrderDetailsPresenter extends OrderDetailsContract.Presenter {

    /**
     * Shared by all four order actions, so the view cannot tell which action finished. A push
     * error whose text is exactly "ok" is also treated as success. Any other error text is shown
     * as a toast and the view is not called.
     */
    private BaseHandler.OnPushDataListener<String> actionListener = new BaseHandler.OnPushDataListener<String>() {
        @Override
        public void onPushDataEvent(String svcMessage) {
            mView.cancelTOrder();
        }

        @Override
        public void onPushError(String strError) {
            if ("ok".equals(strError)) {
                mView.cancelTOrder();
            } else ToastUtil.showShortToast(strError);
        }
    };

    @Override
    void getTOrderByID(Context context, String orderID) {
        mModel.getTOrderByID(context, orderID, new BaseHandler.OnPushDataListener<OrderEntity>() {
            @Override
            public void onPushDataEvent(OrderEntity entity) {
                mView.getTOrderByID(entity);
            }

            @Override
            public void onPushError(String strError) {
                // Null is passed after the toast, so the view is still called on failure and must
                // handle a missing order.
                ToastUtil.showShortToast(strError);
                mView.getTOrderByID(null);
            }
        });
    }

    @Override
    void cancelTOrder(Context context, String orderID) {
        mModel.cancelTOrder(context, orderID, actionListener);
    }

    @Override
    void confirmTOrder(Context context, String orderID) {
        mModel.confirmTOrder(context, orderID, actionListener);
    }

    @Override
    void refundTOrder(Context context, String orderID) {
        mModel.refundTOrder(context, orderID, actionListener);
    }

    @Override
    void delTOrder(Context context, String orderID) {
        mModel.delTOrder(context, orderID, actionListener);
    }
}
