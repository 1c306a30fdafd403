package com.calvolio.andr.popon.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTribeIdBean;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.iprovider.WDSignOutIProvider;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.activity.main.MainActivity;
import com.calvolio.andr.popon.activity.main.MainPreJudgeActivity;
import com.calvolio.andr.popon.activity.main.MainPublishActivity;
import com.calvolio.andr.popon.activity.main.PoUpdateActivity;
import com.calvolio.andr.popon.activity.mainmessage.MsgMsgFragment;
import com.calvolio.andr.popon.activity.maincontent.ContentMainFragment;
import com.calvolio.andr.user.apply.UserChooseLanguageActivity;
import com.calvolio.andr.popon.activity.mainmine.UserMineFragment;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The main screen of a logged-in tutor: its four tabs and the publish button, the profile gate,
 * the update check, being logged out by another device, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StartScreenTest {

    @After
    public void noUpdateDemanded() {
        WDApplication.getInstance().getConfigsInfo().s_min_compatible_version_android = "4";
    }

    /** Logs in a tutor with a language, tags, a service level and a tribe (as much as given). */
    private static void tutor(boolean language, boolean level, boolean tribe) {
        user().userId = "u1";
        user().accessToken = "token-1";
        if (language) {
            user().nativeLanguage = new WDIdentify();
            user().nativeLanguage.id = "English";
            user().skillTag = new ArrayList<>(Collections.singletonList(new WDFlagBean()));
        }
        if (level) {
            UserDetailResponse.ServiceLevelsInfo info = new UserDetailResponse().new ServiceLevelsInfo();
            info.serviceLevelDefined = new WDIdentify();
            info.serviceLevelDefined.id = "L1";
            user().serviceLevels = new ArrayList<>(Collections.singletonList(info));
        }
        if (tribe) {
            WDTribeIdBean t = new WDTribeIdBean();
            t.id = "tr1";
            user().tribes = new ArrayList<>(Collections.singletonList(t));
        }
    }

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void theFourTabsOpenAndTheCentreButtonOpensPublishing() {
        tutor(true, true, true);
        MainActivity main = open();
        tap(main.getWindow().getDecorView(), R.id.rela_bottom_1);
        assertTrue(main.getCurrentFragment() instanceof MsgMsgFragment);
        tap(main.getWindow().getDecorView(), R.id.rela_bottom_4);
        assertTrue(main.getCurrentFragment() instanceof ContentMainFragment);
        // the hot camps' rows (launch data) are bound
        com.calvolio.andr.server.ServerTestSupport.advanceUntil(() -> com.calvolio.andr.server.ServerTestSupport.shows(main, "Travel Spanish"));
        tap(main.getWindow().getDecorView(), R.id.rela_bottom_5);
        assertTrue(main.getCurrentFragment() instanceof UserMineFragment);
        tap(main.getWindow().getDecorView(), R.id.rela_bottom_3);
        follow(main, MainPublishActivity.class);
    }

    @Test
    public void theProfileGateAsksForTheLanguagesThenForTheTutorApplication() throws Exception {
        tutor(false, false, false);
        assertEquals(UserChooseLanguageActivity.class.getName(), shadowOf(open()).getNextStartedActivity().getComponent().getClassName());

        tutor(true, false, false);
        answer("calvolio_serveprovider2c_api/v1/provider/status", "{'code':200,'result':{'validApplyTimes':2,"
                + "'message':'Photo unclear','providerApplyView':{'userId':'u1','status':3}}}");
        MainPreJudgeActivity judge = follow(open(), MainPreJudgeActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        request("calvolio_serveprovider2c_api/v1/provider/status");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOutdatedVersionMustBeUpdated() {
        tutor(true, true, true);
        WDApplication.getInstance().getConfigsInfo().s_min_compatible_version_android = "5";
        open();
        Intent update = nextFromApp();
        assertEquals(PoUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra("extra_force_update", false));
    }

    @Test
    public void loggedInOnAnotherDeviceTheAppReturnsToTheSplash() {
        tutor(true, true, true);
        MainActivity main = open();
        main.onStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(AccSplashsActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("extra_flag", false));
        assertEquals(null, user().accessToken);
    }

    @Test
    public void signingOutTellsTheBackendAndRestartsAtTheSplash() {
        tutor(true, true, true);
        Activity screen = caller();
        ((WDSignOutIProvider) ARouter.getInstance().build("/po/signoutipro").navigation()).signOut(screen, screen);
        assertEquals("u1", request("calvolio_uaas_api/v1/sessions/destroy").fields.get("userId"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(AccSplashsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
