/*
 * Builds the request for one page of the stored user's system messages and starts a
 * BaseListHandler that parses the reply into SystemMessageEntity items for the listener.
 */
package com.callaro.tea.main.tab1.message.SystemMessage;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.SystemMessageEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SystemMessageModel implements SystemMessageContract.Model {
    @Override
    public void getTMessageList(Context context, String pageNo, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> datas = new ArrayList<BasicNameValuePair>();
        datas.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        datas.add(new BasicNameValuePair("pageno", pageNo));
        // Ten items per page, against the same endpoint the summary screen calls with a page size
        // of 1. pageNo is sent as given, e.g. "2" for the second load.
        datas.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler handler = new BaseListHandler<>(
                context,
                WsMethod.getTMessageList,
                datas,
                SystemMessageEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

}
