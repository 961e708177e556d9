/*
 * Declares the three MVP roles for the rate edit: the model sends the request with a listener, the
 * presenter exposes the action without one, and the view gets a no-argument success callback. The
 * presenter's onStart does nothing.
 */
package com.callaro.tea.main.tab5.distributor.edit;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface EditDistributorContract {
    interface Model extends BaseModel{
        void updateTInviteRate(Context mContext, String id, String rate, BaseHandler.OnPushDataListener mOnPushDataListener);
    }
    interface View extends BaseView{
        void updateTInviteRate();
    }

    abstract class Presenter extends BasePresenter<Model, View>{
        @Override
        public void onStart() {

        }
        abstract void updateTInviteRate(Context mContext, String id, String rate);
    }
}
