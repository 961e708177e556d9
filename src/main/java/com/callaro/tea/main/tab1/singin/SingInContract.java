/*
 * Declares the model, view and presenter roles of the sign-in screen. The presenter, typed on
 * Model and View through BasePresenter, calls the model method of the same name with a listener
 * and passes the parsed result to the view method of that name. The activity drives both loads, so
 * onStart has nothing to do.
 */
package com.callaro.tea.main.tab1.singin;

import android.content.Context;

import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface SingInContract {

    interface Model extends BaseModel {
        /**
         * 签到记录
         *
         * @param listener 回调接口
         */
        void getMonthSign(Context context, String date, BaseListHandler.OnPushDataListener listener);

        /**
         * 签到规则
         *
         * @param listener 回调接口
         */
        void getTCategoryByID(Context context, BaseHandler.OnPushDataListener listener);

    }

    interface View extends BaseView {

        void getMonthSign(List<SignInEntity> list);

        void getTCategoryByID(SignInEntity entity);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override
        public void onStart() {

        }

        /**
         * date is the padded year-dash-month string built in the activity's select callback.
         */
        abstract void getMonthSign(Context context, String date);

        /**
         * Takes no argument because the model sends a fixed id.
         */
        abstract void getTCategoryByID(Context context);
    }

}
