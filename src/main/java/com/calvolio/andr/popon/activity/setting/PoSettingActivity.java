/*
 * Builds the settings screen: a toolbar, then three rows wired to click handlers that each pass
 * the same tap check before acting. Two rows open further screens through their static start
 * methods. The sign-out row goes through a yes/no dialog whose confirm looks up the sign-out
 * provider by route and hands it this activity for both arguments.
 */
package com.calvolio.andr.popon.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.iprovider.WDSignOutIProvider;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

/**
 * 设置: the settings list of the Mine tab: app language, about, and signing out (after a
 * confirmation, through /po/signoutipro, which restarts the app at the splash).
 */
public class PoSettingActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_setting);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is set on the Toolbar before setSupportActionBar, so it is the title the
        // action bar takes over.
        toolbar.setTitle(getString(R.string.po_setting));
        setSupportActionBar(toolbar);

        findViewById(R.id.rela_app_lng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when isNotFastDoubleClick() returns false; the same check
                // guards all three rows.
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                PoUserAppLngActivity.start(PoSettingActivity.this);
            }
        });
        findViewById(R.id.rela_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                PoAboutActivity.start(PoSettingActivity.this);
            }
        });
        findViewById(R.id.tv_sign_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                showSignOutDialog();
            }
        });
    }

    /**
     * Nothing is signed out until Confirm is pressed; the Cancel handler does nothing.
     */
    private void showSignOutDialog() {
        new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.user_log_out_tip))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // The provider is looked up by its route path each time Confirm is
                        // pressed, then cast to the sign-out interface.
                        WDSignOutIProvider signOutIProvider = (WDSignOutIProvider) ARouter.getInstance().build("/po/signoutipro").navigation();
                        signOutIProvider.signOut(PoSettingActivity.this, PoSettingActivity.this);
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    /**
     * Uses an explicit Intent with no extras and no FLAG_ACTIVITY_NEW_TASK, so callers should pass
     * an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PoSettingActivity.class);
        context.startActivity(intent);
    }
}
