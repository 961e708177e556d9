/*
 * Builds and starts the request that saves the invite-price choice. The user ID is read from
 * PreferencesManager when the call is made, so after logout clears preferences, the request
 * carries whatever getUserID then returns. The listener is given straight to the handler, so the
 * presenter receives the reply.
 */
package com.callaro.tea.main.tab5.setting;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingModel implements SettingContract.Model {
    @Override
    public void updateUserInfo(Context context, String showInvitePrice, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("showInvitePrice", showInvitePrice));
        // The handler is typed as String, which matches the listener type that SettingPresenter
        // supplies.
        BaseHandler<String> handler = new BaseHandler<>(context, WsMethod.updateUserInfo, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
