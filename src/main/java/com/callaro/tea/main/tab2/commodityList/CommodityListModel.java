/*
 * Builds the name-value parameters for four list endpoints and starts a fresh BaseListHandler for
 * each call. The handler parses the reply into the given entity class and reports through the
 * caller's listener. No result is returned, and nothing is shared between calls here.
 */
package com.callaro.tea.main.tab2.commodityList;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.entity.SortEntity;
import com.callaro.tea.entity.TAttributeEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommodityListModel implements CommodityListContract.Model {

    @Override
    public void getTAttributeList(Context context, String categoryID, BaseListHandler.OnPushDataListener<List<TAttributeEntity>> pushData) {
        List<NameValuePair> nvps = new ArrayList<>();
        // The category id is the only parameter and is passed as given.
        nvps.add(new BasicNameValuePair("categoryID", categoryID));
        BaseListHandler<TAttributeEntity> baseListHandler = new BaseListHandler<>(context, WsMethod.getTAttributeList, nvps, TAttributeEntity.class);
        // The listener is attached before Start so that a reply cannot arrive with no listener
        // set.
        baseListHandler.setOnPushDataListener(pushData);
        baseListHandler.Start();
    }

    @Override
    public void getTSortList(Context context, BaseListHandler.OnPushDataListener<List<SortEntity>> pushData) {
        List<NameValuePair> nvps = new ArrayList<>();
        // The sort list request sends an empty parameter list.
        BaseListHandler<SortEntity> baseListHandler = new BaseListHandler<>(context, WsMethod.getTSortList, nvps, SortEntity.class);
        baseListHandler.setOnPushDataListener(pushData);
        baseListHandler.Start();
    }

    @Override
    public void getTProductList(Context context, String indexType, String categoryID, String subCategoryID, String sortID, String minPrice,
                                String maxPrice, String filter, String pageNo, BaseListHandler.OnPushDataListener<List<ProductEntity>> pushData) {
        List<NameValuePair> nvps = new ArrayList<>();
        // The user id is read from stored preferences at call time, so it reflects whoever is
        // logged in when the request is made.
        nvps.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nvps.add(new BasicNameValuePair("indexType", indexType));
        nvps.add(new BasicNameValuePair("categoryID", categoryID));
        nvps.add(new BasicNameValuePair("subCategoryID", subCategoryID));
        nvps.add(new BasicNameValuePair("sortID", sortID));
        nvps.add(new BasicNameValuePair("minPrice", minPrice));
        nvps.add(new BasicNameValuePair("maxPrice", maxPrice));
        nvps.add(new BasicNameValuePair("filter", filter));
        // The key is lower-case pageno, unlike the camelCase keys above; the names must match what
        // the endpoint reads.
        nvps.add(new BasicNameValuePair("pageno", pageNo));
        // Every page request asks for ten items, whatever the caller wants.
        nvps.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<ProductEntity> baseListHandler = new BaseListHandler<>(context, WsMethod.getTProductList, nvps, ProductEntity.class);
        baseListHandler.setOnPushDataListener(pushData);
        baseListHandler.Start();
    }

    @Override
    public void getTCategoryList(Context context, String id, BaseListHandler.OnPushDataListener<List<CategoryEntity>> pushData) {
        List<NameValuePair> nvps = new ArrayList<>();
        // The key here is plain id, not categoryID.
        nvps.add(new BasicNameValuePair("id", id));
        BaseListHandler<CategoryEntity> baseListHandler = new BaseListHandler<>(context, WsMethod.getTCategoryList, nvps, CategoryEntity.class);
        baseListHandler.setOnPushDataListener(pushData);
        baseListHandler.Start();
    }

}
