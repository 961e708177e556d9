/*
 * Makes MineActivity.openCamera wait for four runtime permissions: storage read and write, phone
 * state and camera. openCameraWithPermissionCheck opens the camera at once when all four are held.
 * It asks the activity for a rationale when Android advises one, and otherwise requests them under
 * code 5. The activity must route its permission results here, where they open the camera or
 * report a refusal. The rationale callback holds the activity weakly, so a pending prompt cannot
 * keep it alive.
 */
package com.callaro.tea.main.tab5;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MineActivityPermissionsDispatcher {
  private static final int REQUEST_OPENCAMERA = 5;

  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

  private MineActivityPermissionsDispatcher() {
  }

  static void openCameraWithPermissionCheck(MineActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
      target.showRationaleForCamera(new MineActivityOpenCameraPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  static void onRequestPermissionsResult(MineActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
      // verifyPermissions succeeds only if every result is granted, so one refused permission out
      // of the four counts as a denial.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      } else {
        // After a refusal, no advised rationale means the user chose not to be asked again, so
        // onCameraNeverAskAgain is called; otherwise it is a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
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

  private static final class MineActivityOpenCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<MineActivity> weakTarget;

    private MineActivityOpenCameraPermissionRequest(MineActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MineActivity target = weakTarget.get();
      // If the activity has been collected by the time the user answers the rationale, the request
      // is dropped silently.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }

    @Override
    public void cancel() {
      MineActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
