/*
 * Declares the checkout flow between view, presenter and model. getPayinfo loads settlement
 * details for a list of cart ids. addTOrder places the order with useUserAmount, the two address
 * ids, the coupon, the receiving time, remarks, the pay password and the payment terms, all passed
 * as strings. Model methods take a BaseHandler listener while presenter methods take none. The
 * presenter therefore supplies the listener and hands each result to the matching view method.
 */
package com.callaro.tea.main.tab4.settle;

import android.content.Context;

import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.SettlementEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

/**
 * 结算中心
 */
public interface SettleContract {

    interface View extends BaseView {
        void getPayinfo(SettlementEntity entity);

        void addTOrder(PayOrderEntity entity);
    }

    interface Model extends BaseModel {
        void getPayinfo(Context context, String shoppingbagIDList, BaseHandler.OnPushDataListener listener);

        void addTOrder(Context context, String shoppingbagIDList, String useUserAmount, String addressID, String sendAddressID,
                       String couponID, String receivingTime, String remarks, String payPassword, String paymentTerms,
                       BaseHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        abstract void getPayinfo(Context context, String shoppingbagIDList);

        abstract void addTOrder(Context context, String shoppingbagIDList, String useUserAmount, String addressID, String sendAddressID,
                                String couponID, String receivingTime, String remarks, String payPassword, String paymentTerms);
    }
}
