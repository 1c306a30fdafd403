/*
 * Lets the user edit a name that arrives in the "content" extra and is shown in a single text
 * field. The save menu item returns the trimmed text under "name" with RESULT_OK and closes the
 * screen. Any other menu item goes to the base class. Every menu selection is reported to the
 * analytics helper.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

/**
 * 实名认证 re
 */

public class UserReNameActivity extends UserBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.et_name)
    EditText mEtName;

    /**
     * @param name name内容
     */
    public static void start(Activity context, int requestCode, String name) {
        // The caller gets the edited name back in onActivityResult, paired with requestCode.
        Intent intent = new Intent(context, UserReNameActivity.class);
        intent.putExtra("content", name);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_re_name);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.user_real_name));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // When the extra is absent, setText receives null and the field shows no text.
        mEtName.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu layout and item id come from the corelib R class, not from this module's R.
        getMenuInflater().inflate(com.calvolio.andr.corelib.R.menu.menu_text, menu);
        if (menu != null) {
            menu.findItem(com.calvolio.andr.corelib.R.id.action_text).setTitle(getString(R.string.wd_save));
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.calvolio.andr.corelib.R.id.action_text) {
            Intent data = new Intent();
            // The text is trimmed before it is returned. An all-space entry comes back as an empty
            // string, not as null.
            data.putExtra("name", mEtName.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
            // finish() only schedules the close, so this tracking call still runs.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }
}
