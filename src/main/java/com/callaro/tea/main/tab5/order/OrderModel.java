/*
 * Builds the form parameters for each order request and starts a handler that calls the matching
 * WsMethod endpoint, passing the presenter's listener through unchanged. Every request carries the
 * stored appUserID. The list request adds type, status, page number and a fixed page size, and the
 * four order actions add only the order id. Nothing is returned; results arrive later on the
 * listener.
 */
package com.callaro.tea.main.tab5.order;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderModel implements OrderContract.Model {
    @Override
    public void getTOrderList(Context context, String Type, String status, String pageNo, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("type", Type));
        pair.add(new BasicNameValuePair("status", status));
        pair.add(new BasicNameValuePair("pageno", pageNo));
        // The page size is fixed here, not passed in, so the page count in the reply is based on
        // it.
        pair.add(new BasicNameValuePair("pagesize", "10"));
        // OrderEntity.class tells the list handler which type to build the reply's items as.
        BaseListHandler<OrderEntity> handler = new BaseListHandler<OrderEntity>(context, WsMethod.getTOrderList, pair, OrderEntity.class);
        // Set before Start() so no reply can arrive without a listener.
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void cancelTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("id", orderID));
        // Cancel, confirm, refund and delete differ only in the endpoint; each sends appUserID and
        // the order id.
        BaseHandler handler = new BaseHandler(context, WsMethod.cancelTOrder, pair);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void confirmTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("id", orderID));
        BaseHandler handler = new BaseHandler(context, WsMethod.confirmTOrder, pair);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void refundTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("id", orderID));
        BaseHandler handler = new BaseHandler(context, WsMethod.refundTOrder, pair);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void delTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("id", orderID));
        BaseHandler handler = new BaseHandler(context, WsMethod.delTOrder, pair);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

}
