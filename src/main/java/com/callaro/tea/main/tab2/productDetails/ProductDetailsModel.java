/*
 * Builds request parameters for three product endpoints and starts a new BaseHandler for each
 * call. The handler parses the reply into the given class and reports through the caller's
 * listener. Each request also sends the user id read from stored preferences at call time.
 */
package com.callaro.tea.main.tab2.productDetails;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.AddCarEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProductDetailsModel implements ProductDetailsContract.Model {

    @Override
    public void getTProductByID(Context context, String id, String barCode, BaseHandler.OnPushDataListener<ProductEntity> pushData) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nvps.add(new BasicNameValuePair("id", id));
        // id and barCode are both sent on every lookup.
        nvps.add(new BasicNameValuePair("barCode", barCode));
        BaseHandler<ProductEntity> baseHandler = new BaseHandler<>(context, WsMethod.getTProductByID, nvps, ProductEntity.class);
        // The listener is attached before Start so that no reply can arrive before it is set.
        baseHandler.setOnPushDataListener(pushData);
        baseHandler.Start();
    }

    @Override
    public void addTShoppingcart(Context context, String productID, String count, BaseHandler.OnPushDataListener<AddCarEntity> pushData) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("productID", productID));
        // The count goes out as the string the caller supplied, e.g. the text from the quantity
        // dialog.
        nvps.add(new BasicNameValuePair("count", count));
        nvps.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        BaseHandler<AddCarEntity> baseHandler = new BaseHandler<>(context, WsMethod.addTShoppingcart, nvps, AddCarEntity.class);
        baseHandler.setOnPushDataListener(pushData);
        baseHandler.Start();
    }

    @Override
    public void addCollection(Context context, String productID, BaseHandler.OnPushDataListener<String> pushData) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("productID", productID));
        nvps.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // No entity class is passed here; the result is typed as a plain String.
        BaseHandler<String> baseHandler = new BaseHandler<>(context, WsMethod.addCollection, nvps);
        baseHandler.setOnPushDataListener(pushData);
        baseHandler.Start();
    }
}
