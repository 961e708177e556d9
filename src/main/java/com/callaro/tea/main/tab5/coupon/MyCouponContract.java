/*
 * Declares the coupon screen's MVP contract. The view starts a load through the presenter. The
 * presenter passes a listener to the model. The model's reply reaches the view either as a page of
 * coupons with the total page count, or as a failure.
 */
package com.callaro.tea.main.tab5.coupon;

import android.content.Context;

import com.callaro.tea.entity.CouPonEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface MyCouponContract {

    interface Model extends BaseModel {
        void getTCouponList(Context mContext, String type, String amountLimit, String pageNo, BaseListHandler.OnPushDataListener listener);

    }

    interface View extends BaseView {
        /**
         * pageTotle is the server's page count. The view compares it with its own page number to
         * decide whether more pages can be loaded.
         */
        void getTCouponList(List<CouPonEntity> mDatas, int pageTotle);

        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<MyCouponContract.Model, MyCouponContract.View> {
        @Override
        public void onStart() {
        }

        /**
         * Every argument is a string, including the page number, because the model sends them as
         * request parameters unchanged.
         */
        abstract void getTCouponList(Context mContext, String type, String amountLimit, String pageNo);
    }
}
