/*
 * Builds the request parameters for the SMS code and the payment-password update and starts a
 * BaseHandler for each. Results reach the presenter only through the supplied listener. User ID
 * and phone come from stored preferences, not from the screen.
 */
package com.callaro.tea.main.tab5.setting.paymentCode;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaymentCodeModel implements PaymentCodeContract.Model {
    @Override
    public void updatePaymentPassword(Context context, String code, String password, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // Identity comes from PreferencesManager, so the request is always for the stored user and
        // phone, whatever the screen shows.
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("phone", PreferencesManager.getInstance().getUserPhone()));
        params.add(new BasicNameValuePair("code", code));
        // The password is sent as the output of UtilHelper.getMD5Str, not as typed.
        params.add(new BasicNameValuePair("password", UtilHelper.getMD5Str(password)));

        BaseHandler baseHandler = new BaseHandler(context, WsMethod.updatePaymentPassword, params);
        baseHandler.setOnPushDataListener(listener);
        // Start must follow setOnPushDataListener so the result has a listener to reach.
        baseHandler.Start();
    }

    @Override
    public void getSMS(Context context, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // The phone number is the only parameter; the code goes to the stored phone.
        params.add(new BasicNameValuePair("phone", PreferencesManager.getInstance().getUserPhone()));

        BaseHandler baseHandler = new BaseHandler(context, WsMethod.getSMS, params);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
