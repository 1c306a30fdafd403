/*
 * Shows a camp's mission tasks in seven tabs, each a CourseCampMissionFragment built from a type
 * number and the camp id, with a search box above them. onCreate binds views, runs ARouter
 * injection, reads campId again, builds the pager, wires the search listeners, styles the tag flow
 * layout and finally requests tags. Focusing the search box swaps the app bar for a tags panel.
 * Submitting through the keyboard search action or the search button sends the trimmed text to
 * every tab fragment held in the fields, and cancel restores the app bar. Tags come from a network
 * call, are flattened into tagBeans, and tapping one copies its text into the search box.
 */
package com.calvolio.andr.course.tcamp.task;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.user.BizTagsRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened by the "/course/camptask" route; callers supply the camp id as the "extra_camp_id" string
 * extra.
 */
@Route(path = "/course/camptask")
public class CoPublishMissonActivity extends CourseBaseActivity {
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.img_search)
    ImageView mImgSearch;
    @BindView(R2.id.edt_search)
    EditText mEdtSearch;
    @BindView(R2.id.img_clear)
    ImageView mImgClear;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;


    @BindView(R2.id.toolbar)
    Toolbar mToolbar;


    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.viewpager)
    WDNoScrollViewPager mViewpager;

    /**
     * One field per tab. The adapter fills them in getItem and instantiateItem, and both search
     * paths call setQuery on each one that is non-null, so these fields are state shared between
     * the pager and the search handlers.
     */
    private CourseCampMissionFragment ceshiFragment;
    private CourseCampMissionFragment fantingFragment;
    private CourseCampMissionFragment jingtingFragment;
    private CourseCampMissionFragment shizhanFragment;
    private CourseCampMissionFragment qingjingFragment;
    private CourseCampMissionFragment zizhuFragment;
    private CourseCampMissionFragment wubuxuexiFragment;

    /**
     * Assigned by ARouter injection and then again directly from the intent in onCreate; it stays
     * null if the extra is missing, and that null is passed on to every mission fragment.
     */
    @Autowired(name = "extra_camp_id")
    String campId;
    @BindView(R2.id.flowlayout)
    WDFlowLayout mFlowlayout;
    @BindView(R2.id.ll_tags)
    LinearLayout mLlTags;

    /**
     * Holds the flattened tags from the last successful request; its indices line up with the
     * click positions the flow layout reports to fillSearchFromTag.
     */
    private List<WDTagBean> tagBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_co_publish_misson);
        // ButterKnife.bind must come after setContentView, because the binding looks up the views
        // by id in the content that has just been inflated.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        mToolbar.setTitle(R.string.course_publish_misson);
        mToolbar.setNavigationIcon(R.drawable.wd_navbar_close_black);
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Runs before initViews so campId is already set when the pager's fragments are created
        // with it.
        campId = getIntent().getStringExtra("extra_camp_id");
        // Views are configured before the tag request starts, so a response always finds the flow
        // layout already styled.
        initViews();
        initData();
    }


    private void initData() {
        requestTags();
    }

    private void initViews() {
        setupViewPager();
        setupSearchListeners();
        setupFlowLayout();
    }

    private void setupFlowLayout() {
        // Chip styling for the tags; removeAllViews leaves the layout empty until showTags binds
        // the fetched tags.
        mFlowlayout.setBackgroundDefalut(R.drawable.wd_shape_gray_solid_trans_16r);
        mFlowlayout.setTextDefaultColor(ContextCompat.getColor(this, R.color.clr_text_h3));
        mFlowlayout.setCanChange(false);
        mFlowlayout.setTextSize(12);
        mFlowlayout.setmMinWidth(50);
        mFlowlayout.setTextPading(16);
        mFlowlayout.setTexttoppading(11);
        mFlowlayout.removeAllViews();
    }

    private void setupSearchListeners() {
        mEdtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when focus is gained while the tags panel is hidden, so refocusing
                // with the panel already open changes nothing. The buttons follow the same
                // empty-or-not rule as afterTextChanged.
                if (hasFocus && mLlTags.getVisibility() == View.GONE) {
                    mAppbar.setVisibility(View.GONE);
                    mLlTags.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(mEdtSearch.getText().toString().trim())) {
                        mTvCancel.setVisibility(View.VISIBLE);
                        mTvSearch.setVisibility(View.GONE);
                        mImgClear.setVisibility(View.GONE);
                    } else {
                        mTvCancel.setVisibility(View.GONE);
                        mTvSearch.setVisibility(View.VISIBLE);
                        mImgClear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Keyboard search action. Blank or whitespace-only text is ignored; otherwise the trimmed
        // text goes to each held fragment and the tags panel closes. Returning false in both
        // branches leaves the event unconsumed, so the default editor-action handling still runs.
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(mEdtSearch.getText().toString().trim()))
                    return false;
                if (fantingFragment != null) {
                    fantingFragment.setQuery(mEdtSearch.getText().toString().trim());
                }
                if (jingtingFragment != null) {
                    jingtingFragment.setQuery(mEdtSearch.getText().toString().trim());
                }
                if (ceshiFragment != null) {
                    ceshiFragment.setQuery(mEdtSearch.getText().toString().trim());
                }
                if (shizhanFragment != null) {
                    shizhanFragment.setQuery(mEdtSearch.getText().toString().trim());
                }
                if (qingjingFragment != null) {
                    qingjingFragment.setQuery(mEdtSearch.getText().toString().trim());
                }
                if (zizhuFragment != null) {
                    zizhuFragment.setQuery(mEdtSearch.getText().toString().trim());
                }
                if (wubuxuexiFragment != null) {
                    wubuxuexiFragment.setQuery(mEdtSearch.getText().toString().trim());
                }
                mLlTags.setVisibility(View.GONE);

            }
            return false;
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: "  " shows cancel, while " java " shows
                // the search and clear buttons.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mTvCancel.setVisibility(View.VISIBLE);
                    mTvSearch.setVisibility(View.GONE);
                    mImgClear.setVisibility(View.GONE);
                } else {
                    mTvCancel.setVisibility(View.GONE);
                    mTvSearch.setVisibility(View.VISIBLE);
                    mImgClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupViewPager() {
        MissionPagerAdapter pagerAdapter = new MissionPagerAdapter(getSupportFragmentManager());
        // Setting the offscreen limit to the page count (7) keeps the fragments of all seven tabs
        // alive while the user switches tabs, instead of destroying the distant ones.
        mViewpager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewpager.setAdapter(pagerAdapter);
        // The tab labels come from the adapter's getPageTitle.
        mTab.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }

    class MissionPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order of the titles must match the position branches in getItem, or tab labels would
         * sit over the wrong lists.
         */
        private List<String> titles = new ArrayList<>();

        public MissionPagerAdapter(FragmentManager fm) {
            super(fm);
            if (titles != null && titles.size() > 0) {
                titles.clear();
            }
            titles.add(getString(R.string.course_fanting));
            titles.add(getString(R.string.course_jingting));
            titles.add(getString(R.string.course_ceshi));
            titles.add(getString(R.string.course_shizhanyanlian));
            titles.add(getString(R.string.course_qingjingzhuti));
            titles.add(getString(R.string.course_zizhubiaoda));
            titles.add(getString(R.string.course_wubuxuexifa));
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 5 map to fragment types 1 to 6, and position 6 maps to type 8. An
            // existing field is reused, so repeated calls return the same instance; any position
            // outside 0 to 6 gets a NullFragment.
            if (position == 0) {
                if (fantingFragment == null) {
                    fantingFragment = CourseCampMissionFragment.newInstance(1, campId);
                }
                return fantingFragment;
            } else if (position == 1) {
                if (jingtingFragment == null) {
                    jingtingFragment = CourseCampMissionFragment.newInstance(2, campId);
                }
                return jingtingFragment;
            } else if (position == 2) {
                if (ceshiFragment == null) {
                    ceshiFragment = CourseCampMissionFragment.newInstance(3, campId);
                }
                return ceshiFragment;
            } else if (position == 3) {
                if (shizhanFragment == null) {
                    shizhanFragment = CourseCampMissionFragment.newInstance(4, campId);
                }
                return shizhanFragment;
            } else if (position == 4) {
                if (qingjingFragment == null) {
                    qingjingFragment = CourseCampMissionFragment.newInstance(5, campId);
                }
                return qingjingFragment;
            } else if (position == 5) {
                if (zizhuFragment == null) {
                    zizhuFragment = CourseCampMissionFragment.newInstance(6, campId);
                }
                return zizhuFragment;
            } else if (position == 6) {
                if (wubuxuexiFragment == null) {
                    wubuxuexiFragment = CourseCampMissionFragment.newInstance(8, campId);
                }
                return wubuxuexiFragment;
            }
            return NullFragment.newInstance("");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns a fragment the FragmentManager already holds, for
            // example after the activity is recreated, without calling getItem. Reassigning the
            // fields here keeps them pointing at the fragments actually on screen, so setQuery
            // reaches the visible lists and not discarded instances.
            Object item = super.instantiateItem(container, position);
            if (item instanceof CourseCampMissionFragment) {
                CourseCampMissionFragment f = (CourseCampMissionFragment) item;
                if (position == 0) {
                    fantingFragment = f;
                } else if (position == 1) {
                    jingtingFragment = f;
                } else if (position == 2) {
                    ceshiFragment = f;
                } else if (position == 3) {
                    shizhanFragment = f;
                } else if (position == 4) {
                    qingjingFragment = f;
                } else if (position == 5) {
                    zizhuFragment = f;
                } else if (position == 6) {
                    wubuxuexiFragment = f;
                }
            }
            return item;
        }

        @Override
        public int getCount() {
            // Always 7 here, the size of titles filled in the constructor.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 6 would throw IndexOutOfBoundsException from the list.
            return titles.get(position);
        }
    }


    @OnClick({R2.id.img_clear, R2.id.tv_search, R2.id.tv_cancel})
    public void onViewClicked(View view) {
        // Returns early, for every button, whenever WDCommonUtil.isNotFastDoubleClick reports
        // false.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.img_clear) {
            // Clearing the text fires afterTextChanged, which shows cancel again and hides the
            // search and clear buttons.
            mEdtSearch.setText("");
        } else if (id == R.id.tv_search) {
            // Same rule as the keyboard action: nothing is sent for blank text, and the tags panel
            // stays open.
            if (TextUtils.isEmpty(mEdtSearch.getText().toString().trim()))
                return;
            if (fantingFragment != null) {
                fantingFragment.setQuery(mEdtSearch.getText().toString().trim());
            }
            if (jingtingFragment != null) {
                jingtingFragment.setQuery(mEdtSearch.getText().toString().trim());
            }
            if (ceshiFragment != null) {
                ceshiFragment.setQuery(mEdtSearch.getText().toString().trim());
            }
            if (shizhanFragment != null) {
                shizhanFragment.setQuery(mEdtSearch.getText().toString().trim());
            }
            if (qingjingFragment != null) {
                qingjingFragment.setQuery(mEdtSearch.getText().toString().trim());
            }
            if (zizhuFragment != null) {
                zizhuFragment.setQuery(mEdtSearch.getText().toString().trim());
            }
            if (wubuxuexiFragment != null) {
                wubuxuexiFragment.setQuery(mEdtSearch.getText().toString().trim());
            }
            mLlTags.setVisibility(View.GONE);
        } else if (id == R.id.tv_cancel) {
            // Restores the app bar and hides the panel. Clearing focus means that focusing the box
            // again fires the focus listener and reopens the panel.
            mAppbar.setVisibility(View.VISIBLE);
            mLlTags.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.GONE);
            mTvSearch.setVisibility(View.VISIBLE);
            mEdtSearch.clearFocus();
        }
    }


    /**
     * 请求标签
     */
    private void requestTags() {
        // With no network a toast is shown and no request is made, so the flow layout stays empty.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getUserInfo().userId);
        map.put("tagBizType", "Tribe");
        WDMainHttp.getInstance().postBizTags(map, new Callback<BizTagsRsp>() {
            @Override
            public void onResponse(Call<BizTagsRsp> call, Response<BizTagsRsp> response) {
                // Tags are shown only for an HTTP success with a non-null body whose code is 200.
                // A body with another code reports that code and codemsg, and the return stops it
                // being reported a second time. A missing body or an HTTP error falls through and
                // reports the HTTP status instead.
                if (response.isSuccessful()) {
                    BizTagsRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showTags(rsp.result);
                        } else {
                            onTagsFailed(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                onTagsFailed(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<BizTagsRsp> call, Throwable t) {
                // Transport failures are logged with the throwable and reported with code -1.
                WDL.e(WDBaseActivity.WD_TAG, "postTagCategorys onFailure:", t);
                onTagsFailed(-1, "onFailure");
            }
        });
    }

    private void showTags(List<BizTagsRsp.TagsBean> result) {
        // Skips all UI work if the activity is finishing, because the network callback can arrive
        // after the screen has closed.
        if (isFinishingActivity()) {
            return;
        }
        // Every group's tags are flattened into tagBeans, in order, and bound to the flow layout.
        // Tapping a tag calls fillSearchFromTag with that tag's index in tagBeans.
        tagBeans.clear();
        if (result != null) {
            // Groups whose extra is null are skipped; for example groups with 2 tags, null and 3
            // tags give tagBeans indices 0 to 4.
            for (BizTagsRsp.TagsBean group : result) {
                if (group.extra != null) {
                    tagBeans.addAll(group.extra);
                }
            }
        }
        mFlowlayout.setListTagBean(tagBeans, this::fillSearchFromTag);
    }

    private void fillSearchFromTag(int select) {
        // Setting the text fires afterTextChanged, which shows the search and clear buttons; the
        // query itself is sent only when the user submits.
        mEdtSearch.setText(tagBeans.get(select).display);
    }

    private void onTagsFailed(int code, String codemsg) {
        if (isFinishingActivity()) {
            return;
        }
        // The code and message are not shown; every failure displays the same generic
        // request-failed toast.
        showToastByStr(getString(R.string.wd_request_fail));
    }

}
