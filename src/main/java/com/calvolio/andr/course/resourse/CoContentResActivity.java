/*
 * Shows a two-tab screen that switches between the system album list and the scene course list.
 * onCreate inflates the layout, binds the toolbar, tab strip and pager, then installs
 * ResPagerAdapter. The adapter's constructor fills the shared titles list, and getCount reads that
 * list, so the adapter must be built before its count is used. Position 0 yields
 * CoSysAlbumListFragment, position 1 CoSysSceneListFragment, and every other position a
 * NullFragment. start opens the screen from another Activity.
 */
package com.calvolio.andr.course.resourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容资源
 */

public class CoContentResActivity extends CourseBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;

    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_content_res);
        // Binding must follow setContentView, because the three fields are looked up in the
        // inflated layout and stay null until this call.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle(R.string.course_content_res);
        setSupportActionBar(mToolbar);
        ResPagerAdapter mPagerAdapter = new ResPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count (2 after the adapter is built), so neither list page is
        // destroyed while the other tab is shown.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mViewPager.setAdapter(mPagerAdapter);
        // The tab labels come from getPageTitle, so the tabs follow the order of the titles list.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    class ResPagerAdapter extends FragmentPagerAdapter {

        public ResPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Clearing first keeps the list at two entries if a second adapter is built on the
            // same activity; without it the titles and page count would double.
            if (titles != null && titles.size() > 0) {
                titles.clear();
            }
            titles.add(getString(R.string.course_follow_album));
            titles.add(getString(R.string.course_scene_series));
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return CoSysAlbumListFragment.newInstance("", "");
            } else if (position == 1) {
                return CoSysSceneListFragment.newInstance("", "");
            }
            return NullFragment.newInstance("");
        }

        @Override
        public int getCount() {
            // The page count tracks the titles list, so adding a title adds a page; getItem then
            // returns NullFragment for it unless a branch is added.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, CoContentResActivity.class);
        context.startActivity(intent);
    }
}
