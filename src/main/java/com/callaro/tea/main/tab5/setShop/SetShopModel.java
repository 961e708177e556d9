/*
 * Sends the two shop-settings requests. Each one builds form parameters from the stored user ID
 * plus one value, creates a BaseHandler for the matching WsMethod endpoint, attaches the caller's
 * listener and starts the request.
 */
package com.callaro.tea.main.tab5.setShop;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetShopModel implements SetShopContract.Model {

    @Override
    public void updateUserInfo(Context context, String shopName, BaseHandler.OnPushDataListener dataListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user is identified by the ID held in PreferencesManager, not by anything passed in
        // from the caller.
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("shopName", shopName));
        BaseHandler<String> handler = new BaseHandler<String>(context, WsMethod.updateUserInfo, params);
        handler.setOnPushDataListener(dataListener);
        handler.Start();
    }

    @Override
    public void updatePic(Context context, String headPortrait, BaseHandler.OnPushDataListener dataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // The activity passes base64 image text here, not a URL, despite the parameter name.
        params.add(new BasicNameValuePair("headPortrait", headPortrait));
        BaseHandler<String> handler = new BaseHandler<String>(context, WsMethod.updatePic, params);
        handler.setOnPushDataListener(dataListener);
        handler.Start();
    }
}
