/*
 * Shows one interaction list inside a single-page pager under a toolbar, chosen by the
 * "extra_type" intent extra: likes, comments, new fans or lookers. start builds that intent.
 * onCreate binds the views, stores the type in a field, sets the toolbar title and then builds the
 * pager. The inner adapter reads the same field to pick its one title and fragment, so the type
 * must be stored before setupViewPager runs.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.dynamic.comment.DynamicMsgCommentAllFragment;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Po 消息互动
 */

public class PoMsgInteractiveActivity extends MyBaseActivity {

    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    WDNoScrollViewPager mViewPager;

    /**
     * Set once in onCreate from the intent; null when no extra was passed, which behaves like any
     * unrecognized value.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_msg_interactive);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Read before setupViewPager because the adapter constructor and getItem both branch on
        // this field.
        type = getIntent().getStringExtra("extra_type");
        if (TextUtils.equals("like", type)) {
            mToolbar.setTitle(getString(R.string.wd_likes));
        } else if (TextUtils.equals("comment", type)) {
            mToolbar.setTitle(getString(R.string.wd_comments));
        } else if (TextUtils.equals("fans", type)) {
            mToolbar.setTitle(getString(R.string.po_new_fans));
        } else if (TextUtils.equals("look", type)) {
            mToolbar.setTitle(getString(R.string.po_look_er));
        } else {
            // A missing or unrecognized type leaves the toolbar untitled.
            mToolbar.setTitle("");
        }
        setSupportActionBar(mToolbar);

        setupViewPager();
    }

    /**
     * Only "like", "comment", "fans" and "look" are recognized; any other value gives an empty
     * title and a pager with no page.
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, PoMsgInteractiveActivity.class);
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);
    }

    private void setupViewPager() {
        // The tab strip is hidden because the adapter never holds more than one page.
        mTab.setVisibility(View.GONE);
        MsgPagerAdapter msgAdapter = new MsgPagerAdapter(getSupportFragmentManager());
        // Passing the page count (0 or 1) keeps every page alive rather than recreating it on
        // swipe.
        mViewPager.setOffscreenPageLimit(msgAdapter.getCount());
        mViewPager.setAdapter(msgAdapter);
        mTab.setupWithViewPager(mViewPager);

        mViewPager.setCurrentItem(0);
    }

    /**
     * The size of titles sets the page count, so getItem is only reached for a recognized type.
     */
    class MsgPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles = new ArrayList<>();

        public MsgPagerAdapter(FragmentManager fm) {
            super(fm);

            if (titles != null && titles.size() > 0) {
                titles.clear();
            }

            // For an unknown type nothing is added, so titles stays empty and getCount returns 0.
            if (TextUtils.equals("like", type)) {
                titles.add(getString(R.string.wd_likes));
            } else if (TextUtils.equals("comment", type)) {
                titles.add(getString(R.string.wd_comments));
            } else if (TextUtils.equals("fans", type)) {
                titles.add(getString(R.string.po_new_fans));
            } else if (TextUtils.equals("look", type)) {
                titles.add(getString(R.string.po_look_er));
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (TextUtils.equals("like", type)) {
                return PoNewPraisesFragment.newInstance("", "");
            } else if (TextUtils.equals("comment", type)) {
                return DynamicMsgCommentAllFragment.newInstance("0", "");
            } else if (TextUtils.equals("fans", type)) {
                return PoNewFansFragment.newInstance("", "");
            } else if (TextUtils.equals("look", type)) {
                return PoNewLookersFragment.newInstance("", "");
            } else {
                return NullFragment.newInstance("");
            }
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager only asks for positions below getCount, so this index is always within
            // titles.
            return titles.get(position);
        }
    }
}
