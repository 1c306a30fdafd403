/*
 * Tests WDBaseFragment behaviour through HostFragment, a WDBaseLazyFragment subclass that records
 * lazyLoad and camera-permission hooks and keeps picked photo paths. Each test attaches a fresh
 * host to a bare FragmentActivity and then calls the fragment's entry points directly. These are a
 * permission result, the camera check, onActivityResult, setUserVisibleHint and, after removal,
 * the transaction helpers.
 */
package com.calvolio.andr.corelib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvolio.andr.corelib.app.WDApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WDBaseFragment routes permission results and picked photos to its hooks, and a lazy fragment
 * loads when it becomes visible.
 */
@RunWith(RobolectricTestRunner.class)
public class WDBaseFragmentTest {

    public static class HostFragment extends WDBaseLazyFragment implements WDBaseFragment.IGetImagePathListener {
        final List<String> hooks = new ArrayList<>();
        List<String> picked;

        @Override
        protected void lazyLoad() {
            // Records the visibility flag as it stands when lazyLoad runs.
            hooks.add("lazy:" + mIsVisible);
        }

        @Override
        protected void startCamare() {
            hooks.add("camera");
        }

        @Override
        protected void startCamaraFailed() {
            hooks.add("cameraFailed");
        }

        @Override
        public void getImagePathListener(String imagePath) {
        }

        @Override
        public void getImagePathListener(List<String> imagePathList) {
            picked = imagePathList;
        }
    }

    private HostFragment attach() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostFragment fragment = new HostFragment();
        // Added without a container view; commitNow finishes the add before it returns.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        return fragment;
    }

    @Test
    public void permissionResultsAndPhotosReachTheHooks() {
        HostFragment fragment = attach();

        // Request code 504 with a denied camera result calls startCamaraFailed.
        fragment.onRequestPermissionsResult(504, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(WDApplication.getApp()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted, the check calls startCamare directly, which gives the
        // expected hook order.
        fragment.checkCamarePermission();
        assertEquals(Arrays.asList("cameraFailed", "camera"), fragment.hooks);

        // The fragment registers itself as listener here; attach does not.
        fragment.setIGetImagePathListener(fragment);
        // The key is written as a literal here, where the activity test uses
        // WDBaseActivity.EXTRA_CHOOSE_PHONE.
        Intent data = new Intent().putStringArrayListExtra("extra_choose_phone", new ArrayList<>(Arrays.asList("/c.jpg")));
        fragment.onActivityResult(WDBaseFragment.CHOOSE_MULTIPLE_PHOTO_CODE, Activity.RESULT_OK, data);
        assertEquals(Arrays.asList("/c.jpg"), fragment.picked);
    }

    @Test
    public void lazyFragmentLoadsWhenShown() {
        HostFragment fragment = attach();
        // Drops anything recorded while attaching, so only the visibility changes below count.
        fragment.hooks.clear();

        // Hiding and then showing is expected to call lazyLoad exactly once, with mIsVisible
        // already true.
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);

        assertEquals(Arrays.asList("lazy:true"), fragment.hooks);
        assertTrue(fragment.mIsVisible);
    }

    @Test
    public void transactionHelpersDoNothingOnceDetached() {
        HostFragment fragment = attach();
        // After removal the fragment is detached; the four helper calls below pass as long as none
        // of them throws.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();

        fragment.replaceFragment(android.R.id.content, new Fragment());
        fragment.replaceFragmentStateLoss(android.R.id.content, new Fragment());
        fragment.addToBackStackFragment(android.R.id.content, new Fragment());
        fragment.addToBackStackFragment(android.R.id.content, new Fragment(), "tag");
    }
}
