/*
 * Adapts the model's listeners to the view's callbacks. A list reply or list error goes to the
 * view's list callbacks. A QR reply goes to inviteQrcode, and a QR error is shown only as a toast.
 */
package com.callaro.tea.main.tab5.distributor;

import android.content.Context;

import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

/**
 * Connects the model callbacks to the view. The list uses only pageTotal and ignores the
 * callback's code and total.
 */
public class DistributorPresenter extends DistributorContract.Presenter {
    @Override
    public void getTInviteList(Context mContext, String pageNo) {
        mModel.getTInviteList(mContext, pageNo, new BaseListHandler.OnPushDataListener<List<UserEntity>>() {
            @Override
            public void onPushDataEvent(List<UserEntity> list, int pageTotal, int code, int total) {
                mView.getTInviteList(list, pageTotal);
            }

            @Override
            public void onPushError(String result) {
                // Any list error lets the view undo the page step or clear the rows, depending on
                // its spinner state.
                mView.getListFaiture();
            }
        });
    }

    @Override
    public void inviteQrcode(Context mContext) {
        mModel.inviteQrcode(mContext, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity o) {
                // A successful QR reply goes to the view unchanged.
                mView.inviteQrcode(o);
            }

            @Override
            public void onPushError(String result) {
                // QR errors do not reach the view. The server's error text is shown to the user as
                // a toast.
                ToastUtil.showShortToast(result);
            }
        });
    }
}
