package com.calvolio.andr.tribe.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.TribeBaseActivity;
import com.calvolio.andr.tribe.setting.TribeCreate1Activity;

/**
 * Welcome page that invites a new tutor to create a tribe. "Create" opens the first creation
 * step; this page stays below it until the creation succeeds, when TribeCreate2Activity finishes
 * it.
 */
public class TribeTutorWelcomeActivity extends TribeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_tutor_welcome);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        findViewById(R.id.tv_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                TribeCreate1Activity.start(TribeTutorWelcomeActivity.this);
            }
        });
    }

    /**
     * Opens the welcome page.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TribeTutorWelcomeActivity.class);
        activity.startActivity(intent);
    }
}
