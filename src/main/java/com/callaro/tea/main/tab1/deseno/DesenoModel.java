/*
 * Fetches one page of promotions. It builds form parameters from the stored user id, the page
 * number and a fixed page size of 10, then starts a BaseListHandler for WsMethod.getTActivityList,
 * which parses the reply into DesenoListEntity items and reports them to the caller's listener.
 */
package com.callaro.tea.main.tab1.deseno;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.DesenoListEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DesenoModel implements DesenoContract.Model {
    @Override
    public void getTActivityList(Context context, String pageNo, BaseListHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("pageno", pageNo));
        // The page size is fixed at 10, so the pageTotal in the reply is counted in pages of 10.
        params.add(new BasicNameValuePair("pagesize", "10"));

        BaseListHandler baseListHandler = new BaseListHandler(context, WsMethod.getTActivityList, params, DesenoListEntity.class);
        baseListHandler.setOnPushDataListener(listener);
        baseListHandler.Start();
    }
}
