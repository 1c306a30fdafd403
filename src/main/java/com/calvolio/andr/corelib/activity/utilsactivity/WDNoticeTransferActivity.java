/*
 * Trampoline for notification taps: it starts the app's own launcher entry and closes itself at
 * once, so the tap ends on the running task or a fresh start rather than on this page.
 */
package com.calvolio.andr.corelib.activity.utilsactivity;

import android.content.Intent;
import android.os.Bundle;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.base.WDBaseActivity;

/**
 * 通知点击的中转页：用启动入口把应用带回前台（已在运行时回到原任务），然后关闭自己
 */
public class WDNoticeTransferActivity extends WDBaseActivity {

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.wd_activity_notice_transfer);
        // Null when the package declares no launcher activity; the page then only closes.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launch);
        }
        finish();
    }

    @Override
    protected boolean isSupportOrderEnter() {
        return false;
    }
}
