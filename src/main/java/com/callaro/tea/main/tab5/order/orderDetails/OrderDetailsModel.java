/*
 * Sends the order details requests. Every method builds the same two parameters, the stored user
 * ID as appUserID and the order ID as id. It then starts a BaseHandler for one WsMethod name with
 * the caller's listener. Only getTOrderByID passes OrderEntity.class, so only its reply is tied to
 * an order type. The four actions share send, which builds the handler without an entity class.
 */
package com.callaro.tea.main.tab5.order.orderDetails;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsModel implements OrderDetailsContract.Model {

    @Override
    public void getTOrderByID(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener) {
        BaseHandler<OrderEntity> handler = new BaseHandler<OrderEntity>(context, WsMethod.getTOrderByID, pair(orderID), OrderEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void cancelTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener) {
        send(context, WsMethod.cancelTOrder, orderID, onPushDataListener);
    }

    @Override
    public void confirmTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener) {
        send(context, WsMethod.confirmTOrder, orderID, onPushDataListener);
    }

    @Override
    public void refundTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener) {
        send(context, WsMethod.refundTOrder, orderID, onPushDataListener);
    }

    @Override
    public void delTOrder(Context context, String orderID, BaseHandler.OnPushDataListener onPushDataListener) {
        send(context, WsMethod.delTOrder, orderID, onPushDataListener);
    }

    /**
     * Builds a fresh list for each request, so handlers never share parameters. The user ID is
     * read from PreferencesManager on each call, so the next request sees any change to it.
     */
    private List<NameValuePair> pair(String orderID) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("id", orderID));
        return pair;
    }

    /**
     * The method argument is one of the WsMethod action names passed by the four action callers.
     * The handler is built without an entity class, and the presenter's listener for these calls
     * is typed on String.
     */
    private void send(Context context, String method, String orderID, BaseHandler.OnPushDataListener onPushDataListener) {
        BaseHandler handler = new BaseHandler(context, method, pair(orderID));
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
}
