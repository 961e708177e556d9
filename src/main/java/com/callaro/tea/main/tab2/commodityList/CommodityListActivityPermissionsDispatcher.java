/*
 * Gates the activity's openScanner call behind a runtime grant of four permissions.
 * openScannerWithPermissionCheck either runs openScanner, gives the activity a request object to
 * show a rationale with, or asks the system. The activity must forward its permission results to
 * onRequestPermissionsResult, which reruns openScanner on a full grant or reports a denial. The
 * permission array and request code are shared by the check, the result handler and the request
 * object.
 */
package com.callaro.tea.main.tab2.commodityList;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the open-scanner action through a runtime check of four storage, phone-state and camera
 * permissions; the activity forwards its permission results here.
 */
final class CommodityListActivityPermissionsDispatcher {
  private static final String[] PERMISSION_OPENSCANNER = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

  /**
   * Results are matched back to this flow by this code, and any other code is ignored below, so it
   * must differ from codes the activity uses for other requests.
   */
  private static final int REQUEST_OPENSCANNER = 2;

  /**
   * Holds only static members and is never instantiated.
   */
  private CommodityListActivityPermissionsDispatcher() {
  }

  /**
   * Runs openScanner at once when all four permissions are held, otherwise shows the rationale or
   * asks the system directly.
   */
  static void openScannerWithPermissionCheck(CommodityListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENSCANNER)) {
      target.openScanner();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENSCANNER)) {
        target.showRationaleForCamera(new CommodityListActivityOpenScannerPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENSCANNER, REQUEST_OPENSCANNER);
      }
    }
  }

  static void onRequestPermissionsResult(CommodityListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENSCANNER:
      // One denied entry among the four is enough to take the denial branch.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openScanner();
      } else {
        // A denial with no rationale left is read as never-ask-again, so the activity is told that
        // only settings can restore access.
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

  /**
   * Keeps the activity weakly so a pending rationale does not hold a destroyed activity in memory;
   * proceed and cancel do nothing once it is gone.
   */
  private static final class CommodityListActivityOpenScannerPermissionRequest implements PermissionRequest {
    private final WeakReference<CommodityListActivity> weakTarget;

    private CommodityListActivityOpenScannerPermissionRequest(CommodityListActivity target) {
      this.weakTarget = new WeakReference<CommodityListActivity>(target);
    }

    @Override
    public void proceed() {
      CommodityListActivity target = weakTarget.get();
      if (target == null) return;
      // Reuses the same code so the result lands in onRequestPermissionsResult above.
      ActivityCompat.requestPermissions(target, PERMISSION_OPENSCANNER, REQUEST_OPENSCANNER);
    }

    @Override
    public void cancel() {
      CommodityListActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale is reported as an ordinary denial, not never-ask-again.
      target.onCameraDenied();
    }
  }
}
