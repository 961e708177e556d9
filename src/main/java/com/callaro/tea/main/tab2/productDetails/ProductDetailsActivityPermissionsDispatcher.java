/*
 * Gates openTransmit behind a runtime grant of three storage and phone-state permissions.
 * openTransmitWithPermissionCheck runs openTransmit at once when all are held. Otherwise it gives
 * the activity a request object to show a rationale with, or asks the system directly. The
 * activity forwards its results to onRequestPermissionsResult, which reruns openTransmit on a full
 * grant or reports a denial.
 */
package com.callaro.tea.main.tab2.productDetails;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ProductDetailsActivityPermissionsDispatcher {
  private static final String[] PERMISSION_OPENTRANSMIT = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  /**
   * Results are matched by this code, so it must differ from codes the activity uses for other
   * requests.
   */
  private static final int REQUEST_OPENTRANSMIT = 7;

  /**
   * Holds only static members and is never instantiated.
   */
  private ProductDetailsActivityPermissionsDispatcher() {
  }

  static void openTransmitWithPermissionCheck(ProductDetailsActivity target) {
    // All three permissions must be held; missing any one falls through to the request path.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENTRANSMIT)) {
      target.openTransmit();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENTRANSMIT)) {
        // The activity shows its rationale and later calls proceed or cancel on the request
        // object.
        target.showRationaleForStorage(new ProductDetailsActivityOpenTransmitPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENTRANSMIT, REQUEST_OPENTRANSMIT);
      }
    }
  }

  /**
   * Only REQUEST_OPENTRANSMIT results are handled; never-ask-again is inferred from a denial with no
   * rationale left.
   */
  static void onRequestPermissionsResult(ProductDetailsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENTRANSMIT:
      // One denied entry among the three takes the denial branch.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openTransmit();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENTRANSMIT)) {
          target.onStorageNeverAskAgain();
        } else {
          target.onStorageDenied();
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
  private static final class ProductDetailsActivityOpenTransmitPermissionRequest implements PermissionRequest {
    private final WeakReference<ProductDetailsActivity> weakTarget;

    private ProductDetailsActivityOpenTransmitPermissionRequest(ProductDetailsActivity target) {
      this.weakTarget = new WeakReference<ProductDetailsActivity>(target);
    }

    @Override
    public void proceed() {
      ProductDetailsActivity target = weakTarget.get();
      if (target == null) return;
      // Reuses the same code so the result reaches onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_OPENTRANSMIT, REQUEST_OPENTRANSMIT);
    }

    @Override
    public void cancel() {
      ProductDetailsActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale counts as an ordinary denial.
      target.onStorageDenied();
    }
  }
}
