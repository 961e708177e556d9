/*
 * Builds the comment request and starts it. Six name-value pairs go to a BaseHandler for
 * WsMethod.addTOrderComment: the user ID from preferences, plus the order, product, text, score
 * and comma-joined pictures. The caller's listener receives the reply.
 */
package com.callaro.tea.main.tab5.order.evaluate;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderEvaluateModel implements OrderEvaluateContract.Model {

    @Override
    public void addTOrderComment(Context context, String orderId, String productId, String contents, String score, String picURL, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        valuePairs.add(new BasicNameValuePair("orderID", orderId));
        valuePairs.add(new BasicNameValuePair("productID", productId));
        valuePairs.add(new BasicNameValuePair("contents", contents));
        valuePairs.add(new BasicNameValuePair("score", score));
        // picURL is sent even when it is empty because no picture was chosen.
        valuePairs.add(new BasicNameValuePair("picUrl", picURL));

        BaseHandler baseHandler = new BaseHandler<>(context, WsMethod.addTOrderComment, valuePairs);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
