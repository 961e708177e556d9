/*
 * Declares the three parts of the balance screen: the presenter's request for a page of trade
 * details, the view's callbacks for a loaded page or a failure, and the model's request, which
 * reports through a BaseHandler listener.
 */
package com.callaro.tea.main.tab5.myWallet.balance;

import android.content.Context;

import com.callaro.tea.entity.TradeDetailEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface BalanceContract {

    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Nothing runs on start; a request is made only through getTradeDetailsList.
         */
        @Override
        public void onStart() {

        }
        abstract void getTradeDetailsList(Context mContext,String type, String pageNo);

    }


    interface View extends BaseView {
        /**
         * pageTotal is the total page count and balance the current balance string from the same
         * response.
         */
        void getTradeDetailsList(List<TradeDetailEntity> entities, int pageTotal, String balance);

        void getListFaiture();
    }

    interface Model extends BaseModel {
        /**
         * The page number arrives as a string, and the outcome is reported only through the
         * listener.
         */
        void getTradeDetailsList(Context mContext,String type, String pageNo,BaseHandler.OnPushDataListener listener);

    }

}
