/*
 * Runs one form POST through HttpPostThread and turns the reply into a listener callback on the
 * main thread. Start hands this handler, the method, a private copy of the params and the loading
 * hint to the thread along with the SUCCESS code. The reply comes back as a Message, and
 * handleMessage reads its what and obj through the static parse helper. BaseListHandler reuses
 * that helper, the shared Gson and the network-error text. The listener must be set before the
 * reply arrives, because every branch of handleMessage calls it.
 */
package com.callaro.tea.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvavik.common.net.HttpPostThread;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a form to the backend and hands the envelope {code, msg, data} to the listener:
 * code 1 with data -> onPushDataEvent (parsed into cls, or the data's text when cls is null),
 * anything else -> onPushError(msg).
 */
public class BaseHandler<T> extends Handler {

    static final int SUCCESS = 1;
    static final String NET_ERROR = "网络异常，请稍后重试";
    static final Gson gson = new Gson();

    /**
     * Start reads this public field, so a different loading text must be assigned before Start is
     * called.
     */
    public String hintInfo = "加载中...";

    private Context context;
    private String method;
    private List<NameValuePair> params;
    private Class<?> cls;
    private OnPushDataListener listener;

    public BaseHandler(Context context, String method, List<? extends NameValuePair> params) {
        this(context, method, params, null);
    }

    public BaseHandler(Context context, String method, List<? extends NameValuePair> params, Class<?> cls) {
        // Binding to the main looper makes the callbacks run on the UI thread, whichever thread
        // builds the handler.
        super(Looper.getMainLooper());
        this.context = context;
        this.method = method;
        // The params are copied, so later changes to the caller's list do not change what Start
        // sends.
        this.params = new ArrayList<NameValuePair>(params);
        this.cls = cls;
    }

    public void setOnPushDataListener(OnPushDataListener listener) {
        this.listener = listener;
    }

    public void Start() {
        new HttpPostThread(this).doStart(context, method, params, hintInfo, SUCCESS);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        JsonObject root = parse(msg);
        if (root == null) {
            listener.onPushError(NET_ERROR);
            return;
        }
        // A missing msg becomes an empty string, so onPushError can receive empty text.
        String message = root.has("msg") ? root.get("msg").getAsString() : "";
        JsonElement data = root.get("data");
        // Code 1 with empty data still counts as an error. For example, {code:1,data:[]} or data
        // "" goes to onPushError with msg.
        if (root.get("code").getAsInt() != 1 || isEmpty(data)) {
            listener.onPushError(message);
        } else if (cls != null) {
            listener.onPushDataEvent(gson.fromJson(data, cls));
        } else {
            // Without a target class, a string primitive is passed unquoted, while objects and
            // arrays are passed as JSON text. For example, data {"a":1} arrives as the string
            // {"a":1}.
            listener.onPushDataEvent(data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
    }

    static JsonObject parse(Message msg) {
        // Any what other than SUCCESS is treated as a network failure. Text that cannot be parsed,
        // or that is not a JSON object, also yields null through the caught RuntimeException.
        if (msg.what != SUCCESS) {
            return null;
        }
        try {
            return new JsonParser().parse((String) msg.obj).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isEmpty(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return true;
        }
        if (data.isJsonPrimitive()) {
            return data.getAsString().isEmpty();
        }
        // A non-null element that is not a primitive is an object or an array, so the else branch
        // reads it as an array.
        return data.isJsonObject() ? data.getAsJsonObject().size() == 0 : data.getAsJsonArray().size() == 0;
    }

    public interface OnPushDataListener<T> {
        void onPushDataEvent(T data);

        void onPushError(String msg);
    }
}
