/*
 * Builds the form parameters for the category and product requests and starts a list handler for
 * each. The category query sends the given id, and the reply is parsed as CategoryEntity objects.
 * The product query sends the current user's ID, a fixed indexType, the page number and a fixed
 * page size, and the reply is parsed as ProductEntity objects. Each handler reports to the
 * listener passed in.
 */
package com.callaro.tea.main.tab2;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClassifyModel implements ClassifyContract.Model {

    @Override
    public void getTCategoryList(Context context, String categoryID, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // categoryID is sent as the "id" parameter, whether it names the top level or a chosen
        // root entry.
        pairs.add(new BasicNameValuePair("id", categoryID));
        BaseListHandler<CategoryEntity> handler = new BaseListHandler<>(context, WsMethod.getTCategoryList, pairs, CategoryEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTProductList(Context context, String pageNo, BaseListHandler.OnPushDataListener listener) {

        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pairs.add(new BasicNameValuePair("indexType", "4"));
        pairs.add(new BasicNameValuePair("pageno", pageNo));
        // The page size is fixed at 10, so each appended page adds at most ten products.
        pairs.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<ProductEntity> handler = new BaseListHandler<>(context, WsMethod.getTProductList,
                pairs, ProductEntity.class);
        // The listener is attached before Start so it is in place for the reply.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

}
