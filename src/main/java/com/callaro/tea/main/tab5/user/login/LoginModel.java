/*
 * Sends a login request with the phone and the MD5 string of the password. It asks BaseHandler to
 * read the reply as a UserEntity and hand it to the presenter's listener.
 */
package com.callaro.tea.main.tab5.user.login;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginModel implements LoginContract.Model {
    @Override
    public void Login(Context context, String phone, String password, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> dataList = new ArrayList<>();
        dataList.add(new BasicNameValuePair("phone", phone));
        dataList.add(new BasicNameValuePair("password", UtilHelper.getMD5Str(password)));
        BaseHandler baseHandler = new BaseHandler(context, WsMethod.login, dataList, UserEntity.class);
        // hintInfo is set only for login; the reset requests leave it untouched.
        baseHandler.hintInfo = "";
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
