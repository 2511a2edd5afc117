/*
 * Drives the storage-permission check for PictureSelectActivity's photo scan.
 * showAllWithPermissionCheck calls showAll at once when WRITE_EXTERNAL_STORAGE is held; otherwise
 * it shows the rationale or asks the system directly. onRequestPermissionsResult, fed from the
 * activity's own callback, runs showAll on a grant. A refusal with no rationale offered is treated
 * as never-ask-again, and any other refusal finishes the activity through deniedAnyOne.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PictureSelectActivityPermissionsDispatcher {
  /**
   * Matched in onRequestPermissionsResult; results under any other code fall to default and are
   * ignored.
   */
  private static final int REQUEST_SHOWALL = 7;

  private static final String[] PERMISSION_SHOWALL = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private PictureSelectActivityPermissionsDispatcher() {
  }

  static void showAllWithPermissionCheck(PictureSelectActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWALL)) {
      target.showAll();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
        target.showRationaleForAnyOne(new PictureSelectActivityShowAllPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
      }
    }
  }

  static void onRequestPermissionsResult(PictureSelectActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWALL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showAll();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
          target.onAnyOneNeverAskAgain();
        } else {
          target.deniedAnyOne();
        }
      }
      break;
      default:
        break;
    }
  }

  private static final class PictureSelectActivityShowAllPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so an open rationale dialog does not keep the activity alive; proceed and cancel
     * do nothing once the activity is collected.
     */
    private final WeakReference<PictureSelectActivity> weakTarget;

    private PictureSelectActivityShowAllPermissionRequest(PictureSelectActivity target) {
      this.weakTarget = new WeakReference<PictureSelectActivity>(target);
    }

    @Override
    public void proceed() {
      PictureSelectActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
    }

    @Override
    public void cancel() {
      PictureSelectActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedAnyOne();
    }
  }
}
