/*
 * Shows a course's detail page: a collapsing header with cover, name, creator and learn count,
 * plus two tabs for the introduction and user comments. onCreate binds the views, reads the route
 * extras, builds the pager and toolbar, then sends one detail request for courseId and the
 * signed-in user. The response fills the header, passes the introduction HTML and statistics to
 * the tab fragments if they exist, styles the follow button and may show one of three operate
 * cards chosen by course type. The pager adapter keeps the activity's fragment fields in step with
 * the fragments the FragmentManager actually holds.
 */
package com.calvolio.andr.course.appointment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.common.WDAppBarStateChangeListener;
import com.calvolio.andr.corelib.entity.response.subscribe.CourseSoftDetailRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CoursesSoftRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 课程详情
 */
@Route(path = "/course/lightdetail")
public class CourseAppointmentActivity extends CourseBaseActivity {
    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.tv_times)
    TextView mTvTimes;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.view_pager)
    WDNoScrollViewPager mViewPager;
    @BindView(R2.id.tv_appointment)
    TextView mTvAppointment;
    @BindView(R2.id.cv_operate)
    CardView mCvOperate;
    @BindView(R2.id.cl_parent)
    CoordinatorLayout mClParent;
    @BindView(R2.id.tv_appointment2)
    TextView mTvAppointment2;
    @BindView(R2.id.cv_operate2)
    CardView mCvOperate2;
    @BindView(R2.id.tv_class_now)
    TextView mTvClassNow;
    @BindView(R2.id.avatar)
    WDCircleImageView mAvatar;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.tv_follow)
    TextView mTvFollow;
    @BindView(R2.id.cv_operate1)
    CardView mCvOperate1;
    @BindView(R2.id.fra_follow)
    FrameLayout mFraFollow;
    /**
     * Tab labels; the length of this array is the page count, so it must be filled before the
     * adapter is attached to the pager.
     */
    private String[] tabTitles;
    private AppointmentPagerAdapter pagerAdapter;
    /**
     * These two fragment fields are set by the adapter when a page is created or restored, and may
     * still be null when the detail response arrives, in which case that part of the response is
     * not passed on.
     */
    private CourseIntroduceFragment introduceFragment;
    private CourseUserEvaluateFragment evaluateFragment;
    /**
     * Last detail received; updateFollowButton reads its creator info.
     */
    private CoursesSoftRsp.CourseSoftInfo courseInfo;
    /**
     * True when the signed-in user's id equals the course creator's id; used to hide the follow
     * button.
     */
    private boolean isCreator;
    @Autowired(name = "providerId")
    String providerId;
    @Autowired(name = "courseId")
    String courseId;
    @Autowired(name = "type")
    int courseType;
    /**
     * Gate for the operate cards in showCourseInfo; while false, none of them is made visible
     * there.
     */
    private boolean showOperate;
    private int courseDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_activity_course_appointment);
        ButterKnife.bind(this);
        // Router injection fills providerId, courseId and courseType from the intent, and the next
        // lines read the same extras again.
        ARouter.getInstance().inject(this);
        providerId = getIntent().getStringExtra("providerId");
        courseId = getIntent().getStringExtra("courseId");
        // Here a missing "type" extra becomes 1, replacing whatever the injection left in
        // courseType.
        courseType = getIntent().getIntExtra("type", 1);
        showOperate = false;
        // Pager and toolbar are set up before the request, so the response handler finds the views
        // and adapter in place.
        initViews();
        setupToolbar();
        //请求课程详情
        loadCourseDetail();
    }

    private void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        pagerAdapter = new AppointmentPagerAdapter(getSupportFragmentManager());
        // Two titles give two pages, index 0 for the introduction and 1 for comments; getCount and
        // getPageTitle both read this array.
        tabTitles = new String[]{
                getString(R.string.lesson_intro),
                getString(R.string.user_comments)
        };
        // A limit of 2 keeps both pages alive once created, so neither fragment is destroyed when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        // The tabs take their labels from the adapter's getPageTitle.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Offsets the toolbar below the status bar and switches its background as the app bar
     * collapses or expands.
     */
    private void setupToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            // From Lollipop on, the top margin equals the status bar height so the toolbar sits
            // below the immersive status bar.
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbar.setLayoutParams(layoutParams);
        } else {
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            // Below Lollipop the margin is a fixed 48 pixels, since setMargins takes pixel values.
            layoutParams.setMargins(0, 48, 0, 0);
            mToolbar.setLayoutParams(layoutParams);
        }
        mAppbar.addOnOffsetChangedListener(new WDAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, WDAppBarStateChangeListener.State state) {
                // The title is cleared on every state change so the collapsing layout never draws
                // its own title text.
                mToolbarLayout.setTitle("");
                // Only the fully expanded and fully collapsed states change the color; states in
                // between keep the last one, e.g. transparent while expanded, then white once
                // collapsed.
                if (state == State.EXPANDED) {
                    mToolbar.setBackgroundColor(ContextCompat.getColor(CourseAppointmentActivity.this, R.color.transparent));
                } else if (state == State.COLLAPSED) {
                    mToolbar.setBackgroundColor(ContextCompat.getColor(CourseAppointmentActivity.this, R.color.white));
                }
            }
        });
    }

    /**
     * Requests the course detail; with no network it shows a toast and sends nothing, so the page
     * stays empty.
     */
    private void loadCourseDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The request carries the signed-in user's id and the routed courseId.
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("courseId", courseId);
        WDMainHttp.getInstance().postSoftCourseDetail(map, new WDBaseCallback<CourseSoftDetailRsp>() {
            @Override
            public void onResponseResult(Call<CourseSoftDetailRsp> call, Response<CourseSoftDetailRsp> response) {
                // Any loading dialog is dismissed first on every outcome.
                WDProgressDialogLoading.dismissDialog();
                // Only an HTTP success with a non-null body reaches the business code check: code
                // 200 shows the result, any other code shows its codemsg, and both branches return
                // so the fallback below is skipped.
                if (response.isSuccessful()) {
                    CourseSoftDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showCourseInfo(rsp.result);
                        } else {
                            showRequestError(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                // Reached for an HTTP error or an empty body; e.g. an HTTP 500 shows the HTTP
                // status message, or the generic failure text if that message is empty.
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseSoftDetailRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postSoftCourseDetail onFailure:", t);
                // A transport failure passes -1 and no message, so the generic request-failed text
                // is shown.
                showRequestError(-1, null);
            }
        });
    }

    /**
     * Renders the detail; it returns early if the activity is finishing or the result is null, so
     * no views are touched after teardown.
     */
    private void showCourseInfo(CoursesSoftRsp.CourseSoftInfo info) {
        if (isFinishingActivity()) return;
        if (info == null) return;
        // TextUtils.equals compares null-safely, so a null creator simply counts as not the
        // creator.
        isCreator = TextUtils.equals(info.creator, WDApplication.getInstance().getLoginUserId());
        courseInfo = info;
        courseDuration = info.duration;
        if (introduceFragment != null) {
            introduceFragment.setIntroHtml(info.introduction);
        }
        if (evaluateFragment != null) {
            evaluateFragment.setStatistics(info.stastics);
        }
        mTvName.setText(info.name);
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgCover, info.cover));
        if (info.creatorInfo != null) {
            mTvUserName.setText(info.creatorInfo.name);
            WDCommonUtil.getUPic(CourseAppointmentActivity.this, info.creatorInfo.avatar, mAvatar);
        }
        if (info.stastics != null) {
            // The practice count is formatted and inserted into the localized learn-count string.
            mTvTimes.setText(getString(R.string.x_times_learn, WDCommonUtil.formateNumber(info.stastics.practiceNum)));
        }
        // Operate cards are considered only when the signed-in user is not the provider, compared
        // ignoring case.
        if (!WDApplication.getInstance().getLoginUserId().equalsIgnoreCase(providerId)) {
            if (showOperate) {
                // Type 1 shows mCvOperate, 2 shows mCvOperate1 and 3 shows mCvOperate2, each
                // hiding the other two; any other type leaves all three as they were.
                if (1 == courseType) {
                    mCvOperate1.setVisibility(View.GONE);
                    mCvOperate2.setVisibility(View.GONE);
                    mCvOperate.setVisibility(View.VISIBLE);
                } else if (2 == courseType) {
                    mCvOperate.setVisibility(View.GONE);
                    mCvOperate2.setVisibility(View.GONE);
                    mCvOperate1.setVisibility(View.VISIBLE);
                } else if (3 == courseType) {
                    mCvOperate.setVisibility(View.GONE);
                    mCvOperate1.setVisibility(View.GONE);
                    mCvOperate2.setVisibility(View.VISIBLE);
                }
            }
        }
        // The follow button is hidden for the creator, but updateFollowButton still styles it.
        if (isCreator) {
            mTvFollow.setVisibility(View.GONE);
        }
        updateFollowButton();
    }

    /**
     * Styles the follow button from courseInfo.creatorInfo.followed. It must run after courseInfo
     * is set, and it does nothing when there is no creator info.
     */
    private void updateFollowButton() {
        if (courseInfo.creatorInfo == null) return;
        if (courseInfo.creatorInfo.followed) {
            mTvFollow.setText(getString(R.string.wd_followed_act));
            mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_main_2));
            mTvFollow.setCompoundDrawables(null, null, null, null);
            // The followed and unfollowed states swap the two colors passed to the background
            // shape and keep the same 30.0F value.
            mFraFollow.setBackground(WDCommonUtil.getShapeBackgroud("#00000000", "#FF45D5E5", 30.0F));
        } else {
            mTvFollow.setText(getString(R.string.wd_follow_act));
            mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.white));
            Drawable drawableFollow = ContextCompat.getDrawable(this, R.drawable.wd_add_30_white);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to its minimum size.
            drawableFollow.setBounds(0, 0, drawableFollow.getMinimumWidth(), drawableFollow.getMinimumHeight());
            mTvFollow.setCompoundDrawables(drawableFollow, null, null, null);
            mFraFollow.setBackground(WDCommonUtil.getShapeBackgroud("#FF45D5E5", "#00000000", 30.0F));
        }
    }

    /**
     * The code is not used for the message: a non-empty codemsg is shown as is, otherwise the
     * generic request-failed string.
     */
    private void showRequestError(int code, String codemsg) {
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Maps page 0 to the introduction fragment and page 1 to the comments fragment, each created
     * once and cached in the activity's fields.
     */
    class AppointmentPagerAdapter extends FragmentPagerAdapter {
        AppointmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // getItem runs only when the FragmentManager has no fragment for the page, so
                    // the cached field is reused here or created.
                    if (introduceFragment == null) {
                        introduceFragment = CourseIntroduceFragment.newInstance();
                    }
                    return introduceFragment;
                case 1:
                    if (evaluateFragment == null) {
                        // The comments fragment is built with courseId, so courseId must already
                        // have been read from the intent.
                        evaluateFragment = CourseUserEvaluateFragment.newInstance(courseId);
                    }
                    return evaluateFragment;
                // Only reached for positions past 1, which getCount never reports while tabTitles
                // holds two titles.
                default:
                    return NullFragment.newInstance("");
            }
        }

        /**
         * After a restore, the FragmentManager returns existing fragments without calling getItem,
         * so the fields are refreshed from the instance that is actually attached.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof CourseIntroduceFragment) {
                introduceFragment = (CourseIntroduceFragment) item;
            } else if (item instanceof CourseUserEvaluateFragment) {
                evaluateFragment = (CourseUserEvaluateFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
