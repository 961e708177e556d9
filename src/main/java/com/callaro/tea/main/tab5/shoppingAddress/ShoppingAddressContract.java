/*
 * Declares the Model, View and Presenter of the delivery-address screen. Each Model call takes a
 * listener and reports its result asynchronously. The Presenter turns those results into one View
 * callback for each operation.
 */
package com.callaro.tea.main.tab5.shoppingAddress;

import android.content.Context;

import com.callaro.tea.entity.AddressEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface ShoppingAddressContract {
    interface Model extends BaseModel {
        /**
         * The list result comes through BaseListHandler's listener, which also passes page and
         * total counts.
         */
        void getTAddressList(Context mContext,BaseListHandler.OnPushDataListener listener);
        void delTAddressByID(Context mContext, String id,BaseHandler.OnPushDataListener listener);
        /**
         * Sends a whole address record; the screen uses it only to set isDefault to "1".
         */
        void updateTAddress(Context mContext,String id, String realname, String phone, String provinceID, String cityID,String areaID, String isDefault, String address,BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void getTAddressList(List<AddressEntity> mList);
        /**
         * Called when loading the list fails; the view then clears its rows.
         */
        void getListFailure();
        /**
         * Each callback with no arguments means the server accepted the change; the view keeps
         * track of the row index itself.
         */
        void delTAddressByID();
        void updateTAddress();
    }
    abstract class Presenter extends BasePresenter<Model,View>{
        abstract void  getTAddressList(Context mContext);
        abstract void delTAddressByID(Context mContext,String id);
        abstract void updateTAddress(Context mContext,String id, String realname, String phone, String provinceID, String cityID,String areaID, String isDefault, String address);
        @Override
        public void onStart() {
        }
    }
}
