package com.calvolio.andr.popon.activity.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

/**
 * Offers the app's newer version (s_android_latest_version) and opens its store page. A forced
 * update (the server's minimum compatible version is above this one) cannot be put off: there is
 * no "later" and leaving the screen closes the app.
 */
public class PoUpdateActivity extends MyBaseActivity {

    private static final String EXTRA_FORCE = "extra_force_update";

    private boolean force;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_update);
        force = getIntent().getBooleanExtra(EXTRA_FORCE, false);

        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvLater = findViewById(R.id.tv_later);
        String latestVersion = WDApplication.getInstance().getConfigsInfo().s_android_latest_version;
        if (TextUtils.isEmpty(latestVersion)) {
            tvContent.setText(getString(force ? R.string.po_update_force_tips : R.string.po_update_tips));
        } else {
            tvContent.setText(getString(force ? R.string.po_update_force_tips : R.string.po_update_tips)
                    + "\n" + getString(R.string.po_update_version, latestVersion));
        }
        tvLater.setVisibility(force ? View.GONE : View.VISIBLE);
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore();
            }
        });
    }

    private void openStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToastByID(R.string.po_update_no_store);
        }
    }

    @Override
    public void onBackPressed() {
        if (force) {
            // The old version may not be used any more: leaving closes every screen.
            appManager.finishAllActivity();
            return;
        }
        super.onBackPressed();
    }

    /**
     * May be called with the application context, so the screen starts in a new task.
     */
    public static void start(Context context, boolean force) {
        Intent intent = new Intent(context, PoUpdateActivity.class);
        intent.putExtra(EXTRA_FORCE, force);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
