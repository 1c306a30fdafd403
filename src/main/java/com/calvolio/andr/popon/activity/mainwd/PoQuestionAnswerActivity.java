/*
 * Shows a toolbar titled from a string resource, with two tabs over a non-swiping pager. The pager
 * adapter creates a PoQuestionAnswerFragment for each tab: "TutorNeedAns" for the first and
 * "TutorHadAns" for the second. The tab labels come from the adapter's titles list, and that same
 * list sets the page count, so the tabs and pages stay in step.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc <H1>老师问答总页面</H1>
 */

public class PoQuestionAnswerActivity extends MyBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.viewpager)
    WDNoScrollViewPager mViewPager;

    /**
     * A plain startActivity call, so this screen returns no result to the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PoQuestionAnswerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_question_answer);
        ButterKnife.bind(this);

        // The title is set before setSupportActionBar, so the action bar picks it up.
        mToolbar.setTitle(getString(R.string.msg_quiz_special));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViewPager() {
        QuestionPagerAdapter questionPagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count (2), so both fragments stay alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(questionPagerAdapter.getCount());
        mViewPager.setAdapter(questionPagerAdapter);
        // setupWithViewPager builds the tabs from getCount and getPageTitle.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    class QuestionPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled with two titles in the constructor; getCount and getPageTitle both read this
         * list.
         */
        private List<String> titles = new ArrayList<>();

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
            if (titles != null && titles.size() > 0) {
                titles.clear();
            }
            titles.add(getString(R.string.po_wait_answers));
            titles.add(getString(R.string.po_my_answers));
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to unanswered items and position 1 to answered ones; any other
            // position gets an empty NullFragment.
            if (position == 0) {
                return PoQuestionAnswerFragment.newInstance("TutorNeedAns");
            } else if (position == 1) {
                return PoQuestionAnswerFragment.newInstance("TutorHadAns");
            }
            return NullFragment.newInstance("");
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so a position above 1 would throw
            // IndexOutOfBoundsException.
            return titles.get(position);
        }
    }
}
