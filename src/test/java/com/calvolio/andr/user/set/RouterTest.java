/*
 * Checks that ARouter resolves route paths from MyBaseDataFinals. An activity path starts its
 * screen and the extras are injected into the screen's fields. A fragment path returns a fragment
 * carrying the extras as arguments.
 */
package com.calvolio.andr.user.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.finals.MyBaseDataFinals;
import com.calvolio.andr.user.personal.UserAvatarNameFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ARouter as the build joins it: the app's route tables, its activity and (jetified) fragment routes. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void pathOpensItsScreenWithTheAutowiredExtras() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(MyBaseDataFinals.AR_USER_LEAVINGMSG)
                .withString("extra_user_id", "u42").withString("extra_user_name", "Ann").navigation(from);

        // navigation(from) starts the activity through the caller, so the intent is taken from its
        // shadow and used to build the screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(UserLeavingMsgActivity.class.getName(), next.getComponent().getClassName());
        UserLeavingMsgActivity screen = Robolectric.buildActivity(UserLeavingMsgActivity.class, next).setup().get();
        // These fields are filled from the extras when the screen is created, not by the test.
        assertEquals("u42", screen.userId);
        assertEquals("Ann", screen.userName);
    }

    @Test
    public void fragmentPathGivesTheFragmentItsArguments() {
        // navigation() with no context returns the fragment instance instead of starting anything.
        Object found = ARouter.getInstance().build(MyBaseDataFinals.AR_USER_AVATARNAME)
                .withString("arg_target_userid", "u7").navigation();

        assertTrue(found instanceof UserAvatarNameFragment);
        assertEquals("u7", ((Fragment) found).getArguments().getString("arg_target_userid"));
    }
}
