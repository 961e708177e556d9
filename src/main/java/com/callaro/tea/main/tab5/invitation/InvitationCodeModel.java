/*
 * Builds the two web-service requests for invitation codes: a paged list fetch delivered as
 * InvitationEntity items, and a deletion by id. Both send the signed-in user's ID from preferences
 * as appUserID. Replies go straight to the listener passed in by the presenter.
 */
package com.callaro.tea.main.tab5.invitation;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.InvitationEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InvitationCodeModel implements InvitationCodeContract.Model {
    @Override
    public void getTInviteCodeList(Context mContext, String pageNo, BaseListHandler.OnPushDataListener mOnPushDataListener) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nvps.add(new BasicNameValuePair("pageno", pageNo));
        // Page size is fixed at 10 rows per request; pageno is the 1-based page number the screen
        // passes as text.
        nvps.add(new BasicNameValuePair("pagesize", "10"));
        // The element class is passed so the list listener receives a List of InvitationEntity
        // together with the page count.
        BaseListHandler baseHandler = new BaseListHandler(mContext, WsMethod.getTInviteCodeList, nvps, InvitationEntity.class);
        baseHandler.setOnPushDataListener(mOnPushDataListener);
        baseHandler.Start();
    }

    @Override
    public void delTInviteCodeByID(Context mContext, String id, BaseHandler.OnPushDataListener mOnPushDataListener) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nvps.add(new BasicNameValuePair("id", id));
        // Deletion uses the plain BaseHandler, whose listener gets either a result or an error
        // string.
        BaseHandler baseHandler = new BaseHandler(mContext, WsMethod.delTInviteCodeByID, nvps);
        baseHandler.setOnPushDataListener(mOnPushDataListener);
        // Start runs after the listener is set so the reply is not missed.
        baseHandler.Start();
    }
}
