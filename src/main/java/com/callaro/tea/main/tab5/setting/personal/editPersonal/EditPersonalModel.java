/*
 * Builds and starts the request that saves one profile field: the stored user ID plus one
 * parameter whose name depends on type.
 */
package com.callaro.tea.main.tab5.setting.personal.editPersonal;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditPersonalModel implements EditPersonalContract.Model {


    @Override
    public void updateUserInfo(Context mContext, String datails, String type, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // type maps to the server key: "name" to realname, "company" to companyName and "email" to
        // email. Any other type sends only appUserID.
        if("name".equals(type)) {
            params.add(new BasicNameValuePair("realname", datails));
        }else if("company".equals(type)) {
            params.add(new BasicNameValuePair("companyName", datails));
        }else if("email".equals(type)) {
            params.add(new BasicNameValuePair("email", datails));
        }
        // The listener is attached before Start, so the result reaches the presenter's callbacks.
        BaseHandler<String> baseHandler = new BaseHandler<String>(mContext, WsMethod.updateUserInfo, params);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
