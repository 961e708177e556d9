/*
 * Connects the partner views to PartnerModel. Each method starts the matching model request with
 * an anonymous listener. The listener forwards a success to the View callback of the same name. It
 * forwards a failure to getListFailure, or, for inviteQrcode, to a toast.
 */
package com.callaro.tea.main.tab5.partner;

import android.content.Context;
import android.util.Log;

import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.entity.PartnerEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

/**
 * Forwards model results to the view. The number passed on is the handler's first one, the page
 * count, which the fragments store as their load-more limit.
 */
public class PartnerPresenter extends PartnerContract.Presenter {

    /**
     * The handler's code and total values are dropped; the view receives only the rows and the
     * page count.
     */
    @Override
    void getInviteList(Context mContext, String pageno) {
        mModel.getInviteList(mContext, pageno, new BaseListHandler.OnPushDataListener<List<PartnerEntity>>() {
            @Override
            public void onPushDataEvent(List<PartnerEntity> list, int pageTotal, int code, int total) {
                mView.getInviteList(list, pageTotal);
            }

            @Override
            public void onPushError(String s) {
                // The failure text is logged with the method name as tag. The view learns only
                // that the list failed, not why.
                mView.getListFailure();
                Log.e("getInviteList" , s);
            }
        });
    }

    @Override
    void getVipList(Context mContext, String pageno) {
        mModel.getVipList(mContext, pageno, new BaseListHandler.OnPushDataListener<List<PartnerEntity>>() {
            @Override
            public void onPushDataEvent(List<PartnerEntity> list, int pageTotal, int code, int total) {
                mView.getVipList(list, pageTotal);
            }

            @Override
            public void onPushError(String s) {
                mView.getListFailure();
                Log.e("getVipList" , s);
            }
        });
    }

    /**
     * Unlike the list requests, this one passes a single UserEntity and never calls
     * getListFailure.
     */
    @Override
    void inviteQrcode(Context mContext) {
        mModel.inviteQrcode(mContext, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity entity) {
                mView.inviteQrcode(entity);
            }

            // Errors are shown as a toast. The view is not called, so the activity's mUserEntity
            // keeps its previous value.
            @Override
            public void onPushError(String s) {
                ToastUtil.showShortToast(s);
            }

        });
    }

    /**
     * type and status are forwarded unchanged. A failure here reaches the same getListFailure as
     * the partner lists, while MemberFragment, PartnerFragment and PartnerActivity leave
     * getTOrderList empty.
     */
    @Override
    void getTOrderList(Context mContext, String type, String status, String pageno) {
        mModel.getTOrderList(mContext, type, status, pageno, new BaseListHandler.OnPushDataListener<List<OrderEntity>>() {
            @Override
            public void onPushDataEvent(List<OrderEntity> list, int pageTotal, int code, int total) {
                mView.getTOrderList(list, pageTotal);
            }

            @Override
            public void onPushError(String s) {
                mView.getListFailure();
                Log.e("getTOrderList" , s);
            }
        });
    }
}
