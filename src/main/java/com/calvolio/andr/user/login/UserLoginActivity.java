/*
 * Hosts the login screen: a two-page pager whose tabs take their titles from string resources,
 * with the phone login fragment on page 0 and the email login fragment on page 1, plus a container
 * below it for a third-party login fragment. onCreate inflates the layout, binds the views, sets
 * up the status bar and toolbar, then hands off to setupViews. setupViews uses the saved account
 * and city code from preferences to pick the starting page. Half a second later it reads the app
 * config and either fills the third-party container or hides it. The static start method opens
 * this screen from another activity.
 */
package com.calvolio.andr.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.external.sensors.SensorsConstants;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Login screen with phone and e-mail tabs.
 */
public class UserLoginActivity extends UserBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.v_line)
    View mVLine;

    @BindView(R.id.view_pager)
    WDNoScrollViewPager mViewPager;
    @BindView(R.id.fra_container)
    FrameLayout mFraContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the user module's R, while the view ids bound above come from the
        // popon R.
        setContentView(com.calvolio.andr.user.R.layout.user_activity_login);
        // Binding must follow setContentView, because ButterKnife looks the bound ids up in the
        // hierarchy that was just inflated.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // The title is emptied before the toolbar becomes the action bar, so the toolbar shows no
        // text and mTvTips carries the heading.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        setupViews();
    }

    private void setupViews() {
        // The heading is the login string, a space, and the app name.
        mTvTips.setText(getString(com.calvolio.andr.user.R.string.user_login) + " "
                + getString(com.calvolio.andr.user.R.string.wd_app_name));
        String cityCode = WDPreferenceUtils.getPrefString("login_phone_city_code", "");
        String lastphone = WDPreferenceUtils.getPrefString("login_acc", "");
        mViewPager.setSmoothScroll(false);
        LoginPagerAdapter adapter = new LoginPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count (2), so the pager keeps both fragments alive and neither
        // is recreated when the user switches tabs.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        // This runs after setAdapter so the tab layout can build its tabs from the adapter's
        // getPageTitle values.
        mTab.setupWithViewPager(mViewPager);
        // Start page trace: a saved account with a saved city code opens page 0 (phone). A saved
        // account with an empty city code opens page 1 (email), which is the case where the email
        // fragment prefills the account. No saved account opens page 0.
        if (!TextUtils.isEmpty(lastphone)) {
            if (!TextUtils.isEmpty(cityCode)) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }
        } else {
            mViewPager.setCurrentItem(0);
        }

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

        // The check runs 500 ms later on the UI thread, and the activity may already be finishing
        // by then, hence the early return.
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishingActivity()) return;
                // Third-party login is shown only when the server config enables it
                String android_need_third_login = WDApplication.getInstance().getConfigsInfo().android_need_third_login;
                if ("1".equals(android_need_third_login)) {
                    // ARouter resolves "/po/third" and the result is cast to Fragment, which
                    // assumes that path maps to a fragment; the login origin name is passed as
                    // "arg_from".
                    Fragment thirdFragment = (Fragment) ARouter.getInstance()
                            .build("/po/third")
                            .withString("arg_from", SensorsConstants.registerFrom.login.name()).navigation();
                    replaceFragment(com.calvolio.andr.user.R.id.fra_container, thirdFragment);
                } else {
                    // When third-party login is off, the container is removed from layout so it
                    // takes no space.
                    mFraContainer.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    /**
     * The size of the titles list sets the page count, and getItem builds a new fragment for a
     * position only when the FragmentPagerAdapter has no fragment stored for it yet.
     */
    class LoginPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles = new ArrayList<>();

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
            if (null != titles && titles.size() > 0) titles.clear();
            titles.add(getString(com.calvolio.andr.user.R.string.user_phone_num));
            titles.add(getString(com.calvolio.andr.user.R.string.user_email));
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the email fragment, so the pager relies on getCount
            // being 2.
            if (position == 0) {
                return UserLoginPhoneFragment.newInstance("", "");
            } else {
                // Both fragments get empty strings for their two arguments.
                return UserLoginEmailFragment.newInstance("", "");
            }
        }

        @Override
        public int getCount() {
            return null == titles ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must lie in 0..1, or the list lookup throws IndexOutOfBoundsException.
            return titles.get(position);
        }
    }

    /**
     * Starts the login screen with no extras, so the starting page depends only on the saved
     * preferences.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        context.startActivity(intent);
    }
}
