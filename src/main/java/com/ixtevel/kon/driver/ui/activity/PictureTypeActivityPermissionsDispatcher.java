/*
 * Follows the same flow as the picture-select dispatcher, but for PictureTypeActivity and two
 * permissions, camera and external-storage writing, both of which must be held for showAll to run.
 * On a refusal, it acts only when no rationale is offered, by calling onAnyOneNeverAskAgain. Other
 * refusals, and cancelling the rationale, make no callback.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PictureTypeActivityPermissionsDispatcher {
  /**
   * Matched in onRequestPermissionsResult below; results under any other code fall to default and
   * are ignored.
   */
  private static final int REQUEST_SHOWALL = 8;

  private static final String[] PERMISSION_SHOWALL = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PictureTypeActivityPermissionsDispatcher() {
  }

  static void showAllWithPermissionCheck(PictureTypeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWALL)) {
      target.showAll();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
        target.showRationaleForAnyOne(new PictureTypeActivityShowAllPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
      }
    }
  }

  static void onRequestPermissionsResult(PictureTypeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWALL:
      // verifyPermissions requires every entry in grantResults to be granted, so denying either
      // the camera or the storage permission lands in the else branch.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showAll();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
          target.onAnyOneNeverAskAgain();
        }
      }
      break;
      default:
        break;
    }
  }

  private static final class PictureTypeActivityShowAllPermissionRequest implements PermissionRequest {
    private final WeakReference<PictureTypeActivity> weakTarget;

    private PictureTypeActivityShowAllPermissionRequest(PictureTypeActivity target) {
      this.weakTarget = new WeakReference<PictureTypeActivity>(target);
    }

    @Override
    public void proceed() {
      PictureTypeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
    }

    @Override
    public void cancel() {
    }
  }
}
