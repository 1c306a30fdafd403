/*
 * Lets the user pick one of three camp types and then go on to the camp manage screen. Tapping a
 * type card records its index in selectedType and restyles the cards. Tapping a help icon opens a
 * web page about that type. The bottom button is enabled only once a type has been chosen.
 * onCreate binds the views and calls updateSelection(-1), so the screen starts with no card
 * highlighted and the button disabled.
 */
package com.calvolio.andr.course.tcamp.creat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.tcamp.config.CoCampManageActivity;

public class CoCampCreateActivity extends CourseBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_type1)
    TextView mTvType1;
    @BindView(R2.id.img_help1)
    ImageView mImgHelp1;
    @BindView(R2.id.rl_1)
    RelativeLayout mRl1;
    @BindView(R2.id.tv_type2)
    TextView mTvType2;
    @BindView(R2.id.img_help2)
    ImageView mImgHelp2;
    @BindView(R2.id.rl_2)
    RelativeLayout mRl2;
    @BindView(R2.id.tv_type3)
    TextView mTvType3;
    @BindView(R2.id.img_help3)
    ImageView mImgHelp3;
    @BindView(R2.id.rl_3)
    RelativeLayout mRl3;
    @BindView(R2.id.tv_btn)
    TextView mTvBtn;

    // -1 means no camp type selected
    private int selectedType = -1;

    /**
     * Starts the screen with no extras, so it always opens with nothing selected.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, CoCampCreateActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_camp_create);
        // Binding must come before the toolbar calls and before updateSelection, because both use
        // the bound views.
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.course_select_camp_type);
        setSupportActionBar(mToolbar);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Sets the starting state: all cards plain and the continue button disabled.
        updateSelection(-1);
    }

    /**
     * The index is 0, 1 or 2 for the first, second or third card, and -1 for none; any other value
     * leaves every card plain but still enables the button, since only -1 disables it.
     */
    private void updateSelection(int selectedType) {
        this.selectedType = selectedType;

        // All three cards are reset to the plain background first, so switching from card 0 to
        // card 2 leaves only card 2 in the selected style.
        mRl1.setBackground(WDCommonUtil.getShapeBackgroud("#F4F5F9", "#00000000", 20.0F));
        mRl2.setBackground(WDCommonUtil.getShapeBackgroud("#F4F5F9", "#00000000", 20.0F));
        mRl3.setBackground(WDCommonUtil.getShapeBackgroud("#F4F5F9", "#00000000", 20.0F));

        if (selectedType == 0) {
            mRl1.setBackground(WDCommonUtil.getShapeBackgroud("#1A44D5E4", "#44D5E4", 20.0F));
        } else if (1 == selectedType) {
            mRl2.setBackground(WDCommonUtil.getShapeBackgroud("#1A44D5E4", "#44D5E4", 20.0F));
        } else if (2 == selectedType) {
            mRl3.setBackground(WDCommonUtil.getShapeBackgroud("#1A44D5E4", "#44D5E4", 20.0F));
        }

        // Selected and enabled follow the same test: after updateSelection(1) both are true, after
        // updateSelection(-1) both are false, so a disabled button never reaches the tv_btn
        // branch.
        mTvBtn.setSelected(selectedType != -1);
        mTvBtn.setEnabled(selectedType != -1);
    }

    @OnClick({R2.id.img_help1, R2.id.rl_1, R2.id.img_help2, R2.id.rl_2, R2.id.img_help3, R2.id.rl_3, R2.id.tv_btn})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped here, before any branch runs.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.img_help1) {
            // Builds the help address from the configured introduction page, a type number and the
            // UI language code; for help icon 2 it is the page address followed by "?type=2&lang="
            // and the code. The type in the address is one higher than the card index passed to
            // updateSelection.
            StringBuffer sb = new StringBuffer();
            sb.append(WDApplication.getInstance().getConfigsInfo().html_campx_introduction);
            sb.append("?type=1");
            sb.append("&lang=");
            sb.append(WDCommonUtil.getUILanCode());

            // Opens the web view route with the built address and a common page type; the extra
            // keys must match what that route's screen reads.
            ARouter.getInstance().build("/po/userwebview")
                    .withString("wd_extra_h5_type", "type_common")
                    .withString("wd_extra_url", sb.toString())
                    .navigation();
        } else if (id == R.id.rl_1) {
            // Card taps only record and show the choice; nothing leaves this screen until tv_btn
            // is tapped.
            updateSelection(0);
        } else if (id == R.id.img_help2) {
            StringBuffer sb = new StringBuffer();
            sb.append(WDApplication.getInstance().getConfigsInfo().html_campx_introduction);
            sb.append("?type=2");
            sb.append("&lang=");
            sb.append(WDCommonUtil.getUILanCode());

            ARouter.getInstance().build("/po/userwebview")
                    .withString("wd_extra_h5_type", "type_common")
                    .withString("wd_extra_url", sb.toString())
                    .navigation();
        } else if (id == R.id.rl_2) {
            updateSelection(1);
        } else if (id == R.id.img_help3) {
            StringBuffer sb = new StringBuffer();
            sb.append(WDApplication.getInstance().getConfigsInfo().html_campx_introduction);
            sb.append("?type=3");
            sb.append("&lang=");
            sb.append(WDCommonUtil.getUILanCode());

            ARouter.getInstance().build("/po/userwebview")
                    .withString("wd_extra_h5_type", "type_common")
                    .withString("wd_extra_url", sb.toString())
                    .navigation();
        } else if (id == R.id.rl_3) {
            updateSelection(2);
        } else if (id == R.id.tv_btn) {
            // Reached only after a type is chosen, because updateSelection keeps the button
            // disabled until then.
            CoCampManageActivity.start(this);
        }
    }
}
