/*
 * Lists the camp members of one group in a pager of CourseCampMemberListFragment pages. There is
 * one learner page when `learnerOnly` is set; otherwise learner and server pages sit under tabs.
 * Intent extras read in `onCreate` set the title, tab visibility and the `groupId` each fragment
 * receives. `instantiateItem` caches the live fragments so the select-all toggle, the sort popup
 * and the send button act on them. Selection callbacks from the fragments keep the toggle and
 * button state current. Sending asks for confirmation, then starts CoMassHairMsgActivity with the
 * learner page's selected users.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.tcamp.member.CoMassHairMsgActivity;
import com.calvolio.andr.course.tcamp.member.CourseCampMemberListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练营成员查看Activity，可排序并群发消息
 *
 */
public class CoCampLearnerViewActivity extends CourseBaseActivity {

    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.viewpager)
    WDNoScrollViewPager mViewpager;
    @BindView(R2.id.tv_all_select)
    TextView mTvAllSelect;
    @BindView(R2.id.tv_btn)
    TextView mTvBtn;
    @BindView(R2.id.tv_tab)
    TabLayout mTab;
    @BindView(R2.id.tabline)
    View mTabline;

    /**
     * Overwritten in `onCreate` from the "lo" extra before any view setup uses it.
     */
    private boolean learnerOnly = true;

    /**
     * The keys "lo" and "id" must match the ones read in `onCreate`.
     */
    public static void start(Activity context, boolean learnerOnly, String groupId) {
        Intent starter = new Intent(context, CoCampLearnerViewActivity.class);
        starter.putExtra("lo", learnerOnly);
        starter.putExtra("id", groupId);
        context.startActivity(starter);
    }

    private CourseCampMemberListFragment learnerFragment;
    private CourseCampMemberListFragment serverFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_camp_learner_view);
        ButterKnife.bind(this);

        // A missing extra yields true, which gives the single learner page.
        learnerOnly = getIntent().getBooleanExtra("lo", true);
        // This must be set before `initViews()`, since the adapter's `getItem` passes `groupId` to
        // each new fragment.
        groupId = getIntent().getStringExtra("id");

        mToolbar.setTitle(learnerOnly ? getString(R.string.course_learner_view) : getString(R.string.course_learner_server_view));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Runs after the bind and after the extras are read, because it hides tabs by
        // `learnerOnly` and builds the adapter.
        initViews();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    private void initViews() {
        // The send button starts disabled; only `updateConfirmButton()` enables it once learners
        // are selected.
        mTvBtn.setEnabled(false);

        // The hidden TabLayout is still attached to the pager below, so `getSelectedTabPosition()`
        // reports 0 and the learner-page branches apply.
        if (learnerOnly) {
            mTab.setVisibility(View.GONE);
            mTabline.setVisibility(View.GONE);
        }
        setupViewPager();
    }

    private String groupId;

    private void setupViewPager() {

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // The limit equals the page count (1 or 2), so the pager keeps every page alive along with
        // the fragments cached in `instantiateItem`.
        mViewpager.setOffscreenPageLimit(adapter.getCount());
        mViewpager.setAdapter(adapter);

        // Tab labels come from `getPageTitle`.
        mTab.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0) {
                    mTvAllSelect.setVisibility(View.VISIBLE);
                    mTvBtn.setVisibility(View.VISIBLE);
                    if (learnerFragment != null) {
                        // The learner listener only updates the toggle while tab 0 is selected, so
                        // the toggle is re-synced here on returning from tab 1.
                        mTvAllSelect.setSelected(learnerFragment.isAllSelected());
                    }


                }
                else if (1 == tab.getPosition()) {
                    // On the server tab, both select-all and send are hidden.
                    mTvAllSelect.setVisibility(View.GONE);
                    mTvBtn.setVisibility(View.GONE);
                }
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_icon);
            // The single item from `menu_icon` is given the sort icon; tapping it is handled in
            // `onOptionsItemSelected`.
            menuItem.setIcon(R.drawable.course_order_icon);
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sort item opens the popup and consumes the event; any other item falls through to
        // super, and both paths are tracked.
        if (item.getItemId() == R.id.action_icon) {
            showOrderPopup();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }



    private class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * The number of titles is the page count returned by `getCount()`.
         */
        private List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

            if (titles != null && titles.size() > 0) {
                titles.clear();
            }

            // With `learnerOnly`, one empty title gives a single page, so `getCount()` returns 1;
            // otherwise two titles give 2.
            if (learnerOnly) {
                titles.add("");
            } else {
                titles.add(getString(R.string.coure_learner));
                titles.add(getString(R.string.course_server));
            }

        }

        @Override
        public Fragment getItem(int position) {

            // List type 1 is learners and type 2 is servers.
            if (position == 0) {
                return CourseCampMemberListFragment.newInstance(1, groupId);
            } else if (position == 1) {
                return CourseCampMemberListFragment.newInstance(2, groupId);
            }

            return NullFragment.newInstance("");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Fragments are cached in activity fields so that selection, sorting and sending reach
            // the instances the pager shows, also those restored with the activity, which
            // getItem does not create.
            if (item instanceof CourseCampMemberListFragment) {
                // Page 0 becomes `learnerFragment`, and any other member-list page becomes
                // `serverFragment`.
                if (position == 0) {
                    learnerFragment = (CourseCampMemberListFragment) item;
                    // The listener is set again each time this position is instantiated, so it
                    // always follows the current fragment instance.
                    learnerFragment.setSelectListener(new CourseCampMemberListFragment.SelectListener() {
                        @Override
                        public void onSelectChanged(boolean selectedAll) {
                            // Only the visible tab's fragment drives the select-all toggle. The
                            // send button considers only the learner list.
                            if (mTab.getSelectedTabPosition() == 0) {
                                mTvAllSelect.setSelected(selectedAll);
                            }

                            updateConfirmButton();
                        }
                    });
                } else {
                    serverFragment = (CourseCampMemberListFragment) item;
                    serverFragment.setSelectListener(new CourseCampMemberListFragment.SelectListener() {
                        @Override
                        public void onSelectChanged(boolean selectedAll) {
                            if (1 == mTab.getSelectedTabPosition()) {
                                mTvAllSelect.setSelected(selectedAll);
                            }
                            updateConfirmButton();
                        }
                    });
                }
            }
            return item;
        }

        @Override
        public int getCount() {
            // This is 1 or 2, depending on how the constructor filled `titles`.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Each value is the option index passed to the popup for that tab: 0 for the first option, 1
     * for the second.
     */
    private int learnerSortIndex = 0;
    private int serverSortIndex = 0;

    /**
     * Enabled when the learner list has at least one selected member.
     */
    private void updateConfirmButton() {
        // A null `learnerFragment` counts as nothing selected, so the button stays disabled until
        // page 0 has been instantiated.
        boolean activeState = learnerFragment != null && learnerFragment.hasSelected();
        mTvBtn.setEnabled(activeState);
    }

    @OnClick({R2.id.tv_all_select, R2.id.tv_btn})
    public void onViewClicked(View view) {
        // The click is ignored whenever `isNotFastDoubleClick()` returns false.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_all_select) {
            if (mTab.getSelectedTabPosition() == 0) {
                if (learnerFragment != null) {
                    // This toggles from the fragment's own state: if everything is selected,
                    // `setAllSelected(false)` clears it and the toggle turns off.
                    // `updateConfirmButton()` then re-reads `hasSelected()`.
                    boolean selectAll = learnerFragment.isAllSelected();
                    learnerFragment.setAllSelected(!selectAll);
                    mTvAllSelect.setSelected(!selectAll);
                }
            } else if (mTab.getSelectedTabPosition() == 1) {
            }
            updateConfirmButton();
        } else if (id == R.id.tv_btn) {
            //消息
            showSendMessageDialog();
        }
    }

    private void showOrderPopup() {
        // The learner tab passes `learnerSortIndex` and menu type 1. Any other tab passes
        // `serverSortIndex` and type 3, under which the popup shows and highlights only the second
        // option.
        final CoCampLearnerOrderPopupWindow popupWindow = new CoCampLearnerOrderPopupWindow(this,
                mTab.getSelectedTabPosition() == 0 ? learnerSortIndex : serverSortIndex,
                mTab.getSelectedTabPosition() == 0 ? 1 : 3);
        popupWindow.setListener(new CoCampLearnerOrderPopupWindow.OptionListener() {
            @Override
            public void onFirstOptionSelected() {
                // Dismissing first runs the popup's dismiss listener, which restores the window
                // alpha.
                popupWindow.dismiss();
                if (mTab.getSelectedTabPosition() == 0) {
                    learnerSortIndex = 0;
                    if (learnerFragment != null) {
                        // Option index 0 maps to sort order 1, and index 1 maps to order 2. The
                        // stored index makes the next popup highlight the same option.
                        learnerFragment.setSortOrder(1);
                    }
                } else {
                    // On the server tab, this only records the index.
                    serverSortIndex = 0;
                }
            }

            @Override
            public void onSecondOptionSelected() {
                popupWindow.dismiss();
                if (mTab.getSelectedTabPosition() == 0) {
                    learnerSortIndex = 1;
                    if (learnerFragment != null) {
                        learnerFragment.setSortOrder(2);
                    }
                } else {
                    serverSortIndex = 1;
                }
            }
        });
        // The popup drops below the toolbar, aligned to its end edge.
        popupWindow.showAsDropDown(mToolbar, 0, 0, Gravity.END);
    }

    /**
     * 课程群发消息
     */
    private void showSendMessageDialog() {
        // Nothing happens until the learner page has been instantiated.
        if (learnerFragment == null) {
            return;
        }
        // The count is read when the dialog is built and formatted into the message as a string.
        final int userCount = learnerFragment.getSelectedUsers().size();
        new WDCommonYesNoDialog.Builder(this)
                .setTitle(getString(R.string.wd_attention_tips))
                .setMessage(getString(R.string.course_send_group_msg_tip, userCount + ""))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        //发送
                        CoMassHairMsgActivity.start(CoCampLearnerViewActivity.this, learnerFragment.getSelectedUsers());
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }
}
