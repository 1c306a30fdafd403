/*
 * Sign-in screen with two tabs, phone and email, each backed by its own fragment in a
 * WDNoScrollViewPager with smooth scrolling off. Its privacy-policy text gets two click listeners
 * that open web pages through ARouter. After a 500 ms delay it reads an app configuration flag and
 * either loads a third-party login fragment into a container or hides that container. The view
 * fields are filled by ButterKnife.bind in onCreate, so initViews must run after it.
 */
package com.calvolio.andr.user.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.external.sensors.SensorsConstants;
import com.calvolio.andr.corelib.utils.WDSpannableUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UserSignActivity extends UserBaseActivity {

    @BindView(com.sobot.chat.R.layout.wd_item_follow_er)
    Toolbar mToolbar;
    @BindView(R.layout.activity_co_camp_invite_fans)
    AppBarLayout mAppbar;
    @BindView(com.calvolio.andr.user.R.layout.mtrl_layout_snackbar_include)
    FrameLayout mFraContainer;

    @BindView(2131493678)
    TextView mTvTips;
    @BindView(com.calvolio.andr.user.R.layout.wd_activity_notice_transfer)
    TabLayout mTab;
    @BindView(2131493705)
    View mVLine;
    @BindView(2131493721)
    WDNoScrollViewPager mViewPager;
    @BindView(2131493615)
    TextView mTvPrivatePolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvolio.andr.user.R.layout.user_activity_login);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        // The title is emptied before setSupportActionBar so the toolbar shows no title text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        initViews();
    }

    private void initViews() {

        // The tip reads the sign string, a space, then the app name.
        mTvTips.setText(getString(com.calvolio.andr.user.R.string.user_sign) + " " + getString(com.calvolio.andr.user.R.string.wd_app_name));

        mViewPager.setSmoothScroll(false);
        SignPagerAdapter pagerAdapter = new SignPagerAdapter(getSupportFragmentManager());
        // The offscreen limit equals the page count, 2, so both tab fragments are kept alive when
        // switching tabs.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from getPageTitle, so it must come after setAdapter.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The task can run after the activity has begun finishing, so it checks
        // isFinishingActivity before touching fragments or views.
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishingActivity()) {
                    return;
                }
                // Only the exact string "1" turns third-party login on. Any other value, null
                // included, hides the container.
                if ("1".equals(WDApplication.getInstance().getConfigsInfo().android_need_third_login)){
                    // The cast expects the "/po/third" route to yield a Fragment; the arg_from
                    // extra marks the login screen as the source.
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/po/third")
                            .withString("arg_from", SensorsConstants.registerFrom.login.name())
                            .navigation();
                    replaceFragment(com.calvolio.andr.user.R.id.fra_container, fragment);
                }else {
                    mFraContainer.setVisibility(View.GONE);
                }
            }
        }, 500);


        mTvPrivatePolicy.setVisibility(View.VISIBLE);
        // A transparent highlight color keeps tapped text from showing a highlight background.
        mTvPrivatePolicy.setHighlightColor(ContextCompat.getColor(this, com.calvolio.andr.user.R.color.transparent));
        new WDSpannableUtils(this).setTextClick(mTvPrivatePolicy, com.calvolio.andr.user.R.string.user_privacy_policy_tips, -1, com.calvolio.andr.user.R.color.clr_main, privacyPolicyListener, userAgreementListener);

    }

    View.OnClickListener privacyPolicyListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ARouter.getInstance().build("/po/userwebview")
                    .withString("wd_extra_h5_type", "type_privite")
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    View.OnClickListener userAgreementListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Uses the same route and type as the privacy listener, plus a wd_extra_url extra.
            ARouter.getInstance().build("/po/userwebview")
                    .withString("wd_extra_h5_type", "type_privite")
                    .withString("wd_extra_url", "type_items")
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Page count and titles come from the titles list: index 0 is the phone tab and index 1 the
     * email tab.
     */
    class SignPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles = new ArrayList<>();

        public SignPagerAdapter(FragmentManager fm) {
            super(fm);
            if (titles != null && titles.size() > 0) {
                titles.clear();
            }
            titles.add(getString(com.calvolio.andr.user.R.string.user_phone_num));
            titles.add(getString(com.calvolio.andr.user.R.string.user_email));
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets the email fragment. FragmentPagerAdapter calls
            // getItem only when it holds no fragment for that position yet.
            if (position == 0) {
                return UserSignPhoneFragment.newInstance("", "");
            } else {
                return UserSignEmailFragment.newInstance("", "");
            }
        }

        @Override
        public int getCount() {
            if (titles == null) {
                return 0;
            } else {
                return titles.size();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Starts the screen with no extras and without asking for a result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserSignActivity.class);
        activity.startActivity(intent);
    }

}
