/*
 * Defines the three roles of the recharge screen. The Presenter takes requests from the activity
 * and passes each to the Model together with a listener; the listener hands the parsed entity to
 * the matching View method. Names line up across all three: one each for the user balance, the
 * recharge options and order creation. The Presenter's onStart does nothing.
 */
package com.callaro.tea.main.tab5.myWallet.recharge;

import android.content.Context;

import com.callaro.tea.entity.RechargeEntity;
import com.callaro.tea.entity.RechargeInfoEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface RechargeContract {

    interface View extends BaseView {

        void getTUserByID(UserEntity userEntity);

        void getRechargeInfo(RechargeInfoEntity rechargeInfoEntity);

        void doRecharge(RechargeEntity rechargeEntity);
    }

    interface Model extends BaseModel {
        void getRechargeInfo(Context mContext, BaseHandler.OnPushDataListener onPushDataListener);

        void doRecharge(Context mContext, String amount, String payType, BaseHandler.OnPushDataListener onPushDataListener);

        void getTUserByID(Context mContext, BaseHandler.OnPushDataListener onPushDataListener);

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getTUserByID(Context mContext);
        abstract void getRechargeInfo(Context mContext);

        abstract void doRecharge(Context mContext, String amount, String payType);

        @Override
        public void onStart() {

        }
    }


}
