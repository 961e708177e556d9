/*
 * Defines the order search roles. The View receives one page of orders with the total page count,
 * or a failure call. The Presenter passes type, keyword and the page number as a string to the
 * Model, which reports through a BaseListHandler listener.
 */
package com.callaro.tea.main.tab5.order.search;

import android.content.Context;

import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface SearchContract {

    interface View extends BaseView {
        void getTOrderList(List<OrderEntity> entities, int pageTotal);

        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTOrderList(Context context, String type, String keyword, String pageNo);

        @Override
        public void onStart() {
        }
    }

    interface Model extends BaseModel {
        void getTOrderList(Context context, String type, String keyword, String pageNo, BaseListHandler.OnPushDataListener onPushDataListener);
    }
}
