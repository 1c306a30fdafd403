/*
 * Hosts a two-tab screen: one tab leaves a message about a user and the other lists messages.
 * onCreate binds the views and fills userId and userName from the launching intent through ARouter
 * injection. It then builds a pager adapter that gives those two values to the first page and an
 * empty string to the second. The tab bar takes its pages and titles from the pager, and the back
 * image closes the activity.
 */
package com.calvolio.andr.user.set;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/leavingmsg")
public class UserLeavingMsgActivity extends UserBaseActivity {

    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.viewpager)
    WDNoScrollViewPager mViewPager;
    @Autowired(name = "extra_user_id")
    String userId;
    @Autowired(name = "extra_user_name")
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_leaving_msg);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Runs before the adapter is created, so userId and userName are already filled when
        // getItem hands them to the first page.
        ARouter.getInstance().inject(this);

        LeavingMsgPagerAdapter leavingMsgPagerAdapter = new LeavingMsgPagerAdapter(getSupportFragmentManager());
        // The offscreen limit equals the page count (two), so both fragments stay alive while the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(leavingMsgPagerAdapter.getCount());
        mViewPager.setAdapter(leavingMsgPagerAdapter);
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
    }

    @OnClick({R2.id.img_back})
    public void onViewClicked(View v) {
        int id = v.getId();
        // Only the back image is routed to this handler, so any other id does nothing.
        if (id == R.id.img_back) {
            finish();
        }
    }

    /**
     * The constructor fills the titles from string resources, and getCount follows that list.
     * Adding a page therefore needs both a new title and a matching getItem branch.
     */
    class LeavingMsgPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles = new ArrayList<>();

        public LeavingMsgPagerAdapter(FragmentManager fm) {
            super(fm);
            if (titles != null && titles.size() > 0) titles.clear();
            titles.add(getString(R.string.user_leaving_msg));
            titles.add(getString(R.string.user_leaving_msg_list));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the list page.
            if (position == 0)
                return UserLeavingMsgFragment.newInstance(userId, userName);
            else
                return UserLeavingMsgListFragment.newInstance("");
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }
    }
}
