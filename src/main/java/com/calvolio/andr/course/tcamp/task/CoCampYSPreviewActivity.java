/*
 * Shows a preview of a ceremony certificate whose wording and background depend on a type passed
 * through the Intent. launch stores the type, a DetailInfo and a time string as extras. onCreate
 * reads them, binds the views and sets the toolbar title, then populateViews fills in the texts.
 * Type 1 uses one background, hides the type-specific text view and shows the camp name in the
 * main line. Any other type, including -1 when the extra is absent, uses the other background,
 * shows that view and puts the user's points in the main line.
 */
package com.calvolio.andr.course.tcamp.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampCeremonyConfigDetailRsp;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

public class CoCampYSPreviewActivity extends CourseBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.tv_camp_name)
    TextView mTvCampName;
    @BindView(R2.id.tv_person_name)
    TextView mTvPersonName;
    @BindView(R2.id.tv_content_1)
    TextView mTvContent1;
    @BindView(R2.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R2.id.tv_jieying_only)
    TextView mTextViewJieyingOnly;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    /**
     * Despite its name, the field holds the ll_bg LinearLayout. populateViews sets its background
     * per type.
     */
    @BindView(R2.id.ll_bg)
    LinearLayout mScrollView;
    @BindView(R2.id.tv_custom_content)
    TextView mTvCustomContent;
    private int type;
    /**
     * ceremonyConfigView may be null, which populateViews checks for. campxCeremonyCertificateView
     * is read without a check and must be present.
     */
    private CoCampCeremonyConfigDetailRsp.DetailInfo info;
    private String time;

    public static void launch(Activity activity, int type, CoCampCeremonyConfigDetailRsp.DetailInfo info, String time) {
        Intent intent = new Intent(activity, CoCampYSPreviewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", info);
        intent.putExtra("time", time);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_po_camp_y_s_preview);
        ButterKnife.bind(this);

        // Without a "type" extra this yields -1, which is handled like any type other than 1.
        type = getIntent().getIntExtra("type", -1);
        info = (CoCampCeremonyConfigDetailRsp.DetailInfo) getIntent().getSerializableExtra("info");
        time = getIntent().getStringExtra("time");

        mToolbar.setTitle(getString(type == 1 ? R.string.course_kyys : R.string.corse_jyys));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Must come after ButterKnife.bind and after the extras are read, because it uses both.
        populateViews();
    }

    private void populateViews() {
        if (1 == type) {
            mTvType.setText(getString(R.string.course_kyys));
        } else {
            mTvType.setText(getString(R.string.corse_jyys));
        }

        // The string resource goes into a SpannableStringBuilder, but no spans are added, so the
        // text shown is just the resource text.
        SpannableStringBuilder style = new SpannableStringBuilder("" + getString(R.string.course_learner));
        mTvPersonName.setText(style);

        // When the config is absent, the custom-content view keeps whatever text the layout gave
        // it.
        if (info.ceremonyConfigView != null) {
            mTvCustomContent.setText(info.ceremonyConfigView.ceremonyContent);
        }
        // The type is tested a second time here, after the title text, to pick the background, the
        // visibility of the type-specific view and the main line.
        if (1 == type) {
            mScrollView.setBackgroundResource(R.drawable.co_style_1_1);
            mTextViewJieyingOnly.setVisibility(View.GONE);
            mTvContent1.setText(getString(R.string.co_kaiying_content, info.campxCeremonyCertificateView.campName));
        } else {
            mScrollView.setBackgroundResource(R.drawable.co_style_1_2);
            mTextViewJieyingOnly.setVisibility(View.VISIBLE);
            // Points are turned into a string before formatting. For example, 120 becomes "120".
            mTvContent1.setText(getString(R.string.co_jieying_score, "" + info.campxCeremonyCertificateView.userPoints));
        }
        mTvTime.setText(time);
        // This runs for both types, so campxCeremonyCertificateView must not be null.
        mTvTeacherName.setText(info.campxCeremonyCertificateView.providerNickName);
    }
}
