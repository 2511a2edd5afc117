/*
 * Gates the activity's showAll action behind the camera and external-storage write permissions.
 * showAllWithPermissionCheck does one of three things: it runs showAll at once, gives the activity
 * a request object so it can explain first, or asks the system directly. The activity must pass
 * its permission result to onRequestPermissionsResult. That method acts only on request code 12,
 * then either runs showAll or reports a permanent denial.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class TaskEventExecuteActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWALL = 12;
    private static final String[] PERMISSION_SHOWALL = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private TaskEventExecuteActivityPermissionsDispatcher() {
    }

    static void showAllWithPermissionCheck(TaskEventExecuteActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWALL)) {
            target.showAll();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
            // The activity shows its explanation, and the request object's proceed asks the system
            // later.
            target.showRationaleForAnyOne(new TaskEventExecuteActivityPermissionsDispatcher.TaskEventExecuteActivityShowAllPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, 12);
        }

    }

    static void onRequestPermissionsResult(TaskEventExecuteActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 12:
                // showAll runs only when the grant results all pass verification, so the camera
                // and storage permissions are both needed.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAll();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALL)) {
                    target.onAnyOneNeverAskAgain();
                }
            default:
        }
    }

    private static final class TaskEventExecuteActivityShowAllPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity in memory.
         */
        private final WeakReference<TaskEventExecuteActivity> weakTarget;

        private TaskEventExecuteActivityShowAllPermissionRequest(TaskEventExecuteActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            TaskEventExecuteActivity target = this.weakTarget.get();
            // If the activity has already been collected, proceed silently does nothing.
            if(target != null) {
                ActivityCompat.requestPermissions(target, TaskEventExecuteActivityPermissionsDispatcher.PERMISSION_SHOWALL, 12);
            }

        }

        /**
         * Declining the rationale leaves showAll unrun, with no callback to the activity.
         */
        public void cancel() {
        }
    }
}
