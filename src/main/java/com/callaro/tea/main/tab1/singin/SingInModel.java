/*
 * Builds form parameter pairs for each sign-in request and starts a handler that parses the reply
 * into SignInEntity objects. The month query uses a list handler and sends the month with the
 * current user's ID from PreferencesManager. The rule query uses a single-entity handler with a
 * fixed id. Each handler reports to the listener it is given.
 */
package com.callaro.tea.main.tab1.singin;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SingInModel implements SingInContract.Model {

    @Override
    public void getMonthSign(Context context, String date, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("month", date));
        // The user ID is read at call time, so the query follows whichever user is stored when the
        // day is selected.
        pairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        BaseListHandler<SignInEntity> handler = new BaseListHandler<>(context, WsMethod.getMonthSign, pairs, SignInEntity.class);
        // The listener is attached before Start so it is in place when the response is delivered.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTCategoryByID(Context context, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", "10000"));
        BaseHandler<SignInEntity> handler = new BaseHandler<>(context, WsMethod.getTCategoryByID, pairs, SignInEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

}
