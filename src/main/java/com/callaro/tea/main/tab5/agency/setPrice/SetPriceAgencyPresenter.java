/*
 * Forwards the list request to the model and passes the returned list to the view unchanged.
 */
package com.callaro.tea.main.tab5.agency.setPrice;

import android.content.Context;

import com.callaro.tea.entity.CommodityAgencyEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.ArrayList;
import java.util.List;

public class SetPriceAgencyPresenter extends SetPriceAgencyContract.Presenter {
    @Override
    void getTCategoryRateList(Context context) {
        mModel.getTCategoryRateList(context, new BaseListHandler.OnPushDataListener<List<CommodityAgencyEntity>>() {
            @Override
            public void onPushDataEvent(List<CommodityAgencyEntity> list, int pageTotal, int code, int total) {
                mView.getTCategoryRateList(list);
            }

            @Override
            public void onPushError(String strError) {
                // On any error the view gets an empty list instead of the message, so loading
                // stops and the empty state shows.
                mView.getTCategoryRateList(new ArrayList<CommodityAgencyEntity>());
            }
        });
    }
}
