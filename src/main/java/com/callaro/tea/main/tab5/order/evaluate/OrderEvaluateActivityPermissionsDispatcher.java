/*
 * Runs the permission flow in front of takePhotos on OrderEvaluateActivity.
 * takePhotosWithPermissionCheck calls takePhotos at once when all four permissions are held, and
 * otherwise shows the rationale or asks the system. The activity forwards the system's answer to
 * onRequestPermissionsResult, which calls takePhotos or one of the two denial callbacks.
 */
package com.callaro.tea.main.tab5.order.evaluate;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderEvaluateActivityPermissionsDispatcher {
  /**
   * Request code that ties the system result back to this flow; any other code is ignored.
   */
  private static final int REQUEST_TAKEPHOTOS = 6;

  private static final String[] PERMISSION_TAKEPHOTOS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

  private OrderEvaluateActivityPermissionsDispatcher() {
  }

  static void takePhotosWithPermissionCheck(OrderEvaluateActivity target) {
    // All four permissions must be held; if even one is missing, the request starts.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
      target.takePhotos();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
        target.showRationaleForCamera(new OrderEvaluateActivityTakePhotosPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
      }
    }
  }

  static void onRequestPermissionsResult(OrderEvaluateActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhotos();
      } else {
        // After a denial, no rationale to show means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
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
   * Handed to the rationale dialog. It holds the activity only weakly, so a pending dialog does
   * not keep a finished activity alive, and both actions do nothing once the activity is gone.
   */
  private static final class OrderEvaluateActivityTakePhotosPermissionRequest implements PermissionRequest {
    private final WeakReference<OrderEvaluateActivity> weakTarget;

    private OrderEvaluateActivityTakePhotosPermissionRequest(OrderEvaluateActivity target) {
      this.weakTarget = new WeakReference<OrderEvaluateActivity>(target);
    }

    @Override
    public void proceed() {
      OrderEvaluateActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
    }

    @Override
    public void cancel() {
      OrderEvaluateActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
