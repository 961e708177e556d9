/*
 * Runs the scan action behind a runtime permission check. openScannerWithPermissionCheck opens the
 * scanner at once if every permission is held; otherwise it takes the activity's rationale path or
 * asks the system. The system's answer comes back through onRequestPermissionsResult, which opens
 * the scanner or calls the denied or never-ask-again handler.
 */
package com.callaro.tea.main.tab1;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the scan action through a runtime permission check before openScanner runs.
 */
final class HomePageActivityPermissionsDispatcher {
    private static final int REQUEST_OPENSCANNER = 3;

    /**
     * All four must be granted. Request code 3 ties the system's answer back to this list.
     */
    private static final String[] PERMISSION_OPENSCANNER = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE","android.permission.CAMERA"};


    private HomePageActivityPermissionsDispatcher() {
    }

    static void openScannerWithPermissionCheck(HomePageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENSCANNER)) {
            target.openScanner();
        } else {
            // True when the user denied the permission earlier without choosing never ask again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENSCANNER)) {
                target.showRationaleForCamera(new HomePageActivityOpenScannerPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_OPENSCANNER, REQUEST_OPENSCANNER);
            }
        }
    }


    /**
     * Request codes other than REQUEST_OPENSCANNER are ignored.
     */
    static void onRequestPermissionsResult(HomePageActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENSCANNER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openScanner();
                } else {
                    // After a denial, a false rationale check means the user chose never ask
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENSCANNER)) {
                        target.onCameraNeverAskAgain();
                    } else {
                        target.onCameraDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class HomePageActivityOpenScannerPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending request from holding the activity alive. Once the
         * activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<HomePageActivity> weakTarget;

        private HomePageActivityOpenScannerPermissionRequest(HomePageActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            HomePageActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_OPENSCANNER, REQUEST_OPENSCANNER);
        }

        @Override
        public void cancel() {
            HomePageActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
