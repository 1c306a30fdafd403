/*
 * Covers WDPreferenceUtils round trips, and how the language stored with the user flows through
 * getUILanCode into the Context returned by WDMultiLngUtil.attachBaseContext. When no language is
 * stored, the device locale is used instead.
 */
package com.calvolio.andr.corelib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * Preferences and the chosen app language are saved and read back; the language decides the
 * locale every screen is built with.
 */
@RunWith(RobolectricTestRunner.class)
public class WDLanguageAndPreferenceTest {

    @Test
    public void preferencesAreSavedAndReadBack() {
        WDPreferenceUtils.setPrefString("wd_opentype", "huawei");
        WDPreferenceUtils.setPrefBoolean("wd_privacy", false);
        WDPreferenceUtils.setPrefLong("wd_time", 12L);

        // Each default differs from the stored value, so a match shows the stored value was read
        // back.
        assertEquals("huawei", WDPreferenceUtils.getPrefString("wd_opentype", ""));
        assertEquals(false, WDPreferenceUtils.getPrefBoolean("wd_privacy", true));
        assertEquals(12L, WDPreferenceUtils.getPrefLong("wd_time", 0L));
        assertTrue(WDPreferenceUtils.hasKey("wd_privacy"));
    }

    @Test
    public void chosenLanguageSurvivesARestartAndLocalisesScreens() {
        WDUserBasicDetailInfo user = new WDUserBasicDetailInfo();
        user.userId = "42";
        user.currentLanguage = "Chinese";
        WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(user), user);
        // Drops the in-memory user, so the language has to come from what saveSimpleUserInfo
        // stored, as it would after a restart.
        WDApplication.getInstance().setUserInfo(null);

        assertEquals("Chinese", WDCommonUtil.getUILanCode());
        // Checks the first locale in the returned context's configuration, the one its resources
        // are resolved with.
        Context screen = WDMultiLngUtil.attachBaseContext(WDApplication.getApp());
        assertEquals(Locale.SIMPLIFIED_CHINESE.getLanguage(),
                screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    @Config(qualifiers = "de")
    public void withoutAChoiceTheSystemLanguageIsUsed() {
        // A user without currentLanguage leaves the choice to the device, which the Config
        // qualifier sets to German.
        WDApplication.getInstance().setUserInfo(new WDUserBasicDetailInfo());

        assertEquals("German", WDCommonUtil.getUILanCode());
        Context screen = WDMultiLngUtil.attachBaseContext(WDApplication.getApp());
        assertEquals("de", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
