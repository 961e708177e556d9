/*
 * Builds form parameters for each address request and starts a network handler with the caller's
 * listener attached, so the reply reaches the presenter. Every request begins with appUserID from
 * PreferencesManager, followed by the fields of that call. The two reads pass an entity class,
 * AddressEntity or CategoryEntity, so the handler can parse the reply; add and update pass none.
 */
package com.callaro.tea.main.tab5.shoppingAddress.add;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.AddressEntity;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddAddressModel implements AddAddressContract.Model {
    @Override
    public void addTAddress(Context context, String realName, String phone, String provinceID, String cityID, String areaID, String isDefault, String address, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user ID is read from preferences at call time rather than passed in by the caller.
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("realName", realName));
        params.add(new BasicNameValuePair("phone",phone));
        params.add(new BasicNameValuePair("provinceID", provinceID));
        params.add(new BasicNameValuePair("cityID", cityID));
        params.add(new BasicNameValuePair("areaID", areaID));
        params.add(new BasicNameValuePair("isDefault",isDefault));
        params.add(new BasicNameValuePair("address", address));
        // No result class is given here, unlike the two reads, and the presenter's listener
        // ignores the data object it receives.
        BaseHandler baseHandler = new BaseHandler(context, WsMethod.addTAddress,params);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

    @Override
    public void updateTAddress(Context context, String id, String realName, String phone, String provinceID, String cityID, String areaID, String isDefault, String address, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // Same fields as add, plus the address id that names the record to change.
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("realName", realName));
        params.add(new BasicNameValuePair("phone",phone));
        params.add(new BasicNameValuePair("provinceID", provinceID));
        params.add(new BasicNameValuePair("cityID", cityID));
        params.add(new BasicNameValuePair("areaID", areaID));
        params.add(new BasicNameValuePair("isDefault",isDefault));
        params.add(new BasicNameValuePair("address",  address));
        BaseHandler baseHandler = new BaseHandler(context, WsMethod.updateTAddress,params);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

    @Override
    public void getTAddressByID(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("id", id));
        // AddressEntity.class tells the handler what type to hand to the listener's data event.
        BaseHandler pageHandle = new BaseHandler(context, WsMethod.getTAddressByID, params,AddressEntity.class);
        pageHandle.setOnPushDataListener(listener);
        pageHandle.Start();
    }

    @Override
    public void getTCityList(Context context,String id, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // The parent region id; the activity treats the reply as the list one level below it,
        // parsed as CategoryEntity items by the list handler.
        params.add(new BasicNameValuePair("id", id));
        BaseListHandler pageHandle = new BaseListHandler(context, WsMethod.getTCityList, params,CategoryEntity.class);
        pageHandle.setOnPushDataListener(listener);
        pageHandle.Start();
    }

}
