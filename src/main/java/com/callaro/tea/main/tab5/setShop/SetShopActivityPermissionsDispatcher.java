package com.callaro.tea.main.tab5.setShop;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission gate for the picker: all four permissions must be granted before callPhone runs.
 */
final class SetShopActivityPermissionsDispatcher {

    /**
     * Request code that ties the permission result back to this flow; results with other codes are
     * ignored.
     */
    private static final int REQUEST_CALLPHONE = 8;

    private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

    private SetShopActivityPermissionsDispatcher() {

    }

    static void callPhoneWithPermissionCheck(SetShopActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else {
            // If a rationale is due, the request waits until the user confirms the rationale
            // dialog.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.showRationaleForCamera(new SetShopActivityCallPhonePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
            }
        }
    }

    static void onRequestPermissionsResult(SetShopActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CALLPHONE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.callPhone();
            } else {
                // No rationale after a denial means "don't ask again" was chosen, so only the
                // settings route is left.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
            }
        }
    }

    /**
     * Holds the activity weakly so a pending rationale dialog does not keep a finished activity
     * alive; both actions do nothing once it is gone.
     */
    private static final class SetShopActivityCallPhonePermissionRequest implements PermissionRequest {

        private final WeakReference<SetShopActivity> weakTarget;

        private SetShopActivityCallPhonePermissionRequest(SetShopActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SetShopActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            SetShopActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
