/*
 * Passes the screen's requests to the model and forwards replies to the view. News replies pass a
 * staleness check: each page-1 request opens a new generation, and any reply, data or error, from
 * an earlier generation is dropped.
 */
package com.callaro.tea.main.tab3;

import android.content.Context;

import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.InformationEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class InformationPresenter extends InformationContract.Presenter {
    /** Counts first-page requests; the reply to a page asked before the latest of them is dropped. */
    private int firstPages;

    @Override
    void getTNewsList(Context context, final String pageNo, final String categoryId) {
        // Example: a refresh makes firstPages 1; a load-more for page 2 records 1; a category tap
        // then makes it 2, so the page-2 reply, holding 1, is ignored.
        final int asked = "1".equals(pageNo) ? ++firstPages : firstPages;
        mModel.getTNewsList(context, pageNo, categoryId, new BaseListHandler.OnPushDataListener<List<InformationEntity>>() {
            @Override
            public void onPushDataEvent(List<InformationEntity> entityList, int pageTotal, int code, int total) {
                if (asked == firstPages) {
                    mView.getTNewsList(entityList, pageTotal);
                }
            }

            @Override
            public void onPushError(String msg) {
                if (asked == firstPages) {
                    mView.getListFailure();
                }
            }
        });
    }

    @Override
    void getTCategoryList(Context context) {
        mModel.getTCategoryList(context, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int pageTotal, int code, int total) {
                // Category replies are always forwarded; they carry no generation check.
                mView.getTCategoryList(list);
            }

            @Override
            public void onPushError(String msg) {

            }
        });
    }
}
