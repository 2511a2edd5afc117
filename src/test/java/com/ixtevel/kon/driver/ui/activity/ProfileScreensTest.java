/*
 * Robolectric tests that reset the StubServer, sign in, build MainActivity with its full lifecycle
 * and switch to the personal tab before each test. Each test then taps through to a profile or
 * settings screen the way a user would. They cover editing the nickname with and without a stored
 * profile, changing the password, logging out, adding a plate, and replacing the avatar with a
 * camera photo, checking toasts, finishing screens and stored preferences.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.ui.fragment.PersonalFragment;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile and settings screens, opened from the personal tab as the user does, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * Kept so a test can pause and resume the main screen, which makes the personal tab reload
     * what it shows.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;

    @Before
    public void onThePersonalTab() {
        StubServer.reset();
        Screens.signIn();
        Screens.clicksEnabled();
        // setup() runs the create, start and resume steps, so the tabs load as they would on a
        // device.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        // The personal tab has loaded the profile once the seeded nickname appears.
        Screens.awaitText(main, "老张");
    }

    /** Taps the view and opens the screen it starts. */
    private Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        Screens.idle();
        return Screens.next(from);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void savedProfileShowsOnThePersonalTab() {
        Activity profile = open(main, R.id.btn_edit);
        // With no field changed, the save menu stays disabled.
        assertFalse("nothing changed, nothing to save", profile.findViewById(R.id.tv_menu).isEnabled());
        type(profile, R.id.et_nickname, "张师傅");
        profile.findViewById(R.id.tv_menu).performClick();
        Screens.awaitToast("修改成功");
        assertTrue(profile.isFinishing());
        // The tab refreshes its profile on resume, which is how the new nickname reaches it.
        mainScreen.pause().resume();
        Screens.awaitText(main, "张师傅");
    }

    @Test
    public void profileIsSavedWhenNoneIsStoredYet() {
        // Clears the stored profile, so saving has to work when nothing was stored before.
        PrefJsonUtil.setProfile(main, null);
        Activity profile = open(main, R.id.btn_edit);
        type(profile, R.id.et_nickname, "张师傅");
        profile.findViewById(R.id.tv_menu).performClick();
        Screens.awaitToast("修改成功");
        assertTrue(profile.isFinishing());
        // The save writes the new profile back into the preferences.
        assertEquals("张师傅", PrefJsonUtil.getProfile(main).getNickname());
    }

    @Test
    public void changedPasswordSignsInShortOneIsRefused() {
        Activity settings = open(main, R.id.btn_set);
        Activity pwd = open(settings, R.id.tv_pwd);
        // Both fields are empty, so the send menu is disabled until something is typed.
        assertFalse("empty fields, nothing to send", pwd.findViewById(R.id.tv_menu).isEnabled());
        type(pwd, R.id.et_old, "driver123");
        // "abc" has three characters, below the six the screen requires, so it is refused with the
        // toast and the screen stays open.
        type(pwd, R.id.et_new, "abc");
        pwd.findViewById(R.id.tv_menu).performClick();
        Screens.awaitToast("新密码不能少于6位！");
        // Runs the pending work left by the refusal before the second attempt.
        Screens.idle();

        type(pwd, R.id.et_new, "driver777");
        pwd.findViewById(R.id.tv_menu).performClick();
        Screens.awaitToast("修改密码成功。");
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void logoutOpensSignIn() {
        Activity settings = open(main, R.id.btn_set);
        settings.findViewById(R.id.btn_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        Screens.await("logout", settings::isFinishing);
        assertTrue(Screens.next(settings) instanceof LoginActivity);
    }

    @Test
    public void addedPlateIsListedABadOneIsRefused() {
        main.findViewById(R.id.rl_plate).performClick();
        Screens.idle();
        PlateNumberActivity plates = (PlateNumberActivity) Screens.next(main);
        plates.findViewById(R.id.tv_menu).performClick();
        // The add screen is started for a result, so its intent is taken from the plate list's
        // shadow and the screen is built by hand from that intent.
        Intent sent = shadowOf(plates).getNextStartedActivityForResult().intent;
        PlateNumberAddActivity add = Screens.start(PlateNumberAddActivity.class, sent);
        // Digits with no province character are not a valid plate, so the screen refuses it and
        // does not finish.
        type(add, R.id.et_plate, "12345");
        add.findViewById(R.id.tv_menu).performClick();
        Screens.awaitToast("请输入正确的车牌号码！");
        assertFalse(add.isFinishing());
        Screens.idle();

        type(add, R.id.et_plate, "浙B54321");
        add.findViewById(R.id.tv_menu).performClick();
        // A valid plate finishes the add screen at once, without waiting for a reply from the
        // server.
        assertTrue(add.isFinishing());
        // Robolectric does not return results on its own, so the add screen's result is passed
        // back to the plate list here.
        shadowOf(plates).receiveResult(sent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Screens.awaitText(plates, "浙B54321");
    }

    @Test
    public void photoTakenWithTheCameraBecomesTheAvatar() throws Exception {
        // Writes a real 40 by 30 JPEG into the cache directory, so the app has an image file to
        // read and upload.
        File photo = new File(main.getCacheDir(), "camera.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Points the photo helper's shared path at that file, which is where the app reads the
        // camera's picture.
        PictureUtil.currentPhotoPath = photo.getAbsolutePath();
        // the camera writes to the path it was given and hands back no data
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // The result is sent straight to PersonalFragment, which started the camera.
            if (page instanceof PersonalFragment) page.onActivityResult(ReqCode.TAKE_PICTURE, Activity.RESULT_OK, null);
        }
        Screens.awaitToast("保存成功");
        // After the upload, the stored thumbnail address points under /upload/ on the server.
        Screens.await("the uploaded avatar", () -> PrefJsonUtil.getProfile(main).getThumb().contains("/upload/"));
    }
}
