/*
 * Builds form parameters for the two password-reset requests and starts a BaseHandler for each,
 * passing the caller's listener so the reply reaches the presenter.
 */
package com.callaro.tea.main.tab5.user.findPassword;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindPasswordModel implements FindPasswordContract.Model {
    @Override
    public void resetPassword(Context context, String phone, String code, String password, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> dataList = new ArrayList<>();
        dataList.add(new BasicNameValuePair("phone", phone));
        dataList.add(new BasicNameValuePair("code", code));
        // The password goes out as its MD5 string from UtilHelper, the same form LoginModel sends
        // at login, so the new password works with the login request.
        dataList.add(new BasicNameValuePair("password", UtilHelper.getMD5Str(password)));
        // No result class is passed, unlike the login request; the presenter's listener here is
        // typed to String.
        BaseHandler baseHandler = new BaseHandler(context, WsMethod.resetPassword, dataList);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

    @Override
    public void getSMS(Context context, String phone, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> dataList = new ArrayList<>();
        dataList.add(new BasicNameValuePair("phone", phone));

        // Only the phone is sent; the code that comes back is typed in by the user and sent later
        // with resetPassword.
        BaseHandler baseHandler = new BaseHandler(context, WsMethod.getSMS, dataList);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
