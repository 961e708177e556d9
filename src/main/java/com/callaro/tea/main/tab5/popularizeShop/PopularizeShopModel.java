/*
 * Fetches the current user's record. It sends the stored user ID as appUserID to
 * WsMethod.getTUserByID, with a BaseHandler tied to UserEntity, and reports to the caller's
 * listener.
 */
package com.callaro.tea.main.tab5.popularizeShop;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class PopularizeShopModel implements PopularizeShopContract.Model {
    @Override
    public void getTUserByID(Context context, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        // No ID parameter is taken. The user is the one whose ID PreferencesManager holds when the
        // call runs.
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        BaseHandler<UserEntity> handler = new BaseHandler<UserEntity>(context, WsMethod.getTUserByID, pair, UserEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
