/*
 * Declares the three roles of the cart screen. Model performs the requests and reports back
 * through listener callbacks. Presenter has one method per request without the listener, and View
 * receives the results. onStart is empty, so nothing loads until the View asks.
 */
package com.callaro.tea.main.tab4;

import android.content.Context;

import com.callaro.tea.entity.ShoppingCartEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface ShoppingCartContract {

    interface Model extends BaseModel {
        void getTShoppingcartList(Context context, String pageIndex, BaseListHandler.OnPushDataListener listener);
        void addTShoppingcart(Context context, String productId, String num, BaseHandler.OnPushDataListener listener);
        void addProductNum(Context context, String id, BaseHandler.OnPushDataListener listener);
        void minusProductNum(Context context, String id, BaseHandler.OnPushDataListener listener);
        void delProductNum(Context context, String id, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void getListFailure();
        /**
         * In the screen, a resultCode of -1 means the cart is empty and orderList is shown in the
         * empty layout.
         */
        void getTShoppingcartList(List<ShoppingCartEntity> orderList, int pageTotal, int resultCode);
        /**
         * number is the new cart count for the badge, and money is the updated price of the edited
         * row.
         */
        void exchangeNumber(String number, String money);
        void delProductNum();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        abstract void getTShoppingcartList(Context context, String pageNo);
        abstract void addTShoppingcart(Context context, String productId, String num);
        abstract void addProductNum(Context context, String productId);
        abstract void minusProductNum(Context context, String productId);
        abstract void delProductNum(Context context, String productId);
    }
}
