/*
 * Requests the category list for the current user and parses it into CommodityAgencyEntity items.
 * It makes the same call as the commodity agency screen but with a different type value.
 */
package com.callaro.tea.main.tab5.agency.setPrice;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.CommodityAgencyEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class SetPriceAgencyModel implements SetPriceAgencyContract.Model {
    @Override
    public void getTCategoryRateList(Context context, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // 2：只要已代理的分类
        pair.add(new BasicNameValuePair("type", "2"));
        // The listener is raw-typed in the contract, so the presenter's anonymous listener sets
        // the element type that the callback receives.
        BaseListHandler<CommodityAgencyEntity> handler = new BaseListHandler<CommodityAgencyEntity>(context, WsMethod.getTCategoryRateList, pair, CommodityAgencyEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
