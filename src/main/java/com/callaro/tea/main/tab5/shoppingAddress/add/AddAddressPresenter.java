/*
 * Connects the address screen to the model: each method passes its arguments on with a listener
 * that shows a toast and calls the matching view method. Add and update share the view's
 * addTAddress callback, which finishes the screen. Reads pass their results straight to the view,
 * and a failed address read passes null so the view can stop loading.
 */
package com.callaro.tea.main.tab5.shoppingAddress.add;

import android.content.Context;

import com.callaro.tea.entity.AddressEntity;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

public class AddAddressPresenter extends AddAddressContract.Presenter {
    @Override
    void addTAddress(Context context, String realName, String phone, String provinceID, String cityID, String areaID, String isDefault,String address) {
        mModel.addTAddress(context,realName,phone,provinceID, cityID,areaID,isDefault,address, new BaseHandler.OnPushDataListener(){
            @Override
            public void onPushDataEvent(Object obj) {
                ToastUtil.showShortToast("添加收货地址成功");
                mView.addTAddress();
            }

            @Override
            public void onPushError(String result) {
                // The handler may report a plain "ok" through the error path, so that string
                // counts as success; any other text is shown as the error and the screen stays
                // open.
                if ("ok".equals(result)){
                    ToastUtil.showShortToast("添加收货地址成功");
                    mView.addTAddress();
                }else{
                    ToastUtil.showShortToast(result);
                }
            }
        });
    }

    @Override
    void getTAddressByID(Context context,String id) {
        mModel.getTAddressByID(context,id,new BaseHandler.OnPushDataListener<AddressEntity>(){
            @Override
            public void onPushDataEvent(AddressEntity entity) {
                // The entity goes to the view unchanged; the view ignores a null one.
                mView.getTAddressByID(entity);
            }

            // An error is shown and the screen is told with no address, so it stops loading.
            @Override
            public void onPushError(String result) {
                ToastUtil.showShortToast(result);
                mView.getTAddressByID(null);
            }
        });

    }
    @Override
    void updateTAddress(Context context,String id, String realName, String phone, String provinceID, String cityID, String areaID, String isDefault,String address) {
        mModel.updateTAddress(context,id,realName,phone,provinceID, cityID,areaID,isDefault,address, new BaseHandler.OnPushDataListener(){
            @Override
            public void onPushDataEvent(Object obj) {
                ToastUtil.showShortToast("编辑收货地址成功");
                mView.addTAddress();
            }

            @Override
            public void onPushError(String result) {
                // Same rule as adding: "ok" arriving through the error path is still a success.
                if ("ok".equals(result)){
                    ToastUtil.showShortToast("编辑收货地址成功");
                    mView.addTAddress();
                }else{
                    ToastUtil.showShortToast(result);
                }
            }
        });
    }

    @Override
    void getTCityList(Context context,String id) {
        mModel.getTCityList(context,id,new BaseListHandler.OnPushDataListener<List<CategoryEntity>>(){
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int pageTotal, int code, int total) {
                // Paging values are ignored; the view decides whether the list is the top level or
                // a popup column.
                mView.getTCityList(list);
            }

            // A failed region load is shown; the list or popup column stays unchanged.
            @Override
            public void onPushError(String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

}
