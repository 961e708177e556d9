package com.callaro.tea.main.tab5.invitation;

import android.content.Context;

import com.callaro.tea.entity.InvitationEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

/**
 * Contract for the invitation code list: paged fetching and deleting one code by id.
 */
public interface InvitationCodeContract {
    interface Model extends BaseModel{
        /**
         * pageNo is passed as a string because it is sent as a request parameter.
         */
        void getTInviteCodeList(Context mContext, String pageNo, BaseListHandler.OnPushDataListener mOnPushDataListener);
        void delTInviteCodeByID(Context mContext, String id, BaseHandler.OnPushDataListener mOnPushDataListener);
    }
    interface View extends BaseView{
        /**
         * pageTotal is the total page count; it bounds load-more paging.
         */
        void getTInviteCodeList(List<InvitationEntity> list, int pageTotal);
        /**
         * Called for any list error: a failed refresh empties the list, a failed load-more keeps it.
         */
        void getListFaiture();
        void delTInviteCodeByID();
    }

    abstract class Presenter extends BasePresenter<Model, View>{
        @Override
        public void onStart() {

        }
        abstract void getTInviteCodeList(Context mContext, String pageNo);
        abstract void delTInviteCodeByID(Context mContext, String id);
    }
}
