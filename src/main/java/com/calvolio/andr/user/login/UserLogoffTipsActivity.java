/*
 * Shows the account logoff notice that the login screen opens for one specific error code.
 * onCreate fills a contact line from the app config, with a fallback when it is empty, and starts
 * an 8-second countdown. The countdown updates a label on each tick and closes the activity when
 * it finishes. The countdown is cancelled before any restart and on destroy, so at most one timer
 * is held.
 */
package com.calvolio.andr.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.UserBaseActivity;

/**
 * 账号注销的提示界面
 */
public class UserLogoffTipsActivity extends UserBaseActivity {

    @BindView(R.id.tv_succ_tip_1_1)
    TextView mTvSuccTime;
    @BindView(R.id.tv_succ_tip_1_1_1)
    TextView mTvSuccTip11;
    @BindView(R.id.rela_succ)
    RelativeLayout mRelaSucc;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    private LogoffCountdown countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_logoff_tips);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        //Toolbar
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mRelaSucc.setVisibility(View.VISIBLE);
        // An empty contact value from the config is replaced by the fixed fallback string before
        // formatting.
        String contact = WDApplication.getInstance().getConfigsInfo().user_account_destory_contact;
        if (TextUtils.isEmpty(contact)) {
            contact = "+86-00000000000";
        }
        mTvSuccTip11.setText(getString(R.string.user_logoff_succ_tips_11_x, contact));
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    public static void start(Activity act) {
        Intent intent = new Intent(act, UserLogoffTipsActivity.class);
        act.startActivity(intent);
    }

    private void startCountdown() {
        // Cancelling first means a repeated start does not leave an earlier timer running
        // unreferenced.
        cancelCountdown();
        countdownTimer = new LogoffCountdown(8);
        countdownTimer.start();
    }

    private void cancelCountdown() {
        // The null check lets this run from both onFinish and onDestroy; the second call finds no
        // timer and does nothing.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * It is an inner class, not a static one, so it can update mTvSuccTime and call finish on the
     * enclosing activity.
     */
    class LogoffCountdown extends WDTickTick {
        public LogoffCountdown(int seconds) {
            super(seconds);
        }

        @Override
        public void onTick(int seconds) {
            // The seconds value passed in by WDTickTick is formatted into the countdown label.
            mTvSuccTime.setText(getString(R.string.user_logoff_succ_tips_2_x, String.valueOf(seconds)));
        }

        @Override
        public void onFinish() {
            // The timer reference is cleared before finish, so the cancelCountdown in onDestroy
            // finds null.
            cancelCountdown();

            finish();
        }
    }
}
