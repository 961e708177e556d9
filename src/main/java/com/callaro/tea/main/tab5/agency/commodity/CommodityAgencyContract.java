/*
 * Defines the view, presenter and model roles for the commodity agency screen. The presenter takes
 * list and delete requests, forwards them to the model with a listener and reports results through
 * the View methods.
 */
package com.callaro.tea.main.tab5.agency.commodity;

import android.content.Context;

import com.callaro.tea.entity.CommodityAgencyEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

/**
 * 商品代理
 */
public interface CommodityAgencyContract {

    interface View extends BaseView {
        void getTCategoryRateList(List<CommodityAgencyEntity> list);

        void delTCategoryRate();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        abstract void getTCategoryRateList(Context context);

        /**
         * categoryID may be a group or a subcategory id, because the view passes either one.
         */
        abstract void delTCategoryRate(Context context, String categoryID);
    }

    interface Model extends BaseModel {
        void getTCategoryRateList(Context context, BaseListHandler.OnPushDataListener listener);

        void delTCategoryRate(Context context, String categoryID, BaseHandler.OnPushDataListener listener);
    }
}
