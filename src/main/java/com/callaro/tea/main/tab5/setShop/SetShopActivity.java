/*
 * Edits a shop's name and logo, starting from the "headPortrait" URL and "shopName" passed in the
 * launching intent. Tapping the head image goes through the permission dispatcher to
 * PhotoPickActivity. Its result comes back in onActivityResult, which shows the picked file,
 * base64-encodes it and uploads it at once through the presenter. Saving the name is a separate
 * step: a non-empty check, then presenter.updateUserInfo, which calls back updateUserInfo on
 * success and closes the screen. mCameraSdkParameterInfo is shared across these steps: it is
 * configured in initViews, its image list is cleared before each launch, and it is replaced by the
 * instance the picker returns.
 */
package com.callaro.tea.main.tab5.setShop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.ToastUtil;
import com.dalvavik.common.camerasdk.PhotoPickActivity;
import com.dalvavik.common.camerasdk.model.CameraSdkParameterInfo;
import com.dalvavik.common.tool.DPIUtil;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;

import permissions.dispatcher.PermissionRequest;

public class SetShopActivity extends BaseMVPActivity<SetShopPresenter, SetShopModel> implements SetShopContract.View, View.OnClickListener {

    private ImageView mIvHead;
    private EditText mEtShopName;
    private String shopName;
    /**
     * Base64 text of the last picked logo; empty until a picture comes back from the picker.
     */
    private String imageBase64 = "";
    /**
     * Logo URL from the intent, used only for the first display in initData.
     */
    private String headPortrait;
    //拍照参数model
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_setshop);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("店铺设置");
        mIvHead = getView(R.id.mIvHead);
        mEtShopName = getView(R.id.mEtShopName);
        // Single mode with a maximum of one image, cropping on and filters off; onActivityResult
        // reads only the first path, which relies on this limit.
        mCameraSdkParameterInfo.setSingle_mode(true);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(1);
        mCameraSdkParameterInfo.setCroper_image(true);
        mCameraSdkParameterInfo.setFilter_image(false);

    }

    @Override
    public void initListeners() {
        mIvHead.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // getStringExtra gives null when the extra is absent.
        headPortrait = getIntent().getStringExtra("headPortrait");
        shopName = getIntent().getStringExtra("shopName");
        // A null value is not equal to "", so it takes this branch as well; only an exact empty
        // string shows the default icon.
        if (!"".equals(headPortrait)) {
            // Circle-crops the image, then rounds corners by 10dp converted to pixels for the
            // current screen density.
            GlideApp.with(mContext).load(headPortrait)
                    .apply(RequestOptions.circleCropTransform().transform(new RoundedCorners(DPIUtil.dip2px(mContext, 10f))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_launcher)
                    .into(mIvHead);
        } else {
            GlideApp.with(mContext).load(R.drawable.icon_head)
                    .apply(RequestOptions.circleCropTransform().transform(new RoundedCorners(DPIUtil.dip2px(mContext, 10f))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_launcher)
                    .into(mIvHead);
        }
        mEtShopName.setText(shopName);
    }

    @Override
    public void onClick(View view) {
        // The title back button, the head image and the edit-head text share this handler; only
        // mIvHead is registered in initListeners.
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvHead:
            case R.id.mTvEditHead:
                // Goes through the dispatcher so openPhotoPicker runs only after storage, phone-state
                // and camera permissions are all granted.
                SetShopActivityPermissionsDispatcher.openPhotoPickerWithPermissionCheck(this);
                break;
            case R.id.mTvSave:
                // TextUtils.isEmpty checks length only, so a name of "  " passes the check and is
                // sent as is.
                shopName = mEtShopName.getText().toString();
                if (TextUtils.isEmpty(shopName)) {
                    ToastUtil.showShortToast("店铺名称不能为空");
                    break;
                }
                // Reads the field again rather than using shopName; both hold the same text here.
                mPresenter.updateUserInfo(mContext, mEtShopName.getText().toString());
                break;
        }
    }

    @Override
    public void updateUserInfo() {
        ToastUtil.showShortToast("店铺名称设置成功");
        finish();
    }

    @Override
    public void updatePic() {
        ToastUtil.showShortToast("店铺LOGO上传成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 200 matches the request code used in openPhotoPicker; the result code is not checked, so any
        // returned data is handled.
        if (requestCode == 200 && data != null) {
            // The picker returns the parameter object under the same EXTRA_PARAMETER key that
            // openPhotoPicker used to send it.
            Bundle bundle = data.getExtras();

            // Replaces the field with the returned instance, so the next openPhotoPicker call
            // clears and resends this copy.
            mCameraSdkParameterInfo = (CameraSdkParameterInfo) bundle.getSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER);

            //选择或拍照返回的图片list
            ArrayList<String> imagePath = mCameraSdkParameterInfo.getImage_list();

            // Decodes the file at the first returned path and encodes it as base64 for the upload
            // request.
            Bitmap bitmap = UtilHelper.getDiskBitmap(imagePath.get(0));
            imageBase64 = UtilHelper.getImageBase64(bitmap);
            // Shows the local file right away, before the upload result is known.
            GlideApp.with(mContext).load(imagePath.get(0))
                    .apply(RequestOptions.circleCropTransform().transform(new RoundedCorners(DPIUtil.dip2px(mContext, 10f))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_launcher)
                    .into(mIvHead);
            // The logo is uploaded as soon as it is picked; the save button does not send it.
            mPresenter.updatePic(mContext, imageBase64);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the outcome to the dispatcher, which either opens the picker or calls
        // onCameraDenied or onCameraNeverAskAgain.
        SetShopActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Package-private so the dispatcher can call it once permissions are in place; clearing the
     * list stops an earlier selection from being sent back to the picker.
     */
    void openPhotoPicker() {

        //清空已存在的images
        mCameraSdkParameterInfo.setImage_list(new ArrayList<>());

        Intent intent = new Intent();
        intent.setClass(mContext, PhotoPickActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER, mCameraSdkParameterInfo);
        intent.putExtras(bundle);
        // Request code 200 is the value onActivityResult checks for.
        startActivityForResult(intent, 200);
    }

    /**
     * The dispatcher calls this when a rationale should be shown; the dialog's buttons decide
     * whether the permissions are requested again.
     */
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog("使用此功能需要打开照相机的权限", request);
    }

    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    /**
     * Reached when a denial comes with no rationale to show, so asking again in-app would not
     * bring up the system prompt; the dialog points to the settings page instead.
     */
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    /**
     * setCancelable(false) forces a button press, so the request always gets either proceed or
     * cancel.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).setCancelable(false).setMessage(message).show();
    }

    /**
     * The positive button opens this app's details page in system settings through a "package:"
     * URI; the negative button only closes the dialog.
     */
    private void AskForPermission() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(SetShopActivity.this);
        builder.setTitle("当前应用缺少拍照权限,请去设置界面打开" + "\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
