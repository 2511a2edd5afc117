/*
 * Controls access to two actions of ContactInfoActivity behind runtime permissions: reading phone
 * state, and using the camera with external storage. Each check method runs the action at once if
 * every permission is already held, and otherwise asks the system. On the phone path it first lets
 * the activity show a rationale when the system suggests one. The activity must pass its
 * onRequestPermissionsResult here, where the request code picks the action to run or the denial to
 * report.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ContactInfoActivityPermissionsDispatcher {

  /**
   * The request codes tie each system prompt to its case in onRequestPermissionsResult, and
   * proceed reuses REQUEST_SHOWPHONE so its answer lands in the same case.
   */
  private static final int REQUEST_SHOWPHONE = 1;

  private static final String[] PERMISSION_SHOWPHONE = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final int REQUEST_SHOWTAKEPHOTO = 2;

  private static final String[] PERMISSION_SHOWTAKEPHOTO = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Only the static methods are used, so no instances are made.
   */
  private ContactInfoActivityPermissionsDispatcher() {
  }

  static void showPhoneWithPermissionCheck(ContactInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPHONE)) {
      target.showPhone();
    } else {
      // When a rationale is due, the activity gets a PermissionRequest and decides by calling
      // proceed or cancel instead of the prompt appearing right away.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPHONE)) {
        target.showRationaleForPhone(new ContactInfoActivityShowPhonePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWPHONE, REQUEST_SHOWPHONE);
      }
    }
  }

  static void showTakePhotoWithPermissionCheck(ContactInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWTAKEPHOTO)) {
      target.showTakePhoto();
    } else {
      // The camera path has no rationale step and goes straight to the system prompt.
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWTAKEPHOTO, REQUEST_SHOWTAKEPHOTO);
    }
  }

  static void onRequestPermissionsResult(ContactInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPHONE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showPhone();
      } else {
        // A denial with no rationale suggested is taken as the user choosing not to be asked
        // again, which gets its own callback; otherwise it is a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPHONE)) {
          target.onPhoneNeverAskAgain();
        } else {
          target.deniedPhone();
        }
      }
      break;
      case REQUEST_SHOWTAKEPHOTO:
      // A camera denial calls nothing on the activity.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showTakePhoto();
      }
      break;
      default:
      break;
    }
  }

  private static final class ContactInfoActivityShowPhonePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity alive; both methods return
     * quietly if it has been collected.
     */
    private final WeakReference<ContactInfoActivity> weakTarget;

    private ContactInfoActivityShowPhonePermissionRequest(ContactInfoActivity target) {
      this.weakTarget = new WeakReference<ContactInfoActivity>(target);
    }

    @Override
    public void proceed() {
      ContactInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWPHONE, REQUEST_SHOWPHONE);
    }

    @Override
    public void cancel() {
      ContactInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedPhone();
    }
  }
}
