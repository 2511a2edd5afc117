/*
 * Stores the login token, profile and big-ad config through PrefJsonUtil into Robolectric's shared
 * preferences. It reads them back both through PrefJsonUtil and through UserUtil's accessors.
 * Robolectric gives each test a fresh application, so the empty-store test sees nothing left by
 * the storing test. The last test also writes a stored ad page to a Parcel as a Serializable, to
 * check it survives that round trip.
 */
package com.ixtevel.kon.driver.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.model.entity.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)

public class PrefJsonUtilTest {

    /**
     * The application context from Robolectric; each test's stores go into its shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginTokenAndProfileAreReadBackAfterStoring() {
        // Built from JSON with Gson, so the entity's mapping of access_token, refresh_token, uid
        // and expires is exercised as well.
        Token token = new Gson().fromJson("{\"access_token\":\"a1b2\",\"refresh_token\":\"r9\","
                + "\"uid\":1024,\"expires\":1900000000}", Token.class);
        // The login time is not in the JSON and is set separately. The reads below check it
        // survives storage alongside the parsed fields.
        token.setLogin_time(1700000000000L);
        PrefJsonUtil.setToken(context, token);

        Profile profile = new Profile();
        profile.setMobile("13800000000");
        profile.setNickname("老王");
        profile.setThumb("http://127.0.0.1:18086/www/avatar/thumb.png");
        PrefJsonUtil.setProfile(context, profile);

        // UserUtil is expected to read what PrefJsonUtil stored, so both utilities go through the
        // same preferences.
        assertEquals("a1b2", UserUtil.getToken(context));
        assertEquals("r9", UserUtil.getRefreshToken(context));
        assertEquals(1024L, UserUtil.getUserId(context));
        assertEquals(1900000000L, PrefJsonUtil.getToken(context).getExpires());
        assertEquals(1700000000000L, PrefJsonUtil.getToken(context).getLogin_time());
        assertEquals("http://127.0.0.1:18086/www/avatar/thumb.png", UserUtil.getIconUrl(context));
        assertEquals("老王", PrefJsonUtil.getProfile(context).getNickname());
    }

    @Test
    public void nothingStoredReadsAsLoggedOut() {
        // With nothing stored, the token and icon read as empty strings and the user id reads as
        // 0, not null.
        assertEquals("", UserUtil.getToken(context));
        assertEquals(0L, UserUtil.getUserId(context));
        assertEquals("", UserUtil.getIconUrl(context));

        PrefJsonUtil.setToken(context, new Token());
        // Clearing the token preferences by name after storing an empty Token is expected to leave
        // the same logged-out reads.
        PrefJsonUtil.clear(context, PrefJsonUtil.PREFERENCES_NAME_FOR_TOKEN);
        assertEquals("", UserUtil.getToken(context));
    }

    @Test
    public void bigAdsOfAVersionAnswerAreKeptAndASlidePageSurvivesAParcel() {
        Version version = new Gson().fromJson("{\"version\":\"3.2.0\",\"ver_code\":320,\"configs\":{"
                + "\"global\":{\"wwwPrefix\":\"http://127.0.0.1:18086/www/\"},\"user\":{\"big_ads\":"
                + "{\"contents\":[{\"type\":\"slide\",\"pages\":[{\"target\":\"http://127.0.0.1:18086/www/act\","
                + "\"blank\":1,\"style\":{\"image\":\"http://127.0.0.1:18086/www/ad.png\"}}]}]}}}}", Version.class);
        assertEquals("http://127.0.0.1:18086/www/", version.getConfigs().getGlobal().getWwwPrefix());
        // Only the user's big_ads part is stored. The global prefix is checked on the parsed
        // object, not after storage.
        PrefJsonUtil.setBigAds(context, version.getConfigs().getUser().getBig_ads());

        ConfigApp.User.BigAds.Content content = PrefJsonUtil.getBigAds(context).getContents().get(0);
        assertEquals("slide", content.getType());
        Parcel parcel = Parcel.obtain();
        // Written with writeSerializable, so Page and the objects it holds, such as its style,
        // must be Serializable or the write fails.
        parcel.writeSerializable(content.getPages().get(0));
        // Rewinds the parcel before reading, because after the write the data position sits at the
        // end.
        parcel.setDataPosition(0);
        ConfigApp.User.BigAds.Content.Page page = (ConfigApp.User.BigAds.Content.Page) parcel.readSerializable();
        parcel.recycle();
        assertEquals(1, page.getBlank());
        assertEquals("http://127.0.0.1:18086/www/ad.png", page.getStyle().getImage());
    }
}
