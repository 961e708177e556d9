/*
 * Turns each partner request into a parameter list and hands it to a network handler. Every method
 * adds appUserID read from PreferencesManager, then adds its own fields. It builds a
 * BaseListHandler for paged lists or a BaseHandler for the single invite record, attaches the
 * caller's listener and calls Start. Nothing is returned; results reach the presenter only through
 * that listener.
 */
package com.callaro.tea.main.tab5.partner;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.entity.PartnerEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PartnerModel implements PartnerContract.Model {

    @Override
    public void getVipList(Context mContext, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nameValuePairList.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10 here and in the other two list requests, so callers choose only
        // the page number.
        nameValuePairList.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler baseListHandler = new BaseListHandler<>(mContext, WsMethod.getVipList, nameValuePairList, PartnerEntity.class);
        // The listener is attached before Start so the handler has a target for its result.
        baseListHandler.setOnPushDataListener(listener);
        baseListHandler.Start();
    }

    @Override
    public void inviteQrcode(Context mContext,BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // This is a single-object handler: the reply is parsed into one UserEntity, not a list
        // with page counts.
        BaseHandler<UserEntity> baseHandler = new BaseHandler<UserEntity>(mContext, WsMethod.inviteQrcode, nameValuePairList, UserEntity.class);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

    @Override
    public void getInviteList(Context mContext, String pageno,BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nameValuePairList.add(new BasicNameValuePair("pageno", pageno));
        nameValuePairList.add(new BasicNameValuePair("pagesize", "10"));
        // The parameters match getVipList and only the WsMethod endpoint differs, so both lists
        // parse into PartnerEntity.
        BaseListHandler baseListHandler = new BaseListHandler<>(mContext, WsMethod.getInviteList, nameValuePairList, PartnerEntity.class);
        baseListHandler.setOnPushDataListener(listener);
        baseListHandler.Start();
    }

    @Override
    public void getTOrderList(Context mContext, String type, String status, String pageno,BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // type and status are passed through unchanged, so the caller and the server decide their
        // meaning.
        nameValuePairList.add(new BasicNameValuePair("type", type));
        nameValuePairList.add(new BasicNameValuePair("status", status));
        nameValuePairList.add(new BasicNameValuePair("pageno", pageno));
        nameValuePairList.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler baseListHandler = new BaseListHandler<>(mContext, WsMethod.getTOrderList, nameValuePairList, OrderEntity.class);
        baseListHandler.setOnPushDataListener(listener);
        baseListHandler.Start();
    }
}
