package com.callaro.tea.main.tab5.myWallet.payment;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.RechargeInfoEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Turns each request into a parameter list for BaseHandler, which calls the WsMethod endpoint and
 * parses the response into the given entity class. Every method attaches the caller's listener
 * before Start, so the result returns through that listener and no value is returned here.
 * getRechargeInfo sends an empty list, while the other two add the appUserID from
 * PreferencesManager ahead of their own fields.
 */
public class PaymentModel implements PaymentContract.Model {

    @Override
    public void getRechargeInfo(Context context, BaseHandler.OnPushDataListener listener) {
        BaseHandler<RechargeInfoEntity> handler = new BaseHandler<RechargeInfoEntity>(context, WsMethod.getRechargeInfo,
                new ArrayList<NameValuePair>(), RechargeInfoEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getOrderRepayData(Context context, String id, String paymentTerms, String useUserAmount, String payPassword, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> parmas = new ArrayList<>();
        // The user id is read from preferences at call time, not passed in by the presenter.
        parmas.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        parmas.add(new BasicNameValuePair("id", id));//订单id
        parmas.add(new BasicNameValuePair("paymentTerms", paymentTerms));//付款方式
        parmas.add(new BasicNameValuePair("useUserAmount", useUserAmount));
        parmas.add(new BasicNameValuePair("payPassword", payPassword));
        // Uses the same PayOrderEntity type as addTPayment, which lets the activity read the
        // amount and the payment-SDK fields in the same way for both flows.
        BaseHandler<PayOrderEntity> handler = new BaseHandler<>(context, WsMethod.getOrderRepayData,
                parmas, PayOrderEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();

    }

    @Override
    public void addTPayment(Context context, String useUserAmount, String amount, String remarks, String payPassword, String paymentTerms, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> parmas = new ArrayList<>();
        parmas.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // This is the "1"/"0" balance flag from the activity, not an amount.
        parmas.add(new BasicNameValuePair("useUserAmount", useUserAmount));//是否使用余额
        parmas.add(new BasicNameValuePair("amount", amount));//付款金额
        parmas.add(new BasicNameValuePair("remarks", remarks));//备注
        // This is the MD5 hash computed in the activity, not the typed password.
        parmas.add(new BasicNameValuePair("payPassword", payPassword));//支付密码
        parmas.add(new BasicNameValuePair("paymentTerms", paymentTerms));//付款方式
        BaseHandler<PayOrderEntity> handler = new BaseHandler<>(context, WsMethod.addTPayment,
                parmas, PayOrderEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();

    }
}
