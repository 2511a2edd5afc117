/*
 * Gates two actions of PictureUploadActivity behind runtime permissions: show needs camera and
 * external-storage write, and showAll needs fine location. Each *WithPermissionCheck call runs the
 * action at once if every permission is already held. Otherwise it either hands the activity a
 * PermissionRequest so it can explain first, or asks the system directly. The system's answer
 * comes back only when the activity forwards it to onRequestPermissionsResult, and the request
 * code picks which permission set it belongs to.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PictureUploadActivityPermissionsDispatcher {
  private static final String[] PERMISSION_SHOW = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * The system echoes this code back with the result, and the switch in onRequestPermissionsResult
   * uses it alone to choose a branch, so it must differ from REQUEST_SHOWALL.
   */
  private static final int REQUEST_SHOW = 9;

  private static final String[] PERMISSION_SHOWALL = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_SHOWALL = 10;

  private PictureUploadActivityPermissionsDispatcher() {
  }

  static void showAllWithPermissionCheck(PictureUploadActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWALL)) {
      target.showAll();
    } else {
      // True after an earlier plain denial. The activity then shows its explanation and calls
      // proceed to ask again or cancel to give up, instead of this method asking directly.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
        target.showRationaleForAnyOne(new PictureUploadActivityShowAllPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
      }
    }
  }

  static void showWithPermissionCheck(PictureUploadActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOW)) {
      target.show();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOW)) {
        target.showRationale(new PictureUploadActivityShowPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOW, REQUEST_SHOW);
      }
    }
  }

  /**
   * The action runs only if verifyPermissions accepts every entry of grantResults; one denied
   * entry of the two in PERMISSION_SHOW counts as a denial.
   */
  static void onRequestPermissionsResult(PictureUploadActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOW:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.show();
      } else {
        // A denial followed by a false rationale means the system will no longer show the prompt,
        // so the activity is told it cannot ask again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOW)) {
          target.onNeverAskAgain();
        }
      }
      break;
      case REQUEST_SHOWALL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showAll();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
          target.onAnyOneNeverAskAgain();
        } else {
          // A plain location denial reaches the same callback as declining the rationale in
          // cancel.
          target.deniedAnyOne();
        }
      }
      break;
      // Unrelated request codes are ignored, so the activity can forward every permission result
      // here.
      default:
      break;
    }
  }

  /**
   * Holds the activity only through a WeakReference, so a pending rationale does not keep it
   * reachable.
   */
  private static final class PictureUploadActivityShowPermissionRequest implements PermissionRequest {
    private final WeakReference<PictureUploadActivity> weakTarget;

    private PictureUploadActivityShowPermissionRequest(PictureUploadActivity target) {
      this.weakTarget = new WeakReference<PictureUploadActivity>(target);
    }

    @Override
    public void proceed() {
      PictureUploadActivity target = weakTarget.get();
      // Null once the activity has been collected; the request is then dropped without asking.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOW, REQUEST_SHOW);
    }

    @Override
    public void cancel() {
    }
  }

  private static final class PictureUploadActivityShowAllPermissionRequest implements PermissionRequest {
    private final WeakReference<PictureUploadActivity> weakTarget;

    private PictureUploadActivityShowAllPermissionRequest(PictureUploadActivity target) {
      this.weakTarget = new WeakReference<PictureUploadActivity>(target);
    }

    @Override
    public void proceed() {
      PictureUploadActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
    }

    @Override
    public void cancel() {
      PictureUploadActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the location rationale is treated the same as denying the permission.
      target.deniedAnyOne();
    }
  }
}
