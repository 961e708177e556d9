/*
 * Checks a server for a newer app version and, when one is found, leads the user from a notice
 * dialog through a download dialog to the system installer. checkUpdateInfo sends the request
 * through BaseHandler. Its JSON reply picks either the mandatory or the optional notice, and both
 * confirm buttons lead to showDownloadDialog. The download runs on a worker thread that writes the
 * APK to one fixed external-storage file and posts DOWN_UPDATE and DOWN_OVER messages to mHandler,
 * which moves the ProgressBar and then calls installApk. The worker and the dialog's cancel button
 * share progress and interceptFlag. installApk hands the file to the installer only when its
 * package name and signatures match the installed app.
 */
package com.callaro.tea.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.callaro.tea.R;
import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.InfoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APK升级服务
 *
 */
public class ApkUpdateService {
    /* 下载保存路径 */
    private final String savePath = Environment.getExternalStorageDirectory() + "/dinghuoba/";
    /**
     * Each download overwrites this one file, so a later download replaces an earlier one.
     * installApk and isSignedAsInstalledApp read the same path.
     */
    private final String saveFileName = savePath + "dinghuoba.apk";
    /**
     * 更新提示
     */
    private String updateMsg = "有最新的软件包哦，亲快下载吧~";
    /**
     * Set from linkUrl in the version reply before any dialog is shown, and read by the download
     * runnable.
     */
    private String apkUrl = "";
    /**
     * Recreated on each showDownloadDialog call. The cancel button and the DOWN_OVER message both
     * dismiss whichever dialog this field holds at that moment.
     */
    private Dialog downloadDialog;
    /* 进度条与通知ui刷新的handler和msg常量 */
    private ProgressBar mProgress;
    /**
     * Message codes the download thread posts to mHandler. DOWN_UPDATE is posted after each read
     * so the bar shows the current progress. DOWN_OVER is posted once a read returns no bytes.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private Activity mContext;
    private Dialog noticeDialog;
    private Thread downLoadThread;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    private boolean interceptFlag = false;
    /**
     * Called only with false, when the server version is not newer than the installed one.
     */
    protected OnVerCheckCompleteListener onVerCheckCompleteListener;

    /**
     * The Activity builds every dialog, queries the package manager and opens the settings screen
     * through startActivityForResult.
     */
    public ApkUpdateService(Activity mContext) {
        this.mContext = mContext;
    }

    public void setOnVerCheckCompleteListener(OnVerCheckCompleteListener listener) {
        this.onVerCheckCompleteListener = listener;
    }

    /**
     * 检测升级服务器资源
     */
    public void checkUpdateInfo() {
        // Results come later through dialogs or the listener, not as a return value.
        checkVer();
    }

    private void checkVer() {
        ArrayList list = new ArrayList<>();
        // Sends an empty parameter list. The reply must carry verCode, notice and isMust, and also
        // linkUrl when the server version is newer.
        BaseHandler<String> baseHandler = new BaseHandler<>(mContext, WsMethod.getAndroid, list); //判断版本是否需要更新
        baseHandler.setOnPushDataListener(new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Log.d("json", jsonObject.toString());
                    String verCode = jsonObject.getString("verCode");
                    int apkVer = getApkVer(mContext);
                    String notice = jsonObject.getString("notice");
                    String isMust = jsonObject.getString("isMust");
                    // verCode is parsed as a float and compared with the integer versionCode, so
                    // "12" or "11.5" both count as newer than 11. A non-numeric verCode (such as
                    // "1.2.3") throws NumberFormatException, handled below like malformed JSON.
                    if (Float.parseFloat(verCode) > apkVer) { //需要更新
                        apkUrl = jsonObject.getString("linkUrl");
                        // Only the exact string "1" makes the update mandatory. Any other value,
                        // including "true", gives the optional dialog.
                        if (isMust.equals("1")) {
                            showNoticeMustDialog(verCode, notice);
                        } else {
                            showNoticeDialog(verCode, notice);
                        }
                    } else { //不需要更新
                        if (onVerCheckCompleteListener != null) {
                            onVerCheckCompleteListener.onVerCheckCompleteEvent(false);
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Malformed JSON, a missing key or a non-numeric verCode shows only a toast
                    // with the exception message, and no dialog.
                    ToastUtil.showShortToast(e.getMessage());

                }
            }

            @Override
            public void onPushError(String error) {
                if ("ok".equals(error)) {

                }
                // The error text is only logged. No dialog is shown and the listener gets no
                // event.
                Log.e("appointmentTime", error);
            }
        });
        baseHandler.Start();
    }

    /**
     * 获取本地版本号
     */
    public static int getApkVer(Context context) {
        // Falls back to 0 when the package is not found, so any positive server verCode, for
        // example "1", then counts as newer.
        int ver = 0;
        try {
            // Looks up the package com.callaro.tea by that literal name rather than by the
            // context's own package.
            ver = context.getPackageManager().getPackageInfo("com.callaro.tea", 0).versionCode;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    /**
     * 获取本地版本名称
     */
    public static String getApkVerName(Context context) {
        // Returns an empty string when the package is not found.
        String ver = "";
        try {
            ver = context.getPackageManager().getPackageInfo("com.callaro.tea", 0).versionName;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    /**
     * 强制更新提示
     */
    private void showNoticeMustDialog(String newVer, String updateInfo) {
        InfoDialog infoDialog = new InfoDialog(mContext, R.style.dialogStyle, R.layout.layout_update_ver);
        // With back handling switched off, outside touches ignored and the cancel button hidden,
        // the confirm button is the only way forward.
        infoDialog.AllowBack = false;
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.setTitle("新版本：v" + newVer);
        infoDialog.setCancelButtonText("取消");
        infoDialog.setConfirmButtonText("立即更新");
        infoDialog.setCancelGone(true);
        // Only the exact tag <br/> becomes a line break. Variants such as <br> stay as they are.
        infoDialog.setContent(updateInfo.replace("<br/>", "\n"));
        infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike the optional dialog, this notice is not dismissed, so it stays behind the
                // download dialog and is still there if the download is cancelled.
                showDownloadDialog();
            }
        });
        infoDialog.show();
    }

    /**
     * 显示提示更新对话框
     */
    private void showNoticeDialog(String newVer, String updateInfo) {
        InfoDialog infoDialog = new InfoDialog(mContext, R.style.dialogStyle, R.layout.layout_update_ver);
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.setTitle("新版本：v" + newVer);
        infoDialog.setCancelButtonText("取消");
        infoDialog.setConfirmButtonText("立即更新");
        infoDialog.setContent(updateInfo.replace("<br/>", "\n"));
        infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The notice closes before the download dialog opens.
                dialog.dismiss();
                showDownloadDialog();
            }
        });
        infoDialog.show();
    }

    /**
     * 显示下载对话框
     */
    private void showDownloadDialog() {
        downloadDialog = new AlertDialog.Builder(mContext, R.style.dialogStyle).create();
        downloadDialog.setCanceledOnTouchOutside(false);
        // show comes before window.setContentView because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        downloadDialog.show();
        Window window = downloadDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.layout_update_progress);
        mProgress = (ProgressBar) window.findViewById(R.id.progress);
        Button btnCancel = (Button) window.findViewById(R.id.buttonCancel);
        btnCancel.setTextColor(0xFF1E90FF);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                // Setting the flag ends the worker loop after its current write. No DOWN_OVER is
                // sent, so nothing is installed, and the partly written file stays on disk.
                interceptFlag = true;
            }
        });
        // The download starts as soon as the dialog appears. mProgress is already assigned above,
        // so the handler can update it.
        downloadApk();
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Content length reported by the server, used as the denominator for the
                // percentage.
                int length = conn.getContentLength();
                InputStream ins = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    // mkdir creates only the last folder level, under the external storage root.
                    file.mkdir();
                }
                File apkFile = new File(saveFileName);
                // Opening without append truncates any earlier APK at the same path.
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = ins.read(buf);
                    // Math.max stops the end-of-stream value -1 from lowering count on the last
                    // pass.
                    count += Math.max(numread, 0);
                    // Worked example: with a content length of 2048000 bytes and 1024000 read so
                    // far, progress is 50.
                    progress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE); //更新进度
                    // A read of zero or fewer bytes ends the download and triggers installation
                    // through DOWN_OVER.
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);// 下载完成通知安装
                        break;
                    }
                    fos.write(buf, 0, numread); //写入文件
                } while (!interceptFlag);
                fos.close();
                ins.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this service. The worker reaches the views only through its messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    downloadDialog.dismiss();
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载apk
     */
    private void downloadApk() {
        // Clearing the flag here lets a new download run after an earlier cancel.
        interceptFlag = false;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // Returns quietly when the file is missing. Deletes the file when the signature check
        // fails.
        File apkFile = new File(saveFileName);
        if (!apkFile.exists()) {
            return;
        }
        if (!isSignedAsInstalledApp(apkFile)) {
            apkFile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the file is exposed as a content URI from FileProvider, with read permission
        // granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The authority string must match a FileProvider declared for this app.
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.callaro.tea.fileprovider", apkFile);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //先判断是否有安装未知来源应用的权限
                boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                // Without the permission the user is sent to settings and the method returns.
                // Nothing in this class retries the install afterwards.
                if (!haveInstallPermission) {//没有权限

                    //跳转到设置界面，让用户允许安装未知来源应用
                    startInstallPermissionSettingActivity();
                    return;
                }

            }
        } else {
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive"); //安装
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checking for a matching activity first means a device with no package installer does
        // nothing here instead of throwing ActivityNotFoundException.
        if (mContext.getPackageManager().queryIntentActivities(i, 0).size() > 0) {
            mContext.startActivity(i);
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsInstalledApp(File apkFile) {
        PackageManager pm = mContext.getPackageManager();
        // Parses the archive with its signatures.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // The archive is rejected when it can't be parsed, names another package or has no
        // signatures.
        if (archiveInfo == null || !"com.callaro.tea".equals(archiveInfo.packageName) || archiveInfo.signatures == null) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo("com.callaro.tea", PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so the archive must hold the same signers
            // in the same order as the installed app.
            return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 开启安装未知来源权限的界面
     */
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses request code 1001. No package data URI is set on the intent.
        mContext.startActivityForResult(intent,1001);
    }

    /**
     * 版本更新监控回调接口
     */
    public interface OnVerCheckCompleteListener {
        /**
         * 版本更新监控完成事件
         *
         * @param isUpdated 是否升级
         */
        void onVerCheckCompleteEvent(boolean isUpdated);
    }
}
