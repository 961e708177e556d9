/*
 * Builds the request parameters for the settlement screen's two server calls and hands each to a
 * BaseHandler. One call fetches payment info for a list of shopping-bag entries, and the other
 * creates an order from them. Each method puts the stored user ID first, wraps the pairs in a
 * BaseHandler typed to the expected response entity, attaches the caller's listener and starts it.
 * Results reach the caller only through that listener, since both methods return nothing.
 */
package com.callaro.tea.main.tab4.settlemen;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.SettlementEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 结算中心
 */
public class SettlemenModel implements SettlemenContract.Model {

    /**
     * 获取支付信息
     */
    @Override
    public void getPayinfo(Context context, String shoppingbagIDList, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        // The user ID is read from PreferencesManager at call time, so each request carries
        // whichever user is stored when it is made.
        pairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pairs.add(new BasicNameValuePair("shoppingbagIDList", shoppingbagIDList));
        BaseHandler<SettlementEntity> baseHandler = new BaseHandler<>(context, WsMethod.getPayinfo, pairs, SettlementEntity.class);
        baseHandler.setOnPushDataListener(listener);
        // The listener is attached before Start, so the handler has somewhere to deliver the
        // entity or the error.
        baseHandler.Start();
    }

    /**
     * 生成订单
     */
    @Override
    public void addTOrder(Context context, String shoppingbagIDList, String useUserAmount, String addressID, String sendAddressID, String couponID, String receivingTime, String remarks, String payPassword, String paymentTerms, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pairs.add(new BasicNameValuePair("shoppingbagIDList", shoppingbagIDList));
        pairs.add(new BasicNameValuePair("useUserAmount", useUserAmount));
        pairs.add(new BasicNameValuePair("addressID", addressID));
        pairs.add(new BasicNameValuePair("sendAddressID", sendAddressID));
        pairs.add(new BasicNameValuePair("couponID", couponID));
        pairs.add(new BasicNameValuePair("receivingTime", receivingTime));
        pairs.add(new BasicNameValuePair("remarks", remarks));
        // The payment password is sent as its MD5 string from UtilHelper, not as entered; every
        // other field is added exactly as given.
        pairs.add(new BasicNameValuePair("payPassword", UtilHelper.getMD5Str(payPassword)));
        pairs.add(new BasicNameValuePair("paymentTerms", paymentTerms));
        BaseHandler<PayOrderEntity> baseHandler = new BaseHandler<>(context, WsMethod.addTOrder, pairs, PayOrderEntity.class);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
