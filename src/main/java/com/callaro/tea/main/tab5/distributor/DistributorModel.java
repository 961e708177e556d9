/*
 * Builds the distributor requests for the signed-in user. The paged list goes through
 * BaseListHandler with UserEntity rows. The invite QR goes through BaseHandler as a single
 * UserEntity. Each call attaches the given listener and then starts its handler.
 */
package com.callaro.tea.main.tab5.distributor;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DistributorModel implements DistributorContract.Model {
    @Override
    public void getTInviteList(Context context, String pageNo, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The user id comes from the stored preferences, so both requests always concern the
        // signed-in user.
        param.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        param.add(new BasicNameValuePair("pageno", pageNo));
        // Pages hold 10 rows, so pageno must count in pages of that size.
        param.add(new BasicNameValuePair("pagesize", "10"));
        // A list handler is used here, so the listener receives a list together with paging data.
        BaseListHandler bH = new BaseListHandler<List<UserEntity>>(context, WsMethod.getTInviteList, param, UserEntity.class);
        bH.setOnPushDataListener(listener);
        bH.Start();
    }

    @Override
    public void inviteQrcode(Context context, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // A single-object handler is used here, so the listener receives one UserEntity and no
        // paging data.
        BaseHandler bH = new BaseHandler<UserEntity>(context, WsMethod.inviteQrcode, param, UserEntity.class);
        bH.setOnPushDataListener(listener);
        bH.Start();
    }
}
