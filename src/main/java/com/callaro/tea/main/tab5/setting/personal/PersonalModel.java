/*
 * Builds requests for the user's profile, partial profile updates and area lists. Every request
 * carries the stored appUserID. Single results go through BaseHandler and lists through
 * BaseListHandler, each parsing into the given entity class. Replies reach the presenter only
 * through the listener.
 */
package com.callaro.tea.main.tab5.setting.personal;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PersonalModel implements PersonalContract.Model {

    @Override
    public void getTUserByID(Context context, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));

        // Passing UserEntity.class is what makes the listener receive a UserEntity.
        BaseHandler baseHandler= new BaseHandler(context, WsMethod.getTUserByID, params, UserEntity.class);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

    @Override
    public void updateUserInfo(Context context, String value, String field, String provinceID, String cityID, String areaID, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));

        // Only "sex" and "address" add fields. For example, sex with value "1" sends appUserID and
        // sex=1; any other field name sends appUserID alone.
        if("sex".equals(field)){
            params.add(new BasicNameValuePair(field, value));
        }else if("address".equals(field)){
            // The three IDs are sent as given, taken from the popup's confirm callback.
            params.add(new BasicNameValuePair("provinceID", provinceID));
            params.add(new BasicNameValuePair("cityID", cityID));
            params.add(new BasicNameValuePair("areaID", areaID));
        }

        BaseHandler baseHandler= new BaseHandler(context, WsMethod.updateUserInfo, params);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

    @Override
    public void getTCityList(Context context, String id, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // id is the parent to list children of; the first call passes the activity's pid, which is
        // "".
        params.add(new BasicNameValuePair("id", id));

        // BaseListHandler parses each item into CategoryEntity, and the listener gets the list
        // with paging figures.
        BaseListHandler baseListHandler=new BaseListHandler(context, WsMethod.getTCityList, params, CategoryEntity.class);
        baseListHandler.setOnPushDataListener(listener);
        baseListHandler.Start();
    }
}
