package com.callaro.tea.main.tab1.message.SystemMessage;

import android.content.Context;
import android.util.Log;

import com.callaro.tea.entity.SystemMessageEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

/**
 * Forwards each page with the server's page total, which the view uses to stop load-more.
 */
public class SystemMessagePresenter extends SystemMessageContract.Presenter {
    /** Counts first-page requests; the reply to a page asked before the latest of them is dropped. */
    private int firstPages;

    @Override
    void getTMessageList(Context context, String pageNo) {
        final int asked = "1".equals(pageNo) ? ++firstPages : firstPages;
        mModel.getTMessageList(context, pageNo, new BaseListHandler.OnPushDataListener<List<SystemMessageEntity>>() {
            @Override
            public void onPushDataEvent(List<SystemMessageEntity> messageEntities, int pageTotal, int code, int total) {
                // Only pageTotal is passed on; code and total from the handler are not used.
                if (asked == firstPages) {
                    mView.getTMessageList(messageEntities, pageTotal);
                }
            }

            @Override public void onPushError(String msg) {
                // The error message is only logged; the view is told to reset.
                if (asked == firstPages) {
                    mView.getListFailure();
                }
                Log.e("getTMessageList", msg);
            }
        });
    }
}
