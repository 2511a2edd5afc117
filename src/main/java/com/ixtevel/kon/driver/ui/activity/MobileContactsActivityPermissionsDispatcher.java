/*
 * Runs the activity's contacts-list action only once the read-contacts permission is held.
 * showAllWithPermissionCheck either calls showAll at once, asks the activity to show a rationale,
 * or requests the permission under request code 5. The activity must pass its permission result to
 * onRequestPermissionsResult, which routes the grant or denial back to it. The rationale path
 * hands out a request object whose proceed or cancel later resumes the same flow.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MobileContactsActivityPermissionsDispatcher {

	private static final int REQUEST_SHOWALL = 5;

	private static final String[] PERMISSION_SHOWALL = new String[] {"android.permission.READ_CONTACTS"};

	private MobileContactsActivityPermissionsDispatcher() {}

	static void showAllWithPermissionCheck(MobileContactsActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWALL)) {
			target.showAll();
		} else {
			// True only after an earlier plain denial, so the user gets an explanation before the
			// system dialog appears again.
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
				target.showRationaleForAnyOne(new MobileContactsActivityShowAllPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
			}
		}
	}

	static void onRequestPermissionsResult(MobileContactsActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_SHOWALL:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.showAll();
				} else {
					// After a denial, a false rationale flag means the system will no longer show
					// the dialog, which is treated as a permanent refusal.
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

	private static final class MobileContactsActivityShowAllPermissionRequest implements PermissionRequest {
		/**
		 * Held weakly so a pending rationale does not keep a finished activity alive; both
		 * callbacks do nothing once it is gone.
		 */
		private final WeakReference<MobileContactsActivity> weakTarget;

		private MobileContactsActivityShowAllPermissionRequest(MobileContactsActivity target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			MobileContactsActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
		}

		@Override
		public void cancel() {
			MobileContactsActivity target = weakTarget.get();
			if (target == null) return;
			target.deniedAnyOne();
		}
	}
}
