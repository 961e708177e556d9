/*
 * Builds and starts the web-service request that saves a markup rate for one target user.
 */
package com.callaro.tea.main.tab5.distributor.edit;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditDistributorModel implements EditDistributorContract.Model {
    @Override
    public void updateTInviteRate(Context mContext, String id, String rate, BaseHandler.OnPushDataListener mOnPushDataListener) {
        // Three form pairs are sent: the signed-in user's ID from preferences as appUserID, the
        // passed id as targetUserID, and the rate text unchanged.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nvps.add(new BasicNameValuePair("targetUserID", id));
        nvps.add(new BasicNameValuePair("rate", rate));
        BaseHandler baseHandler = new BaseHandler(mContext, WsMethod.updateTInviteRate, nvps);
        // The listener is attached before Start so the reply reaches the presenter.
        baseHandler.setOnPushDataListener(mOnPushDataListener);
        baseHandler.Start();
    }
}
