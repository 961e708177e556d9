/*
 * Passes list requests for the collection screen to the model. Each request registers a listener
 * that sends a received page and its total page count to the view. Any error is reported to the
 * view as a failure, with no message.
 */
package com.callaro.tea.main.tab5.myCollect;

import android.content.Context;

import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class MyCollectPresenter extends MyCollectContract.Presenter {

    @Override
    void getTProductList(Context context, String pageno) {
        mModel.getTProductList(context, pageno, new BaseListHandler.OnPushDataListener<List<ProductEntity>>() {
            @Override
            public void onPushDataEvent(List<ProductEntity> productEntityList, int pageTotal, int code, int total) {

                // Only the total page count is forwarded; the code and the record count are
                // dropped.
                mView.getTProductList(productEntityList,pageTotal);

            }

            @Override
            public void onPushError(String error) {
                // The error text is dropped; the view rolls back its page counter or shows the
                // empty state.
                mView.getListFaiture();
            }
        });
    }

}
