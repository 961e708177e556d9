/*
 * Declares the three roles of the invitation-code editor. The presenter's two abstract requests go
 * to the model together with a listener. The listener's results come back as the view callbacks of
 * the same name. onStart is left empty, so nothing is requested until the activity calls in.
 */
package com.callaro.tea.main.tab5.invitation.edit;

import android.content.Context;

import com.callaro.tea.entity.InvitationEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

/**
 * Description: <编辑邀请码><br>
 */
public interface EditInvitationCodeContract {

    interface View extends BaseView{
        /**
         * Receives the loaded code so the screen can show its current rate.
         */
        void getTInviteCodeByID(InvitationEntity entity);
        /**
         * Called with no data once the server accepts a save.
         */
        void addTInviteCode();
    }

    interface Model extends BaseModel{
        void getTInviteCodeByID(Context context,String iId,BaseHandler.OnPushDataListener listener);
        void addTInviteCode(Context context,String iId,String rate,BaseHandler.OnPushDataListener listener);
    }

    /**
     * Both request methods are package-private, so only classes in this package can call them.
     */
    abstract class Presenter extends BasePresenter<Model,View>{
        @Override
        public void onStart() {

        }
        abstract void getTInviteCodeByID(Context context,String iId);
        abstract void addTInviteCode(Context context,String iId,String rate);
    }
}
