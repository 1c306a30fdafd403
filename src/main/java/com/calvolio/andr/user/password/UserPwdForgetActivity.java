/*
 * Hosts the forgotten-password flow as two tabs, a phone page and an email page, in a pager tied
 * to a tab strip. Whether to save a token comes in as an intent extra set by start. onCreate reads
 * it once and the adapter hands it to each page fragment it creates. Views are bound before the
 * toolbar and pager are set up, because both use bound fields.
 */
package com.calvolio.andr.user.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 忘记密码
 */

public class UserPwdForgetActivity extends UserBaseActivity {

    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.viewpager)
    WDNoScrollViewPager mViewPager;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_tips)
    TextView mTvTips;
    @BindView(R2.id.v_line)
    View mVLine;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    /**
     * Read from the launching intent. It is false when the extra is absent.
     */
    private boolean saveToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_pwd_forget);

        // Must run before any use of the annotated fields, which stay null until binding.
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // Uses the same key that start writes, so the two must change together.
        saveToken = getIntent().getBooleanExtra("extra_sava_token", false);

        initViewPager();
    }

    private void initViewPager() {
        mViewPager.setSmoothScroll(false);
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager());
        // The limit equals the page count of two, so neither tab fragment is torn down when the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mViewPager.setAdapter(mAdapter);

        // Tab labels come from the adapter's getPageTitle, so the tabs follow the order of the
        // titles list.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int currentPosition) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * The page count comes from titles, and getItem must agree with it. Position 0 gives the phone
     * fragment and every other position gives the email fragment.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        private List<String> titles = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            if (titles != null && titles.size() > 0) titles.clear();
            titles.add(getString(R.string.user_phone_num));
            titles.add(getString(R.string.user_email));
        }

        @Override
        public Fragment getItem(int pos) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so saveToken is fixed at the moment each fragment is created.
            if (pos == 0) {
                return UserPwdForgetPhoneFragment.newInstance("", "", saveToken);
            } else {
                return UserPwdForgetEmailFragment.newInstance("", "", saveToken);
            }
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no bounds check here, because the pager only asks for positions below
            // getCount.
            return titles.get(position);
        }
    }

    /**
     * Launch helper. The boolean reaches each page fragment through onCreate and the adapter.
     */
    public static void start(Activity activity, boolean saveToken) {
        Intent intent = new Intent(activity, UserPwdForgetActivity.class);
        intent.putExtra("extra_sava_token", saveToken);
        activity.startActivity(intent);
    }
}
