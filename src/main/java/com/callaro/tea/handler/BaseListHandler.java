/*
 * Follows the same request path as BaseHandler, but for paged lists. Start posts through
 * HttpPostThread, and handleMessage reuses BaseHandler's parse helper, network-error text and
 * shared Gson. A reply is accepted only when code is 1 or -1 and data holds a datalist array,
 * which is mapped into a List of cls. The code itself is passed on, so the listener can tell those
 * two accepted codes apart.
 */
package com.callaro.tea.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvavik.common.net.HttpPostThread;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a form to the backend for a paged list: code 1 or -1 with data.datalist ->
 * onPushDataEvent(items, total pages, code, total records); anything else -> onPushError(msg).
 */
public class BaseListHandler<T> extends Handler {

    /**
     * Start reads this public field, so it must be changed before Start to take effect.
     */
    public String hintInfo = "加载中...";

    private Context context;
    private String method;
    private List<NameValuePair> params;
    private Class<?> cls;
    private OnPushDataListener listener;

    public BaseListHandler(Context context, String method, List<? extends NameValuePair> params, Class<?> cls) {
        super(Looper.getMainLooper());
        this.context = context;
        this.method = method;
        this.params = new ArrayList<NameValuePair>(params);
        this.cls = cls;
    }

    public void setOnPushDataListener(OnPushDataListener listener) {
        this.listener = listener;
    }

    public void Start() {
        new HttpPostThread(this).doStart(context, method, params, hintInfo, BaseHandler.SUCCESS);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        JsonObject root = BaseHandler.parse(msg);
        if (root == null) {
            listener.onPushError(BaseHandler.NET_ERROR);
            return;
        }
        int code = root.get("code").getAsInt();
        // Data that is not a JSON object is treated as absent, so it falls into the error branch.
        JsonObject data = root.has("data") && root.get("data").isJsonObject() ? root.getAsJsonObject("data") : null;
        if ((code != 1 && code != -1) || data == null || !data.has("datalist") || !data.get("datalist").isJsonArray()) {
            listener.onPushError(root.has("msg") ? root.get("msg").getAsString() : "");
            return;
        }
        // TypeToken builds List<cls> at runtime, so Gson maps each element into cls instead of
        // into generic maps.
        List<?> list = BaseHandler.gson.fromJson(data.get("datalist"), TypeToken.getParameterized(List.class, cls).getType());
        JsonObject page = data.has("page") ? data.getAsJsonObject("page") : null;
        // Missing page info defaults to a single page and to the list's own size. For example,
        // five items with no page object give tp 1 and tr 5.
        int tp = page != null && page.has("tp") ? page.get("tp").getAsInt() : 1;
        int tr = page != null && page.has("tr") ? page.get("tr").getAsInt() : list.size();
        listener.onPushDataEvent(list, tp, code, tr);
    }

    public interface OnPushDataListener<T> {
        void onPushDataEvent(T list, int a, int b, int c);

        void onPushError(String msg);
    }
}
