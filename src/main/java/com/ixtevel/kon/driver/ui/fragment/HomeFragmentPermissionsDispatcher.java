/*
 * Runs HomeFragment.showAll only once both the camera and external-storage write permissions are
 * held. showAllWithPermissionCheck calls showAll at once if both are granted; otherwise it shows
 * the fragment's rationale or requests the permissions under code 3. The fragment must forward its
 * permission result to onRequestPermissionsResult. That method calls showAll on grant,
 * onAnyOneNeverAskAgain when the system will no longer ask, and deniedAnyOne otherwise. The
 * rationale's request object holds the fragment only weakly.
 */
package com.ixtevel.kon.driver.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {
  private static final int REQUEST_SHOWALL = 3;

  private static final String[] PERMISSION_SHOWALL = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private HomeFragmentPermissionsDispatcher() {
  }

  static void showAllWithPermissionCheck(HomeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWALL)) {
      target.showAll();
    } else {
      // A rationale is shown when the user has denied the permissions before; the request proceeds
      // or is cancelled through the object passed in.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
        target.showRationaleForAnyOne(new HomeFragmentShowAllPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWALL, REQUEST_SHOWALL);
      }
    }
  }

  static void onRequestPermissionsResult(HomeFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWALL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showAll();
      } else {
        // After a denial, a false rationale result means the user chose not to be asked again.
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

  private static final class HomeFragmentShowAllPermissionRequest implements PermissionRequest {
    private final WeakReference<HomeFragment> weakTarget;

    private HomeFragmentShowAllPermissionRequest(HomeFragment target) {
      this.weakTarget = new WeakReference<HomeFragment>(target);
    }

    @Override
    public void proceed() {
      HomeFragment target = weakTarget.get();
      // The fragment may have been collected while the rationale was on screen; in that case
      // nothing happens.
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWALL, REQUEST_SHOWALL);
    }

    @Override
    public void cancel() {
      HomeFragment target = weakTarget.get();
      if (target == null) return;
      target.deniedAnyOne();
    }
  }
}
