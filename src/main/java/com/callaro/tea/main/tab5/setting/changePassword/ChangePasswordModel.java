/*
 * Builds the password-change request with three parameters: the stored user ID, the old password
 * and the new password. Each password goes through UtilHelper.getMD5Str before it is added, so the
 * raw text typed on screen is not what gets put in params. The listener is given straight to the
 * handler.
 */
package com.callaro.tea.main.tab5.setting.changePassword;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordModel implements ChangePasswordContract.Model {
    @Override
    public void updatePassWord(Context context, String oldPassword, String newPassword, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // The parameter names "oldpassword" and "password" are the keys the request uses, so
        // renaming them changes what is sent.
        params.add(new BasicNameValuePair("oldpassword", UtilHelper.getMD5Str(oldPassword)));
        params.add(new BasicNameValuePair("password", UtilHelper.getMD5Str(newPassword)));
        BaseHandler<String> handler = new BaseHandler<>(context, WsMethod.updatePassWord, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
