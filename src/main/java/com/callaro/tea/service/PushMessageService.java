/*
 * Receives the push SDK's broadcasts and reacts to two actions. For a received notification it
 * parses the JSON extras into rtype, title, msg_id and url, opens JpushMessageActivity with them
 * plus the alert text, and then sends a broadcast with the app's action. For an opened
 * notification it starts MainActivity, which gets none of the parsed values. Other actions are
 * ignored.
 */
package com.callaro.tea.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.callaro.tea.MainActivity;
import com.callaro.tea.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageService extends BroadcastReceiver {
    public static final String TAG = PushMessageService.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Empty-string defaults mean keys missing from the extras reach the activity as "" rather
        // than null.
        String title = "";
        String msg_id = "";
        String url = "";
        String rtype = "";
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String content = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject obj = new JSONObject(extras);
                // isNull is true for a missing key and for a JSON null, and both keep the default.
                // For example, {"rtype":"1","msg_id":"42"} yields rtype "1", msg_id "42", and
                // empty title and url.
                if (!obj.isNull("rtype")) {
                    rtype = obj.getString("rtype");
                }
                if (!obj.isNull("title")) {
                    title = obj.getString("title");
                }
                if (!obj.isNull("msg_id")) {
                    msg_id = obj.getString("msg_id");
                }
                if (!obj.isNull("url")) {
                    url = obj.getString("url");
                }
            } catch (JSONException e) {
                // A parse failure is only shown as a toast; the activity still opens with
                // whichever fields were read before the error, and the rest stay empty.
                ToastUtil.showShortToast(e.getMessage());
            }

            Intent i = new Intent(context, JpushMessageActivity.class);
            // The receiver's context is not an activity, so starting an activity from it needs a
            // new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//打开新的任务栈
            i.putExtra("content", content);
            i.putExtra("msgID", msg_id);
            i.putExtra("rtype", rtype);
            i.putExtra("url", url);
            i.putExtra("title", title);
            context.startActivity(i);

            Intent broadcast = new Intent("com.callaro.tea");
            // This flag lets the broadcast reach receivers in packages that are in the stopped
            // state.
            broadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(broadcast);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[PushMessageService] 用户点击打开了通知");
            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject obj = new JSONObject(extras);
                if (!obj.isNull("url")) {
                    url = obj.getString("url");
                }
                if (!obj.isNull("rtype")) {
                    rtype = obj.getString("rtype");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            context.startActivity(i);
        }
    }
}
