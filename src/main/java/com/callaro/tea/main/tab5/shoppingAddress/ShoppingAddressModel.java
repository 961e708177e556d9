/*
 * Builds and starts the three address requests: list, delete and update. Every request carries the
 * stored user ID as appUserID, and each result goes to the listener the presenter passes in.
 */
package com.callaro.tea.main.tab5.shoppingAddress;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.AddressEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 收货地址Model
 */
public class ShoppingAddressModel implements ShoppingAddressContract.Model {
    @Override
    public void getTAddressList(Context mContext, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // AddressEntity.class tells the list handler which type to build each row as.
        BaseListHandler<AddressEntity> baseListHandler = new BaseListHandler<AddressEntity>(mContext, WsMethod.getTAddressList, params, AddressEntity.class);
        baseListHandler.setOnPushDataListener(listener);
        baseListHandler.Start();
    }
    @Override
    public void delTAddressByID(Context mContext, String id,BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // The address ID selects which record is deleted.
        params.add(new BasicNameValuePair("id", id));
        BaseHandler<String> baseHandler = new BaseHandler<String>(mContext, WsMethod.delTAddressByID, params);
        baseHandler.setOnPushDataListener(onPushDataListener);
        baseHandler.Start();
    }
    @Override
    public void updateTAddress(Context mContext,String id, String realname, String phone, String provinceID, String cityID,String areaID,String isDefault, String address,BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // Every field is sent, so the record is rewritten from the values passed in. A caller that
        // changes only isDefault passes the other fields as they are.
        params.add(new BasicNameValuePair("id",id));
        params.add(new BasicNameValuePair("realName", realname));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("provinceID", provinceID));
        params.add(new BasicNameValuePair("cityID", cityID));
        params.add(new BasicNameValuePair("areaID", areaID));
        // The screen passes "1" here to make this address the default.
        params.add(new BasicNameValuePair("isDefault", isDefault));
        params.add(new BasicNameValuePair("address", address));
        BaseHandler<String> baseHandler = new BaseHandler<String>(mContext, WsMethod.updateTAddress, params);
        baseHandler.setOnPushDataListener(onPushDataListener);
        baseHandler.Start();
    }
}
