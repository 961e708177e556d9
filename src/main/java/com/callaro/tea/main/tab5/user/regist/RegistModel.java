/*
 * Builds form parameters for the two registration requests and hands each to a BaseHandler, which
 * performs the call and reports to the listener passed in by the presenter. Neither method waits
 * for a result; all outcomes arrive through the listener.
 */
package com.callaro.tea.main.tab5.user.regist;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * ================================================
 * Describe：注册
 * ================================================
 */
public class RegistModel implements RegistContract.Model {

    @Override
    public void register(Context context, String phone, String code, String password, String inviteCode, String name, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", code));
        // Only the MD5 digest of the password is sent. The activity keeps the plain text, so the
        // hashing happens only here.
        params.add(new BasicNameValuePair("password", UtilHelper.getMD5Str(password)));
        // The server field is named inviteFrom and carries the invite code even when it is empty.
        params.add(new BasicNameValuePair("inviteFrom", inviteCode));
        params.add(new BasicNameValuePair("realname", name));

        BaseHandler<String> handler = new BaseHandler<>(context, WsMethod.register, params);
        handler.hintInfo = "";
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getSMS(Context context, String phone, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        // The SMS request sends only the phone number and keeps the handler's default hint text,
        // unlike register, which clears it.
        BaseHandler<String> handler = new BaseHandler<>(context, WsMethod.getSMS, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
