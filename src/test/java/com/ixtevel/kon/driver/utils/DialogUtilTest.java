/*
 * Shows DialogUtil's permission rationale dialog in a Robolectric activity and clicks its buttons.
 * Each click records which PermissionRequest callback it fired. Both dialogs in the test share the
 * recorded list, so its order shows which button led to which call.
 */
package com.ixtevel.kon.driver.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import permissions.dispatcher.PermissionRequest;

// KonApplication does not compile yet, so the plain Application runs these.
@RunWith(RobolectricTestRunner.class)

public class DialogUtilTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * A fake request that only logs its calls, so the test can check that OK maps to proceed and
     * Cancel maps to cancel.
     */
    private final PermissionRequest request = new PermissionRequest() {
        @Override
        public void proceed() {
            calls.add("proceed");
        }

        @Override
        public void cancel() {
            calls.add("cancel");
        }
    };

    private Dialog showRationale() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogUtil.showRationaleDialog(activity, "需要相机权限", request);
        // Reads back the dialog just shown. ShadowDialog tracks only the latest one, so this must
        // run right after showRationaleDialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theRationaleAsksAgainOnOkAndGivesUpOnCancel() {
        Dialog dialog = showRationale();
        assertEquals("需要相机权限", ((TextView) dialog.findViewById(R.id.first_message)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        // A fresh dialog is shown for the cancel click, so each button is clicked on a dialog that
        // no earlier click has touched.
        showRationale().findViewById(R.id.cancel).performClick();
        assertEquals("[proceed, cancel]", calls.toString());
    }
}
