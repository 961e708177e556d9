/*
 * Builds the request parameters for one page of trade details and starts a BaseHandler that parses
 * the response as a RecordEntity and passes it to the given listener.
 */
package com.callaro.tea.main.tab5.myWallet.balance;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.RecordEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BalanceModel implements BalanceContract.Model{
    @Override
    public void getTradeDetailsList(Context mContext,String type, String pageNo, BaseHandler.OnPushDataListener listener)  {
        List<NameValuePair> params = new ArrayList<>();
        // The user ID is read from stored preferences on each call.
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("pageno", pageNo));
        // The page size is fixed at 20 rows per request.
        params.add(new BasicNameValuePair("pagesize", "20"));
        params.add(new BasicNameValuePair("type", type));
        BaseHandler<RecordEntity> handler = new BaseHandler<>(mContext, WsMethod.getTradeDetailsList, params, RecordEntity.class);
        handler.setOnPushDataListener(listener);
        // The call returns after starting the handler; the result or error arrives later through
        // the listener.
        handler.Start();
    }
}
