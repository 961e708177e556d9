/*
 * Runs each address operation through the model and turns its listener results into View calls.
 * For delete and update, an error text of "ok" counts as success, and any other error text is only
 * shown as a toast.
 */
package com.callaro.tea.main.tab5.shoppingAddress;

import android.content.Context;

import com.callaro.tea.entity.AddressEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

/**
 * 收货地址管理
 */
public class ShoppingAddressPresenter extends ShoppingAddressContract.Presenter {

    @Override
    void getTAddressList(Context mContext) {
        mModel.getTAddressList(mContext, new BaseListHandler.OnPushDataListener<List<AddressEntity>>() {
            @Override
            public void onPushDataEvent(List<AddressEntity> addressEntities, int pageTotal, int code, int total) {
                // The page and count values are not used; the whole list goes to the view.
                mView.getTAddressList(addressEntities);
            }

            @Override
            public void onPushError(String error) {
                // Any load error goes to getListFailure, and its message is not shown.
                mView.getListFailure();
            }

        });
    }
    @Override
    void delTAddressByID(Context mContext,String id) {
        mModel.delTAddressByID(mContext, id, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String s) {
                mView.delTAddressByID();
            }
            @Override
            public void onPushError(String error) {
                // A push error reading "ok" counts as success, like onPushDataEvent.
                if("ok".equals(error)) {
                    mView.delTAddressByID();
                } else {
                    ToastUtil.showShortToast(error);
                }

            }
        });
    }
    @Override
    void updateTAddress(Context mContext, String id,String realname, String phone, String provinceID,String cityID,String areaID, String isDefault, String address) {
        mModel.updateTAddress(mContext,id,realname, phone, provinceID,cityID,areaID, isDefault, address, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o) {
                // Both success paths show the same toast before the view moves the default flag.
                ToastUtil.showShortToast("设置成功");
                mView.updateTAddress();
            }

            @Override
            public void onPushError(String error) {
                if("ok".equals(error)) {
                    ToastUtil.showShortToast("设置成功");
                    mView.updateTAddress();
                } else {
                    ToastUtil.showShortToast(error);
                }

            }
        });
    }

}
