/*
 * Runs WDBaseActivity through HostActivity, a small subclass that records which permission hooks
 * fire and keeps the photo paths it is handed. Each test starts the host with Robolectric and then
 * calls base class entry points directly. These are the record-permission check and its result,
 * onActivityResult with the multiple-photo code, and initSupViewOrderEnter with an offer placed
 * through setLearnerInfo22. The offer tests step the main looper in virtual time to follow the
 * per-second countdown. tearDown resets the shared config and winds down the started activity.
 */
package com.calvolio.andr.corelib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WDBaseActivity routes permission results and picked photos to its hooks, shows toasts and lays
 * the incoming-offer overlay over the screen with its countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class WDBaseActivityTest {

    /**
     * Public and static so Robolectric can create it by class; the hooks list keeps the order in
     * which permission hooks were called.
     */
    public static class HostActivity extends WDBaseActivity implements WDBaseActivity.IGetImagePathListener {
        final List<String> hooks = new ArrayList<>();
        List<String> picked;

        @Override
        protected void onCreate(Bundle saveInstance) {
            super.onCreate(saveInstance);
            // A bare View is the whole content, so ll_order found later comes from the base class.
            setContentView(new View(this));
            // Registers itself so picked photos come back through the list variant of
            // getImagePathListener.
            setIGetImagePathListener(this);
        }

        @Override
        protected boolean isSupportOrderEnter() {
            return true;
        }

        @Override
        protected void startRecord() {
            hooks.add("record");
        }

        @Override
        protected void startRecordFailed() {
            hooks.add("recordFailed");
        }

        @Override
        public void getImagePathListener(String path) {
        }

        @Override
        public void getImagePathListener(List<String> paths) {
            picked = paths;
        }
    }

    /**
     * Stays null if a test fails before start, which tearDown checks.
     */
    private ActivityController<HostActivity> controller;

    @After
    public void tearDown() {
        WDAppConfigsInfo.getInstance().initConfig();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private HostActivity start() {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        return controller.get();
    }

    @Test
    public void permissionResultsReachTheHooks() {
        HostActivity activity = start();

        // Without the permission, the check requests it with code 503 and calls no hook yet.
        activity.checkRecordPermission();
        assertEquals(503, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(activity.hooks.isEmpty());

        // A denied result for code 503 calls startRecordFailed and leaves an alert dialog showing.
        activity.onRequestPermissionsResult(503, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("recordFailed"), activity.hooks);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // Once granted, the check calls startRecord directly, with no new request or result
        // needed.
        shadowOf(WDApplication.getApp()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.checkRecordPermission();
        assertEquals(Arrays.asList("recordFailed", "record"), activity.hooks);
    }

    @Test
    public void pickedPhotosReachTheListenerAndToastsShow() {
        HostActivity activity = start();
        Intent data = new Intent();
        // The paths go under EXTRA_CHOOSE_PHONE as an ArrayList.
        data.putStringArrayListExtra(WDBaseActivity.EXTRA_CHOOSE_PHONE, new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg")));

        activity.onActivityResult(WDBaseActivity.CHOOSE_MULTIPLE_PHOTO_CODE, Activity.RESULT_OK, data);
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), activity.picked);

        // An OK result with a null data intent shows the wd_not_found_photo toast.
        activity.onActivityResult(WDBaseActivity.CHOOSE_MULTIPLE_PHOTO_CODE, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.wd_not_found_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerOverlayCountsDownAndDisappears() {
        HostActivity activity = start();
        WDLearnerInfo offer = new WDLearnerInfo();
        offer.targetId = "order-1";
        // timeCount holds whole seconds left: from 3, one virtual second brings it to 2, and three
        // more end the offer.
        offer.timeCount = 3;
        WDAppConfigsInfo.getInstance().setLearnerInfo22(offer);

        activity.initSupViewOrderEnter(true);
        // Runs the posted work that shows the overlay before ll_order is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View order = activity.findViewById(R.id.ll_order);
        assertNotNull(order);
        assertEquals(View.VISIBLE, activity.mViewOrderEnter.getVisibility());

        // idleFor advances the looper's virtual clock, so the delayed ticks run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, offer.timeCount);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // At the end of the countdown the offer is cleared from the config and the overlay hidden,
        // while the screen stays open.
        assertNull(WDAppConfigsInfo.getInstance().getLearnerInfo22());
        assertEquals(View.GONE, activity.mViewOrderEnter.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNewOfferUnderTheSameIdCountsDownAgain() {
        HostActivity activity = start();
        WDLearnerInfo first = new WDLearnerInfo();
        first.targetId = "order-1";
        first.timeCount = 1;
        WDAppConfigsInfo.getInstance().setLearnerInfo22(first);
        activity.initSupViewOrderEnter(true);
        // Three virtual seconds end a one-second offer and hide the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.mViewOrderEnter.getVisibility());

        // A new offer reusing the finished offer's targetId must show the overlay again and tick
        // on its own.
        WDLearnerInfo second = new WDLearnerInfo();
        second.targetId = "order-1";
        second.timeCount = 3;
        WDAppConfigsInfo.getInstance().setLearnerInfo22(second);
        // Called with false this time; the overlay is visible at once, before any looper idle.
        activity.initSupViewOrderEnter(false);
        assertEquals(View.VISIBLE, activity.mViewOrderEnter.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, second.timeCount);
    }
}
