/*
 * Builds form parameters and starts network handlers for the two commodity agency calls, each
 * keyed by the user id read from PreferencesManager at call time. The list call parses its entries
 * into CommodityAgencyEntity through BaseListHandler. The delete call uses BaseHandler, and both
 * pass their result to the given listener.
 */
package com.callaro.tea.main.tab5.agency.commodity;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.CommodityAgencyEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class CommodityAgencyModel implements CommodityAgencyContract.Model {
    @Override
    public void getTCategoryRateList(Context context, BaseListHandler.OnPushDataListener listener) {
        // A fresh parameter list is built on every call, so fields from one request never carry
        // into another.
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // 1：全部分类
        pair.add(new BasicNameValuePair("type", "1"));
        BaseListHandler<CommodityAgencyEntity> handler = new BaseListHandler<CommodityAgencyEntity>(context, WsMethod.getTCategoryRateList, pair, CommodityAgencyEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void delTCategoryRate(Context context, String categoryID, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // The id is sent as given, without any check for null or empty here.
        pair.add(new BasicNameValuePair("categoryID", categoryID));
        BaseHandler handler = new BaseHandler(context, WsMethod.delTCategoryRate, pair);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
