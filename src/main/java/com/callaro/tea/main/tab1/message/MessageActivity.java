/*
 * Shows the message summary screen: the latest system message with its unread badge and time, plus
 * entries for the full system message list, an in-app customer chat and a dial prompt for the
 * service phone. Each onResume asks the presenter for the newest message, and the presenter calls
 * back getTMessageList with the list, or with null on failure. The unread count from that reply is
 * pushed to MainActivity's static instance, so the main badge matches this screen.
 */
package com.callaro.tea.main.tab1.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.entity.SystemMessageEntity;
import com.callaro.tea.main.tab1.message.SystemMessage.SystemMessageActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.widget.InfoDialog;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import java.util.List;

public class MessageActivity extends BaseMVPActivity<MessagePresenter, MessageModel> implements MessageContract.View, View.OnClickListener {
    private TextView mTvSysMsg, mTvNum, mTvSysTime, mTvCusTime;

    @Override public void setContentView() {
        setContentView(R.layout.activity_tab1_message);
    }

    @Override public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("消息");
        mTvSysMsg = getView(R.id.mTvSysMsg);
        mTvNum = getView(R.id.mTvNum);
        mTvSysTime = getView(R.id.mTvSysTime);
        mTvCusTime = getView(R.id.mTvCusTime);
    }

    @Override public void initListeners() {
    }

    @Override public void initData() {
    }

    /**
     * mIvTitleBack closes the screen. mLaySysMsg opens the paged list. mLayCustomer starts a
     * SobotApi chat tagged with the stored user name. mLayCusMsg asks before dialling.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLaySysMsg:
                startActivity(new Intent(mContext, SystemMessageActivity.class));
                break;
            case R.id.mLayCustomer:
                Information information = new Information();
                information.setAppkey("YOUR_SOBOT_APP_KEY");
                information.setUname(PreferencesManager.getInstance().getUserName());
                SobotApi.startSobotChat(mContext, information);
                break;
            case R.id.mLayCusMsg:
                // The dialog body is the stored service number. Confirm hands it to the dialer as
                // a tel: URI, and ACTION_DIAL only fills in the number, leaving the call itself to
                // the user.
                InfoDialog infoDialog = new InfoDialog(mContext, "", PreferencesManager.getInstance().getServiceTel());
                infoDialog.setCancelButtonText("取消");
                infoDialog.setConfirmButtonText("呼叫");
                infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PreferencesManager.getInstance().getServiceTel())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                infoDialog.show();
                break;
        }
    }

    /**
     * Refetching on every resume keeps the badge current after returning from the system message
     * list.
     */
    @Override public void onResume() {
        mPresenter.getTMessageList(mContext);
        super.onResume();
    }

    @Override
    public void getTMessageList(List<SystemMessageEntity> list) {
        // Only the first entry is read, and its unread count drives both badges. For example, "3"
        // shows the badge with 3 and sends "3" to MainActivity, while "0" hides the badge but
        // still sends "0".
        if (list != null && list.size() > 0) {
            mTvSysTime.setVisibility(View.VISIBLE);
            String num = list.get(0).getUnreadCount();
            if (Integer.valueOf(num) > 0) {
                mTvNum.setText(num);
                mTvNum.setVisibility(View.VISIBLE);
            } else {
                mTvNum.setVisibility(View.GONE);
            }
            if (MainActivity.instance != null)
                MainActivity.instance.changeMsgNum(num);
            mTvSysTime.setText(list.get(0).getAddTime() + "");
            mTvSysMsg.setText(list.get(0).getTitle());
        } else {
            mTvNum.setVisibility(View.GONE);
            mTvSysTime.setVisibility(View.GONE);
            mTvSysMsg.setText("暂无系统消息");
            if (MainActivity.instance != null)
                MainActivity.instance.changeMsgNum("0");
        }
    }

}
