/*
 * Bridges the profile screen and its model. User and area replies go straight to the view, and
 * their errors are dropped. Update replies toast success and trigger a reload, with "ok" on the
 * error path also treated as success.
 */
package com.callaro.tea.main.tab5.setting.personal;

import android.content.Context;

import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

public class PersonalPresenter extends PersonalContract.Presenter {

    @Override
    void getTUserByID(Context context) {
        mModel.getTUserByID(context, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity entity) {
                mView.getTUserByID(entity);
            }

            // Errors are dropped, so the view gets no callback and its loading indicator stays on.
            @Override
            public void onPushError(String errCode) {

            }
        });
    }

    @Override
    void updateUserInfo(Context context, String value, String field, String provinceID, String cityID, String areaID) {
        mModel.updateUserInfo(context, value, field, provinceID, cityID, areaID, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String strResult) {
                ToastUtil.showShortToast("个人资料编辑成功");
                mView.updateUserInfo();
            }

            @Override
            public void onPushError(String errCode) {
                // "ok" arriving as an error is handled like success; any other text is shown as
                // the toast.
                if("ok".equals(errCode)){
                    ToastUtil.showShortToast("个人资料编辑成功");
                    mView.updateUserInfo();
                }else{
                    ToastUtil.showShortToast(errCode);
                }
            }
        });
    }

    @Override
    void getTCityList(Context context, String id) {
        mModel.getTCityList(context, id, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int pageTotal, int code, int total) {
                // Only the list is passed on; the page total, code and total are not used.
                mView.getTCityList(list);
            }

            @Override
            public void onPushError(String errCode) {

            }
        });
    }
}
