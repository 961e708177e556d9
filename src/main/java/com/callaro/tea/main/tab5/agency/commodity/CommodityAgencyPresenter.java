/*
 * Bridges the commodity agency view and model by turning handler callbacks into view calls. A
 * failed list request still reaches the view as an empty list, so the view stops loading either
 * way. A delete error is shown as a toast unless its text is "ok".
 */
package com.callaro.tea.main.tab5.agency.commodity;

import android.content.Context;

import com.callaro.tea.entity.CommodityAgencyEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommodityAgencyPresenter extends CommodityAgencyContract.Presenter {

    @Override
    void getTCategoryRateList(Context context) {
        mModel.getTCategoryRateList(context, new BaseListHandler.OnPushDataListener<List<CommodityAgencyEntity>>() {
            @Override
            public void onPushDataEvent(List<CommodityAgencyEntity> list, int pageTotal, int code, int total) {
                mView.getTCategoryRateList(list);
            }

            @Override
            public void onPushError(String strError) {
                // An empty list is passed instead of the error text, so the view shows its empty
                // state rather than a message.
                mView.getTCategoryRateList(new ArrayList<CommodityAgencyEntity>());
            }
        });
    }

    @Override
    void delTCategoryRate(Context context, String categoryID) {
        mModel.delTCategoryRate(context, categoryID, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String s) {
                mView.delTCategoryRate();
            }

            @Override
            public void onPushError(String strError) {
                // An error text equal to "ok" counts as success, so the view still gets
                // delTCategoryRate and reloads. Any other text is only toasted.
                if ("ok".equals(strError)) {
                    mView.delTCategoryRate();
                } else ToastUtil.showShortToast(strError);
            }
        });
    }
}
