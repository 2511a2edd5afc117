package com.ixtevel.kon.driver.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runs PersonalFragment.showAll only once both the camera and external-storage write permissions
 * are held. The fragment may first show a rationale, or the permissions are requested under code
 * 6, and the result must be forwarded to onRequestPermissionsResult. That method calls showAll on
 * grant and onAnyOneNeverAskAgain when the system will no longer ask. Any other denial, and a
 * cancelled rationale, produce no callback at all.
 */
final class PersonalFragmentPermissionsDispatcher {
  private static final int REQUEST_SHOWALL = 6;

  private static final String[] PERMISSION_SHOWALL = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PersonalFragmentPermissionsDispatcher() {
  }

  static void showAllWithPermissionCheck(PersonalFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWALL)) {
      target.showAll();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
        target.showRationaleForAnyOne(new PersonalFragmentShowAllPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWALL, REQUEST_SHOWALL);
      }
    }
  }

  static void onRequestPermissionsResult(PersonalFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWALL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showAll();
      } else {
        // A denial that can still be asked again falls through silently.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
          target.onAnyOneNeverAskAgain();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class PersonalFragmentShowAllPermissionRequest implements PermissionRequest {
    private final WeakReference<PersonalFragment> weakTarget;

    private PersonalFragmentShowAllPermissionRequest(PersonalFragment target) {
      this.weakTarget = new WeakReference<PersonalFragment>(target);
    }

    @Override
    public void proceed() {
      PersonalFragment target = weakTarget.get();
      // Holding the fragment weakly lets it be collected while the rationale is shown; proceed
      // then does nothing.
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWALL, REQUEST_SHOWALL);
    }

    @Override
    public void cancel() {
    }
  }
}
