/*
 * Shows the sign-up success screen, which after onCreate is the only open activity because every
 * other activity is finished. Back presses and the toolbar home button both open a yes/no dialog
 * whose doCancle branch looks up a sign-out provider through ARouter and signs out. The tv_create
 * button is guarded against rapid double taps and opens UserChooseLanguageActivity through
 * startWithSign.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.iprovider.WDSignOutIProvider;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

/**
 * 账号注册成功
 *
 */

public class UserSignUpSuccActivity extends UserBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_create)
    TextView mTvCreate;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_signup_succ);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Runs after the layout and toolbar are set up. Finishing all other activities leaves this
        // one alone on the stack, so leaving it goes only through the back handling below.
        WDAppManager.getAppManager().finishAllActivityExcept(this);
    }

    @Override
    public void onBackPressed() {
        showLogoutDialog();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is routed to onBackPressed so it shows the same dialog. Tracking
        // is called on both branches, so each selection is recorded before returning.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean value = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return value;
    }

    private void showLogoutDialog() {
        final WDProDialog4YesNo.Builder builder = new WDProDialog4YesNo.Builder(this);
        builder.setMessage(getString(com.calvolio.andr.user.R.string.user_log_out_tip))
                .setOkStr(getString(com.calvolio.andr.user.R.string.wd_cancel_dialog))
                .setCancelStr(getString(com.calvolio.andr.user.R.string.wd_confirm_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doCancle() {
                        signOut3();
                    }

                    @Override
                    public void doConfirm() {
                    }
                });
        builder.build().show();
    }

    private void signOut3(){
        // The provider is found by its route path and cast directly, and this activity is passed
        // as both arguments to signOut.
        WDSignOutIProvider signOutIProvider = (WDSignOutIProvider) ARouter.getInstance().build("/po/signoutipro").navigation();
        signOutIProvider.signOut(this, this);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserSignUpSuccActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R2.id.tv_create)
    public void onViewClicked(View view) {
        // When isNotFastDoubleClick returns false, the tap came too soon after the previous one
        // and is dropped.
        if (!WDCommonUtil.isNotFastDoubleClick())
            return;

        int id = view.getId();
        if (id == R.id.tv_create) {
            UserChooseLanguageActivity.startWithSign(this, true);
        }
    }
}
