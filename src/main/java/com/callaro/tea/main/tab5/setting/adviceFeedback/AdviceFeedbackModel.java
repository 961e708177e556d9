/*
 * Builds the request that submits feedback, with two parameters: the stored user ID and the
 * feedback text as given. The handler is typed with UserEntity, so a successful reply reaches the
 * listener as a UserEntity object, not a string.
 */
package com.callaro.tea.main.tab5.setting.adviceFeedback;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AdviceFeedbackModel implements AdviceFeedbackContract.Model {
    @Override
    public void addTFeedback(Context context, String feedback, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("feedback", feedback));
        // The generic type here has to match the listener type in AdviceFeedbackPresenter, which
        // is also UserEntity.
        BaseHandler<UserEntity> handler = new BaseHandler<>(context, WsMethod.addTFeedback, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
