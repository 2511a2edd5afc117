/*
 * Runs CaptureActivity.showAll only once the camera permission is held. It checks first, may show
 * a rationale, then requests, and routes the result to the right callback. CaptureActivity has to
 * forward its permission result here so that request code 0 reaches onRequestPermissionsResult. A
 * denial goes to deniedAnyOne, or to onAnyOneNeverAskAgain when the system will no longer offer
 * the rationale.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CaptureActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWALL = 0;

    private static final String[] PERMISSION_SHOWALL = {"android.permission.CAMERA"};

    private CaptureActivityPermissionsDispatcher() {
    }

    static void showAllWithPermissionCheck(CaptureActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWALL)) {
            target.showAll();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
            // The rationale gets a request object: proceed asks again, and cancel is treated as a
            // denial.
            target.showRationaleForAnyOne(new CaptureActivityShowAllPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
        }
    }

    static void onRequestPermissionsResult(CaptureActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWALL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAll();
                } else {
                    // After a denial, a false rationale answer means the user has chosen not to be
                    // asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
                        target.onAnyOneNeverAskAgain();
                    } else {
                        target.deniedAnyOne();
                    }
                }
                break;
            // Other request codes are ignored, so the activity can use its own codes.
            default:
                break;
        }
    }

    private static final class CaptureActivityShowAllPermissionRequest implements PermissionRequest {
        /**
         * The weak reference stops a pending rationale from keeping the activity alive. If the
         * activity has been collected, proceed and cancel do nothing.
         */
        private final WeakReference<CaptureActivity> weakTarget;

        private CaptureActivityShowAllPermissionRequest(CaptureActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CaptureActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
        }

        @Override
        public void cancel() {
            CaptureActivity target = weakTarget.get();
            if (target == null) return;
            target.deniedAnyOne();
        }
    }
}
