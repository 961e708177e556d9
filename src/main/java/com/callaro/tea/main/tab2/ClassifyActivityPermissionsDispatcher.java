/*
 * Lets ClassifyActivity's scanner open only when storage, phone state and camera permissions are
 * all granted. openScannerWithPermissionCheck opens it at once if they are granted. Otherwise it
 * hands the activity a request object to show a rationale, or asks the system directly. The
 * system's answer comes back through onRequestPermissionsResult, which opens the scanner, or
 * chooses between the denied and never-ask-again handlers. The request object holds the activity
 * weakly, so a dialog that outlives the activity does not keep it alive.
 */
package com.callaro.tea.main.tab2;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ClassifyActivityPermissionsDispatcher {
    /**
     * Request code that ties the system's permission answer back to the scanner.
     */
    private static final int REQUEST_OPENSCANNER = 0x0001;
    /**
     * All four permissions are checked and requested together.
     */
    private static final String[] PERMISSION_OPENSCANNER = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

    private ClassifyActivityPermissionsDispatcher() {

    }

    static void openScannerWithPermissionCheck(ClassifyActivity target) {

        // PermissionUtils.hasSelfPermissions is true only when every listed permission is already
        // granted.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENSCANNER)) {
            target.openScanner();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENSCANNER)) {
            target.showRationaleForCamera(new ClassifyActivityOpenScannerPermissionRequest(target));
        } else {
            // The answer arrives through onRequestPermissionsResult with this same request code.
            ActivityCompat.requestPermissions(target, PERMISSION_OPENSCANNER, REQUEST_OPENSCANNER);
        }
    }

    static void onRequestPermissionsResult(ClassifyActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENSCANNER:
                // verifyPermissions requires every grant result to be granted; one refusal leads
                // to the denial paths.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openScanner();
                } else {
                    // After a refusal, no rationale to show means the user chose not to be asked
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

    private static final class ClassifyActivityOpenScannerPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity alive.
         */
        private final WeakReference<ClassifyActivity> weakTarget;

        private ClassifyActivityOpenScannerPermissionRequest(ClassifyActivity target) {

            this.weakTarget = new WeakReference<ClassifyActivity>(target);
        }

        @Override
        public void proceed() {
            ClassifyActivity target = weakTarget.get();
            // If the activity is gone, the request is dropped silently.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_OPENSCANNER, REQUEST_OPENSCANNER);
        }

        @Override
        public void cancel() {
            ClassifyActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
