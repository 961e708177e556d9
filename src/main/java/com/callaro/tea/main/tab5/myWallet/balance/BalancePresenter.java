/*
 * Forwards a trade-details request to the model and maps the reply onto the view: the record list,
 * the page total from the page info, and the total amount, which is used as the balance.
 */
package com.callaro.tea.main.tab5.myWallet.balance;

import android.content.Context;

import com.callaro.tea.entity.RecordEntity;
import com.callaro.tea.handler.BaseHandler;

public class BalancePresenter extends BalanceContract.Presenter {
    @Override
    void getTradeDetailsList(Context mContext,String type, String pageNo) {
        mModel.getTradeDetailsList(mContext,type, pageNo,new BaseHandler.OnPushDataListener<RecordEntity>() {
            @Override
            public void onPushDataEvent(RecordEntity entity) {
                mView.getTradeDetailsList(entity.getDatalist(),entity.getPage().getTp(),entity.getTotalAmount());
            }

            @Override
            public void onPushError(String resultCode) {
                // Any error code is reduced to a single failure callback, and the code itself is
                // not passed on.
                mView.getListFaiture();

            }
        });
    }
}
