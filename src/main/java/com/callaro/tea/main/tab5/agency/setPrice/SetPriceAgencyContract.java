/*
 * Declares the single request of the price-setting screen: the presenter fetches the agency
 * category list from the model and delivers it through getTCategoryRateList, the only view
 * callback.
 */
package com.callaro.tea.main.tab5.agency.setPrice;

import android.content.Context;

import com.callaro.tea.entity.CommodityAgencyEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

/**
 * 代理设置价格
 */
public interface SetPriceAgencyContract {

    interface View extends BaseView {
        void getTCategoryRateList(List<CommodityAgencyEntity> list);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        abstract void getTCategoryRateList(Context context);
    }

    interface Model extends BaseModel {
        void getTCategoryRateList(Context context, BaseListHandler.OnPushDataListener listener);
    }
}
