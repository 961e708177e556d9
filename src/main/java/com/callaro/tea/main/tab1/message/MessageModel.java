/*
 * Builds the request for the stored user's newest system message and starts a BaseListHandler that
 * parses the reply into SystemMessageEntity items for the given listener.
 */
package com.callaro.tea.main.tab1.message;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.SystemMessageEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MessageModel implements MessageContract.Model {
    @Override public void getTMessageList(Context context, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> datas = new ArrayList<BasicNameValuePair>();
        datas.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // A page size of 1 asks only for the latest message, which is all the summary screen
        // reads.
        datas.add(new BasicNameValuePair("pagesize", "1"));
        BaseListHandler handler = new BaseListHandler<>(
                context,
                WsMethod.getTMessageList,
                datas,
                SystemMessageEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
}
