/*
 * Ties the order lookup together. The presenter calls the model with a BaseHandler listener and
 * reports to the view, which receives null on failure. onStart does nothing, so the lookup begins
 * only when the activity calls getTOrderByID on the presenter.
 */
package com.callaro.tea.main.tab4.selectPayType;

import android.content.Context;

import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface SelectPayTypeContract {

    interface View extends BaseView {
        /**
         * @param entity 订单信息，失败时为 null
         */
        void getTOrderByID(OrderEntity entity);
    }

    interface Model extends BaseModel {
        void getTOrderByID(Context context, String id, BaseHandler.OnPushDataListener onPushDataListener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        abstract void getTOrderByID(Context context, String id);
    }
}
