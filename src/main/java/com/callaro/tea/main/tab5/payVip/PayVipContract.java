/*
 * Defines the MVP contract for the membership purchase. The activity, as View, receives the detail
 * and order entities. The abstract Presenter, bound to Model and View, exposes the two requests.
 * The Model carries them out and reports back through BaseHandler.OnPushDataListener.
 */
package com.callaro.tea.main.tab5.payVip;

import android.content.Context;

import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.VipDetailEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

/**
 * 会员购买类
 */
public interface PayVipContract {

    interface View extends BaseView {
        void getVipDetail(VipDetailEntity result);

        void buyUserVip(PayOrderEntity result);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getVipDetail(Context context);

        /**
         * All arguments are strings. The activity passes payType, "1" or "0" for balance use, "1"
         * or "2" for the plan, the month count, and either an MD5 of the pay password or "".
         */
        abstract void buyUserVip(Context context, String paymentTerms, String useUserAmount, String vipType, String month, String payPassword);

        @Override
        public void onStart() {
        }
    }

    interface Model extends BaseModel {

        void getVipDetail(Context context, BaseHandler.OnPushDataListener listener);

        void buyUserVip(Context context, String paymentTerms, String useUserAmount, String vipType, String month, String payPassword, BaseHandler.OnPushDataListener listener);
    }
}
