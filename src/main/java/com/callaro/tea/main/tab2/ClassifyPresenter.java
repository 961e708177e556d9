/*
 * Connects the classify screen's model to its view. Each request goes to mModel with a listener,
 * and that listener passes the result, or an empty outcome on error, on to mView. Categories are
 * requested by type and products by category id.
 */
package com.callaro.tea.main.tab2;

import android.content.Context;

import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPresenter extends ClassifyContract.Presenter{

    @Override
    void getTCategoryList(Context context,String type) {
        mModel.getTCategoryList(context, type,new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> objects, int totalPage, int code, int itemCount) {
                // Only the list reaches the view; the page count, code and item count from the
                // model are ignored for categories.
                mView.getTCategoryList(objects);
            }

            // A failed load shows the message and reaches the view as an empty list, so loading
            // stops and a sub grid of another category is not kept.
            @Override
            public void onPushError(String message) {
                ToastUtil.showShortToast(message);
                mView.getTCategoryList(new ArrayList<CategoryEntity>());
            }
        });
    }

    @Override
    void getTProductList(Context context, String cId) {
        mModel.getTProductList(context, cId,new BaseListHandler.OnPushDataListener<List<ProductEntity>>() {
            @Override
            public void onPushDataEvent(List<ProductEntity> list, int totalPage, int code, int itemCount) {
               // The list and the total page count go to the view; code and item count are
               // dropped.
               mView.getTProductList(list,totalPage);
            }

            @Override
            public void onPushError(String message) {
                // Failure shows no toast here, unlike the category load. The view receives a null
                // list and zero pages, so its handler must accept a null list.
                mView.getTProductList(null,0);
            }
        });
    }
}
