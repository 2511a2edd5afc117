/*
 * Starts LaunchActivity's showAll only once READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and
 * ACCESS_FINE_LOCATION are all granted. It asks the activity to show a rationale when the platform
 * advises one, and otherwise requests the permissions directly. The platform's answer comes back
 * through onRequestPermissionsResult under request code 4.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LaunchActivityPermissionsDispatcher {

  private static final int REQUEST_SHOWALL = 4;

  private static final String[] PERMISSION_SHOWALL = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};

  private LaunchActivityPermissionsDispatcher() {
  }

  /**
   * Runs showAll at once if every permission is already held. Otherwise it hands the activity a
   * PermissionRequest, whose proceed re-issues the same request and whose cancel counts as a
   * denial.
   */
  static void showAllWithPermissionCheck(LaunchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWALL)) {
      target.showAll();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
        target.showRationaleForAnyOne(new LaunchActivityShowAllPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
      }
    }
  }

  static void onRequestPermissionsResult(LaunchActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWALL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showAll();
        } else {
          // After a denial, no rationale advice means the user chose never to be asked again, so
          // the activity's never-ask-again handler runs instead of the plain denial one.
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

  /**
   * Holds the activity weakly so a pending rationale does not keep it alive; both actions do
   * nothing once it has been collected.
   */
  private static final class LaunchActivityShowAllPermissionRequest implements PermissionRequest {
    private final WeakReference<LaunchActivity> weakTarget;

    private LaunchActivityShowAllPermissionRequest(LaunchActivity target) {
      this.weakTarget = new WeakReference<LaunchActivity>(target);
    }

    @Override
    public void proceed() {
      LaunchActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
    }

    @Override
    public void cancel() {
      LaunchActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedAnyOne();
    }
  }
}
