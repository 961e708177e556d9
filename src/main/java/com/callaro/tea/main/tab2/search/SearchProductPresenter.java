/*
 * Forwards a search request to the model and relays the outcome to the view: the data with page
 * total and record count on success, or a failure call on error.
 */
package com.callaro.tea.main.tab2.search;

import android.content.Context;

import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

/**
 * 搜索商品列表
 */

public class SearchProductPresenter extends SearchProductContract.Presenter {

    @Override
    void getTProductList(Context context, String keyWord, String pageno) {
        mModel.getTProductList(context, keyWord, pageno, new BaseListHandler.OnPushDataListener<List<ProductEntity>>() {
            @Override
            public void onPushDataEvent(List<ProductEntity> data, int pagetotal, int code, int records) {
                // The code value from the handler is not passed to the view.
                mView.getTProductList(data, pagetotal, records);
            }

            @Override
            public void onPushError(String msg) {
                mView.getListFaiture();
            }
        });
    }
}
