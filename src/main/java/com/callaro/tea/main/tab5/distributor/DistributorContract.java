/*
 * Declares the distributor screen's MVP contract. It covers two requests: a paged list of invited
 * users and a single invite-QR record. The view goes through the presenter, the presenter passes
 * listeners to the model, and the results come back to the view's callbacks.
 */
package com.callaro.tea.main.tab5.distributor;

import android.content.Context;

import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface DistributorContract {

    interface Model extends BaseModel {

        /**
         * The page number is a string so the model can send it as a request parameter as is.
         */
        void getTInviteList(Context mContext, String pageNo, BaseListHandler.OnPushDataListener listener);

        /**
         * Only the context is needed. The model adds the user id itself.
         */
        void inviteQrcode(Context mContext, BaseHandler.OnPushDataListener listener);

    }

    interface View extends BaseView {
        void getTInviteList(List<UserEntity> mDatas, int pageTotle);

        void getListFaiture();

        /**
         * Receives the single UserEntity parsed from the invite-QR reply.
         */
        void inviteQrcode(UserEntity o);
    }

    abstract class Presenter extends BasePresenter<DistributorContract.Model, DistributorContract.View> {
        @Override
        public void onStart() {
        }

        abstract void getTInviteList(Context mContext, String pageNo);

        abstract void inviteQrcode(Context mContext);

    }
}
