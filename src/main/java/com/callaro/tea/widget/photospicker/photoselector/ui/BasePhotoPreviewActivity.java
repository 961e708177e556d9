/*
 * Shows photos full screen in a pager, with a row of dots that marks the current page, and saves a
 * photo to a fixed gallery folder on long press. A subclass sets photos and calls showPhotos,
 * which builds the dot adapter, attaches the pager adapter and jumps to the last checked photo. A
 * long press stores that photo's path in the shared path field and goes through the permission
 * dispatcher to confirmDownload. If the user confirms, downPic fetches and writes the image on a
 * worker thread. It then posts the result to downHandler, which shows a toast and closes the
 * progress dialog on the main thread.
 */
package com.callaro.tea.widget.photospicker.photoselector.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.InfoDialog;
import com.callaro.tea.widget.photospicker.photoselector.CircleAdapter;
import com.callaro.tea.widget.photospicker.photoselector.model.PhotoModel;
import com.dalvavik.common.service.SystemBarTintManager;
import com.dalvavik.common.tool.UtilHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 类说明： 照片预览界面
 */
public class BasePhotoPreviewActivity extends Activity implements ViewPager.OnPageChangeListener {

    public SystemBarTintManager barTintManager;
    /**
     * This activity itself, passed to the permission dispatcher and to InfoDialog.
     */
    protected BasePhotoPreviewActivity mContext;

    /**
     * Set by the subclass before showPhotos; the pager adapter reports zero pages while this is
     * null.
     */
    protected List<PhotoModel> photos;
    private ViewPager mViewPager;
    private RecyclerView mRecycle;
    /**
     * Holds the indices 0 to n-1, one per photo. CircleAdapter uses only its size.
     */
    private List<Integer> mList;
    private CircleAdapter mAdapter;
    private Dialog loadDialog;

    /**
     * The target folder, created on demand by downPic and shown in the success toast.
     */
    private File filePath = new File("/storage/emulated/0/DCIM/Dhb/");
    /**
     * Written by a long press on the main thread and read by the download thread. The most recent
     * long press decides which image is saved.
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photopreview);

        mContext = this;
        mViewPager = (ViewPager) findViewById(R.id.vp_base_app);
        mRecycle = (RecyclerView) findViewById(R.id.mRecycle);

        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Each page is a new PhotoPreview that is added to the container and returned as the page key.
     * That is why isViewFromObject compares identity and destroyItem removes the same view.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            if (photos == null) {
                return 0;
            }
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            PhotoPreview pp = new PhotoPreview(getApplicationContext());
            container.addView(pp);

            pp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on a page closes the screen.
                    finish();
                }
            });
            pp.loadImage(photos.get(position));

            pp.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The path is read at the moment of the press, so the download uses the
                    // original path of the page that was pressed.
                    path = photos.get(position).getOriginalPath();
                    BasePhotoPreviewActivityPermissionsDispatcher.confirmDownloadWithPermissionCheck(mContext);
                    // Consumed, so the click that closes the screen does not follow on release.
                    return true;
                }
            });

            return pp;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Keeps the solid dot in step with the visible page. mAdapter exists only after showPhotos
     * has run.
     */
    @Override
    public void onPageSelected(int position) {
        mAdapter.setPosition(position);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Precondition: photos is non-null, or photos.size() throws. mAdapter is created before the
     * pager gets its adapter, because page selection calls onPageSelected, which uses mAdapter.
     */
    protected void showPhotos() {
        mList = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            mList.add(i);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycle.setLayoutManager(linearLayoutManager);
        mAdapter = new CircleAdapter(this,mList);
        mRecycle.setAdapter(mAdapter);

        mViewPager.setAdapter(mPagerAdapter);

        // The loop does not stop at the first match, so the last checked photo wins. For example,
        // with photos 1 and 3 checked, both the pager and the dot end on 3. With none checked,
        // both stay at 0.
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).isChecked()) {
                mAdapter.setPosition(i);
                mViewPager.setCurrentItem(i);
            }
        }
    }

    private void downPic() {
        // The dialog cannot be cancelled, so it stays up until downHandler dismisses it.
        loadDialog = new Dialog(BasePhotoPreviewActivity.this, R.style.dialogStyle);
        View contentView = LayoutInflater.from(BasePhotoPreviewActivity.this).inflate(R.layout.progress_dialog_view, null);
        ((TextView) contentView.findViewById(R.id.mTvTips)).setText("正在下载图片");
        loadDialog.setContentView(contentView);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();

        new Thread(new Runnable() {
            public void run() {
                // Runs off the main thread because the bitmap is fetched from the stored path.
                Bitmap bitmap = UtilHelper.getBitmapByUrl(path);
                String fileName = System.currentTimeMillis() + ".jpg";
                //图片保存路径
                File file = new File("/storage/emulated/0/DCIM/Dhb/" + fileName);
                // The folder is created before the stream opens. If it cannot be created, the open
                // throws FileNotFoundException and the failure message is sent.
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                try {
                    boolean saved = false;
                    if (bitmap != null) {
                        FileOutputStream out = new FileOutputStream(file);
                        // The stream is flushed only when compress reports success.
                        if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            out.flush();
                            saved = true;
                        }
                        out.close();
                    }
                    // Posted even when the bitmap is null or not written, so the dialog still
                    // closes; what=1 gives the failure toast.
                    downHandler.sendEmptyMessage(saved ? 0 : 1);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    downHandler.sendEmptyMessage(1);
                } catch (IOException e) {
                    e.printStackTrace();
                    downHandler.sendEmptyMessage(1);
                }
                try {
                    // Registers the file with the media store whatever the outcome above. A
                    // FileNotFoundException here is only logged and does not change the message
                    // already sent.
                    MediaStore.Images.Media.insertImage(BasePhotoPreviewActivity.this.getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Asks the media scanner to scan the download folder.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
                sendBroadcast(intent);
            }
        }).start();
    }

    /**
     * Built during construction on the main thread, so handleMessage runs on the UI thread, where
     * the toast and the dialog dismissal can happen.
     */
    Handler downHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 means success. Any other value gives the failure toast.
            if (msg.what == 0) {
                ToastUtil.showShortToast("图片下载成功，图片存在: " + BasePhotoPreviewActivity.this.filePath.toString());
            } else {
                ToastUtil.showShortToast("图片下载失败");
            }
            loadDialog.dismiss();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the dispatcher can map its request code back to confirmDownload
        // or a denial handler.
        BasePhotoPreviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Package-private so the dispatcher can call it. It is reached only once the permission check
     * has passed.
     */
    void confirmDownload() {
        InfoDialog infoDialog = new InfoDialog(mContext, "消息提示", "是否下载图片？");
        infoDialog.setCancelButtonText("取消");
        infoDialog.setConfirmButtonText("确认");
        infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downPic();
            }
        });
        infoDialog.show();
    }

    /**
     * Reached when a request is denied and no rationale should be shown, so the user is offered
     * this app's settings page instead.
     */
    void onStorageNeverAskAgain() {
        AskForPermission();
    }

    void onStorageDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    /**
     * Confirming the dialog lets the request ask the system again. Cancelling it leads to
     * onStorageDenied.
     */
    void showRationaleForStorage(final PermissionRequest request) {
        showRationaleDialog("下载图片功能需要获取读取手机储存卡的权限", request);
    }

    /**
     * The dialog cannot be dismissed, so every rationale ends in either proceed or cancel.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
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

    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少拍照权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Does nothing beyond letting the dialog close.
            public void onClick(DialogInterface dialog, int which) { }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI opens the system details page for this app.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
