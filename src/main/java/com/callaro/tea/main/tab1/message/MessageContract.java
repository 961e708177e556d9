/*
 * Ties the summary screen's view, model and presenter: the presenter asks the model for the latest
 * message through a list listener and hands the result to the view. onStart does nothing, so
 * fetching happens only when getTMessageList is called.
 */
package com.callaro.tea.main.tab1.message;

import android.content.Context;

import com.callaro.tea.entity.SystemMessageEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface MessageContract {

    interface View extends BaseView {

        void getTMessageList(List<SystemMessageEntity> list);
    }

    interface Model extends BaseModel {
        void getTMessageList(Context context, BaseListHandler.OnPushDataListener onPushDataListener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override public void onStart() {
        }

        abstract void getTMessageList(Context context);
    }
}
