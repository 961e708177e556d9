/*
 * Builds the form parameters for the two checkout web calls and starts a BaseHandler for each. The
 * handler is given the response entity class and the caller's listener. Both calls add the current
 * user ID from PreferencesManager first. addTOrder sends fixed values for useUserAmount,
 * payPassword and paymentTerms, whatever arguments it is given.
 */
package com.callaro.tea.main.tab4.settle;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.SettlementEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * @Description 结算中心
 */
public class SettleModel implements SettleContract.Model {

    @Override
    public void getPayinfo(Context context,String shoppingbagIDList, final BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("shoppingbagIDList", shoppingbagIDList));
        // The entity class tells the handler which type to deliver to onPushDataEvent; the
        // listener must be set before Start.
        BaseHandler handler = new BaseHandler<>(context, WsMethod.getPayinfo, nameValuePairs, SettlementEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addTOrder(Context context, String shoppingbagIDList, String useUserAmount, String addressID,
                          String sendAddressID, String couponID, String receivingTime, String remarks,
                          String payPassword,String paymentTerms,final BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("shoppingbagIDList", shoppingbagIDList));
        // A fixed "0" is sent here, and likewise a fixed empty payPassword and paymentTerms "1"
        // below; the matching parameters are not read.
        nameValuePairs.add(new BasicNameValuePair("useUserAmount", "0"));
        nameValuePairs.add(new BasicNameValuePair("addressID", addressID));
        nameValuePairs.add(new BasicNameValuePair("sendAddressID", sendAddressID));
        nameValuePairs.add(new BasicNameValuePair("couponID", couponID));
        nameValuePairs.add(new BasicNameValuePair("receivingTime", receivingTime));
        nameValuePairs.add(new BasicNameValuePair("remarks", remarks));
        nameValuePairs.add(new BasicNameValuePair("payPassword", ""));
        nameValuePairs.add(new BasicNameValuePair("paymentTerms", "1"));
        BaseHandler handler = new BaseHandler<>(context, WsMethod.addTOrder, nameValuePairs, PayOrderEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
