package com.callaro.tea.main.tab5.invitation;

import android.content.Context;

import com.callaro.tea.entity.InvitationEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

public class InvitationCodePresenter extends InvitationCodeContract.Presenter {
    @Override
    void getTInviteCodeList(Context mContext, String pageNo) {
        mModel.getTInviteCodeList(mContext, pageNo, new BaseListHandler.OnPushDataListener<List<InvitationEntity>>() {
            @Override
            public void onPushDataEvent(List<InvitationEntity> list, int pageTotal, int code, int total) {
                // Only the list and the page count are passed on; the code and record total are
                // dropped.
                mView.getTInviteCodeList(list, pageTotal);
            }

            @Override
            public void onPushError(String error) {
                // The error text is not shown; the view shows its empty state or a load-more failure.
                mView.getListFaiture();
            }
        });
    }

    @Override
    void delTInviteCodeByID(Context mContext, String id) {
        mModel.delTInviteCodeByID(mContext, id, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String result) {
                mView.delTInviteCodeByID();
            }

            @Override
            public void onPushError(String error) {
                // An "ok" error message counts as a successful delete; any other text is shown as
                // a toast.
                if ("ok".equals(error)) {
                    mView.delTInviteCodeByID();
                } else {
                    ToastUtil.showShortToast(error);
                }
            }
        });
    }
}
