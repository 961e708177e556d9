/*
 * Relays each home-tab request from the view to the model and routes the answer back. Each method
 * passes an anonymous listener. Its success branch hands the parsed data to the matching view
 * method, and its error branch hands over null and drops the error text, so the view must treat
 * null as failure.
 */
package com.callaro.tea.main.tab1;

import android.content.Context;

import com.callaro.tea.entity.BannerEntity;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class HomePagePresenter extends HomePageContract.Presenter {
    @Override
    void getTProductList(Context context, String isHot, String isRecommend, String indexType, String pageno, String pagesize) {
        // isHot is captured by the listener and compared only when the answer arrives, so it must
        // not be null.
        mModel.getTProductList(context, isHot, isRecommend, indexType, pageno, pagesize, new BaseListHandler.OnPushDataListener<List<ProductEntity>>() {
            @Override
            public void onPushDataEvent(List<ProductEntity> productEntities, int pageTotal, int code, int total) {
                // The flag is normalised: "1" stays "1", and any other value, say "0", becomes
                // "2". pageTotal is forwarded only for "1". The code and total arguments are not
                // passed on.
                mView.getTProductList(productEntities, isHot.equals("1") ? "1" : "2", isHot.equals("1") ? pageTotal : -1);
            }

            @Override
            public void onPushError(String errorAlert) {
                // The failure is reported with the same flag as a reply to this request.
                mView.getTProductList(null, isHot.equals("1") ? "1" : "2", -1);
            }
        });
    }

    @Override
    void getTAdsList(Context context, String parentID) {
        mModel.getTAdsList(context,parentID, new BaseListHandler.OnPushDataListener<List<BannerEntity>>() {
            @Override
            public void onPushDataEvent(List<BannerEntity> bannerEntities, int pageTotal, int code, int total) {
                mView.getTAdsList(bannerEntities);
            }

            @Override
            public void onPushError(String errorAlert) {
                // A null list tells the view that the ad request failed.
                mView.getTAdsList(null);
            }
        });
    }

    @Override
    void getIndexTProductList(Context context) {
        mModel.getIndexTProductList(context, new BaseHandler.OnPushDataListener<HomeDesenoEntity>() {
            @Override
            public void onPushDataEvent(HomeDesenoEntity homeDesenoEntity) {
                mView.getIndexTProductList(homeDesenoEntity);
            }

            @Override
            public void onPushError(String errorAlert) {
                // Null here, as in the other error branches, stands for a failed load of the index
                // block.
                mView.getIndexTProductList(null);
            }
        });
    }

    @Override
    void createDataSign(Context context) {
        mModel.createDataSign(context, new BaseHandler.OnPushDataListener<SignInEntity>() {
            @Override
            public void onPushDataEvent(SignInEntity signInEntity) {
                mView.createDataSign(signInEntity);
            }

            @Override
            public void onPushError(String errorAlert) {
                mView.createDataSign(null);
            }
        });
    }
}
