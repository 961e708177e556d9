/*
 * Defines the three roles of the activity-detail screen: the Model starts network requests and
 * reports back through handler listeners, the Presenter turns those replies into View calls, and
 * the View shows the product pages, the sort list, failures and the activity details.
 */
package com.callaro.tea.main.tab1.deseno.details;

import android.content.Context;

import com.callaro.tea.entity.DesenoListEntity;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.entity.SortEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface DesenoDetailsContract {

    interface Model extends BaseModel {

        /**
         * pageno travels as a string, and results come to a list listener that also receives a
         * total page count.
         */
        void getTProductList(Context context, String sortID, String id, String pageno, BaseListHandler.OnPushDataListener listener);

        void getTActivityByID(Context context, String id, BaseHandler.OnPushDataListener listener);

        void getTSortList(Context context, BaseListHandler.OnPushDataListener listener);
    }

    /**
     * Callbacks the presenter makes with finished results; getListFailure is used only for product
     * page errors.
     */
    interface View extends BaseView {

        /**
         * pageTotal is the server's page count, which the view uses to know when to stop loading
         * more.
         */
        void getTProductList(List<HomeDesenoEntity.DatalistBean> list, int pageTotal);

        void getTSortList(List<SortEntity> list);

        void getListFailure();

        void getTActivityByID(DesenoListEntity entity);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * A pageno of "1" starts a new first-page request, which the presenter uses to tell fresh
         * results from stale ones.
         */
        abstract void getTProductList(Context context, String sortID, String id, String pageno);

        abstract void getTActivityByID(Context context, String id);

        @Override
        public void onStart() {

        }

        abstract void getTSortList(Context context);

    }

}
