/*
 * Defines the purchase record roles. The View gets one page of records with the page count, or a
 * failure call. The Presenter hands the page number, as a string, to the Model, which reports
 * through a BaseListHandler listener.
 */
package com.callaro.tea.main.tab5.payVip;

import android.content.Context;

import com.callaro.tea.entity.PayVipRecordEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

/**
 * 会员购买记录
 */
public interface PayVipRecordContract {

    interface View extends BaseView {
        void getTVipRecordList(List<PayVipRecordEntity> list, int pageTotal);

        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTVipRecordList(Context context, String pageNo);

        @Override
        public void onStart() {
        }
    }

    interface Model extends BaseModel {
        void getTVipRecordList(Context context, String pageNo, BaseListHandler.OnPushDataListener listener);
    }
}
