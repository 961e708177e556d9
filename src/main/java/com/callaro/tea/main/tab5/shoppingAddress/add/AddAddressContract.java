/*
 * Defines the three roles of the add-address screen. The model sends requests and reports through
 * handler listeners, the presenter turns replies into view calls and toasts, and the view fills
 * the form or closes. Each presenter method has a model method of the same name with a listener
 * added, and a view callback of the same name for its result.
 */
package com.callaro.tea.main.tab5.shoppingAddress.add;

import android.content.Context;

import com.callaro.tea.entity.AddressEntity;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface AddAddressContract {

    interface Model extends BaseModel {
        void addTAddress(Context context, String realName, String phone, String provinceID, String cityID, String areaID, String isDefault, String address, BaseHandler.OnPushDataListener listener);   //添加地址
        void updateTAddress(Context context,String id, String realName, String phone, String provinceID, String cityID, String areaID, String isDefault,String address, BaseHandler.OnPushDataListener listener);
        void getTAddressByID(Context context,String id, BaseHandler.OnPushDataListener listener);
        void getTCityList(Context context,String id, BaseListHandler.OnPushDataListener listener);      //地址获取
    }

    interface View extends BaseView {
        /**
         * Used as the success callback for both adding and updating.
         */
        void addTAddress();  //添加成功

        void getTAddressByID(AddressEntity entity);
        void getTCityList(List<CategoryEntity> list);   //返回全国地址树
    }

    abstract class Presenter extends BasePresenter<Model,View> {
        abstract void addTAddress(Context context, String realName, String phone, String provinceID, String cityID, String areaID, String isDefault,String address);
        abstract void updateTAddress(Context context,String id, String realName, String phone, String provinceID, String cityID, String areaID, String isDefault,String address);
        abstract void getTAddressByID(Context context,String id);
        abstract void getTCityList(Context context,String id);

        /**
         * Nothing is loaded on start; the activity drives every request itself.
         */
        @Override
        public void onStart() {
        }
    }
}
