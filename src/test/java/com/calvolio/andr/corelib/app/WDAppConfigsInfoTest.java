/*
 * Exercises the WDAppConfigsInfo singleton directly. Counter setters add one when called with
 * false and clear when called with true, and getTotalRedNum sums four red-dot counts. initConfig
 * is checked for what it resets and what it keeps, and checkUserNeedAuthType gets a counting
 * callback to show whether it lets a user through. tearDown calls initConfig because every test
 * shares the same instance.
 */
package com.calvolio.andr.corelib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Unread counts add up per new notice and clear when read; a new login's initConfig drops the
 * last session's offers and counts; a user who must bind a mobile is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAppConfigsInfoTest {

    /**
     * getInstance hands out the shared config, so state set here lasts until tearDown resets it.
     */
    private final WDAppConfigsInfo configs = WDAppConfigsInfo.getInstance();

    @After
    public void tearDown() {
        configs.initConfig();
    }

    @Test
    public void countsAddUpAndClear() {
        configs.setFansNum(false);
        configs.setFansNum(false);
        configs.setLikeNum(false);
        // Two false calls give 2; the following true call clears fans but leaves likes at 1.
        assertEquals(2, configs.getFansNum());
        configs.setFansNum(true);
        assertEquals(0, configs.getFansNum());
        assertEquals(1, configs.getLikeNum());

        configs.setSysRedNum(2);
        configs.setServerRedNum(3);
        configs.setPriRedNum(4);
        configs.setClanRedNum(5);
        // 2 + 3 + 4 + 5 = 14: the total adds the system, server, private and clan counts.
        assertEquals(14, configs.getTotalRedNum());
    }

    @Test
    public void initConfigDropsTheSessionButKeepsTheStartFlags() {
        configs.setInit(true);
        configs.setLearnerInfo(new WDLearnerInfo());
        configs.setLikeNum(false);
        configs.setIsUpdateUserInfo(true);

        configs.initConfig();

        // The init flag survives initConfig, while the offer, like count and update flag are
        // dropped.
        assertTrue(configs.isInit());
        assertNull(configs.getLearnerInfo());
        assertEquals(0, configs.getLikeNum());
        assertFalse(configs.isUpdateUserInfo());
    }

    @Test
    public void userWhoMustBindAMobileIsStopped() {
        WDUserBasicDetailInfo user = new WDUserBasicDetailInfo();
        // needAuthType 1 with no bound mobile makes the check show a toast and not run the
        // callback.
        user.needAuthType = 1;
        WDApplication.getInstance().setUserInfo(user);
        // A one-element array lets the lambda count its calls.
        final int[] passed = {0};

        WDAppConfigsInfo.checkUserNeedAuthType(WDApplication.getApp(), false, null, () -> passed[0]++);
        assertEquals(0, passed[0]);
        assertTrue(ShadowToast.shownToastCount() > 0);

        // With a bound mobile set, the same user passes and the callback runs once.
        user.bindedMobile = "+86 100";
        WDAppConfigsInfo.checkUserNeedAuthType(WDApplication.getApp(), false, null, () -> passed[0]++);
        assertEquals(1, passed[0]);
    }
}
