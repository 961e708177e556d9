/*
 * Lets the user rate an order's product, write a review and attach up to nine pictures, then
 * submits it. initData fills the header from intent extras and keeps the order and product ids.
 * Tapping past the last picture goes through the permission dispatcher to takePhotos, which opens
 * the picker; onActivityResult then appends the returned paths to selectImgs and Base64 strings of
 * local files to uploadList. Submitting checks the score and text, joins uploadList with commas
 * and hands everything to the presenter, whose success path calls addTOrderComment here to close
 * the screen.
 */
package com.callaro.tea.main.tab5.order.evaluate;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callaro.tea.R;
import com.callaro.tea.main.tab5.adapter.PhotoSelectAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.LookPictureUtils;
import com.callaro.tea.utils.ToastUtil;
import com.dalvavik.common.camerasdk.PhotoPickActivity;
import com.dalvavik.common.camerasdk.model.CameraSdkParameterInfo;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.NoScrollGridView;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import permissions.dispatcher.PermissionRequest;

public class OrderEvaluateActivity extends BaseMVPActivity<OrderEvaluatePresenter, OrderEvaluateModel> implements View.OnClickListener, OrderEvaluateContract.View {
    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvNo;
    private MaterialRatingBar mRatingBar;
    private EditText mEditText;
    private NoScrollGridView mGridView;
    private PhotoSelectAdapter mAdapter;

    /**
     * Picker settings. takePhotos sends this object to the picker, and onActivityResult replaces
     * it with the instance the picker returns, so the next takePhotos reuses that one.
     */
    private CameraSdkParameterInfo mMultiselect = new CameraSdkParameterInfo();
    //最多选择照片数量
    private final int MAX_PHOTO = 9;

    /**
     * Paths shown and previewed in the grid; a grid position below its size maps to one of these
     * entries.
     */
    private ArrayList<String> selectImgs = new ArrayList<>();
    /**
     * Base64 image strings to send; only paths not starting with "http" are added, so it can hold
     * fewer entries than selectImgs.
     */
    private ArrayList<String> uploadList = new ArrayList<>();

    /**
     * Comma-joined uploadList built on submit, e.g. three images give "a,b,c"; it stays empty when
     * no picture was added.
     */
    private String picUrl = "";

    /**
     * Whole-star rating taken from the bar; it stays 0 until the user picks one, and a 0 blocks
     * submit.
     */
    private int score;
    private String id ="";
    private String pId = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_order_evaluate);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("评价商品");

        mIvCover = getView(R.id.mIvCover);
        mTvName = getView(R.id.mTvName);
        mTvNo = getView(R.id.mTvNo);
        mRatingBar = getView(R.id.mRatingBar);
        mEditText = getView(R.id.mEditText);
        mGridView = getView(R.id.mGridView);

        // Multi-select with the camera shown, at most MAX_PHOTO pictures, and no crop or filter;
        // takePhotos lowers the cap again before each launch.
        mMultiselect.setSingle_mode(false);
        mMultiselect.setShow_camera(true);
        mMultiselect.setMax_image(MAX_PHOTO);
        mMultiselect.setImage_list(null);
        mMultiselect.setCroper_image(false);
        mMultiselect.setFilter_image(false);

        mAdapter = new PhotoSelectAdapter(mContext, selectImgs, MAX_PHOTO);
    }

    @Override
    public void initListeners() {
        // A transparent selector hides the default press highlight on grid cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position inside selectImgs is an existing picture and opens the preview; any
                // later position, e.g. 3 with three pictures, starts the picker instead.
                if (position + 1 <= selectImgs.size()) {
                    LookPictureUtils.priviewPhoto(mContext, selectImgs, position);
                }  else {
                    // Goes through the dispatcher, so takePhotos runs only once the camera,
                    // storage and phone-state permissions are granted.
                    OrderEvaluateActivityPermissionsDispatcher.takePhotosWithPermissionCheck(OrderEvaluateActivity.this);
                }
            }
        });

        mAdapter.setOnItemClickListener(new PhotoSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Removes the same index from the grid adapter and from uploadList.
                mAdapter.remove(position);
                uploadList.remove(position);
            }
        });

        mRatingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // The cast truncates, so 3.5 stars stores 3; a rating below 1 stores 0 and submit
                // is refused.
                score = (int)rating;
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Glide.with(mContext).load(intent.getStringExtra("cover")).into(mIvCover);
        mTvName.setText(intent.getStringExtra("title"));
        mTvNo.setText(intent.getStringExtra("serialNumber"));
        // id and pId are sent later as the order ID and the product ID.
        id =intent.getStringExtra("id");
        pId = intent.getStringExtra("pId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;

            case R.id.mTvSubmit:
                String contents = mEditText.getText().toString();

                // The checks run rating first, then text; each failure shows a toast and returns
                // without calling the presenter.
                if (score <= 0) {
                    ToastUtil.showShortToast("请选择评分");
                    return;
                }

                if (contents.isEmpty()) {
                    ToastUtil.showShortToast("请输入评价");
                    return;
                }

                // rebuild the list on every submit so a retry doesn't repeat earlier pictures
                picUrl = "";
                if (uploadList.size() > 0) {
                    for(int i = 0; i < uploadList.size(); i++) {
                        picUrl += uploadList.get(i) + ",";
                    }
                    // Strips the trailing comma, so "a,b," becomes "a,b".
                    picUrl = picUrl.substring(0, picUrl.length() - 1);
                }

                // The score goes as a string, e.g. 4 becomes "4"; success comes back through
                // addTOrderComment below.
                mPresenter.addTOrderComment(mContext, id, pId, contents, score + "", picUrl);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no intent, so nothing changes.
        if (data == null) {
            return;
        }

        // 100 matches the request code used in takePhotos.
        if (requestCode == 100) {
            Bundle bundle = data.getExtras();
            // Replaces the settings object with the picker's, so the next takePhotos starts from
            // that state.
            mMultiselect = (CameraSdkParameterInfo) bundle.getSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER);
            ArrayList<String> imgPaths = mMultiselect.getImage_list();

            // The picker returns only the new pictures; they follow the paths already in the grid.
            selectImgs.addAll(imgPaths);

            mAdapter.notifyDataSetChanged();
            if (imgPaths.size() > 0) {
                for (int i = 0; i < imgPaths.size(); i++) {
                    // Paths starting with "http" are shown in the grid but not added to
                    // uploadList.
                    if (!imgPaths.get(i).startsWith("http")) {
                        // Decodes the local file to a bitmap and encodes it as Base64 for the
                        // request.
                        String img = UtilHelper.getImageBase64(UtilHelper.getDiskBitmap(imgPaths.get(i)));
                        uploadList.add(img);
                    }
                }
            }
        }
    }

    /**
     * Called by the presenter when the server replies "ok"; it shows a toast and closes the
     * screen.
     */
    @Override
    public void addTOrderComment() {
        ToastUtil.showShortToast("评价已提交完成");
        finish();
    }

    public void takePhotos() {
        Intent intent = new Intent();
        intent.setClass(mContext, PhotoPickActivity.class);
        Bundle bundle = new Bundle();
        // Caps the picker at the remaining slots: with 4 uploads already, it allows 5 more.
        mMultiselect.setMax_image(MAX_PHOTO - uploadList.size());
        // Passes the current grid paths to the picker.
        mMultiselect.setImage_list(selectImgs);
        bundle.putSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER, mMultiselect);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        OrderEvaluateActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The dispatcher calls this when a rationale should be shown; the dialog either goes on to the
     * system prompt or cancels.
     */
    void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog("使用此功能需要打开照相机的权限", request);
    }

    /**
     * Runs when the user denies the permission or cancels the rationale dialog.
     */
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    /**
     * Runs when a denial comes back with no rationale to show, so the system will not ask again
     * and only the settings screen can grant the permission.
     */
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    private void showRationaleDialog(String message, final PermissionRequest request) {
        // Not cancelable, so the request ends only through proceed or cancel.
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                request.proceed();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                request.cancel();
            }
        }).setCancelable(false).setMessage(message).show();
    }

    /**
     * Offers to open the app's system settings page; the cancel button only closes the dialog.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框标题
        builder.setTitle("当前应用缺少拍照权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        //设置取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        //设置确定按钮
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI opens this app's details page.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        //显示对话框
        builder.create().show();
    }
}
