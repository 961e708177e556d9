/*
 * Builds the form parameters for each shopping-cart web call and hands them to a handler that runs
 * the request. Each method reads the current user ID from PreferencesManager and adds its own
 * fields. It then creates a BaseHandler or BaseListHandler for one WsMethod endpoint, attaches the
 * caller's listener and only then calls Start. The list call parses replies into
 * ShoppingCartEntity items, and the add, minus and add-to-cart calls each parse one AddCarEntity.
 * The delete call passes no entity class.
 */
package com.callaro.tea.main.tab4;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.AddCarEntity;
import com.callaro.tea.entity.ShoppingCartEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShoppingCartModel implements ShoppingCartContract.Model {
    @Override
    public void getTShoppingcartList(Context context, String pageNo, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("pageno", pageNo));
        // Page size is fixed here at 10; the caller only chooses pageNo, which is sent on as
        // given.
        nameValuePairs.add(new BasicNameValuePair("pagesize", "10"));
        // BaseListHandler is used as a raw type here, so the compiler does not check the
        // listener's element type against ShoppingCartEntity.
        BaseListHandler handler = new BaseListHandler<>(context, WsMethod.getTShoppingcartList, nameValuePairs, ShoppingCartEntity.class);
        // The listener is attached before Start so the handler already has it when the reply is
        // delivered.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void minusProductNum(Context context, String productID, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("productID", productID));
        // The minus and add calls differ only in their endpoint; both send the product ID without
        // a count and expect an AddCarEntity back.
        BaseHandler<AddCarEntity> handler = new BaseHandler<>(context, WsMethod.minusProductNum, nameValuePairs, AddCarEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addProductNum(Context context, String productID, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("productID", productID));
        BaseHandler<AddCarEntity> handler = new BaseHandler<>(context, WsMethod.addProductNum, nameValuePairs, AddCarEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addTShoppingcart(Context context, String productId, String count, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("productID", productId));
        // Unlike the add and minus calls, this one sends an explicit count, passed through as the
        // caller's string without checks.
        nameValuePairs.add(new BasicNameValuePair("count", count));
        BaseHandler<AddCarEntity> handler = new BaseHandler<>(context, WsMethod.addTShoppingcart, nameValuePairs, AddCarEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void delProductNum(Context context, String productId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("productID", productId));
        // No entity class is given here, unlike the other single-item calls; the presenter reads
        // the outcome of this call in its error callback.
        BaseHandler handler = new BaseHandler<>(context, WsMethod.delProductNum, nameValuePairs);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
