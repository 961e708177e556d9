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
            public void onPushDataEvent(List<InvitationEntity> invitationEntities, int paramTotal, int statusCode, int pageNo) {
                // Only the list and the total are passed on; the status code and page number are
                // dropped.
                mView.getTInviteCodeList(invitationEntities, paramTotal);
            }

            @Override
            public void onPushError(String paramString) {
                // The error text is not shown; the view shows its empty state or a load-more failure.
                mView.getListFaiture();
            }
        });
    }

    @Override
    void delTInviteCodeByID(Context mContext, String id) {
        mModel.delTInviteCodeByID(mContext, id, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String paramString) {
                mView.delTInviteCodeByID();
            }

            @Override
            public void onPushError(String paramString) {
                // An "ok" error message counts as a successful delete; any other text is shown as
                // a toast.
                if ("ok".equals(paramString)) {
                    mView.delTInviteCodeByID();
                } else {
                    ToastUtil.showShortToast(paramString);
                }
            }
        });
    }
}
