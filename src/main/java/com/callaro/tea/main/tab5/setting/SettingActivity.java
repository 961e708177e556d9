/*
 * Runs the settings screen. It shows an on/off icon for whether the invite price is displayed, and
 * flipping it sends the new choice through SettingPresenter and SettingModel; SettingPresenter
 * calls updateUserInfo back here to confirm it. Taps on other rows open the profile, password,
 * payment-code and feedback screens, or a web page with a URL and title. Logging out clears stored
 * preferences, resets the App tab flags, moves any live MainActivity to its home page, and opens
 * the login screen.
 */
package com.callaro.tea.main.tab5.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.main.tab5.setting.adviceFeedback.AdviceFeedbackActivity;
import com.callaro.tea.main.tab5.setting.changePassword.ChangePasswordActivity;
import com.callaro.tea.main.tab5.setting.paymentCode.PaymentCodeActivity;
import com.callaro.tea.main.tab5.setting.personal.PersonalActivity;
import com.callaro.tea.main.tab5.user.login.LoginActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.web.MyWebViewActivity;
import com.callaro.tea.widget.InfoDialog;

public class SettingActivity  extends BaseMVPActivity<SettingPresenter, SettingModel>
        implements View.OnClickListener, SettingContract.View {


    /**
     * Icon that shows the current invite-price choice; it is repainted on every toggle so it
     * matches showInvitePrice.
     */
    private ImageView mIvFour;


    /**
     * 是否显示邀请价格
     */
    private boolean showInvitePrice = false;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_setting);

        // initViews reads this stored flag to pick the first icon, so it has to be loaded here,
        // before initViews runs.
        showInvitePrice = PreferencesManager.getInstance().getShowInvitePrice();

    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("设置中心");

        mIvFour = getView(R.id.mIvFour);
        // ic_yes means the invite price is shown and ic_deny means it is hidden; onClick keeps the
        // same mapping when it flips the flag.
        mIvFour.setBackgroundResource(showInvitePrice ? R.drawable.ic_yes : R.drawable.ic_deny);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

        mIvFour.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Cases that share a body (mIvFour and mLayFour) toggle the same setting.
        switch (v.getId()) {
            case R.id.mIvFour:
            case R.id.mLayFour:
                // The icon is set to the opposite of the current flag straight away, without
                // waiting for the server to reply.
                mIvFour.setBackgroundResource(showInvitePrice ? R.drawable.ic_deny : R.drawable.ic_yes);
                // The value sent is the new state, worked out from the old flag: if
                // showInvitePrice is true the request carries "0" (hide), and if it is false it
                // carries "1" (show).
                mPresenter.updateUserInfo(mContext,showInvitePrice ? "0" : "1");
                showInvitePrice = !showInvitePrice;
                break;
            case R.id.mIvTitleBack:
                finish();
                break;

            case R.id.mLayOne:
                startActivity(new Intent(mContext, PersonalActivity.class));
                break;

            case R.id.mLayTwo:
                startActivity(new Intent(mContext, ChangePasswordActivity.class));
                break;

            case R.id.mLayThree:
                startActivity(new Intent(mContext, PaymentCodeActivity.class));
                break;

            case R.id.mLaySix:
                // Both web rows reuse MyWebViewActivity and differ only in the "url" and "title"
                // extras.
                startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("url",App.HOST + "/api/api/showcategory.html?id=10010")
                        .putExtra("title","会员中心"));
                break;
            case R.id.mLaySeven:
                startActivity(new Intent(mContext, AdviceFeedbackActivity.class));
                break;

            case R.id.mLayFive:
                //新手学堂
                startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("url", App.HOST + "/api/api/showcategory.html?id=193")
                        .putExtra("title", "新手学堂"));
                break;

            case R.id.mTvExit:
                // Logout goes through a confirm dialog; Cancel only dismisses it, so nothing is
                // cleared unless the user confirms.
                final InfoDialog dialog = new InfoDialog(mContext, "提示", "是否退出该帐号？");
                dialog.setCancelButtonText("取消");
                dialog.setConfirmButtonText("确认");
                dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        // MainActivity.instance may be null when no main screen is alive, so the
                        // home-page switch is skipped then.
                        if(MainActivity.instance != null){
                            MainActivity.instance.setSelectHomePage();
                        }


                        // Clearing the preferences wipes every stored value, including the user ID
                        // the models read for later requests.
                        PreferencesManager.getInstance(mContext).clear();
                        App.isTab1 = true;
                        App.isTab2 = true;
                        // This is set after clear() on purpose; setting it earlier would let
                        // clear() erase it.
                        PreferencesManager.getInstance().setIs_Permission("1");
                        // The login screen is started before this activity finishes, so there is
                        // always a screen to return to.
                        SettingActivity.this.mContext.startActivity(new Intent(SettingActivity.this.mContext, LoginActivity.class));
                        finish();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void updateUserInfo() {
        // Called by SettingPresenter only after the server accepts the change.
        ToastUtil.showShortToast("设置成功");
    }
}
