/*
 * Runs the download action through a runtime check for three permissions. On a direct call,
 * confirmDownload runs if all three are already granted. Otherwise the app shows a rationale
 * dialog when the system says one is due, or else requests the permissions straight away. The
 * system's answer comes back through onRequestPermissionsResult. Full grant leads to
 * confirmDownload, a denial with no rationale due counts as "never ask again", and any other
 * denial goes to onStorageDenied.
 */
package com.callaro.tea.widget.photospicker.photoselector.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BasePhotoPreviewActivityPermissionsDispatcher {
    /**
     * The request code matched in onRequestPermissionsResult. Results with any other code are
     * ignored.
     */
    private static final int REQUEST_CONFIRMDOWNLOAD = 0;

    private static final String[] PERMISSION_CONFIRMDOWNLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private BasePhotoPreviewActivityPermissionsDispatcher() { }

    static void confirmDownloadWithPermissionCheck(BasePhotoPreviewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONFIRMDOWNLOAD)) {
            target.confirmDownload();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CONFIRMDOWNLOAD)) {
            target.showRationaleForStorage(new BasePhotoPreviewActivityConfirmDownloadPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CONFIRMDOWNLOAD, REQUEST_CONFIRMDOWNLOAD);
        }
    }

    static void onRequestPermissionsResult(BasePhotoPreviewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CONFIRMDOWNLOAD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.confirmDownload();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CONFIRMDOWNLOAD)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep a finished screen alive.
     * proceed and cancel do nothing once it has been collected.
     */
    private static final class BasePhotoPreviewActivityConfirmDownloadPermissionRequest implements PermissionRequest {
        private final WeakReference<BasePhotoPreviewActivity> weakTarget;

        private BasePhotoPreviewActivityConfirmDownloadPermissionRequest(BasePhotoPreviewActivity target) {
            this.weakTarget = new WeakReference<BasePhotoPreviewActivity>(target);
        }

        @Override
        public void proceed() {
            BasePhotoPreviewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CONFIRMDOWNLOAD, BasePhotoPreviewActivityPermissionsDispatcher.REQUEST_CONFIRMDOWNLOAD);
        }

        @Override
        public void cancel() {
            BasePhotoPreviewActivity target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }
}
