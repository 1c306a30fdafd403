/*
 * Screen that lists feedback for one camp, with two tabs backed by CourseCampFeedbackFragment
 * pages. start passes the camp id in an Intent extra. onCreate reads that id, binds the views,
 * sets up the toolbar and status bar, then builds the pager. The pager adapter creates each page's
 * fragment on demand and caches it in an activity field. The tab layout takes its tab labels from
 * the adapter's titles, and tab selections are reported to the Sensors Data tracking helper.
 */
package com.calvolio.andr.course.tcamp.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * co camp feedback Activity View
 */
public class CoCampFeedbackActivity extends CourseBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.scrollview)
    WDNoScrollViewPager mViewpager;

    /**
     * Read from the launching Intent. It is null if the activity was started without the extra and
     * is passed on to both fragments unchanged.
     */
    private String campId;

    /**
     * The extra key must match the key read in onCreate.
     */
    public static void start(Activity activity, String campId) {
        Intent intent = new Intent(activity, CoCampFeedbackActivity.class);
        intent.putExtra("extra_camp_id", campId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_camp_feedback);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout
        // before mToolbar and the pager are used.
        ButterKnife.bind(this);
        campId = getIntent().getStringExtra("extra_camp_id");

        mToolbar.setTitle(R.string.course_view_feedback);
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setupViewPager();
    }

    /**
     * Cached pages filled lazily by the adapter. The pager asks getItem again only when its
     * FragmentManager has no fragment for that position.
     */
    CourseCampFeedbackFragment allFragment;
    CourseCampFeedbackFragment unreplyFragment;

    private void setupViewPager() {
        FeedbackPagerAdapter feedbackPagerAdapter = new FeedbackPagerAdapter(getSupportFragmentManager());
        // With the limit equal to the page count, 2, both pages stay alive when switching tabs
        // instead of being torn down.
        mViewpager.setOffscreenPageLimit(feedbackPagerAdapter.getCount());
        mViewpager.setAdapter(feedbackPagerAdapter);
        // Called after setAdapter so TabLayout creates one tab per page, labelled by getPageTitle.
        mTab.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // The listener only forwards selections to the analytics helper. Page switching
                // itself comes from setupWithViewPager.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    class FeedbackPagerAdapter extends FragmentPagerAdapter {
        /**
         * Index order must match getItem: index 0 labels the type 1 page and index 1 labels the
         * type 2 page.
         */
        private List<String> titles = new ArrayList<>();

        public FeedbackPagerAdapter(FragmentManager fm) {
            super(fm);
            if (titles != null && titles.size() > 0)
                titles.clear();
            titles.add(getString(R.string.wd_all));
            titles.add(getString(R.string.course_un_reply));
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds the fragment with type 1 and position 1 builds it with type 2.
            // Both get the same campId.
            if (position == 0) {
                if (allFragment == null) {
                    allFragment = CourseCampFeedbackFragment.newInstance(1, campId);
                }
                return allFragment;
            } else if (position == 1) {
                if (unreplyFragment == null) {
                    unreplyFragment = CourseCampFeedbackFragment.newInstance(2, campId);
                }
                return unreplyFragment;
            } else {
                // Any position beyond 1 gets a NullFragment instead of a feedback page.
                return NullFragment.newInstance("");
            }
        }

        @Override
        public int getCount() {
            // Returns 2 once the constructor has added both titles, so positions 0 and 1 are the
            // only ones the pager requests.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
