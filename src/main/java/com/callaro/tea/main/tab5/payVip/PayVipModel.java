/*
 * Sends the membership detail request and the purchase request. Each method builds a name-value
 * list that starts with the stored user id. It then creates a BaseHandler with a WsMethod endpoint
 * and the entity class used to parse the reply, blanks hintInfo, attaches the caller's listener
 * and starts the handler. Results therefore reach the caller only through that listener, and
 * neither method returns anything.
 */
package com.callaro.tea.main.tab5.payVip;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.VipDetailEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayVipModel implements PayVipContract.Model {

    @Override
    public void getVipDetail(Context context, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        BaseHandler handler = new BaseHandler(context, WsMethod.getVipDetail, params, VipDetailEntity.class);
        handler.hintInfo = "";
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void buyUserVip(Context context, String paymentTerms, String useUserAmount, String vipType, String month, String payPassword, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // paymentTerms carries the activity's payType: "1" for Alipay and "2" for WeChat.
        params.add(new BasicNameValuePair("paymentTerms", paymentTerms));
        params.add(new BasicNameValuePair("useUserAmount", useUserAmount));//是否使用余额 必传1或0
        params.add(new BasicNameValuePair("vipType", vipType));//月或年 必传1或2
        params.add(new BasicNameValuePair("month", month));//购买月数
        // The activity sends an MD5 hash here, or "" when the balance is not used.
        params.add(new BasicNameValuePair("payPassword", payPassword));//支付密码
        BaseHandler handler = new BaseHandler(context, WsMethod.buyUserVip, params, PayOrderEntity.class);
        handler.hintInfo = "";
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
