package com.calvolio.andr.tribe.camp;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.tribe.TribeBaseActivity;

/**
 * Entry to a camp shown in a tribe's feed. The camp itself is shown by the course module's camp
 * detail screen (route /course/campdetail), which start opens with the camp id.
 */
public class TribeCampDetailActivity extends TribeBaseActivity {

    /**
     * tribeId may be empty; the camp screen needs only the camp id.
     */
    public static void start(Activity activity, String campId, String tribeId) {
        ARouter.getInstance().build("/course/campdetail")
                .withString("extra_camp_id", campId)
                .navigation(activity);
    }
}
