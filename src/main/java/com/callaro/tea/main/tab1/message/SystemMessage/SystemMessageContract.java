/*
 * Ties the paged system message screen's view, model and presenter: the presenter passes a page
 * number as a string to the model and reports to the view either the items with the page total or
 * a failure.
 */
package com.callaro.tea.main.tab1.message.SystemMessage;

import android.content.Context;

import com.callaro.tea.entity.SystemMessageEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface SystemMessageContract {

    interface View extends BaseView {

        void getTMessageList(List<SystemMessageEntity> list, int pTotal);

        void getListFailure();
    }

    interface Model extends BaseModel {
        void getTMessageList(Context context, String pageNo, BaseListHandler.OnPushDataListener onPushDataListener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override
        public void onStart() {
        }

        abstract void getTMessageList(Context context, String pageNo);
    }
}
