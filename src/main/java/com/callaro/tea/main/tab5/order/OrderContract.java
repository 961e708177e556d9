/*
 * Declares the three roles of the order-list screen: a View that receives list pages, list
 * failures and one success callback for order actions; a Presenter that turns view requests into
 * model calls; and a Model that starts the server requests and reports through handler listeners.
 * All four order actions share the View's cancelTOrder as their success callback.
 */
package com.callaro.tea.main.tab5.order;

import android.content.Context;

import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

/**
 * MVP 协议
 */
public interface OrderContract {
    //由 Activity 实现，供 Presenter 回调
    interface View extends BaseView {

        /**
         * pageTotal is the server's page count for the current type and status.
         */
        void getTOrderList(List<OrderEntity> entities, int pageTotal);

        void getListFailure();

        /**
         * Called after any of the four order actions succeeds, not only after a cancel.
         */
        void cancelTOrder();
    }
    //连接 View 和 Model
    abstract class Presenter extends BasePresenter<Model, View> {
        //数据请求
        abstract void getTOrderList(Context context, String Type, String status, String pageNo);

        abstract void cancelTOrder(Context context, String orderID);

        abstract void confirmTOrder(Context context, String orderID);

        abstract void refundTOrder(Context context, String orderID);

        abstract void delTOrder(Context context, String orderID);

        @Override
        public void onStart() {}

    }

    //由 Model 实现，供 Presenter 调用
    interface Model extends BaseModel {
        void getTOrderList(Context context, String Type, String status, String pageNo, BaseListHandler.OnPushDataListener onPushDataListener);

        void cancelTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener);

        void confirmTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener);

        void refundTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener);

        void delTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener);
    }

}
