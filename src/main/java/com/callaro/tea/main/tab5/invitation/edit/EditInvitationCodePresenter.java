/*
 * Connects the invitation-code editor's view to its model. Each request method passes the
 * arguments through to the model with an anonymous listener. On success the listener calls the
 * matching view method. On error it shows the server's message in a toast.
 */
package com.callaro.tea.main.tab5.invitation.edit;

import android.content.Context;

import com.callaro.tea.entity.InvitationEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

/**
 * Description: <编辑邀请码><br>
 */
public class EditInvitationCodePresenter extends EditInvitationCodeContract.Presenter {

    @Override
    void getTInviteCodeByID(Context context, String iId) {
        mModel.getTInviteCodeByID(context, iId, new BaseHandler.OnPushDataListener<InvitationEntity>() {
            @Override
            public void onPushDataEvent(InvitationEntity entity) {

                // Hands the loaded entity to the activity, which puts its rate into the input.
                mView.getTInviteCodeByID(entity);

            }

            // A failed load is shown as a toast; the field stays empty or as the user left it.
            @Override
            public void onPushError(String error) {
                ToastUtil.showShortToast(error);
            }
        });
    }

    @Override
    void addTInviteCode(Context context, String iId, String rate) {
        mModel.addTInviteCode(context, iId,rate, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {

                // The reply body is ignored; success alone makes the activity confirm and finish.
                mView.addTInviteCode();

            }

            @Override
            public void onPushError(String error) {
                // On a failed save the screen stays open with the typed value, so the user can try
                // again.
                ToastUtil.showShortToast(error);
            }
        });
    }
}
