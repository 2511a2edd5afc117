/*
 * Runs launch, sign-in, registration and password reset through their screens against the stub
 * server, which each test resets to its seed first. Input is set on the EditTexts directly, clicks
 * go through performClick, and Screens.await and awaitToast run the main looper until OkHttp's
 * answers reach the screen. A sign-in counts as done when the login screen finishes with a stored
 * token, and the screen it opens next is started from its intent. Registration and reset read the
 * SMS code by asking the server for one more, which replaces the code the screen asked for.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch, sign-in, registration and the password reset, through their screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Only the server is reset here; no token is stored, so the screens start signed out.
     */
    @Before
    public void startServer() {
        StubServer.reset();
    }

    /**
     * setText runs the field's text watchers, so buttons that depend on the input update as if the
     * user typed.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void launchWithPermissionsRefusedOpensNoSignInButTheSettingsPrompt() {
        LaunchActivity launch = Screens.start(LaunchActivity.class);
        // The permission request the launch screen made is answered with every permission refused.
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        // Advances the paused clock by 2.5 s so the launch screen's delayed tasks run before the
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Every intent the launch screen sent is drained; one naming a component would be an app
        // screen, so each must have none.
        for (Intent sent = shadowOf(launch).getNextStartedActivity(); sent != null; sent = shadowOf(launch).getNextStartedActivity()) {
            assertNull("no screen but the permission request", sent.getComponent());
        }
    }

    @Test
    public void signInOpensTheMainScreenAWrongPasswordSaysSo() {
        LoginActivity login = Screens.start(LoginActivity.class);
        type(login, R.id.et_name, "13800000001");
        type(login, R.id.et_pwd, "driver000");
        // The first try uses a wrong password: the server's error appears as a toast, the screen
        // stays open and no token is stored.
        login.findViewById(R.id.btn_sign).performClick();
        Screens.awaitToast("密码错误");
        assertFalse(login.isFinishing());
        assertNull(PrefJsonUtil.getToken(login));

        type(login, R.id.et_pwd, "driver123");
        login.findViewById(R.id.btn_sign).performClick();
        // Success is awaited as the login screen finishing; the stored token must then carry
        // driver 1's uid.
        Screens.await("sign-in", login::isFinishing);
        assertEquals(1, PrefJsonUtil.getToken(login).getUid());
        assertTrue(Screens.next(login) instanceof MainActivity);
    }

    @Test
    public void registerAsksACodeRegistersSignsInAndCompletesTheProfile() throws Exception {
        RegisterActivity reg = Screens.start(RegisterActivity.class);
        type(reg, R.id.et_mobile, "1380000");
        // Seven digits keep the code button disabled; the 11-digit number below enables it.
        assertFalse("a short number asks no code", reg.findViewById(R.id.btn_code).isEnabled());
        type(reg, R.id.et_mobile, "13900000009");
        reg.findViewById(R.id.btn_code).performClick();
        // The countdown text shows the code request went through.
        Screens.awaitText(reg, "60秒");

        type(reg, R.id.et_code, Screens.smsCode("13900000009", 0));
        type(reg, R.id.et_pwd, "newdriver1");
        reg.findViewById(R.id.btn_reg).performClick();
        // Registering signs in, so the wait is on the token; the looper then runs once more before
        // the screen registration opened is read.
        Screens.await("sign-in after registering", () -> PrefJsonUtil.getToken(reg) != null);
        Screens.idle();
        Activity complete = Screens.next(reg);
        assertTrue(complete instanceof ProfileCompleteActivity);

        complete.findViewById(R.id.btn_finish).performClick();
        // Finishing with no real name must be refused with this toast before the names are filled
        // in.
        Screens.awaitToast("请输入姓名！");
        type(complete, R.id.et_real_name, "赵新");
        type(complete, R.id.et_nickname, "小赵");
        Screens.idle();
        complete.findViewById(R.id.btn_finish).performClick();
        Screens.await("profile saved", complete::isFinishing);
        assertEquals("赵新", PrefJsonUtil.getProfile(complete).getReal_name());
        assertTrue(Screens.next(complete) instanceof MainActivity);
    }

    @Test
    public void resetPasswordSetsTheOneSignInTakes() throws Exception {
        LoginActivity login = Screens.start(LoginActivity.class);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        // The forgot link starts the reset screen for a result, and that request's intent starts
        // it here.
        Intent sent = shadowOf(login).getNextStartedActivityForResult().intent;
        ResetPwdActivity reset = Screens.start(ResetPwdActivity.class, sent);
        type(reset, R.id.et_mobile, "13800000001");
        reset.findViewById(R.id.btn_code).performClick();
        Screens.awaitText(reset, "60秒");
        type(reset, R.id.et_code, Screens.smsCode("13800000001", 1));
        type(reset, R.id.et_pwd, "driver321");
        reset.findViewById(R.id.btn_reg).performClick();
        Screens.awaitToast("新密码设置成功，请重新登录！");
        // The reset screen hands the mobile back in its result intent.
        assertEquals("13800000001", shadowOf(reset).getResultIntent().getStringExtra("mobile"));

        // The login screen from the start of this test is still open, so the new password is tried
        // on it; its finishing shows the server took it.
        type(login, R.id.et_name, "13800000001");
        type(login, R.id.et_pwd, "driver321");
        login.findViewById(R.id.btn_sign).performClick();
        Screens.await("sign-in with the new password", login::isFinishing);
    }
}
