/*
 * Runs the account presenters against StubServer through ServerTestCase: sign-in, password change,
 * profile edit, ratings, stats, token refresh, sign-out, registration, one-key sign-in, avatar
 * upload and plate numbers. Each test builds a Recorder for the presenter's view interface and
 * inits the presenter with the context and that view. It then calls one action with lifeful and
 * reads, or waits for, the named view call the presenter makes. Several tests chain actions so
 * that a later step checks state an earlier one left. Examples are a changed password, a dropped
 * token, or a renamed default plate in DBManager.
 */
package com.ixtevel.kon.driver.presenter;

import com.ixtevel.kon.driver.contract.AvatarContract;
import com.ixtevel.kon.driver.contract.LoginContract;
import com.ixtevel.kon.driver.contract.LoginUmcContract;
import com.ixtevel.kon.driver.contract.LogoutContract;
import com.ixtevel.kon.driver.contract.ModifyPwdContract;
import com.ixtevel.kon.driver.contract.PlateNumberContract;
import com.ixtevel.kon.driver.contract.RateContract;
import com.ixtevel.kon.driver.contract.RegisterContract;
import com.ixtevel.kon.driver.contract.StatsContract;
import com.ixtevel.kon.driver.contract.UserModifyContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Avatar;
import com.ixtevel.kon.driver.model.entity.PlateNumber;
import com.ixtevel.kon.driver.model.entity.RegCode;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in, password, profile and the signed-in user's figures, against the server stand-in. */
public class AccountPresentersTest extends ServerTestCase {

    /**
     * Returns the recorder so that each caller picks the view call it expects, showLogin or
     * errorLogin.
     */
    private Recorder<LoginContract.View> login(String name, String password) {
        Recorder<LoginContract.View> v = view(LoginContract.View.class);
        LoginPresenter presenter = new LoginPresenter();
        presenter.init(context, v.view);
        presenter.login(lifeful, name, password);
        return v;
    }

    @Test
    public void signInStoresTheTokenTheViewGets() {
        // Clearing stored tokens first means the later comparison proves that the sign-in wrote
        // the token, not that an older one was left behind.
        PrefJsonUtil.clear(context, "token_preferences");
        Token token = (Token) login("13800000001", "driver123").first("showLogin");
        assertEquals(1, token.getUid());
        assertEquals(token.getAccess_token(), PrefJsonUtil.getToken(context).getAccess_token());
        assertTrue(token.getLogin_time() > 0);
    }

    @Test
    public void wrongPasswordReachesTheViewAsTheServersError() {
        String error = (String) login("13800000001", "driver000").first("errorLogin");
        // The error text carries the server's JSON body; this bad password gets error_code 21340,
        // the same code the old password gets after a change below.
        assertTrue(error, error.contains("\"error_code\":21340"));
    }

    @Test
    public void offlineNothingIsAsked() {
        // With the network reported off, the presenter calls only networkError; the single-name
        // list shows that no other view call happened.
        offline();
        Recorder<LoginContract.View> v = login("13800000001", "driver123");
        assertEquals(Collections.singletonList("networkError"), v.calls);
    }

    @Test
    public void changedPasswordIsTheOneSignInTakes() {
        Recorder<ModifyPwdContract.View> v = view(ModifyPwdContract.View.class);
        ModifyPwdPresenter presenter = new ModifyPwdPresenter();
        presenter.init(context, v.view);
        // The change has to reach the server: afterwards driver123 is refused with 21340 and
        // newpass1 signs in.
        presenter.modifyPwd(lifeful, "driver123", "newpass1");
        v.await("showPwd");

        assertTrue(((String) login("13800000001", "driver123").first("errorLogin")).contains("21340"));
        login("13800000001", "newpass1").await("showLogin");
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        Recorder<ModifyPwdContract.View> v = view(ModifyPwdContract.View.class);
        ModifyPwdPresenter presenter = new ModifyPwdPresenter();
        presenter.init(context, v.view);
        presenter.modifyPwd(lifeful, "driver999", "newpass1");
        v.await("errorPwd");
    }

    @Test
    public void nameChangeIsAccepted() {
        Recorder<UserModifyContract.View> v = view(UserModifyContract.View.class);
        UserModifyPresenter presenter = new UserModifyPresenter();
        presenter.init(context, v.view);
        presenter.modify(lifeful, "张伟伟", "张师傅");
        v.await("showModify");
    }

    @Test
    public void ratesArriveInTheirFixedOrder() {
        Recorder<RateContract.View> v = view(RateContract.View.class);
        RatePresenter presenter = new RatePresenter();
        presenter.init(context, v.view);
        // In the assertion below, a score of 4.75 rounded to one decimal is 4.8, off by 0.05, so
        // the 0.051 delta sits just above that.
        presenter.rate(lifeful);
        // seed: two ratings of driver 1, averaged per score (the server may round to one decimal)
        assertArrayEquals(new double[]{4.5, 4.75, 5, 4.25, 4.75}, (double[]) v.first("showRate"), 0.051);
    }

    @Test
    public void statsOfTodayGoToTheTodayView() {
        Recorder<StatsContract.View> v = view(StatsContract.View.class);
        StatsPresenter presenter = new StatsPresenter();
        presenter.init(context, v.view);
        // Period 0, today, gives the view three counts.
        presenter.stats(lifeful, 0);
        assertEquals(3, ((long[]) v.first("showStats")).length);
    }

    /**
     * Shared by the token tests, which use whether stats succeed or fail to show which token the
     * server still accepts.
     */
    private Recorder<StatsContract.View> stats() {
        Recorder<StatsContract.View> v = view(StatsContract.View.class);
        StatsPresenter presenter = new StatsPresenter();
        presenter.init(context, v.view);
        presenter.stats(lifeful, 0);
        return v;
    }

    @Test
    public void expiredTokenReachesTheViewAsCode21398() {
        signIn(EXPIRED_TOKEN);
        String error = (String) stats().first("errorStats");
        assertTrue(error, error.contains("\"error_code\":21398"));
    }

    private void storeToken(String access, String refresh) {
        Token token = new Token();
        token.setAccess_token(access);
        token.setRefresh_token(refresh);
        token.setUid(1);
        token.setLogin_time(1765000000);
        // A fixed login time of 1765000000 lets the refresh test check that it survives the token
        // swap.
        PrefJsonUtil.setToken(context, token);
    }

    @Test
    public void refreshedTokenReplacesTheExpiredOneAndKeepsTheLoginTime() {
        storeToken(EXPIRED_TOKEN, "refresh-expired-1");
        TokenRefreshPresenter presenter = new TokenRefreshPresenter();
        presenter.init(context);
        presenter.refreshToken();
        // The refresh is asynchronous, so until polls until the stored access token differs from
        // the expired one; stats must then succeed with the new token.
        until("no new token", () -> !EXPIRED_TOKEN.equals(UserUtil.getToken(context)));
        assertEquals(1765000000, PrefJsonUtil.getToken(context).getLogin_time());
        stats().await("showStats");
    }

    @Test
    public void refusedRefreshSignsOut() {
        // The server refuses refresh-unknown, and the presenter then drops the stored token, so
        // PrefJsonUtil.getToken returns null.
        storeToken(EXPIRED_TOKEN, "refresh-unknown");
        TokenRefreshPresenter presenter = new TokenRefreshPresenter();
        presenter.init(context);
        presenter.refreshToken();
        until("still signed in", () -> PrefJsonUtil.getToken(context) == null);
    }

    @Test
    public void signedOutTokenIsNoLongerTakenAnywhere() {
        Recorder<LogoutContract.View> v = view(LogoutContract.View.class);
        LogoutPresenter presenter = new LogoutPresenter();
        presenter.init(context, v.view);
        presenter.logout(lifeful);
        v.await("showLogout");
        assertNull(PrefJsonUtil.getToken(context));

        signIn(DRIVER_TOKEN);
        // Putting the old token back locally shows that the server forgot it too: stats now fail
        // with 21301.
        assertTrue(((String) stats().first("errorStats")).contains("21301"));
    }

    private Recorder<RegisterContract.View> register(String mobile, String code) {
        Recorder<RegisterContract.View> v = view(RegisterContract.View.class);
        RegisterPresenter presenter = new RegisterPresenter();
        presenter.init(context, v.view);
        // Every registration uses the password newdriver1, which is the one the sign-in in
        // registeredAccountSignsIn uses.
        presenter.reg(lifeful, mobile, "newdriver1", code);
        return v;
    }

    @Test
    public void registeredAccountSignsIn() {
        Recorder<RegisterContract.View> v = view(RegisterContract.View.class);
        RegisterPresenter presenter = new RegisterPresenter();
        presenter.init(context, v.view);
        presenter.code(lifeful, 0, 0, "13900000009");
        // The SMS code comes back from the server through showCode and is fed straight into
        // registration.
        String code = ((RegCode) v.first("showCode")).getResult();

        register("13900000009", code).await("showReg");
        login("13900000009", "newdriver1").await("showLogin");
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        // 000000 doesn't match the code the server issued, so registration fails with 21343.
        String error = (String) register("13900000009", "000000").first("errorReg");
        assertTrue(error, error.contains("21343"));
    }

    @Test
    public void oneKeySignInTakesTheOperatorsToken() {
        Recorder<LoginUmcContract.View> v = view(LoginUmcContract.View.class);
        LoginUmcPresenter presenter = new LoginUmcPresenter();
        presenter.init(context, v.view);
        presenter.loginUmc(lifeful, "umc-id", "umc-token-13800000002", "42");
        // The operator token passed in leads the server to sign in uid 2, not driver 1.
        assertEquals(2, ((Token) v.first("showLoginUmc")).getUid());
    }

    @Test
    public void uploadedAvatarComesBackWithItsUrls() throws IOException {
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Only the start of a PNG signature and three more bytes are written; the test checks
            // that URLs come back, not what they show.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        Recorder<AvatarContract.View> v = view(AvatarContract.View.class);
        AvatarPresenter presenter = new AvatarPresenter();
        presenter.init(context, v.view);
        presenter.upload(lifeful, "file[]", picture.getPath());
        assertNotNull(((Avatar) v.first("showAvatar")).getUrls());
    }

    private static int indexOf(List<PlateNumber> plates, String plate) {
        for (int i = 0; i < plates.size(); i++) {
            if (plates.get(i).getPlate_number().equals(plate)) return i;
        }
        // -1 means the plate isn't in the list.
        return -1;
    }

    /** The plates as the screen reloads them after each change. */
    @SuppressWarnings("unchecked")
    private List<PlateNumber> load(Recorder<PlateNumberContract.View> v, PlateNumberPresenter presenter) {
        // Clearing the recorded calls first means first("show") returns this load's list, not an
        // earlier one.
        v.calls.clear();
        presenter.load(lifeful, 1);
        return (List<PlateNumber>) v.first("show");
    }

    @Test
    public void onePlateIsTheDefaultAndStaysItWhenRenamed() {
        Recorder<PlateNumberContract.View> v = view(PlateNumberContract.View.class);
        PlateNumberPresenter presenter = new PlateNumberPresenter();
        // This presenter's init takes only the view, with no context.
        presenter.init(v.view);
        presenter.add(lifeful, 1, "沪A12345");
        presenter.add(lifeful, 1, "沪B54321");
        List<PlateNumber> plates = load(v, presenter);
        assertEquals(2, plates.size());
        int b = indexOf(plates, "沪B54321");
        presenter.setDefault(lifeful, plates, b);
        // With no earlier default, the former index is -1 and the new one is b.
        assertArrayEquals(new Object[]{-1, b}, v.await("showDefault"));

        plates = load(v, presenter);
        int a = indexOf(plates, "沪A12345");
        presenter.setDefault(lifeful, plates, a);
        // the former default is named by its place in the list
        assertArrayEquals(new Object[]{indexOf(plates, "沪B54321"), a}, v.await("showDefault"));

        plates = load(v, presenter);
        // Renaming the default keeps it the default, so DBManager then reports the new name for
        // user 1.
        presenter.edit(lifeful, plates.get(indexOf(plates, "沪A12345")), "沪A12346");
        v.await("showEdit");
        assertEquals("沪A12346", DBManager.getPlateNumberDefault(1));
        // Deleting 沪B67890 gives showDelete 1 and leaves one plate stored locally.
        presenter.delete(lifeful, plates.get(indexOf(plates, "沪B54321")), 1);
        assertEquals(1, v.first("showDelete"));
        assertEquals(1, DBManager.getPlateNumberCount(1));
    }
}
