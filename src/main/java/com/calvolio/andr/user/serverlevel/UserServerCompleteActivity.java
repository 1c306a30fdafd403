/*
 * Ends a service level application with a tip text chosen by the submitted flag and a done button
 * that closes the screen.
 */
package com.calvolio.andr.user.serverlevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.UserBaseActivity;

/**
 * 申请完成: tells the tutor that the application for the service level (its display name) has been
 * submitted and will be reviewed, or, when not submitted, that it was not sent. Done closes it.
 */
public class UserServerCompleteActivity extends UserBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_server_complete);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_apply_sever_course));
        setSupportActionBar(toolbar);

        String displayName = getIntent().getStringExtra("extra_applytolv_dispaly");
        // When the flag is missing, the screen shows the not-submitted text.
        boolean submitted = getIntent().getBooleanExtra("extra_submitted", false);
        TextView tvTips = findViewById(R.id.tv_tips);
        // A missing display name is formatted as an empty string rather than the text null.
        tvTips.setText(submitted ? getString(R.string.user_server_complete_x, displayName == null ? "" : displayName)
                : getString(R.string.user_server_not_submitted));
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens a new screen each time it is called, carrying the id, the display name and the
     * submitted flag.
     */
    public static void start(Activity activity, String applyToLvId, String displayName, boolean submitted) {
        Intent intent = new Intent(activity, UserServerCompleteActivity.class);
        intent.putExtra("extra_applytolv_id", applyToLvId);
        intent.putExtra("extra_applytolv_dispaly", displayName);
        intent.putExtra("extra_submitted", submitted);
        activity.startActivity(intent);
    }
}
