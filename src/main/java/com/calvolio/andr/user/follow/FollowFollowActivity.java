/*
 * Shows one user's follow list in a single-page ViewPager and lets the user search it in an
 * overlay. onCreate takes the user id from the intent extra and falls back to the logged-in user.
 * It then builds the pager, whose one page is a FollowFragment for that id. Tapping the search
 * text reveals the search area, shows the keyboard and, on the first tap only, adds a separate
 * search-mode FollowFragment. That fragment gets non-empty queries from the keyboard's search
 * action, and an empty query when the clear icon is tapped.
 */
package com.calvolio.andr.user.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注 粉丝 页面
 */
public class FollowFollowActivity extends UserBaseActivity {
    @BindView(com.sobot.chat.R.layout.wd_item_follow_er)
    Toolbar mToolbar;
    @BindView(com.calvolio.andr.user.R.layout.wd_activity_notice_transfer)
    TabLayout mTab;
    @BindView(2131493721)
    ViewPager mViewPager;
    @BindView(2131493645)
    TextView mTvSearch;
    @BindView(R.layout.dynamic_dialog_comment)
    EditText mEdtSearch;
    @BindView(com.calvolio.andr.user.R.layout.notification_action)
    FrameLayout mFraContainerSearch;
    @BindView(R.layout.tribe_activity_announcement_creat)
    RelativeLayout mRelaSearchAll;
    @BindView(com.calvolio.andr.user.R.layout.notification_action_tombstone)
    FrameLayout mFraContainerSearchTribe;

    /**
     * Refilled by FollowPagerAdapter's constructor; its size sets the page count, so the one title
     * added there gives one page.
     */
    private List<String> pageTitles = new ArrayList<>();
    private String userId;
    /**
     * Index of the selected pager page, kept in step by the page-change listener.
     */
    private int currentPage;
    /**
     * Search-mode fragment, null until the first tap on the search text, so performSearch and the
     * clear handler skip it until then.
     */
    private FollowFragment followFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvolio.andr.user.R.layout.user_activity_follow_follow);
        // Must run after setContentView so the views exist; it fills the @BindView fields and
        // attaches the click handling used below.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // A missing or empty extra makes the page show the logged-in user's own follow list.
        userId = getIntent().getStringExtra("extra_target_userid");
        if (TextUtils.isEmpty(userId)) {
            userId = WDApplication.getInstance().getLoginUserId();
        }

        mToolbar.setTitle(getString(com.calvolio.andr.user.R.string.user_my_follower));
        setSupportActionBar(mToolbar);

        // The tab strip stays hidden even though setupViewPager still links it to the pager.
        mTab.setVisibility(View.GONE);
        setupViewPager();
    }

    private void setupViewPager() {
        FollowPagerAdapter followPagerAdapter = new FollowPagerAdapter(getSupportFragmentManager());
        // Uses the page count as the off-screen limit so no page is destroyed; with one title this
        // is 1.
        mViewPager.setOffscreenPageLimit(followPagerAdapter.getCount());
        mViewPager.setAdapter(followPagerAdapter);
        // Tab labels come from the adapter's getPageTitle.
        mTab.setupWithViewPager(mViewPager);

        currentPage = 0;
        mViewPager.setCurrentItem(currentPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A search runs only from the keyboard's action key; typing alone never starts one.
        mEdtSearch.setOnEditorActionListener(this::handleSearchAction);
    }

    /**
     * Consumes the IME search action even when the trimmed text is empty; for example, "   " trims
     * to "", so nothing is searched and the keyboard stays open. Any other action returns false
     * and gets default handling.
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(mEdtSearch.getText().toString().trim())) {
                performSearch();
            }
            return true;
        }
        return false;
    }

    /**
     * Starts the activity without the target-user extra, so onCreate falls back to the logged-in
     * user.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FollowFollowActivity.class);
        context.startActivity(starter);
    }

    @OnClick({2131493645, 2131493125})
    public void onViewClicked(View view) {
        // Returns early when WDCommonUtil.isNotFastDoubleClick returns false; this runs on top of
        // the debounce in the binding's listeners.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == com.calvolio.andr.user.R.id.tv_search) {
            mRelaSearchAll.setVisibility(View.VISIBLE);
            mEdtSearch.requestFocus();
            showInputForce(FollowFollowActivity.this, mEdtSearch);
            mFraContainerSearch.setVisibility(View.VISIBLE);
            // The search fragment is created and passed to replaceFragment only once; later taps
            // just show the search area and keyboard again.
            if (followFragment == null) {
                followFragment = FollowFragment.newInstance(true, userId, "search");
                replaceFragment(com.calvolio.andr.user.R.id.fra_container_search, followFragment);
            }
        } else if (id == com.calvolio.andr.user.R.id.img_clear) {
            // 清除搜素文本
            mRelaSearchAll.setVisibility(View.GONE);
            // Clearing the text does not trigger a search by itself, so the search fragment is
            // also given an empty query.
            mEdtSearch.setText("");
            if (followFragment != null) {
                followFragment.search("");
            }
        }
    }

    private void performSearch() {
        // Perform the search
        String search = mEdtSearch.getText().toString().trim();
        // The text is trimmed before it is passed on, so input "  abc " reaches the fragment as
        // "abc".
        hideInputForce(this);
        if (followFragment != null) {
            followFragment.search(search);
        }
    }

    /**
     * Supplies the pager's pages; both the page count and the titles come from pageTitles, which
     * the constructor resets.
     */
    class FollowPagerAdapter extends FragmentPagerAdapter {
        public FollowPagerAdapter(FragmentManager fm) {
            super(fm);
            // Clearing first keeps the list at one entry if a new adapter is built on the same
            // activity.
            if (null != pageTitles && pageTitles.size() > 0) {
                pageTitles.clear();
            }
            pageTitles.add(getString(com.calvolio.andr.user.R.string.wd_user));
        }

        @Override
        public Fragment getItem(int position) {
            // Each position gets a new FollowFragment for userId without the "search" argument;
            // position itself is not used.
            return FollowFragment.newInstance(true, userId);
        }

        @Override
        public int getCount() {
            return null == pageTitles ? 0 : pageTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws for a position outside pageTitles; the pager asks only for positions below
            // getCount.
            return pageTitles.get(position);
        }
    }
}
