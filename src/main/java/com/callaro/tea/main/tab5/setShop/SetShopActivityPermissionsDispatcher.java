/*
 * Decides how to reach openPhotoPicker. If all permissions are already held, it calls the picker
 * directly. Otherwise it either shows the activity's rationale dialog with a request object or
 * asks the system straight away under request code 8. The activity forwards the system's answer to
 * onRequestPermissionsResult, which opens the picker or routes the denial.
 */
package com.callaro.tea.main.tab5.setShop;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission gate for the picker: all four permissions must be granted before openPhotoPicker runs.
 */
final class SetShopActivityPermissionsDispatcher {

    /**
     * Results that carry any other request code are ignored in onRequestPermissionsResult.
     */
    private static final int REQUEST_OPENPHOTOPICKER = 8;

    private static final String[] PERMISSION_OPENPHOTOPICKER = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

    private SetShopActivityPermissionsDispatcher() {

    }

    static void openPhotoPickerWithPermissionCheck(SetShopActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPHOTOPICKER)) {
            target.openPhotoPicker();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENPHOTOPICKER)) {
                // The request object lets the dialog's buttons either re-ask the system (proceed)
                // or report a denial (cancel).
                target.showRationaleForCamera(new SetShopActivityOpenPhotoPickerPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_OPENPHOTOPICKER, REQUEST_OPENPHOTOPICKER);
            }
        }
    }

    static void onRequestPermissionsResult(SetShopActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_OPENPHOTOPICKER) {
            // The picker opens only if every entry in grantResults is granted.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.openPhotoPicker();
            } else {
                // After a denial, no rationale to show means the user chose not to be asked again,
                // so the settings dialog is used; otherwise a plain denial toast is shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENPHOTOPICKER)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
            }
        }
    }

    private static final class SetShopActivityOpenPhotoPickerPermissionRequest implements PermissionRequest {

        /**
         * A weak reference keeps a pending rationale dialog from holding a closed activity; if the
         * activity is gone, proceed and cancel do nothing.
         */
        private final WeakReference<SetShopActivity> weakTarget;

        private SetShopActivityOpenPhotoPickerPermissionRequest(SetShopActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SetShopActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_OPENPHOTOPICKER, REQUEST_OPENPHOTOPICKER);
        }

        @Override
        public void cancel() {
            SetShopActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
