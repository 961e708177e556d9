/*
 * Shows the signed-in user's profile screen. Each resume asks the presenter for the user record,
 * and getTUserByID fills the name, points, balance, level bar, avatar and order badges from it
 * while storing several values in PreferencesManager. onClick routes taps to other screens and
 * passes along the balance, shop URL or points-mall URL held in fields. Scanning and changing the
 * avatar both go through the camera-permission flow generated by PermissionsDispatcher; the type
 * field set before the check decides whether openCamera starts the code scanner (request 1001) or
 * the photo picker (request 200). A picked photo is sent Base64-encoded to the presenter, whose
 * updatePic callback reloads the user record.
 */
package com.callaro.tea.main.tab5;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab1.singin.SingInActivity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.main.tab5.agency.AgencyActivity;
import com.callaro.tea.main.tab5.coupon.MyCouponActivity;
import com.callaro.tea.main.tab5.myCollect.MyCollectActivity;
import com.callaro.tea.main.tab5.myInvitation.MyInvitationActivity;
import com.callaro.tea.main.tab5.myWallet.balance.BalanceActivity;
import com.callaro.tea.main.tab5.myWallet.payment.PaymentActivity;
import com.callaro.tea.main.tab5.myWallet.recharge.RechargeActivity;
import com.callaro.tea.main.tab5.myWallet.withdraw.WithdrawActivitys;
import com.callaro.tea.main.tab5.order.OrderActivity;
import com.callaro.tea.main.tab5.partner.PartnerActivity;
import com.callaro.tea.main.tab5.payVip.PayVipActivity;
import com.callaro.tea.main.tab5.popularizeShop.PopularizeShopActivity;
import com.callaro.tea.main.tab5.setting.SettingActivity;
import com.callaro.tea.main.tab5.shoppingAddress.ShoppingAddressActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.web.MyWebViewActivity;
import com.callaro.tea.widget.InfoDialog;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.dalvavik.common.camerasdk.PhotoPickActivity;
import com.dalvavik.common.camerasdk.model.CameraSdkParameterInfo;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 我的
 */

@RuntimePermissions
public class MineActivity extends BaseMVPActivity<MinePresenter, MineModel> implements MineContract.View, View.OnClickListener {

    private CircleImageView mIvHead;
    /**
     * Text views filled from the user record in getTUserByID; the three order count views also
     * serve as badges and become visible only when their count is above zero.
     */
    private TextView mTvName, mTvScore, mTvPartnerMsgNum1, mTvMembers, mTvOrderMsgNum1, mTvOrderMsgNum2, mTvOrderMsgNum3;
    private TextView mTvMsgNum1, mTvMsgNum2, mTvMsgNum3, mTvMsgNum4, mTvVip, mTvDegree, mTvNextVipDegree;
    private TextView mTv1, mTv2, mTv3, mTv4, mTv5;
    /**
     * One bar for each gap between the five level icons: bars below the current grade are full,
     * the bar at the grade shows the progress ratio and the rest stay empty (see setLevel).
     */
    private ProgressBar mProgressBar1, mProgressBar2, mProgressBar3, mProgressBar4;
    /**
     * Colored level icons, loaded once in initViews and put on top of mTv1 to mTv5 for the levels
     * the user has reached.
     */
    private Drawable level1, level2, level3, level4, level5;
    /**
     * Gray counterparts of the level icons, used for levels not yet reached.
     */
    private Drawable level1_gray, level2_gray, level3_gray, level4_gray, level5_gray;
    /**
     * Badge for the current grade, picked in setLevel and drawn left of mTvVip; it keeps its last
     * value when setLevel receives a grade outside 0 to 5.
     */
    private Drawable vipIcon;
    /**
     * Text color for the labels of reached levels; noSelectColor on the next line is used for
     * every other label.
     */
    private int selectColor = Color.parseColor("#F9FF9D");
    private int noSelectColor = Color.parseColor("#FFCFC7");

    /**
     * Shop address from the user record, opened as-is in the web view by the mLaySix entry.
     */
    private String shopUrl = "";
    /**
     * Points-mall address from the user record; it is empty until the first record arrives, and
     * the mLayPoint entry refuses to open while it is empty.
     */
    private String scoreUrl = "";
    /**
     * Partner flag from the user record; only the value "2" opens the partner screen, and anything
     * else, including the initial empty string, shows the contact dialog.
     */
    private String isPartner = "";

    private TextView mTvBalance;
    /**
     * Chooses what openCamera launches: 1 starts the code scanner, and any other value (2 from the
     * avatar tap) starts the photo picker. It starts at 1.
     */
    private int type = 1;
    /**
     * Picker settings, configured in initViews for a single cropped image with the camera shown
     * and filters off; onActivityResult replaces this object with the one the picker returns.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * Account balance as the string from the user record; it is passed to the balance, recharge
     * and withdraw screens and saved in preferences, and it is null until getTUserByID has run.
     */
    private String banlance;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_mine);
    }

    @Override
    public void initViews() {
        // Every view written later in getTUserByID and setLevel is bound here, because those
        // methods use the fields directly.
        mIvHead = getView(R.id.mIvHead);
        mTvName = getView(R.id.mTvName);
        mTvBalance = getView(R.id.mTvBalance);

        mTvScore = getView(R.id.mTvScore);
        mTvPartnerMsgNum1 = getView(R.id.mTvPartnerMsgNum1);
        mTvMembers = getView(R.id.mTvMembers);

        // The picker settings are set once here; openCamera only swaps in an empty image list
        // before each launch.
        mCameraSdkParameterInfo.setSingle_mode(true);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(1);
        mCameraSdkParameterInfo.setCroper_image(true);
        mCameraSdkParameterInfo.setFilter_image(false);

        mTvMsgNum1 = getView(R.id.mTvMsgNum1);
        mTvMsgNum2 = getView(R.id.mTvMsgNum2);
        mTvMsgNum3 = getView(R.id.mTvMsgNum3);
        mTvMsgNum4 = getView(R.id.mTvMsgNum4);
        mTvVip = getView(R.id.mTvVip);
        mTvDegree = getView(R.id.mTvDegree);
        mTvNextVipDegree = getView(R.id.mTvNextVipDegree);
        mTv1 = getView(R.id.mTv1);
        mTv2 = getView(R.id.mTv2);
        mTv3 = getView(R.id.mTv3);
        mTv4 = getView(R.id.mTv4);
        mTv5 = getView(R.id.mTv5);

        mTvOrderMsgNum1 = getView(R.id.mTvOrderMsgNum1);
        mTvOrderMsgNum2 = getView(R.id.mTvOrderMsgNum2);
        mTvOrderMsgNum3 = getView(R.id.mTvOrderMsgNum3);

        mProgressBar1 = getView(R.id.mProgressBar1);
        mProgressBar2 = getView(R.id.mProgressBar2);
        mProgressBar3 = getView(R.id.mProgressBar3);
        mProgressBar4 = getView(R.id.mProgressBar4);

        // Both icon sets are loaded once, so each setLevel call only swaps drawable references on
        // the labels.
        level1_gray = getResources().getDrawable(R.drawable.icon_level1_gray);
        level2_gray = getResources().getDrawable(R.drawable.icon_level2_gray);
        level3_gray = getResources().getDrawable(R.drawable.icon_level3_gray);
        level4_gray = getResources().getDrawable(R.drawable.icon_level4_gray);
        level5_gray = getResources().getDrawable(R.drawable.icon_level5_gray);
        level1 = getResources().getDrawable(R.drawable.icon_level1);
        level2 = getResources().getDrawable(R.drawable.icon_level2);
        level3 = getResources().getDrawable(R.drawable.icon_level3);
        level4 = getResources().getDrawable(R.drawable.icon_level4);
        level5 = getResources().getDrawable(R.drawable.icon_level5);
    }

    @Override
    public void initListeners() {
        // Only the avatar is registered here; onClick handles many more ids, and those cases run
        // only for clicks that are routed to this listener some other way.
        mIvHead.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Most cases only open a screen; some add extras such as the order
        // type "1" to "4" or the balance string.
        switch (v.getId()) {
            case R.id.mFlyOrder:
            case R.id.mLayMyOrder://我的订单
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("type", "1"));
                break;
            case R.id.mLayMembers://会员缴费
                startActivity(new Intent(mContext, PayVipActivity.class));
                break;
            case R.id.mLayOne://代理信息
                startActivity(new Intent(mContext, AgencyActivity.class));
                break;
            case R.id.mLayPartner://我的合伙人
                // Reads the flag stored by the last getTUserByID; before any record arrives the
                // flag is empty, so the dialog is shown.
                if (isPartner.equals("2")) {//2为合伙人
                    startActivity(new Intent(mContext, PartnerActivity.class));
                } else {
                    InfoDialog dialog = new InfoDialog(mContext, "提示", "您不是合伙人用户，请联系客户开通");
                    dialog.setCancelButtonText("取消");
                    dialog.setConfirmButtonText("立即联系");
                    dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Confirming closes the dialog and opens the customer-service chat with the
                    // app key and the user name from preferences.
                    dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Information info = new Information();
                            info.setAppkey("YOUR_SOBOT_APP_KEY");
                            info.setUname(PreferencesManager.getInstance().getUserName());
                            SobotApi.startSobotChat(mContext, info);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.mIvSetting://设置
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.mTvVip: //查看会员
                // The membership page is a fixed page under App.HOST, shown in the in-app web view
                // with its own title.
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", App.HOST + "/api/api/showcategory.html?id=10010").putExtra("title", "会员中心"));
                break;
            case R.id.mLayWellet:
            case R.id.mRlyFive:
                // The balance extra is passed as-is, so it is null if no record has arrived yet.
                startActivity(new Intent(mContext, BalanceActivity.class).putExtra("banlance", banlance));
                break;
            case R.id.mLayFour://商品收藏
                startActivity(new Intent(mContext, MyCollectActivity.class));
                break;
            case R.id.mRlySix://积分充值
                Intent rechargeIntent = new Intent(mContext, RechargeActivity.class);
                rechargeIntent.putExtra("banlance", banlance);
                startActivity(rechargeIntent);
                break;
            case R.id.mRlyEight://领销售费用
                // A missing balance counts as zero, so a tap before the record loads shows the
                // insufficient-balance toast. For example, "0.00" parses to 0.0, which is <= 0, so
                // no screen opens; "12.5" opens the withdraw screen with that string.
                if (TextUtils.isEmpty(banlance) || banlance == null) {
                    banlance = "0";
                }
                if (Double.valueOf(banlance) <= 0) {
                    ToastUtil.showShortToast("余额不足，无法提现");
                    return;
                }
                Intent withdrawIntent = new Intent(mContext, WithdrawActivitys.class);
                withdrawIntent.putExtra("banlance", banlance);
                startActivity(withdrawIntent);
                break;
            case R.id.mRlySeven://付款到平台
                startActivity(new Intent(mContext, PaymentActivity.class).putExtra("title", "付款到平台"));
                break;
            case R.id.mLaySeven://收货地址
                startActivity(new Intent(mContext, ShoppingAddressActivity.class));
                break;
            case R.id.mLayEight://我的优惠券
                startActivity(new Intent(mContext, MyCouponActivity.class));
                break;
            case R.id.mLayFive://推广商铺
                startActivity(new Intent(mContext, PopularizeShopActivity.class));
                break;
            case R.id.mLaySix://我的店铺
                // The shop address is whatever the last record supplied.
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", shopUrl).putExtra("title", "我的店铺"));
                break;
            case R.id.mLayTwo://客户端邀请
                startActivity(new Intent(mContext, MyInvitationActivity.class));
                break;
            case R.id.mLayPoint://积分商城
                // scoreUrl is non-empty only after getTUserByID has stored it; the early return
                // keeps the web view from opening with an empty address.
                if (scoreUrl.isEmpty()) {
                    ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                    return;
                }
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", scoreUrl).putExtra("title", "积分商城"));
                break;
            case R.id.mRlyOrder1:
                // The four status shortcuts each open order type "1" filtered by a status code:
                // "1", "2", "4" and "5" in order.
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("type", "1").putExtra("status", "1"));
                break;
            case R.id.mRlyOrder2:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("type", "1").putExtra("status", "2"));
                break;
            case R.id.mRlyOrder3:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("type", "1").putExtra("status", "4"));
                break;
            case R.id.mRlyOrder4:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("type", "1").putExtra("status", "5"));
                break;
            case R.id.mRlyOne:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("type", "1"));
                break;
            case R.id.mRlyTwo:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("type", "2"));
                break;
            case R.id.mRlyThree:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("type", "3"));
                break;
            case R.id.mRlyFour:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("type", "4"));
                break;
            case R.id.mIvSingIn://签到
                // Sign-in is requested through the presenter, and its answer comes back in
                // createDataSign.
                mPresenter.createDataSign(mContext);
                break;
            case R.id.mIvSacn:
                // type must be set before the permission check, because openCamera reads it,
                // possibly only after the user answers the permission prompt.
                type = 1;
                MineActivityPermissionsDispatcher.openCameraWithPermissionCheck(MineActivity.this);
                break;
            case R.id.mIvHead:
                // 2 selects the photo picker in openCamera; the ordering note on the scan case
                // applies here as well.
                type = 2;
                MineActivityPermissionsDispatcher.openCameraWithPermissionCheck(MineActivity.this);
                break;
        }
    }

    @Override
    public void onResume() {
        // Requesting the record on each resume refreshes the balance, badges and level after the
        // user returns from any screen opened here, such as recharge, withdraw or sign-in.
        mPresenter.getTUserByID(mContext);
        super.onResume();
    }

    @Override
    public void getTUserByID(UserEntity entity) {
        // A null record leaves every view and stored field at its previous value.
        if (entity == null) return;
        // The invite block is made visible only once a record has arrived.
        getView(R.id.mLayInvite).setVisibility(View.VISIBLE);

        isPartner = entity.getIsPartner();
        shopUrl = entity.getShopUrl();
        scoreUrl = entity.getScoreUrl();
        mTvName.setText(entity.getRealname());
        mTvScore.setText(entity.getPoint() + "分");
        mTvMembers.setText("到期：" + entity.getVipTime());
        mTvPartnerMsgNum1.setText(entity.getInviteCount());
        // The invite count arrives as a string and is parsed as an integer; the badge hides for
        // zero or less. For example, "0" hides it and "3" shows "3".
        mTvPartnerMsgNum1.setVisibility(Integer.valueOf(entity.getInviteCount()) <= 0 ? View.GONE : View.VISIBLE);
        banlance = entity.getAmount();
        mTvVip.setText(entity.getVip_name());
        mTvDegree.setText(entity.getDegree());
        mTvNextVipDegree.setText("/" + entity.getNextVipDegree());
        // The grade picks the level layout, and the rate gives the fraction of the current bar.
        // For example, grade "2" with rate "0.35" fills bar 1 and sets bar 2 to 35.
        setLevel(Integer.valueOf(entity.getGrade()), Double.valueOf(entity.getRate()));
        // The balance is shown with a ¥ prefix through StringUtils and then saved to preferences
        // alongside the invite and distribution values from the same record.
        StringUtils.formatMoney("¥", banlance, mTvBalance);
        PreferencesManager.getInstance().setBanlance(banlance);
        PreferencesManager.getInstance().setInviteRate(entity.getInviteRate());
        PreferencesManager.getInstance().setDistributionLv1(entity.getDistributionLv1());
        PreferencesManager.getInstance().setDistributionLv2(entity.getDistributionLv2());
        PreferencesManager.getInstance().setDistributionLv3(entity.getDistributionLv3());
        // Only the exact string "1" turns invite prices on; any other value, including null,
        // stores false.
        PreferencesManager.getInstance().setShowInvitePrice("1".equals(entity.getShowInvitePrice()));
        String headPortrait = entity.getHeadPortrait();
        // A non-empty address is loaded by Glide with the default head as placeholder and error
        // image; an empty one loads the default head directly. dontAnimate turns off transition
        // animations on the circular view.
        if (!"".equals(headPortrait)) {
            GlideApp.with(mContext)
                    .load(headPortrait)
                    .error(R.drawable.icon_head)
                    .placeholder(R.drawable.icon_head)
                    .dontAnimate()
                    .into(mIvHead);
        } else {
            GlideApp.with(mContext)
                    .load(R.drawable.icon_head)
                    .error(R.drawable.icon_head)
                    .dontAnimate()
                    .into(mIvHead);
        }

        // Each order badge hides when its count is zero or less. The counts are parsed from
        // strings first, and their text is set afterwards.
        mTvOrderMsgNum1.setVisibility(Integer.parseInt(entity.getNoPayCount()) <= 0 ? View.GONE : View.VISIBLE);
        mTvOrderMsgNum2.setVisibility(Integer.parseInt(entity.getNoDeliverCount()) <= 0 ? View.GONE : View.VISIBLE);
        mTvOrderMsgNum3.setVisibility(Integer.parseInt(entity.getNoReceiveCount()) <= 0 ? View.GONE : View.VISIBLE);
        mTvOrderMsgNum1.setText(entity.getNoPayCount());
        mTvOrderMsgNum2.setText(entity.getNoDeliverCount());
        mTvOrderMsgNum3.setText(entity.getNoReceiveCount());
    }

    /**
     * All four bars are reset to zero first, so bars filled for a higher previous grade do not
     * stay full. Grade n from 1 to 4 fills the bars below n, sets bar n to ratio*100, and colors
     * icons 1 to n; grade 0 grays everything and grade 5 fills everything. Any other grade matches
     * no case, so the icons and colors keep their previous state.
     */
    private void setLevel(int level, double ratio) {
        mProgressBar1.setProgress(0);
        mProgressBar2.setProgress(0);
        mProgressBar3.setProgress(0);
        mProgressBar4.setProgress(0);
        switch (level) {
            case 0: //普通用户
                mTv1.setCompoundDrawablesWithIntrinsicBounds(null, level1_gray, null, null);
                mTv2.setCompoundDrawablesWithIntrinsicBounds(null, level2_gray, null, null);
                mTv3.setCompoundDrawablesWithIntrinsicBounds(null, level3_gray, null, null);
                mTv4.setCompoundDrawablesWithIntrinsicBounds(null, level4_gray, null, null);
                mTv5.setCompoundDrawablesWithIntrinsicBounds(null, level5_gray, null, null);
                mTv1.setTextColor(noSelectColor);
                mTv2.setTextColor(noSelectColor);
                mTv3.setTextColor(noSelectColor);
                mTv4.setTextColor(noSelectColor);
                mTv5.setTextColor(noSelectColor);
                vipIcon = getResources().getDrawable(R.drawable.icon_vip0);
                break;
            case 1: //一星用户
                // ratio is a fraction: 0.42 becomes progress 42, and the cast truncates, so 0.999
                // gives 99.
                mProgressBar1.setProgress((int) (ratio * 100));
                mTv1.setCompoundDrawablesWithIntrinsicBounds(null, level1, null, null);
                mTv2.setCompoundDrawablesWithIntrinsicBounds(null, level2_gray, null, null);
                mTv3.setCompoundDrawablesWithIntrinsicBounds(null, level3_gray, null, null);
                mTv4.setCompoundDrawablesWithIntrinsicBounds(null, level4_gray, null, null);
                mTv5.setCompoundDrawablesWithIntrinsicBounds(null, level5_gray, null, null);
                mTv1.setTextColor(selectColor);
                mTv2.setTextColor(noSelectColor);
                mTv3.setTextColor(noSelectColor);
                mTv4.setTextColor(noSelectColor);
                mTv5.setTextColor(noSelectColor);
                vipIcon = getResources().getDrawable(R.drawable.icon_vip1);
                break;
            case 2: //二级用户
                mProgressBar2.setProgress((int) (ratio * 100));
                mProgressBar1.setProgress(100);
                mTv1.setCompoundDrawablesWithIntrinsicBounds(null, level1, null, null);
                mTv2.setCompoundDrawablesWithIntrinsicBounds(null, level2, null, null);
                mTv3.setCompoundDrawablesWithIntrinsicBounds(null, level3_gray, null, null);
                mTv4.setCompoundDrawablesWithIntrinsicBounds(null, level4_gray, null, null);
                mTv5.setCompoundDrawablesWithIntrinsicBounds(null, level5_gray, null, null);
                mTv1.setTextColor(selectColor);
                mTv2.setTextColor(selectColor);
                mTv3.setTextColor(noSelectColor);
                mTv4.setTextColor(noSelectColor);
                mTv5.setTextColor(noSelectColor);
                vipIcon = getResources().getDrawable(R.drawable.icon_vip2);
                break;
            case 3: //三级用户
                mProgressBar3.setProgress((int) (ratio * 100));
                mProgressBar2.setProgress(100);
                mProgressBar1.setProgress(100);
                mTv1.setCompoundDrawablesWithIntrinsicBounds(null, level1, null, null);
                mTv2.setCompoundDrawablesWithIntrinsicBounds(null, level2, null, null);
                mTv3.setCompoundDrawablesWithIntrinsicBounds(null, level3, null, null);
                mTv4.setCompoundDrawablesWithIntrinsicBounds(null, level4_gray, null, null);
                mTv5.setCompoundDrawablesWithIntrinsicBounds(null, level5_gray, null, null);
                mTv1.setTextColor(selectColor);
                mTv2.setTextColor(selectColor);
                mTv3.setTextColor(selectColor);
                mTv4.setTextColor(noSelectColor);
                mTv5.setTextColor(noSelectColor);
                vipIcon = getResources().getDrawable(R.drawable.icon_vip3);
                break;
            case 4: //四级用户
                mProgressBar4.setProgress((int) (ratio * 100));
                mProgressBar3.setProgress(100);
                mProgressBar2.setProgress(100);
                mProgressBar1.setProgress(100);
                mTv1.setCompoundDrawablesWithIntrinsicBounds(null, level1, null, null);
                mTv2.setCompoundDrawablesWithIntrinsicBounds(null, level2, null, null);
                mTv3.setCompoundDrawablesWithIntrinsicBounds(null, level3, null, null);
                mTv4.setCompoundDrawablesWithIntrinsicBounds(null, level4, null, null);
                mTv5.setCompoundDrawablesWithIntrinsicBounds(null, level5_gray, null, null);
                mTv1.setTextColor(selectColor);
                mTv2.setTextColor(selectColor);
                mTv3.setTextColor(selectColor);
                mTv4.setTextColor(selectColor);
                mTv5.setTextColor(noSelectColor);
                vipIcon = getResources().getDrawable(R.drawable.icon_vip4);
                break;
            case 5: //五级用户
                mTv1.setCompoundDrawablesWithIntrinsicBounds(null, level1, null, null);
                mTv2.setCompoundDrawablesWithIntrinsicBounds(null, level2, null, null);
                mTv3.setCompoundDrawablesWithIntrinsicBounds(null, level3, null, null);
                mTv4.setCompoundDrawablesWithIntrinsicBounds(null, level4, null, null);
                mTv5.setCompoundDrawablesWithIntrinsicBounds(null, level5, null, null);
                mTv1.setTextColor(selectColor);
                mTv2.setTextColor(selectColor);
                mTv3.setTextColor(selectColor);
                mTv4.setTextColor(selectColor);
                mTv5.setTextColor(selectColor);
                mProgressBar1.setProgress(100);
                mProgressBar2.setProgress(100);
                mProgressBar3.setProgress(100);
                mProgressBar4.setProgress(100);
                vipIcon = getResources().getDrawable(R.drawable.icon_vip5);
                break;
        }
        // vipIcon is null until a case has set it; a null left drawable shows no badge.
        mTvVip.setCompoundDrawablesWithIntrinsicBounds(vipIcon, null, null, null);
    }

    @Override
    public void createDataSign(SignInEntity bean) {
        // Without a sign-in result the sign-in screen opens directly, and no dialog is shown.
        if (bean == null) {
            startActivity(new Intent(mContext, SingInActivity.class));
            return;
        }
        // The title and cancel button are hidden below, which leaves one confirm button under the
        // points and growth gained.
        InfoDialog dialog = new InfoDialog(mContext, "签到成功", "");
        dialog.setCancelButtonText("取消");
        dialog.setConfirmButtonText("确认");
        dialog.setContent("获得积分：" + bean.getIntegral() + "分\n获得成长度：" + bean.getDegree() + "分");
        dialog.setTitleGone(true);
        dialog.setCancelGone(true);
        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The sign-in screen opens on dismissal rather than in the confirm handler, so any way of
        // closing the dialog leads there.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startActivity(new Intent(mContext, SingInActivity.class));
            }
        });
        dialog.show();
    }

    @Override
    public void updatePic() {
        // After the upload the record is fetched again, so getTUserByID loads the new head
        // address.
        ToastUtil.showShortToast("头像上传成功");
        mPresenter.getTUserByID(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the scanner started from openCamera when type is 1; a non-http result is
        // treated as a product bar code and opens the product details, while an http result falls
        // through and nothing happens for it.
        if (requestCode == 1001) {
            if (data != null) {
                String scanResult = data.getStringExtra("result");
                if (!scanResult.startsWith("http")) {
                    startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("barCode", scanResult));
                    return;
                }
            }
        }
        if (requestCode == 200) {
            if (data != null) {
                // The picker returns its parameter object under the same key it was sent with. It
                // replaces the field, so the next pick starts from the returned object, after
                // openCamera resets its image list.
                mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER);
                // The picker runs in single mode with a maximum of one image, so the first list
                // entry is the chosen picture; it is read from disk as a bitmap and sent
                // Base64-encoded to the presenter.
                String pic = mCameraSdkParameterInfo.getImage_list().get(0);
                Bitmap bitmap = UtilHelper.getDiskBitmap(pic);
                mPresenter.updatePic(mContext, UtilHelper.getImageBase64(bitmap));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher has to see the grant result, or openCamera and the denied and
        // never-ask callbacks are never reached.
        MineActivityPermissionsDispatcher.onRequestPermissionsResult(MineActivity.this, requestCode, grantResults);
    }

    //    请求权限 获取相机权限
    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        // Request code 1001 goes with the scanner and 200 with the picker; onActivityResult tells
        // the two results apart by these codes.
        if (type == 1) {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(intent, 1001);
        } else {
            // A new empty list is set before each launch, so the entry read at index 0 in
            // onActivityResult comes from this pick.
            mCameraSdkParameterInfo.setImage_list(new ArrayList<String>());
            Intent intent = new Intent();
            intent.setClass(mContext, PhotoPickActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER, mCameraSdkParameterInfo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 200);
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        // Runs when an explanation is due before the system prompt; the dialog's buttons decide
        // whether the request goes on.
        showRationaleDialog("使用此功能需要打开照相机的权限", request);
    }

    //用户点击拒绝时触发
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        // On denial only a toast appears; nothing is launched, and type keeps its value for the
        // next attempt.
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    //用户拒绝时勾选了不再提醒
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        // Once never-ask-again is set, the system prompt no longer appears, so the user is pointed
        // to the app's settings page instead.
        AskForPermission();
    }

    //展示给用户的dialog
    private void showRationaleDialog(String message, final PermissionRequest request) {
        // The dialog is not cancelable, so it closes only through its buttons, and each button
        // reports back to the generated request with proceed or cancel.
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * 询问权限
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少拍照权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system app-details page for this package, where the camera permission
                // can be turned on; the negative button only closes the dialog.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.parse("package:" + getPackageName()));
                startActivity(i);
            }
        });
        builder.create().show();
    }
}
