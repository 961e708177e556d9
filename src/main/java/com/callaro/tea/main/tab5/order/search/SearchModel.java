/*
 * Builds the order list request for the search screen and starts a BaseListHandler tied to
 * OrderEntity.
 */
package com.callaro.tea.main.tab5.order.search;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class SearchModel implements SearchContract.Model {
    @Override
    public void getTOrderList(Context context, String type, String keyword, String pageNo, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("type", type));
        // status is fixed at "0" and pagesize at "10" for every search. Only type, keyword and the
        // page number vary per call, and the user ID is read from PreferencesManager on each call.
        pair.add(new BasicNameValuePair("status", "0"));
        pair.add(new BasicNameValuePair("keyword", keyword));
        pair.add(new BasicNameValuePair("pageno", pageNo));
        pair.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<OrderEntity> handler = new BaseListHandler<OrderEntity>(context, WsMethod.getTOrderList, pair, OrderEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
}
