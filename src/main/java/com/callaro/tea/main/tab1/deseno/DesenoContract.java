/*
 * Declares the three roles of the promotion list screen. The view receives a page together with
 * the page count, or a failure; the presenter is asked for a page by number; the model fetches a
 * page and reports to a BaseListHandler listener.
 */
package com.callaro.tea.main.tab1.deseno;

import android.content.Context;

import com.callaro.tea.entity.DesenoListEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

/**
 * 限时推广
 */

public interface DesenoContract {

    interface View extends BaseView {
        void getTActivityList(List<DesenoListEntity> list, int pageTotal);
        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTActivityList(Context context,String pageNo);
        @Override
        public void onStart() {
        }
    }

    interface Model extends BaseModel {
        void getTActivityList(Context context,String pageNo, BaseListHandler.OnPushDataListener listener);
    }
}
