/*
 * Shows the interaction messages screen: a toolbar and four tabs in a ViewPager (followers, likes,
 * comments and lookers), each tab with a red count badge. Counts come from the WDAppConfigsInfo
 * singleton. All four badges are filled in once at creation, and selecting a tab later refreshes
 * only that tab's badge from the same source.
 */
package com.calvolio.andr.popon.activity.mainmessage;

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

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.dynamic.comment.DynamicMsgCommentAllFragment;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class PoInteractActivity extends MyBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tv_fans_red)
    TextView mTvFansRed;
    @BindView(R.id.tv_like_red)
    TextView mTvLikeRed;
    @BindView(R.id.tv_comment_red)
    TextView mTvCommentRed;
    @BindView(R.id.tv_look_red)
    TextView mTvLookRed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_interact);
        // Must run right after setContentView, because the badge helpers and pager setup below use
        // the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        mToolbar.setTitle(getString(R.string.msg_interactive_no));
        setSupportActionBar(mToolbar);

        updateFansBadge(WDAppConfigsInfo.getInstance().getFansNum());
        updateLikeBadge(WDAppConfigsInfo.getInstance().getLikeNum());
        updateCommentBadge(WDAppConfigsInfo.getInstance().getCommentNum());
        updateLookerBadge(WDAppConfigsInfo.getInstance().getLookerNum());

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // With the limit equal to the page count (4), every page stays alive, so each tab's
        // fragment is built once and kept while swiping.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        // Tabs are built from the adapter's page titles, so tab order follows the titles list.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);//默认从第一页开始
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //切换到新的页面

            @Override
            public void onPageSelected(int position) {
                // Positions match the adapter: 0 followers, 1 likes, 2 comments, 3 lookers.
                if (position == 0) {
                    updateFansBadge(WDAppConfigsInfo.getInstance().getFansNum());
                } else if (position == 1) {
                    updateLikeBadge(WDAppConfigsInfo.getInstance().getLikeNum());
                } else if (position == 2) {
                    updateCommentBadge(WDAppConfigsInfo.getInstance().getCommentNum());
                } else if (position == 3) {
                    updateLookerBadge(WDAppConfigsInfo.getInstance().getLookerNum());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Badge rule shared by all four helpers: above 99 shows "99" (150 gives "99"), 1 to 99 shows
     * the number (7 gives "7"), and zero or below hides the badge with INVISIBLE, which keeps its
     * layout space, and clears its text.
     */
    private void updateFansBadge(int fansNum) {
        // Returns quietly when the view is not bound, as after unbind.
        if (mTvFansRed == null) return;
        if (fansNum > 99) {
            mTvFansRed.setVisibility(View.VISIBLE);
            mTvFansRed.setText("99");
        } else if (fansNum > 0) {
            mTvFansRed.setVisibility(View.VISIBLE);
            mTvFansRed.setText(String.valueOf(fansNum));
        } else {
            mTvFansRed.setVisibility(View.INVISIBLE);
            mTvFansRed.setText("");
        }
    }

    private void updateLikeBadge(int likeNum) {
        if (mTvLikeRed == null) return;
        if (likeNum > 99) {
            mTvLikeRed.setVisibility(View.VISIBLE);
            mTvLikeRed.setText("99");
        } else if (likeNum > 0) {
            mTvLikeRed.setVisibility(View.VISIBLE);
            mTvLikeRed.setText(String.valueOf(likeNum));
        } else {
            mTvLikeRed.setVisibility(View.INVISIBLE);
            mTvLikeRed.setText("");
        }
    }

    private void updateCommentBadge(int commentNum) {
        if (mTvCommentRed == null) return;
        if (commentNum > 99) {
            mTvCommentRed.setVisibility(View.VISIBLE);
            mTvCommentRed.setText("99");
        } else if (commentNum > 0) {
            mTvCommentRed.setVisibility(View.VISIBLE);
            mTvCommentRed.setText(String.valueOf(commentNum));
        } else {
            mTvCommentRed.setVisibility(View.INVISIBLE);
            mTvCommentRed.setText("");
        }
    }

    private void updateLookerBadge(int lookerNum) {
        if (mTvLookRed == null) return;
        if (lookerNum > 99) {
            mTvLookRed.setVisibility(View.VISIBLE);
            mTvLookRed.setText("99");
        } else if (lookerNum > 0) {
            mTvLookRed.setVisibility(View.VISIBLE);
            mTvLookRed.setText(String.valueOf(lookerNum));
        } else {
            mTvLookRed.setVisibility(View.INVISIBLE);
            mTvLookRed.setText("");
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * The size of this list sets the page count, so getItem must keep its position mapping in
         * step with it.
         */
        private List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            if (titles != null && titles.size() > 0) {
                titles.clear();
            }
            // Title order sets tab order and must match the positions in getItem and
            // onPageSelected.
            titles.add(getString(R.string.wd_followers));
            titles.add(getString(R.string.wd_likes));
            titles.add(getString(R.string.wd_comments));
            titles.add(getString(R.string.po_look_er));
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment; FragmentPagerAdapter calls getItem only when no
            // fragment exists yet for that position.
            if (position == 0) {
                return PoNewFansFragment.newInstance("", "");
            } else if (position == 1) {
                return PoNewPraisesFragment.newInstance("", "");
            } else if (position == 2) {
                return DynamicMsgCommentAllFragment.newInstance("0", "");
            } else if (position == 3) {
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
            return titles.get(position);
        }
    }

    /**
     * Starts the screen from an Activity with no extras; all counts are read from
     * WDAppConfigsInfo.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, PoInteractActivity.class);
        context.startActivity(intent);
    }
}
