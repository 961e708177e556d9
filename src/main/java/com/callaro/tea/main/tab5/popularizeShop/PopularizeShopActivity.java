/*
 * Shows the user's shop logo, name and link, and offers opening the link, sharing it and editing
 * the shop. The user is reloaded in onResume, so returning from SetShopActivity shows the edited
 * values. The loaded UserEntity is kept in entity, and every action except back reads from it.
 */
package com.callaro.tea.main.tab5.popularizeShop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.setShop.SetShopActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.tool.ShareHelper;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.web.MyWebViewActivity;

/**
 * 推广商铺：店铺链接、分享、店铺设置
 */
public class PopularizeShopActivity extends BaseMVPActivity<PopularizeShopPresenter, PopularizeShopModel>
        implements PopularizeShopContract.View, View.OnClickListener {

    private ImageView mIvLogo;
    private TextView mTvShopName, mTvShopUrl;
    /**
     * Stays null until the first reply arrives; onClick ignores every button except back while it
     * is null.
     */
    private UserEntity entity;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_popularize_shop);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("推广商铺");
        mIvLogo = getView(R.id.mIvLogo);
        mTvShopName = getView(R.id.mTvShopName);
        mTvShopUrl = getView(R.id.mTvShopUrl);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // SetShopActivity 修改后返回时刷新
        mPresenter.getTUserByID(mContext);
    }

    @Override
    public void getTUserByID(UserEntity entity) {
        this.entity = entity;
        // Glide shows the launcher icon both while loading and when the image fails.
        GlideApp.with(mContext).load(entity.getHeadPortrait()).placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher).into(mIvLogo);
        mTvShopName.setText(entity.getShopName());
        mTvShopUrl.setText(entity.getShopUrl());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mIvTitleBack) {
            finish();
            return;
        }
        // Ignores taps that come before the user has loaded, since each action below reads the
        // shop URL, name or head portrait.
        if (entity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.mTvShopUrl:
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", entity.getShopUrl()).putExtra("title", "我的店铺"));
                break;
            case R.id.mTvShare:
                ShareHelper.openShare(mContext, v, entity.getShopName(), entity.getShopUrl(), "欢迎光临我的店铺", entity.getHeadPortrait());
                break;
            case R.id.mTvSetShop:
                // SetShopActivity receives the current head portrait and shop name as extras.
                // Edits show up here through the reload in onResume.
                startActivity(new Intent(mContext, SetShopActivity.class)
                        .putExtra("headPortrait", entity.getHeadPortrait())
                        .putExtra("shopName", entity.getShopName()));
                break;
        }
    }
}
