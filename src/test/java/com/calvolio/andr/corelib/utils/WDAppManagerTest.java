/*
 * Drives the shared WDAppManager singleton with real Robolectric activities that started registers
 * on it. After each finish call, after AppExit and after kickedOfflineByOtherClient, it checks
 * which activities are finishing and which one is current. The manager outlives each test, so
 * tearDown finishes everything still on it.
 */
package com.calvolio.andr.corelib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The activity stack finishes one screen type, all but one screen, and on exit clears the stored
 * login.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAppManagerTest {

    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    private final WDAppManager manager = WDAppManager.getAppManager();

    @After
    public void tearDown() {
        manager.finishAllActivity();
    }

    /**
     * setup takes the activity through create, start and resume before it is added, so the most
     * recently added one is what currentActivity returns.
     */
    private <T extends Activity> T started(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        manager.addActivity(activity);
        return activity;
    }

    @Test
    public void finishesOneTypeAndAllButOne() {
        FirstActivity first = started(FirstActivity.class);
        SecondActivity second = started(SecondActivity.class);
        FirstActivity third = started(FirstActivity.class);
        assertSame(third, manager.currentActivity());

        // Finishes every entry of that class, here first and third, and removes them, which leaves
        // second on top.
        manager.finishActivity(FirstActivity.class);
        assertTrue(first.isFinishing());
        assertTrue(third.isFinishing());
        assertFalse(second.isFinishing());
        assertSame(second, manager.currentActivity());

        FirstActivity fourth = started(FirstActivity.class);
        // With the stack holding second and fourth, only second is finished.
        manager.finishAllActivityExcept(fourth);
        assertTrue(second.isFinishing());
        assertFalse(fourth.isFinishing());
        assertSame(fourth, manager.currentActivity());

        // fourth is the last entry, so afterwards the stack is empty and currentActivity is null.
        manager.finishActivityStack(fourth);
        assertNull(manager.currentActivity());
    }

    @Test
    public void exitFinishesEverythingAndClearsTheStoredLogin() {
        WDUserBasicDetailInfo user = new WDUserBasicDetailInfo();
        user.userId = "42";
        user.accessToken = "token";
        // Stores both the login and a messaging token, so the exit can be seen clearing each of
        // them.
        WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(user), user);
        WDPreferenceUtils.setRongCloudTokenFromShared("rong-token");
        Activity first = started(FirstActivity.class);
        Activity second = started(SecondActivity.class);
        final boolean[] called = {false};

        manager.AppExit(WDApplication.getApp(), true, new WDAppManager.IAppExit() {
            @Override
            public void callBack() {
                called[0] = true;
            }
        });
        // The callback and the cleared values are checked only after the main looper is drained,
        // since the exit may post its work there.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(called[0]);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertNull(WDApplication.getInstance().getLoginUserId());
        assertNull(WDPreferenceUtils.getUserInfoFromShared());
        assertNull(WDPreferenceUtils.getRongCloudTokenFromShared());
    }

    @Test
    public void kickedOfflineClearsLoginButLeavesScreensToTheCaller() {
        WDUserBasicDetailInfo user = new WDUserBasicDetailInfo();
        user.userId = "7";
        WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(user), user);
        Activity first = started(FirstActivity.class);
        final String[] seen = {"not called"};

        // The callback reads the login id at the moment it runs, so null shows the login was
        // cleared before it was called, while the activity is left running and on top.
        manager.kickedOfflineByOtherClient(first, () -> seen[0] = WDApplication.getInstance().getLoginUserId());
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(seen[0]);
        assertFalse(first.isFinishing());
        assertEquals(first, manager.currentActivity());
    }
}
