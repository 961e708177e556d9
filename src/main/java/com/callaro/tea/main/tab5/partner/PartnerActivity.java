/*
 * Hosts three list tabs in a ViewPager and an invite popup with share and copy actions. initViews
 * builds the fragments and wires the pager to the TabLayout. initData requests the invite record,
 * and inviteQrcode stores it in mUserEntity. onClick routes the back, invite, share and copy
 * buttons. The invite button builds the popup once through invitePopupwindow and refreshes its
 * code and QR image on each opening; the share and copy actions read mUserEntity and dismiss that
 * popup.
 */
package com.callaro.tea.main.tab5.partner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.entity.PartnerEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.tool.ShareHelper;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.ToastUtil;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class PartnerActivity extends BaseMVPActivity<PartnerPresenter, PartnerModel> implements PartnerContract.View, View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles by position. The order must match the fragments added in initViews, because
     * getPageTitle and the tab loop index this array with the pager position.
     */
    private String[] mTitles = {"邀请成员", "会员信息", "分销订单"};
    /**
     * These fields are public and each is created only when null, so initViews reuses any instance
     * already set on them.
     */
    public PartnerFragment       oneFragment;
    public MemberFragment        twoFragment;
    public SalesFragment          threeFragment;

    private PopupWindow mPopupwindow;
    private RelativeLayout popupLayout;
    private UserEntity mUserEntity;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_partner);
    }

    @Override
    public void initViews() {
        tabLayout = getView(R.id.tabLayout);
        viewPager = getView(R.id.viewPager);

        final List<Fragment> fragmentList = new ArrayList<>();
        if (oneFragment == null) {
            oneFragment = new PartnerFragment();
        }
        if(twoFragment == null){
            twoFragment = new MemberFragment();
        }
        if(threeFragment == null){
            threeFragment = new SalesFragment();
        }
        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);
        fragmentList.add(threeFragment);
        // getItem returns the prebuilt instances from fragmentList instead of creating new
        // fragments.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // A limit of 3 with three pages keeps every page attached once it is created, so swiping
        // away does not drop a page's view or its loaded rows.
        viewPager.setOffscreenPageLimit(mTitles.length);

        tabLayout.setupWithViewPager(viewPager);
        // Relabels the tabs that setupWithViewPager made, one per page, from mTitles by index, so
        // it has to run after that call.
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTabAt(i).setText(mTitles[i]);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Fragment fragment = fragmentList.get(position);
                // Tells the selected page's fragment that it is visible. Neither MemberFragment
                // nor PartnerFragment defines onHiddenChanged itself.
                fragment.onHiddenChanged(false);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Share fields, invite code and QR image come from this request. Copy, share and the popup
        // all read mUserEntity, which stays null until the reply arrives; the invite button asks
        // again while it is null.
        mPresenter.inviteQrcode(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvInvite:
                if (mUserEntity == null) {
                    ToastUtil.showShortToast("正在获取邀请信息，请稍后再试");
                    mPresenter.inviteQrcode(mContext);
                    break;
                }
                // This is reached only with mUserEntity set, which invitePopupwindow needs for the
                // invite code and QR image.
                invitePopupwindow(v);
                break;
            // These share cases and layCopy read mUserEntity and mPopupwindow without a null
            // check, so they rely on the popup having been opened through mTvInvite first.
            case R.id.layWxFriend:
                toShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.layWxFriendCircle:
                toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.layQQ:
                toShare(SHARE_MEDIA.QQ);
                break;
            case R.id.layQQZone:
                toShare(SHARE_MEDIA.QZONE);
                break;
            case R.id.laySina:
                toShare(SHARE_MEDIA.SINA);
                break;
            case R.id.layCopy:
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", mUserEntity.getShareTitle()+"\n"+mUserEntity.getShareUrl());
                cmb.setPrimaryClip(clip);
                ToastUtil.showShortToast("已复制到剪切板");
                mPopupwindow.dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * Passes the four share fields from mUserEntity to ShareHelper for the chosen platform, then
     * closes the popup.
     */
    private void toShare(SHARE_MEDIA type){
        ShareHelper.openShare(mContext, type,
                mUserEntity.getShareTitle(),
                mUserEntity.getShareUrl(),
                mUserEntity.getShareDesc(),
                mUserEntity.getShareCover());
        mPopupwindow.dismiss();
    }

    /**
     * Builds the full-screen popup on the first call. On every call it fills in the invite code
     * and QR image from the current mUserEntity and shows the popup, so a newer invite record
     * appears at the next opening.
     */
    private void invitePopupwindow(View v){
        if(mPopupwindow == null){
            //获取自定义布局文件的视图
            popupLayout = (RelativeLayout) LayoutInflater.from(PartnerActivity.this).inflate(
                    R.layout.invite_popupwindow_layout, null, false);
            RelativeLayout popupwindow = popupLayout.findViewById(R.id.popupwindow);
            popupwindow.setBackgroundResource(R.color.translucent_50_color);
            // Tapping the translucent backdrop or the close icon dismisses the popup.
            popupwindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupwindow.dismiss();
                }
            });
            popupLayout.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupwindow.dismiss();
                }
            });
            //创建全屏大小的PopupWindow实例
            mPopupwindow = new PopupWindow(popupLayout,
                    ScreenUtils.getScreenWidth(mContext),
                    ScreenUtils.getScreenHeight(mContext), true);
            // The popup is focusable and gets a background drawable. On older Android versions a
            // PopupWindow without a background does not close on back press or outside touch.
            mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        }

        if(mPopupwindow != null){
            ImageView mTvShareQrCode = popupLayout.findViewById(R.id.mTvShareQrCode);
            TextView mTvId = popupLayout.findViewById(R.id.mTvId);
            mTvId.setText(mUserEntity.getInviteCode());
            // Glide shows icon_head until the QR image loads, and dontAnimate skips any transition
            // into the image view.
            GlideApp.with(mContext)
                    .load(mUserEntity.getQrCode())
                    .placeholder(R.drawable.icon_head)
                    .dontAnimate()
                    .into(mTvShareQrCode);
        }
        // The popup is screen-sized, so showing it at the bottom of the anchor's window covers the
        // whole screen.
        mPopupwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPopupwindow.update();
    }


    @Override
    public void getVipList(List<PartnerEntity> list, int pageTotal) {

    }

    @Override
    public void getListFailure() {

    }

    @Override
    public void inviteQrcode(UserEntity userEntity) {
        // Stores the record for the invite, share and copy actions; a later reply replaces it.
        mUserEntity = userEntity;
    }

    @Override
    public void getInviteList(List<PartnerEntity> list, int pageTotal) {

    }

    @Override
    public void getTOrderList(List<OrderEntity> list, int pageTotal) {

    }
}
