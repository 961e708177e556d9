/*
 * Declares the feedback contract: the Model posts the text and reports through a BaseHandler
 * listener, the View closes when told, and the Presenter joins them.
 */
package com.callaro.tea.main.tab5.setting.adviceFeedback;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface AdviceFeedbackContract {
    interface Model extends BaseModel {
        void addTFeedback(Context context, String feedback, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void addTFeedback();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        /**
         * The feedback passed in has already been checked as non-empty by the activity.
         */
        abstract void addTFeedback(Context context, String feedback);

    }

}
