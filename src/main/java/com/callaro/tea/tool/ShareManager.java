/*
 * Downloads a list of image URLs on a worker thread, saves each one into a fixed DCIM folder, then
 * opens a share screen in package com.tencent.mm with all the saved files. setShareImage first
 * checks that this package is installed, shows a loading dialog the user can't cancel and starts
 * the worker. The worker counts finished URLs in downPicSize and posts to downHandler when the
 * count reaches the list size. The handler resets the counter, closes the dialog, picks the
 * timeline or the image share component from isCircle, sends ACTION_SEND_MULTIPLE with file URIs
 * built from files, and then notifies the completion listener.
 */
package com.callaro.tea.tool;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.callaro.tea.R;
import com.callaro.tea.utils.ToastUtil;
import com.dalvavik.common.tool.UtilHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {

    private Dialog loadDialog;

    /**
     * Static, so the count and the file-name index are shared by every ShareManager. Only
     * downHandler resets it to 0.
     */
    private static int downPicSize = 0;

    /**
     * File names are this prefix plus the counter. For two URLs that gives iv_share_0.jpg and
     * iv_share_1.jpg, and a later batch writes to the same names again.
     */
    private static String IMAGE_NAME = "iv_share_";
    private Context mContext;

    private boolean isCircle;
    private String Kdescription;

    /**
     * Fixed folder on primary external storage, created with mkdirs on the first write.
     */
    private File filePath = new File("/storage/emulated/0/DCIM/Dhb/");
    /**
     * Filled by the worker thread and read by downHandler when the batch is done.
     */
    private List<File> files = new ArrayList<>();

    public void setShareImage(Context context, boolean isFri, final List<String> urls, String description) {
        mContext = context;
        isCircle = isFri;
        Kdescription = description;
        if (!isWeixinAvilible(context)) {
            ToastUtil.showShortToast("您还没有安装微信");
        } else {
            loadDialog = new Dialog(context, R.style.dialogStyle);
            View contentView = LayoutInflater.from(context).inflate(R.layout.progress_dialog_view, null);
            loadDialog.setContentView(contentView);
            loadDialog.setCanceledOnTouchOutside(false);
            loadDialog.setCancelable(false);
            loadDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file;
                    for (String imgUrl : urls) {
                        Bitmap bm = UtilHelper.getBitmapByUrl(imgUrl);
                        String img = IMAGE_NAME + downPicSize + ".jpg";
                        file = new File(filePath, img);
                        if (!filePath.exists()) {
                            filePath.mkdirs();
                        }
                        try {
                            FileOutputStream fos = null;
                            // A null bitmap writes no file, but the File is still added to files
                            // and counted.
                            if (null != bm) {
                                fos = new FileOutputStream(file);
                                // PNG is lossless, so the quality argument 100 has no effect.
                                if (bm.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                                    fos.flush();
                                }
                                fos.close();
                            }
                            files.add(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // An IOException leaves the file out of the share but still advances
                            // the counter. The completion message fires only when the counter
                            // equals urls.size(); an empty list never starts the count, so then
                            // the loading dialog stays open.
                            downPicSize++;
                            if (downPicSize == urls.size()) {
                                downHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    Handler downHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Resetting the counter lets the next batch start its count and file names at 0.
            downPicSize = 0;
            loadDialog.dismiss();
            ComponentName comp = null;
            Intent intent = new Intent();
            // When isCircle is true the timeline screen is targeted and the description is passed
            // as the Kdescription extra. Otherwise the image share screen gets the images alone.
            if (isCircle) {
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.putExtra("Kdescription", Kdescription);
            } else {
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            }
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            ArrayList<Uri> imageUris = new ArrayList<>();
            for (File f : files) {
                imageUris.add(Uri.fromFile(f));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            mContext.startActivity(intent);
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onCopmlete();
            }
        }
    };

    /**
     * Scans every installed package for com.tencent.mm. Returns false when the list is null or the
     * package is absent.
     */
    private boolean isWeixinAvilible(Context mContext) {
        final PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called once after the share intent is started, not when the share finishes.
     */
    private OnCompleteListener mOnCompleteListener;

    public void setCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public static interface OnCompleteListener {
        public void onCopmlete();
    }
}
