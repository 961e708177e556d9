/*
 * Sends a category rate save request. It builds form pairs from the stored user ID plus the
 * category ID, rate and unit code, in that order. It then starts a BaseHandler for the
 * addTCategoryRate web method, and the outcome comes back through the given listener.
 */
package com.callaro.tea.main.tab5.agency.setPrice.edit;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class EditPriceAgencyModel implements EditPriceAgencyContract.Model {

    @Override
    public void addTCategoryRate(Context context, String categoryID, String rate, String unit, BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("categoryID", categoryID));
        pair.add(new BasicNameValuePair("rate", rate));
        pair.add(new BasicNameValuePair("unit", unit));
        BaseHandler<String> baseHandler = new BaseHandler<>(context, WsMethod.addTCategoryRate, pair);
        // The listener is attached before Start() so that no result or error from the request is
        // missed.
        baseHandler.setOnPushDataListener(onPushDataListener);
        baseHandler.Start();
    }
}
