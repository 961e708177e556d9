// Stand-in for Sobot chat SDK SobotApi (chat SDK not served by any registry):
// the online service cannot be reached, so starting a chat only tells the user so.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;
import com.sobot.chat.utils.ToastUtil;

public class SobotApi {
    public static void startSobotChat(Context context, Information information) {
        ToastUtil.showToast(context, "在线客服暂不可用");
    }
}
