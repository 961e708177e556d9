/*
 * Requests one page of the product list limited to the signed-in user's collection. The user id
 * from preferences, the collection flag, the page number and a fixed page size of 10 go to the
 * product-list method. The reply is parsed into ProductEntity items for the presenter's listener.
 */
package com.callaro.tea.main.tab5.myCollect;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyCollectModel implements MyCollectContract.Model {

    @Override
    public void getTProductList(Context context, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // The same product-list method, called with this flag set to "1", returns only collected
        // items.
        list.add(new BasicNameValuePair("isMyCollection", "1"));
        list.add(new BasicNameValuePair("pageno", pageno));
        // Fixed at 10 rows per page. The page count used for load-more comes from the reply.
        list.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<List<ProductEntity>> handler=new BaseListHandler<List<ProductEntity>>(context,
                        WsMethod.getTProductList, list, ProductEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
