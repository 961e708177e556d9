/*
 * Builds the product search request parameters and starts a BaseListHandler that parses the result
 * as ProductEntity items and reports to the given listener.
 */
package com.callaro.tea.main.tab2.search;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索商品列表
 */

public class SearchProductModel implements SearchProductContract.Model {

    @Override
    public void getTProductList(Context context, String keyWord, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // The stored user ID is sent with every search.
        pairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pairs.add(new BasicNameValuePair("keyword", keyWord));
        pairs.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at ten items per request.
        pairs.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler handler = new BaseListHandler<>(context, WsMethod.getTProductList, pairs, ProductEntity.class);
        handler.setOnPushDataListener(listener);
        // The listener is set before the handler starts, so results reach it only through that
        // callback.
        handler.Start();
    }
}
