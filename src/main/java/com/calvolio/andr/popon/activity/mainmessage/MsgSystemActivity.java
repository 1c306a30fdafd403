/*
 * Shows the system or service message list in a pager with a single tab. onCreate binds the views,
 * runs ARouter injection, reads the "isSys" extra, sets the toolbar title from it and builds the
 * pager. The pager's one page is a MsgSystemFragment created with that flag. start launches the
 * activity with the flag and adds a new-task flag when the caller is not an Activity.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Msg System or Server
 */

@Route(path = "/po/msgsys")
public class MsgSystemActivity extends MyBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_all_read)
    TextView mTvAllRead;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public boolean systemFlag;
    /**
     * True gives the system-message title and false the service title; the flag is also passed to
     * the page fragment.
     */
    @Autowired(name = "isSys")
    boolean isSystemMsg;

    private MsgSystemFragment systemFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_msg_system);
        ButterKnife.bind(this);

        // ARouter 注入autowired参数（必须）
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        // Reads the extra again with a default of true, so a launch without "isSys" shows system
        // messages whatever value injection left.
        isSystemMsg = getIntent().getBooleanExtra("isSys", true);

        if (isSystemMsg) {
            mToolbar.setTitle(getString(R.string.msg_system));
        } else {
            mToolbar.setTitle(getString(R.string.msg_server));
        }
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        setupViewPager();
    }

    private void setupViewPager() {
        MsgSystemPagerAdapter adapter = new MsgSystemPagerAdapter(getSupportFragmentManager());
        // The offscreen limit equals the page count (one here), so every page stays alive while
        // tabs are switched.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        // The tabs take their labels from getPageTitle, which is why the adapter is attached
        // before this call.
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

    public static void start(Context context, boolean isSystem) {
        Intent starter = new Intent(context, MsgSystemActivity.class);
        starter.putExtra("isSys", isSystem);
        // A non-Activity context has no task to join, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * A non-static inner class, so getItem can read the activity's isSystemMsg and store into
     * systemFragment.
     */
    class MsgSystemPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles = new ArrayList<>();

        public MsgSystemPagerAdapter(FragmentManager fm) {
            super(fm);

            if (titles != null && titles.size() > 0) {
                titles.clear();
            }
            titles.add(getString(R.string.po_read_ed));
        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for the position. Each
         * call builds a new MsgSystemFragment with the current flag and an empty second argument.
         */
        @Override
        public Fragment getItem(int position) {
            systemFragment = MsgSystemFragment.newInstance(isSystemMsg, "");
            return systemFragment;
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
