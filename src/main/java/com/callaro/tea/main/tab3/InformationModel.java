/*
 * Builds the form parameters for the two list requests and hands them, with the listener, to a
 * BaseListHandler created with the target entity class; Start() issues the request and the
 * listener receives the outcome.
 */
package com.callaro.tea.main.tab3;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.InformationEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InformationModel implements InformationContract.Model {
    @Override
    public void getTNewsList(Context context, final String pageNo, final String categoryId, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        // Every news request carries the stored user id alongside the category and page.
        list.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        list.add(new BasicNameValuePair("categoryID", categoryId));
        list.add(new BasicNameValuePair("pageno", pageNo));
        // Page size is fixed at ten; the page number is passed through as given.
        list.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler handler = new BaseListHandler<InformationEntity>(context, WsMethod.getTNewsList, list, InformationEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTCategoryList(Context context, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        // The category request sends a fixed id parameter and no user or paging values.
        list.add(new BasicNameValuePair("id", "2"));
        BaseListHandler handler = new BaseListHandler<CategoryEntity>(context, WsMethod.getTCategoryList, list, CategoryEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
