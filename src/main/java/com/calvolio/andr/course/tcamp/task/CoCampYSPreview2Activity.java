/*
 * Shows a preview of a ceremony certificate from values passed in the launching Intent. launch
 * packs a type, a DetailInfo and a time string. onCreate reads them back, binds the views and sets
 * the toolbar title, then populateViews fills the text and images. A type of 1 gives one layout
 * variant with the score and badge hidden. Any other value, including -1 when the extra is absent,
 * shows the score and a badge picked by the UI language.
 */
package com.calvolio.andr.course.tcamp.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampCeremonyConfigDetailRsp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

public class CoCampYSPreview2Activity extends CourseBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.img_avatar)
    WDCircleImageView mImgAvatar;
    @BindView(R2.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_content_1)
    TextView mTvContent1;
    @BindView(R2.id.tv_score)
    TextView mTvScore;
    @BindView(R2.id.img_huizhang)
    ImageView mImgTag;
    @BindView(R2.id.tv_person_name)
    TextView mTvPersonName;
    @BindView(R2.id.tv_custom_content)
    TextView mTvCustomContent;
    @BindView(R2.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R2.id.tv_zhengshu_type)
    TextView mTvZhengshuType;
    @BindView(R2.id.tv_camp_name)
    TextView mTvCampName;
    /**
     * 1 selects the first variant, and every other value falls to the second. It is -1 when the
     * Intent carries no "type" extra.
     */
    private int type;
    /**
     * populateViews reads info.campxCeremonyCertificateView and info.ceremonyConfigView without
     * null checks. Both must be present, or filling the views throws.
     */
    private CoCampCeremonyConfigDetailRsp.DetailInfo info;
    private String time;

    /**
     * info travels as a Serializable extra, matching the getSerializableExtra cast in onCreate.
     */
    public static void launch(Activity activity, int type, CoCampCeremonyConfigDetailRsp.DetailInfo info, String time) {
        Intent intent = new Intent(activity, CoCampYSPreview2Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", info);
        intent.putExtra("time", time);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_po_camp_y_s_preview_2);
        // Binding has to follow setContentView, because the views are looked up in the layout set
        // there.
        ButterKnife.bind(this);

        // A missing extra yields -1, which takes the same branch as any type other than 1.
        type = getIntent().getIntExtra("type", -1);
        info = (CoCampCeremonyConfigDetailRsp.DetailInfo) getIntent().getSerializableExtra("info");
        time = getIntent().getStringExtra("time");

        // The title comes from the same type test that populateViews uses for mTvZhengshuType, so
        // both always show the same string.
        mToolbar.setTitle(getString(type == 1 ? R.string.course_kyys : R.string.corse_jyys));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Runs last, since it needs the bound views and the three extras read above.
        populateViews();
    }

    private void populateViews() {
        mTvTeacherName.setText(info.campxCeremonyCertificateView.providerNickName);
        mTvTime.setText(time);
        // The person name is set to an empty string here rather than left at whatever the layout
        // holds.
        mTvPersonName.setText("");
        mTvCustomContent.setText(info.ceremonyConfigView.ceremonyContent);
        mTvCampName.setText(info.campxCeremonyCertificateView.campName);

        if (1 == type) {
            mTvContent1.setText(getString(R.string.course_kaiying_content_2, info.campxCeremonyCertificateView.campName));
            mTvScore.setVisibility(View.GONE);
            mImgTag.setVisibility(View.GONE);
            mTvZhengshuType.setText(getString(R.string.course_kyys));
        } else {
            mTvZhengshuType.setText(getString(R.string.corse_jyys));
            // userPoints is concatenated to a string before formatting. For example, a value of 85
            // is passed in as "85".
            mTvScore.setText(getString(R.string.co_jieying_score, "" + info.campxCeremonyCertificateView.userPoints));
            mTvScore.setVisibility(View.VISIBLE);
            mImgTag.setVisibility(View.VISIBLE);
            // The comparison ignores case, so "chinese" also selects the first badge. Any other
            // language code, or a different spelling, gets the second badge.
            if ("Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())) {
                mImgTag.setImageResource(R.drawable.co_jieye_huizhang_cn);
            } else {
                mImgTag.setImageResource(R.drawable.co_jieye_huizhang_en);
            }
        }
    }
}
