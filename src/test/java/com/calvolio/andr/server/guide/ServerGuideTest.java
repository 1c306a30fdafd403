/*
 * Runs the guides from the main screen. After a logged-in start, a guide1 broadcast sets the
 * connect guide preference and opens the connect guide, which shows a sample learner. The test
 * taps the guide overlay at the centre of the accept button and moves the clock on until the
 * connect guide finishes. It then confirms the dialog on the service guide and checks the type of
 * the level page it opens.
 */
package com.calvolio.andr.server.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.popon.activity.main.MainActivity;
import com.calvolio.andr.popon.start.StartScreenTest;
import com.calvolio.andr.server.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The connect guide, opened by the main screen on the guide broadcast: tapping the highlighted
 * accept button starts the wait, whose end opens the service guide; its only button opens the
 * level page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerGuideTest extends StartScreenTest {

    @Test
    public void connectGuideLeadsToTheServiceGuide() {
        // A user id and a token make the main screen start as logged in.
        user().userId = "u1";
        user().accessToken = "token-1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Each call takes one started activity off the queue, so the loop empties everything the
        // main screen started before the broadcast.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened for itself
        }
        main.sendBroadcast(new Intent("com.calvolio.andr.popon.po.guide1"));
        ShadowLooper.idleMainLooper();
        assertTrue(WDPreferenceUtils.getPrefBoolean("wd_guide_server_connect", false));
        ServerGuideConnectActivity connect = follow(main, ServerGuideConnectActivity.class);
        ShadowLooper.idleMainLooper();
        assertTrue(ServerTestSupport.shows(connect, "Jamie Sample"));

        View accept = connect.findViewById(com.calvolio.andr.server.R.id.tv_accept);
        ViewGroup content = connect.findViewById(android.R.id.content);
        // The guide overlay is taken as the last child of the content view.
        View guide = content.getChildAt(content.getChildCount() - 1);
        int[] at = new int[2];
        int[] in = new int[2];
        accept.getLocationInWindow(at);
        content.getLocationInWindow(in);
        // The button's window position minus the content view's window position gives the button's
        // box in content coordinates. For example, a button at (100, 900) over content at (0, 72)
        // gives a box that starts at (100, 828).
        RectF rect = new RectF(at[0] - in[0], at[1] - in[1], at[0] - in[0] + accept.getWidth(),
                at[1] - in[1] + accept.getHeight());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at the box centre is sent to the overlay, after which the accept
        // button is gone.
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        assertEquals(View.GONE, accept.getVisibility());

        ServerTestSupport.advanceUntil(connect::isFinishing);
        ServerGuideServiceActivity service = follow(connect, ServerGuideServiceActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.calvolio.andr.corelib.R.id.tv_confirm).performClick();
        assertTrue(service.isFinishing());
        // The level page is started with type_sever_level_init as its h5 type.
        assertEquals("type_sever_level_init", nextFromApp().getStringExtra("wd_extra_h5_type"));
    }
}
