/*
 * Builds the order lookup form from the stored user id and the order id. It sends the form through
 * a BaseHandler that maps the data of a successful reply into OrderEntity and passes any error
 * message on. The listener is attached before Start, so it is in place by the time the reply
 * reaches handleMessage on the main thread.
 */
package com.callaro.tea.main.tab4.selectPayType;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class SelectPayTypeModel implements SelectPayTypeContract.Model {
    @Override
    public void getTOrderByID(Context context, String id, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("id", id));
        BaseHandler<OrderEntity> handler = new BaseHandler<OrderEntity>(context, WsMethod.getTOrderByID, pair, OrderEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
}
