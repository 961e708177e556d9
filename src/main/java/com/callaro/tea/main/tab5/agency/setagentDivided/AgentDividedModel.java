/*
 * Sends the three distribution levels to the updateUserInfo web method. Form pairs carry the
 * stored user ID as "appUserID" and the levels as "distributionLv1" to "distributionLv3", in that
 * order. A BaseHandler is started with the caller's listener attached, so the result reaches the
 * presenter rather than this class.
 */
package com.callaro.tea.main.tab5.agency.setagentDivided;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AgentDividedModel implements AgentDividedContract.Model {

    @Override
    public void updateUserInfo(Context context, String distributionLv1, String distributionLv2, String distributionLv3 , BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("distributionLv1", distributionLv1));
        pair.add(new BasicNameValuePair("distributionLv2", distributionLv2));
        pair.add(new BasicNameValuePair("distributionLv3", distributionLv3));
        BaseHandler<String> baseHandler = new BaseHandler<>(context, WsMethod.updateUserInfo, pair);
        // Attached before Start() so every callback from the request reaches the caller's
        // listener.
        baseHandler.setOnPushDataListener(onPushDataListener);
        baseHandler.Start();
    }
}
