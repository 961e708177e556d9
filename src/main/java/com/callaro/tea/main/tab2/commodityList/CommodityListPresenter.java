/*
 * Forwards each of the four loads to the model with an anonymous listener that unwraps the reply
 * and hands it to the view. mModel and mView from BasePresenter are used directly, so both must be
 * attached before any load is called. Only the product list passes failures on; the other three
 * ignore errors and leave the view as it was.
 */
package com.callaro.tea.main.tab2.commodityList;

import android.content.Context;

import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.entity.SortEntity;
import com.callaro.tea.entity.TAttributeEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class CommodityListPresenter extends CommodityListContract.Presenter {

    @Override
    void getTAttributeList(Context context, String categoryID) {
        mModel.getTAttributeList(context, categoryID, new BaseListHandler.OnPushDataListener<List<TAttributeEntity>>() {
            @Override
            public void onPushDataEvent(List<TAttributeEntity> entities, int pageTotal, int code, int records) {
                mView.getTAttributeList(entities);
            }

            // Errors are ignored, so a failed attribute load gives the view no callback at all.
            @Override
            public void onPushError(String message) {

            }

        });
    }

    @Override
    void getTSortList(Context context) {
        mModel.getTSortList(context, new BaseListHandler.OnPushDataListener<List<SortEntity>>() {
            @Override
            public void onPushDataEvent(List<SortEntity> entities, int pageTotal, int code, int records) {
                mView.getTSortList(entities);
            }

            @Override
            public void onPushError(String message) {

            }

        });
    }

    @Override
    void getTProductList(Context context, String indexType, String categoryID, String subCategoryID, String sortID, String minPrice,
                         String maxPrice, String filter, String pageNo) {
        mModel.getTProductList(context, indexType, categoryID, subCategoryID, sortID, minPrice,
                maxPrice, filter, pageNo, new BaseListHandler.OnPushDataListener<List<ProductEntity>>() {
                    @Override
                    public void onPushDataEvent(List<ProductEntity> entities, int pageTotal, int code, int records) {
                        // code is dropped, while pageTotal and records go on for paging.
                        mView.getTProductList(entities, pageTotal, records);
                    }

                    @Override
                    public void onPushError(String message) {
                        // The message is discarded; the view only learns that the load failed.
                        mView.getListFaiture();
                    }

                });
    }

    @Override
    void getTCategoryList(Context context, String id) {
        mModel.getTCategoryList(context, id, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> entities, int pageTotal, int code, int records) {
                mView.getTCategoryList(entities);
            }

            @Override
            public void onPushError(String message) {

            }

        });
    }
}
