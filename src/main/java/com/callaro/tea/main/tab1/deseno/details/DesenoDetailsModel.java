/*
 * Builds the form parameters for each of the three requests, hands them to a BaseListHandler or
 * BaseHandler together with a WsMethod endpoint and the entity class to parse into, attaches the
 * caller's listener and starts it. The list requests use BaseListHandler and the single activity
 * lookup uses BaseHandler. Nothing is kept between calls; each call builds a new handler.
 */
package com.callaro.tea.main.tab1.deseno.details;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.DesenoListEntity;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.entity.SortEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 花样列表
 */
public class DesenoDetailsModel implements DesenoDetailsContract.Model {
    @Override
    public void getTProductList(Context context, String sortID, String id, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The stored user ID is sent with every product page request.
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("sortID", sortID));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10 here, so the caller only chooses which page to fetch.
        params.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<HomeDesenoEntity.DatalistBean> handler = new BaseListHandler<>(context,
                WsMethod.getTProductLists,
                params,
                HomeDesenoEntity.DatalistBean.class);
        // The listener has to be attached before Start, since it is how the presenter gets the
        // parsed page or the error.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTActivityByID(Context context, String id, BaseHandler.OnPushDataListener listener) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("id", id));
        // BaseHandler is used here because the reply is a single DesenoListEntity, not a list.
        BaseHandler<DesenoListEntity> handler = new BaseHandler<>(context,
                WsMethod.getTActivityByID,
                params,
                DesenoListEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();

    }

    @Override
    public void getTSortList(Context context, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The sort list request carries only this fixed type value and no user ID.
        params.add(new BasicNameValuePair("type", "2"));
        BaseListHandler<SortEntity> handler = new BaseListHandler<>(context,
                WsMethod.getTSortList,
                params,
                SortEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
