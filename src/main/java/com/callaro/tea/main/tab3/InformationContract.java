/*
 * Ties the news screen's model, view and presenter together: the presenter calls the model with a
 * listener and forwards results to the view callbacks, which are named after the request they
 * answer.
 */
package com.callaro.tea.main.tab3;

import android.content.Context;

import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.InformationEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface InformationContract {

    interface Model extends BaseModel {
        void getTCategoryList(Context context, BaseListHandler.OnPushDataListener listener);

        void getTNewsList(Context context, String pageNo, String categoryId, BaseListHandler.OnPushDataListener listener);
    }


    interface View extends BaseView {
        void getTCategoryList(List<CategoryEntity> list);

        void getTNewsList(List<InformationEntity> entityList, int pageTotal);

        /**
         * Called only for news-page errors; a failed category request reaches no view method.
         */
        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<InformationContract.Model, InformationContract.View> {
        abstract void getTCategoryList(Context context);

        abstract void getTNewsList(Context context, String pageNo, String categoryId);

        /**
         * Nothing runs on start; the view triggers its first request itself.
         */
        @Override
        public void onStart() {

        }
    }
}
