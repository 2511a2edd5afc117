/*
 * Gates ProfileCompleteActivity's showAll behind camera and external-storage write permissions. If
 * both are held, showAll runs at once. Otherwise the activity either gets a PermissionRequest to
 * explain first, or the system is asked directly. The result must be forwarded to
 * onRequestPermissionsResult to reach the activity. A denial is reported only when the system will
 * no longer prompt; a plain denial produces no callback.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ProfileCompleteActivityPermissionsDispatcher {
  private static final String[] PERMISSION_SHOWALL = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Request code the switch matches on; it differs from the codes 9 and 10 used for
   * PictureUploadActivity.
   */
  private static final int REQUEST_SHOWALL = 11;

  private ProfileCompleteActivityPermissionsDispatcher() {
  }

  static void showAllWithPermissionCheck(ProfileCompleteActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWALL)) {
      target.showAll();
    } else {
      // True after an earlier plain denial; proceed on the given request asks again.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
        target.showRationaleForAnyOne(new ProfileCompleteActivityShowAllPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
      }
    }
  }

  static void onRequestPermissionsResult(ProfileCompleteActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWALL:
      // showAll runs only when verifyPermissions accepts both results.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showAll();
      } else {
        // A false rationale after a denial means the prompt can no longer be shown, so the
        // activity is told it cannot ask again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
          target.onAnyOneNeverAskAgain();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Keeps the activity only through a WeakReference, so a pending rationale does not keep it
   * reachable.
   */
  private static final class ProfileCompleteActivityShowAllPermissionRequest implements PermissionRequest {
    private final WeakReference<ProfileCompleteActivity> weakTarget;

    private ProfileCompleteActivityShowAllPermissionRequest(ProfileCompleteActivity target) {
      this.weakTarget = new WeakReference<ProfileCompleteActivity>(target);
    }

    @Override
    public void proceed() {
      ProfileCompleteActivity target = weakTarget.get();
      // Null once the activity has been collected; nothing is requested then.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
    }

    @Override
    public void cancel() {
    }
  }
}
