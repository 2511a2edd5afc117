/*
 * Gates TaskSubmitPicActivity.showAll behind camera and storage write access.
 * showAllWithPermissionCheck runs showAll at once when both are held, passes a request object to
 * showRationaleForAnyOne when an explanation is due, and otherwise asks the system. The activity
 * must forward its permission result to onRequestPermissionsResult. That method runs showAll on a
 * grant, or onAnyOneNeverAskAgain on a denial that leaves no rationale to show.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Same flow as the task-event dispatcher, but with request code 15 for this activity.
 */
final class TaskSubmitPicActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWALL = 15;
    private static final String[] PERMISSION_SHOWALL = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private TaskSubmitPicActivityPermissionsDispatcher() {
    }

    static void showAllWithPermissionCheck(TaskSubmitPicActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWALL)) {
            target.showAll();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
            target.showRationaleForAnyOne(new TaskSubmitPicActivityShowAllPermissionRequest(target));
        } else {
            // The literal 15 must equal REQUEST_SHOWALL and the case below, or the grant result is
            // lost.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, 15);
        }

    }

    static void onRequestPermissionsResult(TaskSubmitPicActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 15:
                // The grant counts only when every entry in grantResults is granted, so a denial
                // of either permission keeps showAll from running.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAll();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
                    target.onAnyOneNeverAskAgain();
                }
            default:
        }
    }

    private static final class TaskSubmitPicActivityShowAllPermissionRequest implements PermissionRequest {
        private final WeakReference<TaskSubmitPicActivity> weakTarget;

        private TaskSubmitPicActivityShowAllPermissionRequest(TaskSubmitPicActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        /**
         * Runs when the activity's rationale lets the user go on. The weak reference means this
         * held object does not keep the activity alive, and nothing is asked once the activity has
         * been collected.
         */
        public void proceed() {
            TaskSubmitPicActivity target = this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, TaskSubmitPicActivityPermissionsDispatcher.PERMISSION_SHOWALL, 15);
            }

        }

        public void cancel() {
        }
    }
}
