package com.callaro.tea.main.tab1.deseno;

import android.content.Context;

import com.callaro.tea.entity.DesenoListEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class DesenoPresenter extends DesenoContract.Presenter{

    @Override
    void getTActivityList(Context context, String pageNo) {
        mModel.getTActivityList(context, pageNo, new BaseListHandler.OnPushDataListener<List<DesenoListEntity>>() {
            @Override
            public void onPushDataEvent(List<DesenoListEntity> list, int i, int i1, int i2) {
                mView.getTActivityList(list, i);
            }

            @Override
            public void onPushError(String message) {
                mView.getListFailure();
            }
        });
    }
}
