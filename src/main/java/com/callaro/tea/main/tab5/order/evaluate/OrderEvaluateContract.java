/*
 * Declares the evaluation screen's roles. The view is told when a comment is saved, the model
 * sends the comment with a listener for the reply, and the presenter connects the two through
 * addTOrderComment.
 */
package com.callaro.tea.main.tab5.order.evaluate;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface OrderEvaluateContract {
    interface View extends BaseView {
        void addTOrderComment();
    }

    interface Model extends BaseModel {
        void addTOrderComment(Context context, String orderId, String productId, String contents, String score,
                              String picURL, BaseHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Package-private, so only classes in this package can call or implement it.
         */
        abstract void addTOrderComment(Context context, String orderId, String productId, String contents, String score, String picURL);

        @Override
        public void onStart() {

        }
    }
}
