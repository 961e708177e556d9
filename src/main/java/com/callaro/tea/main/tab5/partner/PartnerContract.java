/*
 * Declares the three roles for the partner screens. The Model sends requests, the Presenter turns
 * results into View calls, and each View implements every callback, leaving the ones it does not
 * use empty.
 */
package com.callaro.tea.main.tab5.partner;

import android.content.Context;

import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.entity.PartnerEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface PartnerContract {

    /**
     * Each request reports back only through the listener it is given, and page numbers travel as
     * strings.
     */
    interface Model extends BaseModel {
        void getVipList(Context mContext, String pageno, BaseListHandler.OnPushDataListener listener);

        void inviteQrcode(Context mContext, BaseHandler.OnPushDataListener listener);

        void getInviteList(Context mContext, String pageno, BaseListHandler.OnPushDataListener listener);

        void getTOrderList(Context mContext, String type, String status, String pageno, BaseListHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void getVipList(List<PartnerEntity> entity, int pageTotal);

        void getInviteList(List<PartnerEntity> entity, int pageTotal);

        /**
         * Every list request shares this callback, so a view showing more than one list cannot
         * tell from this call which list failed.
         */
        void getListFailure();

        void inviteQrcode(UserEntity userEntity);

        void getTOrderList(List<OrderEntity> entity, int pageTotal);
    }

    /**
     * The abstract methods are package-private, so only views in this package can call them.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getVipList(Context mContext, String pageno);

        abstract void inviteQrcode(Context mContext);

        abstract void getInviteList(Context mContext, String pageno);

        abstract void getTOrderList(Context mContext, String type, String status, String pageno);

        @Override
        public void onStart() {

        }
    }
}
