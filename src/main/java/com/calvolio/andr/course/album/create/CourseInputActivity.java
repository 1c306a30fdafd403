/*
 * Shows one editable text field, set up by a numeric code, and returns the entered text to the
 * caller as an activity result. start passes the code both as an extra and as the request code.
 * onCreate reads it back along with the initial text, and configureInput picks the title, length
 * limit and input type. Pressing the save menu item checks the trimmed text and, if it is
 * accepted, returns it under the key 'info' with RESULT_OK.
 */
package com.calvolio.andr.course.album.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

/**
 * Common Input
 */

public class CourseInputActivity extends CourseBaseActivity {

    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.et_)
    EditText mEt;
    @BindView(R2.id.tv_hint1)
    TextView mTvHint1;
    @BindView(R2.id.tv_hint2)
    TextView mTvHint2;

    /**
     * Code read from the intent. It is -1 when the extra is missing, which falls to the default
     * branch and leaves the toolbar untitled.
     */
    private int inputCode;
    private String inputText;

    /**
     * The caller's onActivityResult receives the same code as its requestCode, so it can tell
     * which field was edited.
     */
    public static void start(Activity context, int code, String text) {
        Intent intent = new Intent(context, CourseInputActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("input", text);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_input);
        ButterKnife.bind(this);
        // StatusBar
        StatusBarUtil.setImmersiveStatusBar(this, true);

        inputCode = getIntent().getIntExtra("code", -1);
        inputText = getIntent().getStringExtra("input");

        configureInput();
    }

    private void configureInput() {
        // The text is set before the filters are installed, so a LengthFilter limits later edits
        // but does not shorten the text passed in.
        mEt.setText(inputText);
        switch (inputCode) {
            // Code 10: title, up to 50 characters.
            case 10:
                mToolbar.setTitle(getString(R.string.wd_title));
                setSupportActionBar(mToolbar);
                mTvTitle.setText(getString(R.string.wd_title));
                mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50) {
                }});
                break;
            // Code 11: introduction, up to 200 characters, with a taller input box.
            case 11:
                mToolbar.setTitle(getString(R.string.course_intro));
                setSupportActionBar(mToolbar);
                mTvTitle.setText(getString(R.string.course_intro));
                mEt.setMinHeight(getResources().getDimensionPixelSize(R.dimen.DIMEN_112DP));
                mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200) {
                }});
                break;
            // Code 12: chapter count, numeric keyboard, at most three characters. The 1 to 100
            // range is checked only on save.
            case 12:
                mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3) {
                }});
                mToolbar.setTitle(getString(R.string.course_chapter_num));
                setSupportActionBar(mToolbar);
                mTvTitle.setText(getString(R.string.course_chapter_num));
                mEt.setHint(R.string.course_input_chapter_num_hint);
                mTvHint1.setVisibility(View.VISIBLE);
                mTvHint2.setVisibility(View.VISIBLE);
                mEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // Unknown codes leave the toolbar without a title and do not install it as the action
            // bar.
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.calvolio.andr.corelib.R.menu.menu_text, menu);
        if (menu != null) {
            menu.findItem(com.calvolio.andr.corelib.R.id.action_text).setTitle(getString(R.string.wd_save));
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save item. Empty or whitespace-only text is ignored: the screen stays open and no result
        // is set.
        if (item.getItemId() == com.calvolio.andr.corelib.R.id.action_text) {
            if (TextUtils.isEmpty(mEt.getText().toString().trim())) {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            } else if (12 == inputCode && (Integer.parseInt(mEt.getText().toString().trim()) < 1 ||
                    Integer.parseInt(mEt.getText().toString().trim()) > 100)) {
                // For code 12, a value such as 0 or 150 fails the range check, shows '1~100' and
                // keeps the screen open. A value such as 42 passes.
                showToastByStr("1~100");
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            }
            // Returns the trimmed text, so '  Intro  ' comes back as 'Intro'.
            Intent intent = new Intent();
            intent.putExtra("info", mEt.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
            // The analytics call runs on each path before returning, so every menu tap is tracked
            // once.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        // Other items, such as home, go to the base class.
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }
}
