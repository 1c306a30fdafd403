/*
 * Shows a camp's base income ratio, passed as a string extra by launch, on a screen with a toolbar
 * and one text view; the text is normalised once in onCreate and not updated afterwards.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

/**
 * 训练营基础分成比例说明：显示传入的基础分成比例和计算说明
 */
public class CoBaseIncomeRatioActivity extends CourseBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tv_base_ratio)
    TextView mTvBaseRatio;

    /**
     * The ratio is passed as text and shown as given, apart from the percent sign onCreate may
     * add.
     */
    public static void launch(Activity context, String baseRatio) {
        Intent intent = new Intent(context, CoBaseIncomeRatioActivity.class);
        intent.putExtra("extra_base_ratio", baseRatio);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_activity_base_income_ratio);
        ButterKnife.bind(this);

        mToolbar.setTitle(R.string.course_base_income_ratio);
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // 调用方可能传 "30" 或 "30%"，统一显示为带百分号的形式
        String baseRatio = getIntent().getStringExtra("extra_base_ratio");
        if (baseRatio == null) {
            baseRatio = "";
        }
        // For example "30" shows as "30%", "30%" stays as it is, and a missing extra shows empty
        // text with no lone percent sign.
        if (!baseRatio.isEmpty() && !baseRatio.endsWith("%")) {
            baseRatio = baseRatio + "%";
        }
        mTvBaseRatio.setText(baseRatio);
    }
}
