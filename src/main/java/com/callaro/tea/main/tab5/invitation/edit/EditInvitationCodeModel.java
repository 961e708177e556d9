/*
 * Builds the two network requests behind the invitation-code editor. Each request carries the
 * signed-in user's id from preferences and the code id. Saving also sends the new rate. Every
 * request gets a new handler for the web-service method, with the presenter's listener attached,
 * and is then started.
 */
package com.callaro.tea.main.tab5.invitation.edit;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.InvitationEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: <编辑邀请码><br>
 */
public class EditInvitationCodeModel implements EditInvitationCodeContract.Model {

    @Override
    public void getTInviteCodeByID(Context context, String iId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        list.add(new BasicNameValuePair("id", iId));
        // Passing InvitationEntity.class has the handler turn the reply into that entity for the
        // listener.
        BaseHandler<InvitationEntity> handler=new BaseHandler<InvitationEntity>(context, WsMethod.getTInviteCodeByID, list, InvitationEntity.class);
        handler.setOnPushDataListener(listener);
        // The listener is set before Start so the handler already has somewhere to deliver the
        // reply.
        handler.Start();
    }

    @Override
    public void addTInviteCode(Context context, String iId,String rate, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // A new code arrives here with id "0", the activity's default.
        list.add(new BasicNameValuePair("id", iId));
        list.add(new BasicNameValuePair("rate", rate));
        // No entity class is given here, so the listener is typed to receive a plain String, which
        // the presenter ignores.
        BaseHandler<String> handler=new BaseHandler<String>(context, WsMethod.addTInviteCode, list);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
