package permissions.dispatcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The flow of the generated *PermissionsDispatcher files (e.g. CaptureActivityPermissionsDispatcher,
 * PersonalFragmentPermissionsDispatcher), run through PermissionUtils on a real activity. None of
 * those dispatchers' screens compiles yet, so the flow is written out here as they have it.
 */
@RunWith(RobolectricTestRunner.class)

public class PermissionUtilsTest {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST = 6;

    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;
    private Fragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
    }

    private void withPermissionCheck() {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            calls.add("showAll");
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            calls.add("rationale");
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST);
        }
    }

    private void onRequestPermissionsResult(int... grantResults) {
        if (PermissionUtils.verifyPermissions(grantResults)) {
            calls.add("showAll");
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
            calls.add("neverAskAgain");
        } else {
            calls.add("denied");
        }
    }

    @Test
    public void grantedPermissionsRunTheActionWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        withPermissionCheck();
        assertEquals(Arrays.asList("showAll"), calls);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionIsAskedForAndTheAnswerDecides() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        withPermissionCheck();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertEquals(REQUEST, request.requestCode);

        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        onRequestPermissionsResult(granted, granted);
        onRequestPermissionsResult(granted, denied);
        // A request the user cancelled comes back with no results: not a grant.
        onRequestPermissionsResult();
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        onRequestPermissionsResult(granted, denied);
        assertEquals(Arrays.asList("showAll", "neverAskAgain", "neverAskAgain", "denied"), calls);
    }

    @Test
    public void aDeniedPermissionDueARationaleShowsItInsteadOfAsking() {
        shadowOf(activity.getApplication()).denyPermissions(PERMISSIONS);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        withPermissionCheck();
        assertEquals(Arrays.asList("rationale"), calls);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
