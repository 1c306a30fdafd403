/*
 * Inflates the text description layout, binds its toolbar and two text views, and sets an
 * immersive status bar. It then reads the "extra_about_type" string extra into aboutType and
 * installs the toolbar as the action bar.
 */
package com.calvolio.andr.popon.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

public class PoTextDescActivity extends MyBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_about)
    TextView mTvAbout;

    private String aboutType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_text_desc);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        Intent intent = getIntent();
        // Null when the launching intent carries no such extra.
        aboutType = intent.getStringExtra("extra_about_type");
        // The title is blanked before the toolbar becomes the action bar, so the bar shows no
        // title text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }
}
