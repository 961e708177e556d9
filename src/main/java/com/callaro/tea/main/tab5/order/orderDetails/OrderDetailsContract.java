/*
 * Defines the three roles of the order details screen. The View shows a loaded order and reacts
 * when an action finishes. The Presenter turns screen requests into model calls, and the Model
 * sends the network requests and reports back through a BaseHandler listener. Every call takes the
 * order ID. Cancel, confirm, refund and delete all end in the same View callback.
 */
package com.callaro.tea.main.tab5.order.orderDetails;

import android.content.Context;

import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface OrderDetailsContract {

    interface View extends BaseView {

        /**
         * Receives the loaded order, or null when loading failed, as OrderDetailsPresenter passes
         * it.
         */
        void getTOrderByID(OrderEntity entity);

        /**
         * 取消、确认收货、退款、删除成功
         */
        void cancelTOrder();
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getTOrderByID(Context context, String orderID);

        abstract void cancelTOrder(Context context, String orderID);

        abstract void confirmTOrder(Context context, String orderID);

        abstract void refundTOrder(Context context, String orderID);

        abstract void delTOrder(Context context, String orderID);

        /**
         * Left empty, so nothing loads when the presenter starts; loading begins only when
         * getTOrderByID is called.
         */
        @Override
        public void onStart() {
        }
    }

    interface Model extends BaseModel {
        void getTOrderByID(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener);

        void cancelTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener);

        void confirmTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener);

        void refundTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener);

        void delTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener);
    }
}
