/*
 * Shows one scene course, reached through the /course/scenedetail route with a scene id extra, and
 * lets the user share it, copy it or change its listing state. onCreate binds the views and calls
 * loadData, which sends requestSceneDetail. Its response goes to showDetail. For most courses
 * showDetail binds a paged series list with dot indicators, while a btnType 1 course first fetches
 * tutorial pictures and shows them with a numbered step bar. The btnType of the loaded sceneCourse
 * decides the share menu, the bottom bar, which tag row is used and what the action button does.
 * needRefresh marks a detail load in flight, and onRefresh reads it to decide between stopping the
 * spinner and reloading.
 */
package com.calvolio.andr.course.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseTutorPicsRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.entity.share.WDShareUiInfo;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.CourseData;
import com.calvolio.andr.corelib.iprovider.WDShareIProvider;
import com.calvolio.andr.corelib.utils.WDBitmapUtil;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.weixinselectimage.imagepager.WDImagePagerActivity;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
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
 * 场景课程详情
 */
@Route(path = "/course/scenedetail")
public class CoSceneDetailActivity extends CourseBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R2.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.swl)
    SwipeRefreshLayout mSwl;
    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.img_blur_cover)
    ImageView mImgBlurCover;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.img_tag)
    ImageView mImgTag;
    @BindView(R2.id.ll_tags)
    LinearLayout mLlTags;
    @BindView(R2.id.ho_scroll)
    HorizontalScrollView mHoScroll;
    @BindView(R2.id.tv_intro)
    TextView mTvIntro;
    @BindView(R2.id.tv_intro_2)
    TextView mTvIntro2;
    /**
     * Horizontal pager of series cards, shown in series mode only.
     */
    @BindView(R2.id.rv_content)
    RecyclerView mRvContent;
    /**
     * Dot strip under the series pager, one dot per entry in pointSelected.
     */
    @BindView(R2.id.rv_poit)
    WDNoScrollRecyclerView mRvPoit;
    @BindView(R2.id.img_left)
    ImageView mImgLeft;
    @BindView(R2.id.img_right)
    ImageView mImgRight;
    @BindView(R2.id.img_syllabus_1)
    ImageView mImgSyllabus1;
    @BindView(R2.id.tv_syllabus_tips1)
    TextView mTvSyllabusTips1;
    /**
     * Horizontal pager of tutorial pictures, shown only for btnType 1 courses.
     */
    @BindView(R2.id.rv_seven)
    RecyclerView mRvSeven;
    @BindView(R2.id.img_syllabus_2)
    ImageView mImgSyllabus2;
    @BindView(R2.id.tv_syllabus_tips2)
    TextView mTvSyllabusTips2;
    /**
     * Numbered step bar that follows mRvSeven, one node per entry in stepStates.
     */
    @BindView(R2.id.rv_step)
    WDNoScrollRecyclerView mRvStep;
    @BindView(R2.id.rl_rv)
    RelativeLayout mRlRv;
    @BindView(R2.id.img_tag_bottom)
    ImageView mImgTagBottom;
    @BindView(R2.id.ll_tags_bottom)
    LinearLayout mLlTagsBottom;
    @BindView(R2.id.ho_scroll_bottom)
    HorizontalScrollView mHoScrollBottom;
    @BindView(R2.id.rela_bottom)
    RelativeLayout mRelaBottom;
    @BindView(R2.id.rl_creator)
    RelativeLayout mRlCreator;
    @BindView(R2.id.img_avatar)
    WDCircleImageView mImgAvatar;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_opt)
    TextView mTvOpt;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.pro_bar)
    ProgressBar mProBar;

    /**
     * This is the share action, and it stays null until onCreateOptionsMenu runs. That can happen
     * before or after the detail arrives, which is why updateMenuState checks it.
     */
    private MenuItem shareItem;
    /**
     * True while a load started by loadData or by the retry button is running, and cleared by
     * every path that ends the load. onRefresh uses it to stop the spinner instead of sending a
     * second request.
     */
    private boolean needRefresh;

    /**
     * Filled from extra_scene_id by ARouter injection and by onCreate. It is replaced by the
     * copy's id after a successful copy, so later requests target the copy.
     */
    @Autowired(name = "extra_scene_id")
    String sceneId;
    /**
     * Last loaded course, null until the first non-null detail result. The menu, share and click
     * handlers check for null before reading it.
     */
    private SceneCourseBean sceneCourse;
    /**
     * Built on the first share and kept afterwards, so later shares reuse its title, text and URL.
     */
    private WDShareBean shareBean;
    /**
     * Blurred cover kept only so onDestroy can recycle it. It is assigned on the UI thread and
     * only while the activity is not finishing.
     */
    private Bitmap blurBitmap;

    /**
     * Series pager state. seriesList backs seriesAdapter, and pointSelected holds one flag per
     * series with true only at the current page. lastSeriesPos starts at -1, so the first settled
     * position always differs from it.
     */
    private ListSimpleAdapter<SceneCourseBean.DetailSceneSeries, String> seriesAdapter;
    private int lastSeriesPos = -1;
    private List<SceneCourseBean.DetailSceneSeries> seriesList = new ArrayList<>();
    private ListSimpleAdapter<Boolean, String> pointAdapter;
    private List<Boolean> pointSelected = new ArrayList<>();

    /**
     * Tutorial pager state. picList backs picAdapter, and stepStates holds one value per picture
     * for the step bar: 1 before the current picture, 2 at it and 3 after it, as set by
     * updatePicSelection.
     */
    private ListSimpleAdapter<C2courseTutorPicsRsp.TutorPics, String> picAdapter;
    private int lastPicPos = -1;
    private List<C2courseTutorPicsRsp.TutorPics> picList = new ArrayList<>();
    private ListSimpleAdapter<Integer, String> stepAdapter;
    private List<Integer> stepStates = new ArrayList<>();

    /**
     * The order matters here. Views must be bound before initViews touches them, and sceneId must
     * be set before loadData sends it as contentId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_scene_detail);
        ButterKnife.bind(this);

        // Runs the ISyringe injector for this class, which copies extra_scene_id into sceneId.
        ARouter.getInstance().inject(this);

        StatusBarUtil.setImmersiveStatusBar(this, false);

        sceneId = getIntent().getStringExtra("extra_scene_id");
        // Puts the screen into its loading state before the request is sent.
        initViews();
        loadData();
    }

    /**
     * Frees the blurred cover bitmap. The checks skip recycling when no blur was stored or it is
     * already recycled, and clearing the field prevents a second attempt.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }

    /**
     * Inflates the one-icon menu and turns its icon into the white share icon. Its visibility is
     * then set from the loaded btnType; bindSceneData sets it again once the detail arrives.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        if (menu != null) {
            shareItem = menu.findItem(R.id.action_icon);
            shareItem.setIcon(R.drawable.wd_menu_share_white_22);

            if (sceneCourse != null) {
                updateMenuState(sceneCourse.btnType);
            } else {
                // No course yet, so 0 is passed, which falls into the default branch of
                // updateMenuState and shows the share icon.
                updateMenuState(0);
            }
        }
        return true;
    }

    /**
     * A share tap that comes too soon after the previous click, as judged by isNotFastDoubleClick,
     * is consumed without opening the dialog. Every return path reports the item to the Sensors
     * Data auto-track helper first, and items other than share go to the superclass.
     */
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_icon) {
            if (!WDCommonUtil.isNotFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            }
            showShareDialog();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean ret = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return ret;
    }

    /**
     * Maps btnType to the share action: 1 and 2 hide and disable it, while 3 and any other value
     * show and enable it. It does nothing until the menu exists.
     */
    private void updateMenuState(int btnType) {
        if (shareItem != null) {
            if (1 == btnType) {
                shareItem.setVisible(false);
                shareItem.setEnabled(false);
            } else if (2 == btnType) {
                shareItem.setVisible(false);
                shareItem.setEnabled(false);
            } else if (3 == btnType) {
                shareItem.setVisible(true);
                shareItem.setEnabled(true);
            } else {
                shareItem.setVisible(true);
                shareItem.setEnabled(true);
            }
        }
    }

    /**
     * Lays out the bottom area for btnType and needs a non-null sceneCourse, which both callers
     * check first. Each branch shows one tag row, refills it with fillTags and hides the other.
     * Type 1 shows the bottom bar labelled wd_free_get plus the creator row and the lower tags.
     * Types 2 and 3 hide the bar, set the wd_ground or wd_ground_down label and use the upper
     * tags. Any other value shows the creator row and the lower tags.
     */
    private void updateBottomByBtnType(int btnType) {
        if (1 == btnType) {
            mRelaBottom.setVisibility(View.VISIBLE);
            mTvOpt.setText(getString(R.string.wd_free_get));
            mRlCreator.setVisibility(View.VISIBLE);
            // Without creatorInfo, the avatar and name keep whatever they showed before.
            if (sceneCourse.creatorInfo != null) {
                //图片
                WDCommonUtil.getUPic(this, sceneCourse.creatorInfo.userAvatar, mImgAvatar);
                //名称
                mTvName.setText(sceneCourse.creatorInfo.userNickName);
            }
            mImgTagBottom.setVisibility(View.VISIBLE);
            mHoScrollBottom.setVisibility(View.VISIBLE);
            fillTags(mLlTagsBottom, sceneCourse.tags);

            mImgTag.setVisibility(View.GONE);
            mHoScroll.setVisibility(View.GONE);
        } else if (2 == btnType) {
            mRelaBottom.setVisibility(View.GONE);
            mTvOpt.setText(getString(R.string.wd_ground));

            mImgTag.setVisibility(View.VISIBLE);
            mHoScroll.setVisibility(View.VISIBLE);
            fillTags(mLlTags, sceneCourse.tags);

            mImgTagBottom.setVisibility(View.GONE);
            mHoScrollBottom.setVisibility(View.GONE);
        } else if (3 == btnType) {
            mRelaBottom.setVisibility(View.GONE);
            mTvOpt.setText(getString(R.string.wd_ground_down));

            mImgTag.setVisibility(View.VISIBLE);
            mHoScroll.setVisibility(View.VISIBLE);
            fillTags(mLlTags, sceneCourse.tags);

            mImgTagBottom.setVisibility(View.GONE);
            mHoScrollBottom.setVisibility(View.GONE);
        } else {
            mRelaBottom.setVisibility(View.GONE);

            mRlCreator.setVisibility(View.VISIBLE);
            if (sceneCourse.creatorInfo != null) {
                //图片
                WDCommonUtil.getUPic(this, sceneCourse.creatorInfo.userAvatar, mImgAvatar);
                //名称
                mTvName.setText(sceneCourse.creatorInfo.userNickName);
            }
            mImgTagBottom.setVisibility(View.VISIBLE);
            mHoScrollBottom.setVisibility(View.VISIBLE);
            fillTags(mLlTagsBottom, sceneCourse.tags);

            mImgTag.setVisibility(View.GONE);
            mHoScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the toolbar no title, a white back icon and a transparent background so the cover
     * shows behind it. It then installs the toolbar as the action bar.
     */
    private void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.wd_navbar_back_white_2);
        mToolbar.setBackgroundResource(R.color.transparent);

        mAppBar.setBackgroundResource(R.color.transparent);
        // The immersive status bar set in onCreate lets content draw under the status bar. On
        // Lollipop and later the app bar is therefore pushed down by the status bar height. Both
        // branches cast to RelativeLayout.LayoutParams, which throws unless the app bar's parent
        // is a RelativeLayout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 进行沉浸式处理的具体代码
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAppBar.getLayoutParams();
            lp.setMargins(0, getStatusBarHeight(), 0, 0);
            mAppBar.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAppBar.getLayoutParams();
            // setMargins takes pixels, so this offset is 48 px, not 48 dp.
            int height = 48;
            lp.setMargins(0, height, 0, 0);
            mAppBar.setLayoutParams(lp);
        }


        // Pull-to-refresh is colored and wired to onRefresh but then disabled, so the user cannot
        // pull it while it stays disabled. The posted setRefreshing(false) runs after the view is
        // attached, so the spinner starts hidden.
        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
        mSwl.setEnabled(false);

        // Loading state: the tips overlay shows its spinner and the no-network panel is hidden.
        // The creator row, both tag rows and the bottom bar stay hidden until
        // updateBottomByBtnType picks what to show.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        mRlCreator.setVisibility(View.GONE);
        mImgTagBottom.setVisibility(View.GONE);
        mHoScrollBottom.setVisibility(View.GONE);
        mImgTag.setVisibility(View.GONE);
        mHoScroll.setVisibility(View.GONE);
        mRelaBottom.setVisibility(View.GONE);
    }

    /**
     * Marks a load as running, so a refresh during it only stops the spinner, then asks for the
     * detail.
     */
    private void loadData() {
        needRefresh = true;
        requestSceneDetail();
    }

    /**
     * One-button dialog shown for a course whose status is false; confirming finishes the
     * activity.
     */
    private void showDeletedDialog() {
        new WDProDialog4Yes.Builder(this).setMessage(getString(R.string.course_source_course_deleted)).
                setOkStr(getString(R.string.wd_confirm_dialog)).setListener(new WDProDialog4Yes.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                finish();
            }
        }).build().
                show();
    }

    /**
     * Replaces the spinner with the no-network panel inside the tips overlay. That panel's
     * tv_connect button retries through onViewClicked.
     */
    private void showNetworkError(String tips) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the row from scratch: old tags are removed first so repeated binds don't stack
     * them, and a null or empty list leaves the row empty. Each tag becomes a 12sp centered
     * TextView with 12dp side padding, text colored #B8C0CE, and a background from
     * getShapeBackgroud with a transparent fill color, #ffB8C0CE and 16. Three tags give three
     * chips, each followed by an 8dp gap.
     */
    private void fillTags(LinearLayout linearLayout, List<WDTagBean> list) {
        linearLayout.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            WDTagBean wdTagBean = list.get(i);
            TextView textView = new TextView(this);
            textView.setText(wdTagBean.display);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setPadding(WDDensityUtil.getInstance(this).dip2px(12), 0, WDDensityUtil.getInstance(this).dip2px(12), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(WDCommonUtil.getShapeBackgroud("#00000000", "#ffB8C0CE", 16));
            textView.setTextColor(Color.parseColor("#B8C0CE"));

            // Height follows the row and width wraps the text, and the 8dp right margin separates
            // neighbouring tags.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, WDDensityUtil.getInstance(this).dip2px(8), 0);
            textView.setLayoutParams(layoutParams);

            linearLayout.addView(textView);
        }
    }

    /**
     * Fills the header from sceneCourse and refreshes the menu and bottom area. When
     * isInflateSeries is true it also switches the middle section to series mode and reloads the
     * series pager. showDetail passes true. onTutorPicsLoaded passes false because it has already
     * set up the tutorial section, which series mode would hide.
     */
    private void bindSceneData(boolean isInflateSeries) {
        if (sceneCourse == null) {
            return;
        }

        // Cover drawn with 10-radius rounded corners and wd_shape_img_10r as the placeholder.
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.
                getDefaultRoundOptions(mImgCover, sceneCourse.cover, R.drawable.wd_shape_img_10r,
                        10));

        //背景高斯模糊
        if (TextUtils.isEmpty(sceneCourse.cover)) {
            // No cover, so the blurred background falls back to the gray shape at once.
            mImgBlurCover.setBackgroundResource(R.drawable.wd_shape_gray_2r);
        } else {
            // The blur work runs off the main thread on WDApplication's worker, and its result is
            // handed back through post2UIRunnable. A null bitmap or any exception also sets the
            // gray shape, on the UI thread.
            WDApplication.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // netPicToBmp turns the cover string into a bitmap, which
                        // WDBitmapUtil.blur then processes with the arguments 0.05f and 10.
                        final Bitmap bmp = WDBitmapUtil.blur(CoSceneDetailActivity.this,
                                WDBitmapUtil.netPicToBmp(sceneCourse.cover), 0.05f, 10);
                        if (null != bmp) {
                            final Drawable drawable = new BitmapDrawable(getResources(), bmp);
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // The user may have left while the worker ran. No view will
                                    // hold the bitmap then, and onDestroy may already have run, so
                                    // it is recycled here instead.
                                    if (isFinishingActivity()) {
                                        bmp.recycle();
                                        return;
                                    }
                                    // Stored on the UI thread, the same thread onDestroy runs on,
                                    // so onDestroy sees it.
                                    blurBitmap = bmp;
                                    mImgBlurCover.setBackground(drawable);
                                }
                            });
                        } else {
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    mImgBlurCover.setBackgroundResource(R.drawable.wd_shape_gray_2r);
                                }
                            });
                        }
                    } catch (Exception e) {
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mImgBlurCover.setBackgroundResource(R.drawable.wd_shape_gray_2r);
                            }
                        });
                    }
                }
            });
        }

        // Title and intro use titleEle and aboutEle when these are non-empty, and otherwise fall
        // back to mainTitle and mainAbout. TextUtils.isEmpty counts null as empty too.
        if (TextUtils.isEmpty(sceneCourse.titleEle)) {
            mTvTitle.setText(sceneCourse.mainTitle);
        } else {
            mTvTitle.setText(sceneCourse.titleEle);
        }

        if (TextUtils.isEmpty(sceneCourse.aboutEle)) {
            mTvIntro.setText(sceneCourse.mainAbout);
        } else {
            mTvIntro.setText(sceneCourse.aboutEle);
        }

        mTvIntro2.setText(sceneCourse.aboutDetail);

        // Runs on every bind, so a changed btnType is shown even when isInflateSeries is false.
        updateMenuState(sceneCourse.btnType);

        updateBottomByBtnType(sceneCourse.btnType);

        // Series mode: hides the syllabus images, tips, arrows and both tutorial lists, gives the
        // list area a white background, and shows the series pager and its dots.
        if (isInflateSeries) {
            mImgSyllabus1.setVisibility(View.GONE);
            mImgSyllabus2.setVisibility(View.GONE);
            mTvSyllabusTips1.setVisibility(View.GONE);
            mTvSyllabusTips2.setVisibility(View.GONE);
            mRlRv.setBackgroundResource(R.color.white);
            mImgLeft.setVisibility(View.GONE);
            mImgRight.setVisibility(View.GONE);
            mRvContent.setVisibility(View.VISIBLE);
            mRvPoit.setVisibility(View.VISIBLE);
            mRvStep.setVisibility(View.GONE);
            mRvSeven.setVisibility(View.GONE);

            // The lists are cleared rather than replaced because the adapters keep references to
            // them; new list objects would not reach an existing adapter.
            if (seriesList != null) {
                seriesList.clear();
            } else {
                seriesList = new ArrayList<SceneCourseBean.DetailSceneSeries>();
            }
            if (pointSelected != null) {
                pointSelected.clear();
            } else {
                pointSelected = new ArrayList<Boolean>();
            }
            // Adds one false flag per series, then marks the first dot to match the pager, which
            // is scrolled back to position 0 below. With no series both lists stay empty and
            // set(0) is never reached.
            if (sceneCourse.detailSceneDialogSeries != null && sceneCourse.detailSceneDialogSeries.size() > 0) {
                seriesList.addAll(sceneCourse.detailSceneDialogSeries);

                for (SceneCourseBean.DetailSceneSeries series : seriesList) {
                    pointSelected.add(false);
                }
                pointSelected.set(0, true);
            }
            // The first call creates each adapter; later calls only notify it of the refilled
            // lists.
            initSeriesList();
            initPointList();
            // Reset so that the next settle updates the dots, even when it lands on the same index
            // as before the reload.
            lastSeriesPos = -1;
            mRvContent.scrollToPosition(0);
        }
    }

    /**
     * If needRefresh is true a load is already running, so this call only stops the spinner and
     * clears the flag. Otherwise it starts a fresh load.
     */
    @Override
    public void onRefresh() {
        if (needRefresh) {
            hideRefreshing("");
            needRefresh = false;
        } else {
            loadData();
        }
    }

    /**
     * Posted to the refresh layout's queue, so the spinner is stopped on the UI thread after the
     * current work.
     */
    private void hideRefreshing(final String from) {
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
    }

    /**
     * On the first call, builds the series adapter over seriesList and sets up mRvContent as a
     * horizontal pager. Later calls only notify the adapter, because seriesList has been refilled
     * in place.
     */
    private void initSeriesList() {
        if (seriesAdapter == null) {
            seriesAdapter = new ListSimpleAdapter<SceneCourseBean.DetailSceneSeries, String>(this,
                    seriesList, false, R.layout.co_item_scene_content) {

                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, final int index) {
                    renderHead(holder, item, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, final SceneCourseBean.DetailSceneSeries item, int position, final int index) {
                    renderItem(holder, item, position, index);
                }

                public void renderHead(SuperRecyclerHolder holder, String item, int position, int index) {

                }

                // Fills one series card. Holders are recycled, so v_start is reset to GONE before
                // being shown again on the first card only. tv_free is always INVISIBLE, which
                // still keeps its space.
                public void renderItem(SuperRecyclerHolder holder, final SceneCourseBean.DetailSceneSeries item, int position, final int index) {
                    ImageView imageCover = (ImageView) holder.getViewById(R.id.img_cover);
                    View vStart = holder.getViewById(R.id.v_start);
                    TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
                    TextView tvFree = (TextView) holder.getViewById(R.id.tv_free);

                    vStart.setVisibility(View.GONE);
                    if (index == 0) {
                        vStart.setVisibility(View.VISIBLE);
                    }
                    tvFree.setVisibility(View.INVISIBLE);

                    // Opens CoSceneSevenDetailActivity with the card's sceneThemeId and the
                    // current sceneId.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            CoSceneSevenDetailActivity.startWithScene(CoSceneDetailActivity.this,
                                    item.sceneThemeId, sceneId);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    // Cover comes from coverPortrait with clr_img as placeholder. The title uses
                    // titleEle when it is non-empty and mainTitle otherwise.
                    if (item.sceneTheme != null) {
                        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.
                                getDefaultOptions(imageCover, item.sceneTheme.coverPortrait, R.color.clr_img));
                        if (TextUtils.isEmpty(item.sceneTheme.titleEle)) {
                            tvTitle.setText(item.sceneTheme.mainTitle);
                        } else {
                            tvTitle.setText(item.sceneTheme.titleEle);
                        }
                    }
                }
            };

            LinearLayoutManager scrollLayoutManager = new LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false);

            mRvContent.setLayoutManager(scrollLayoutManager);
            mRvContent.setHasFixedSize(true);
            mRvContent.setItemAnimator(new DefaultItemAnimator());
            mRvContent.setAdapter(seriesAdapter);

            // PagerSnapHelper makes a fling stop on a single card. The dots are updated only once
            // scrolling goes idle; dragging and settling states are ignored.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mRvContent);
            mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            updateSeriesSelection();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } else {
            seriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the last fully visible card as the current page. For example, snapping to the third
     * card gives lastCompletelyPos 2, so the flags become false, false, true and the dots redraw.
     * A result of -1 means nothing is fully visible and changes nothing, as does a position equal
     * to lastSeriesPos or one past the end of pointSelected.
     */
    private void updateSeriesSelection() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvContent.getLayoutManager();
        //最后一个完全显示的item position
        int lastCompletelyPos = layoutManager.findLastCompletelyVisibleItemPosition();

        if (lastCompletelyPos >= 0) {
            if (lastSeriesPos != lastCompletelyPos) {
                lastSeriesPos = lastCompletelyPos;

                if (pointSelected != null && pointSelected.size() > lastSeriesPos) {
                    for (int i = 0; i < pointSelected.size(); i++) {
                        pointSelected.set(i, false);
                    }
                    // Clearing every flag and then setting one keeps exactly one dot selected.
                    pointSelected.set(lastSeriesPos, true);
                    pointAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * On the first call, builds the dot strip over pointSelected. Later calls only notify it.
     */
    private void initPointList() {
        if (pointAdapter == null) {
            pointAdapter = new ListSimpleAdapter<Boolean, String>(this,
                    pointSelected, false, R.layout.co_item_scene_poit) {

                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, final int index) {
                    renderHead(holder, item, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, final Boolean item, int position, final int index) {
                    renderItem(holder, item, position, index);
                }

                public void renderHead(SuperRecyclerHolder holder, String item, int position, int index) {

                }

                // Both dot views are hidden first, so a recycled holder shows exactly one:
                // v_poit_2 for the current page and v_poit_1 for the others.
                public void renderItem(SuperRecyclerHolder holder, final Boolean item, int position, final int index) {
                    View vPoit1 = holder.getViewById(R.id.v_poit_1);
                    View vPoit2 = holder.getViewById(R.id.v_poit_2);

                    vPoit1.setVisibility(View.GONE);
                    vPoit2.setVisibility(View.GONE);

                    if (item) {
                        vPoit2.setVisibility(View.VISIBLE);
                    } else {
                        vPoit1.setVisibility(View.VISIBLE);
                    }
                }
            };

            LinearLayoutManager scrollLayoutManager = new LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false);

            mRvPoit.setLayoutManager(scrollLayoutManager);
            mRvPoit.setHasFixedSize(true);
            mRvPoit.setItemAnimator(new DefaultItemAnimator());
            mRvPoit.setAdapter(pointAdapter);
        } else {
            pointAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the tutorial picture pager over picList the same way as the series pager. Settling on
     * a picture moves the step bar instead of the dots.
     */
    private void initPicList() {
        if (picAdapter == null) {
            picAdapter = new ListSimpleAdapter<C2courseTutorPicsRsp.TutorPics, String>(this,
                    picList, false, R.layout.co_item_scene_pic) {

                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, final int index) {
                    renderHead(holder, item, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, final C2courseTutorPicsRsp.TutorPics item, int position, final int index) {
                    renderItem(holder, item, position, index);
                }

                public void renderHead(SuperRecyclerHolder holder, String item, int position, int index) {

                }

                public void renderItem(SuperRecyclerHolder holder, final C2courseTutorPicsRsp.TutorPics item, int position, final int index) {
                    ImageView img = (ImageView) holder.getViewById(R.id.img);
                    TextView tvStep = (TextView) holder.getViewById(R.id.tv_step);
                    TextView tvStepTitle = (TextView) holder.getViewById(R.id.tv_step_title);
                    TextView tvStepDesc = (TextView) holder.getViewById(R.id.tv_step_desc);

                    // Step numbers are 1-based: index 0 shows "Step 1".
                    tvStep.setText("Step " + (index + 1));
                    // Title and description come straight from the picture entry, and the image is
                    // loaded from its url.
                    tvStepTitle.setText(item.title);
                    tvStepDesc.setText(item.desc);

                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.
                            getDefaultOptions(img, item.url));

                    // Opens WDImagePagerActivity with a one-element array holding this picture's
                    // url, plus the list position under image_index.
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            String[] urls = new String[1];
                            urls[0] = item.url;
                            Intent intent = new Intent(CoSceneDetailActivity.this, WDImagePagerActivity.class);
                            intent.putExtra("image_urls", urls);
                            intent.putExtra("image_index", index);
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            };

            LinearLayoutManager scrollLayoutManager = new LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false);

            mRvSeven.setLayoutManager(scrollLayoutManager);
            mRvSeven.setHasFixedSize(true);
            mRvSeven.setItemAnimator(new DefaultItemAnimator());
            mRvSeven.setAdapter(picAdapter);

            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mRvSeven);
            mRvSeven.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            updatePicSelection();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } else {
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same settle rule as updateSeriesSelection but writes step states: positions before
     * the settled one become 1, the settled one becomes 2 and the rest become 3. For example, four
     * pictures settled at index 2 go to 1, 1, 3, 3 in the loop and then to 1, 1, 2, 3.
     */
    private void updatePicSelection() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvSeven.getLayoutManager();
        //最后一个完全显示的item position
        int lastCompletelyPos = layoutManager.findLastCompletelyVisibleItemPosition();

        if (lastCompletelyPos >= 0) {
            if (lastPicPos != lastCompletelyPos) {
                lastPicPos = lastCompletelyPos;

                if (stepStates != null && stepStates.size() > lastPicPos) {
                    for (int i = 0; i < stepStates.size(); i++) {
                        if (i < lastPicPos) {
                            stepStates.set(i, 1);
                        } else {
                            stepStates.set(i, 3);
                        }
                    }
                    stepStates.set(lastPicPos, 2);
                    stepAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * On the first call, builds the step bar over stepStates, one numbered node per picture. Later
     * calls only notify it.
     */
    private void initStepList() {
        if (stepAdapter == null) {
            stepAdapter = new ListSimpleAdapter<Integer, String>(this,
                    stepStates, false, R.layout.co_item_scene_step) {

                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, final int index) {
                    renderHead(holder, item, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, final Integer item, int position, final int index) {
                    renderItem(holder, item, position, index);
                }

                public void renderHead(SuperRecyclerHolder holder, String item, int position, int index) {

                }

                // Both connector segments start visible. The first node hides its left one and the
                // last node hides its right one; a single picture hides both. INVISIBLE keeps
                // every node the same width.
                public void renderItem(SuperRecyclerHolder holder, final Integer item, int position, final int index) {
                    View vLeft = holder.getViewById(R.id.v_left);
                    View vRight = holder.getViewById(R.id.v_right);
                    TextView tvNum = (TextView) holder.getViewById(R.id.tv_num);

                    vLeft.setVisibility(View.VISIBLE);
                    vRight.setVisibility(View.VISIBLE);

                    if (index == 0) {
                        vLeft.setVisibility(View.INVISIBLE);
                    }
                    if (index == stepStates.size() - 1) {
                        vRight.setVisibility(View.INVISIBLE);
                    }
                    // Numbers start at 1, so index 0 reads "1".
                    tvNum.setText("" + (index + 1));

                    // State 1 colors both segments and the node in the main color. State 2 colors
                    // only the left segment and uses the lighter main node. Any other state uses
                    // gray segments and a gray node.
                    if (item == 1) {
                        vLeft.setBackgroundResource(R.color.clr_main);
                        vRight.setBackgroundResource(R.color.clr_main);
                        tvNum.setBackgroundResource(R.drawable.wd_oval_solid_main_10s);
                    } else if (item == 2) {
                        vLeft.setBackgroundResource(R.color.clr_main);
                        vRight.setBackgroundResource(R.color.clr_e3e6eb);
                        tvNum.setBackgroundResource(R.drawable.wd_oval_solid_main_lh_10s);
                    } else {
                        vLeft.setBackgroundResource(R.color.clr_e3e6eb);
                        vRight.setBackgroundResource(R.color.clr_e3e6eb);
                        tvNum.setBackgroundResource(R.drawable.co_oval_solid_b8coce_10s);
                    }
                }
            };

            LinearLayoutManager scrollLayoutManager = new LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false);

            mRvStep.setLayoutManager(scrollLayoutManager);
            mRvStep.setHasFixedSize(true);
            mRvStep.setItemAnimator(new DefaultItemAnimator());
            mRvStep.setAdapter(stepAdapter);
        } else {
            stepAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared click handler for the retry button, the action button and the creator row. Fast
     * repeat taps are dropped before any branch runs.
     */
    @OnClick({R2.id.tv_connect, R2.id.ll_opt, R2.id.rl_creator})
    public void onViewClicked(View view) {
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Retry brings back the spinner overlay and reloads, setting needRefresh just as loadData
        // does.
        if (id == R.id.tv_connect) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            needRefresh = true;
            requestSceneDetail();
        } else if (id == R.id.ll_opt) {
            // The action depends on btnType: 1 copies the scene, while 2 and 3 send a status
            // change whose valid value equals the btnType. Other values, or no loaded course, do
            // nothing.
            if (sceneCourse != null) {
                if (1 == sceneCourse.btnType) {
                    copyScene();
                } else if (2 == sceneCourse.btnType) {
                    requestChangeStatus(false, "2");
                } else if (3 == sceneCourse.btnType) {
                    requestChangeStatus(false, "3");
                }
            }
        } else if (id == R.id.rl_creator) {
            // Opens the creator's profile through the /user/personal route. Nothing happens before
            // the detail loads or when the course has no creator id.
            if (sceneCourse == null || sceneCourse.creator == null) {
                return;
            }
            ARouter.getInstance().build("/user/personal")
                    .withString("extra_target_userid", sceneCourse.creator)
                    .navigation();
        }
    }

    /**
     * With no network, it shows the offline panel and ends the load state at once. Otherwise it
     * posts the detail request. Code 200 goes to showDetail, and any other code goes to
     * onDetailFailed with the server's message.
     */
    private void requestSceneDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError(getString(R.string.wd_empty_not_network));
            hideRefreshing("");
            needRefresh = false;
            return;
        }

        // contentId is the current sceneId and userId is the logged-in user; fromType is fixed to
        // APP.
        Map<String, String> params = new HashMap<>();
        params.put("contentId", sceneId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("fromType", "APP");

        WDMainHttp.getInstance().postC2courseDetail(params, new WDBaseCallback<C2courseDetailRsp>() {

            @Override
            public void onResponseResult(Call<C2courseDetailRsp> call, Response<C2courseDetailRsp> response) {
                // An unsuccessful HTTP response or an empty body falls through to onDetailFailed
                // with the HTTP code and message.
                if (response.isSuccessful()) {
                    C2courseDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showDetail(rsp.result);
                        } else {
                            onDetailFailed(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                onDetailFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<C2courseDetailRsp> call, Throwable t) {
                // Transport failures are logged and reported with code -1 and no message, which
                // shows the generic request-failed text.
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseDetail onFailure:", t);
                onDetailFailed(-1, null);
            }
        });
    }

    /**
     * Ignored once the activity is finishing, because callbacks can arrive after the user has
     * left. A null result shows the error panel. An available course of btnType 1 keeps the
     * overlay up and fetches tutorial pictures; other types clear the load state and bind series
     * mode. A course whose status is false ends the load and shows the deleted dialog.
     */
    private void showDetail(SceneCourseBean result) {
        if (isFinishingActivity()) {
            return;
        }
        if (result == null) {
            needRefresh = false;

            showNetworkError("result == null");
            return;
        }
        // Stored before the status check, so the menu and click handlers see this course even when
        // it is then reported as deleted.
        sceneCourse = result;
        // 资源是否可用 status true可用
        if (result.status) {
            if (result.btnType == 1) {
                requestTutorPics();
            } else {
                needRefresh = false;
                mFraTips.setVisibility(View.GONE);
                mProBar.setVisibility(View.GONE);
                mLLNotNetwork.setVisibility(View.GONE);

                hideRefreshing("");

                bindSceneData(true);
            }
        } else {
            needRefresh = false;
            hideRefreshing("");
            //已删除
            showDeletedDialog();
        }
    }

    /**
     * Common end for a failed detail or tutorial request: it clears the load state and then shows
     * the server message. Without a message it shows wd_request_fail instead, both as a toast and
     * on the error panel.
     */
    private void onDetailFailed(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        needRefresh = false;
        hideRefreshing("");
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
            showNetworkError(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showNetworkError(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Sends a status change for sceneId behind a progress dialog, which both callbacks dismiss.
     * With no network it only shows a toast and no dialog appears. Both callers here pass
     * closeScene false.
     */
    private void requestChangeStatus(final boolean closeScene, final String valid) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(this).show();

        Map<String, String> params = new HashMap<>();
        params.put("id", sceneId);
        // closeScene true sends status=false; otherwise the given valid value is sent.
        if (closeScene) {
            params.put("status", "false");
        } else {
            params.put("valid", valid);
        }
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postC2courseChangeStatus(params, new WDBaseCallback<WDBaseBeanJava>() {

            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava rsp = response.body();
                    if (rsp != null) {
                        // Only code 200 counts as success; other codes and HTTP failures toast the
                        // message and leave the screen unchanged.
                        if (rsp.code == 200) {
                            onChangeStatusSuccess(closeScene, valid);
                        } else {
                            showErrorToast(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                showErrorToast(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseChangeStatus onFailure:", t);
                showErrorToast(-1, null);
            }
        });
    }

    /**
     * Asks the server to copy the scene, with the logged-in user as creator. The network and
     * course checks run before the progress dialog opens, so a skipped request never leaves a
     * dialog on screen.
     */
    private void copyScene() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // Needs a loaded course with an id, since the copy request is keyed on sceneCourse.id
        // rather than sceneId.
        if (sceneCourse == null || TextUtils.isEmpty(sceneCourse.id)) {
            return;
        }
        WDProgressDialogLoading.createDialog(this).show();

        Map<String, String> params = new HashMap<>();
        params.put("id", sceneCourse.id);
        params.put("fromType", "APP");
        params.put("creator", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postC2courseCopy(params, new WDBaseCallback<C2courseDetailRsp>() {

            @Override
            public void onResponseResult(Call<C2courseDetailRsp> call, Response<C2courseDetailRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    C2courseDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            onCopySuccess(rsp.result);

                        } else {
                            showErrorToast(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                showErrorToast(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<C2courseDetailRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseCopy onFailure:", t);
                showErrorToast(-1, null);
            }
        });
    }

    /**
     * Toast for status and copy failures, showing the server message or wd_request_fail. Unlike
     * onDetailFailed it does not touch the panels or the refresh state.
     */
    private void showErrorToast(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Posts a CourseData event with refreshSceneList true on the Otto bus for its subscribers,
     * then shows a success toast.
     */
    private void onChangeStatusSuccess(boolean closeScene, String valid) {
        if (isFinishingActivity()) {
            return;
        }
        CourseData courseData = new CourseData();
        courseData.refreshSceneList = true;
        OttoBus.getInstance().post(courseData);

        showToastByStr(getString(R.string.wd_success));

        // When closeScene is true the screen finishes. Otherwise btnType is swapped locally (valid
        // 3 gives btnType 2, valid 2 gives 3), so the menu and bottom area change at once, before
        // loadData fetches the server's state.
        if (closeScene) {
            finish();
        } else {
            if (sceneCourse != null) {
                if (TextUtils.equals("3", valid)) {
                    sceneCourse.btnType = 2;
                } else if (TextUtils.equals("2", valid)) {
                    sceneCourse.btnType = 3;
                }

                updateMenuState(sceneCourse.btnType);

                updateBottomByBtnType(sceneCourse.btnType);
            }

            loadData();
        }
    }

    /**
     * Switches the screen to the new copy: it hides the bottom bar, shows the returned course
     * through showDetail and then reloads it from the server. result must be non-null, because
     * result.id is read directly.
     */
    private void onCopySuccess(SceneCourseBean result) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.wd_success));
        mRelaBottom.setVisibility(View.GONE);

        // Later detail, status and share requests now use the copy's id instead of the original's.
        sceneId = result.id;
        sceneCourse = result;

        showDetail(result);

        loadData();
    }

    /**
     * Second request of a btnType 1 load, sent with only the logged-in userId. It has the same
     * offline handling as requestSceneDetail, and it reports failures through onDetailFailed so
     * the error panel appears in the same way.
     */
    private void requestTutorPics() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError(getString(R.string.wd_empty_not_network));
            hideRefreshing("");
            needRefresh = false;
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        // Uses a plain Retrofit Callback, so its methods are onResponse and onFailure instead of
        // the WDBaseCallback result methods.
        WDMainHttp.getInstance().postC2courseTutorPics(params, new Callback<C2courseTutorPicsRsp>() {

            @Override
            public void onResponse(Call<C2courseTutorPicsRsp> call, Response<C2courseTutorPicsRsp> response) {
                if (response.isSuccessful()) {
                    C2courseTutorPicsRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            onTutorPicsLoaded(rsp.result);
                        } else {
                            onDetailFailed(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                onDetailFailed(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<C2courseTutorPicsRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseTutorPics onFailure:", t);
                onDetailFailed(-1, null);
            }
        });
    }

    /**
     * Ends a btnType 1 load. It clears the overlay and switches the middle section to tutorial
     * mode: syllabus images and tips, arrows, gray background, picture pager and step bar, with
     * the series pager and dots hidden. It then refills picList and stepStates in place and binds
     * the header with isInflateSeries false, so series mode does not undo this layout.
     */
    private void onTutorPicsLoaded(List<C2courseTutorPicsRsp.TutorPics> result) {
        if (isFinishingActivity()) {
            return;
        }
        needRefresh = false;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);

        hideRefreshing("");

        mImgSyllabus1.setVisibility(View.VISIBLE);
        mImgSyllabus2.setVisibility(View.VISIBLE);
        mTvSyllabusTips1.setVisibility(View.VISIBLE);
        mTvSyllabusTips2.setVisibility(View.VISIBLE);
        mRlRv.setBackgroundResource(R.color.gray);
        mImgLeft.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.VISIBLE);
        mRvContent.setVisibility(View.GONE);
        mRvPoit.setVisibility(View.GONE);
        mRvStep.setVisibility(View.VISIBLE);
        mRvSeven.setVisibility(View.VISIBLE);

        if (picList != null) {
            picList.clear();
        } else {
            picList = new ArrayList<C2courseTutorPicsRsp.TutorPics>();
        }
        if (stepStates != null) {
            stepStates.clear();
        } else {
            stepStates = new ArrayList<Integer>();
        }

        // Every step starts at 3 and the first is set to 2 to match the pager at position 0; three
        // pictures give 2, 3, 3. A null or empty result leaves both lists empty, so set(0) is
        // never reached.
        if (result != null && result.size() > 0) {
            picList.addAll(result);

            for (C2courseTutorPicsRsp.TutorPics pic : picList) {
                stepStates.add(3);
            }

            stepStates.set(0, 2);
        }
        initPicList();
        initStepList();

        bindSceneData(false);
    }

    /**
     * Does nothing before a course has loaded. On the first call it builds and caches the share
     * bean, and every later call reuses it.
     */
    private void showShareDialog() {
        if (sceneCourse == null) {
            return;
        }
        if (shareBean == null) {
            String imagePath = "";
            // Without a cover, an image path comes from saveBitmapToSD(null). With a cover the
            // path stays empty and only the cover URL is set.
            if (TextUtils.isEmpty(sceneCourse.cover)) {
                imagePath = WDCommonUtil.saveBitmapToSD(null);
            }

            // Share URL is the configured html_qrcode_commom_url with the query bizType=TCS and
            // contentId=<course id>, so id 42 gives base?bizType=TCS&contentId=42.
            StringBuffer buf = new StringBuffer();
            buf.append(WDApplication.getInstance().getConfigsInfo().html_qrcode_commom_url).append("?bizType=")
                    .append("TCS").append("&contentId=").append(sceneCourse.id);

            shareBean = new WDShareBean();
            if (TextUtils.isEmpty(sceneCourse.aboutEle)) {
                shareBean.setContent(sceneCourse.mainAbout);
            } else {
                shareBean.setContent(sceneCourse.aboutEle);
            }
            if (TextUtils.isEmpty(sceneCourse.titleEle)) {
                shareBean.setTitle(sceneCourse.mainTitle);
            } else {
                shareBean.setTitle(sceneCourse.titleEle);
            }
            shareBean.setImagePath(imagePath);
            shareBean.setImageUrl(sceneCourse.cover);
            shareBean.setShareUrl(buf.toString());
        }

        // The UI and message infos are rebuilt on each call from the current course, but their URL
        // comes from the cached bean. Both use titleEle or aboutEle when those are non-empty,
        // falling back to mainTitle or mainAbout.
        WDShareUiInfo uiInfo = new WDShareUiInfo();
        uiInfo.id = sceneCourse.id;
        uiInfo.cover = sceneCourse.cover;
        if (TextUtils.isEmpty(sceneCourse.titleEle)) {
            uiInfo.title = sceneCourse.mainTitle;
        } else {
            uiInfo.title = sceneCourse.titleEle;
        }
        uiInfo.url = shareBean.getShareUrl();
        uiInfo.type = "TCS";

        WDShareMsgInfo msgInfo = new WDShareMsgInfo();
        msgInfo.resourceId = sceneCourse.id;
        if (TextUtils.isEmpty(sceneCourse.titleEle)) {
            msgInfo.title = sceneCourse.mainTitle;
        } else {
            msgInfo.title = sceneCourse.titleEle;
        }
        msgInfo.cover = sceneCourse.cover;
        if (TextUtils.isEmpty(sceneCourse.aboutEle)) {
            msgInfo.desc = sceneCourse.mainAbout;
        } else {
            msgInfo.desc = sceneCourse.aboutEle;
        }

        // The share provider is found through the /po/share route, and the UI info is passed to it
        // as JSON built by Gson.
        WDShareIProvider shareIProvider = (WDShareIProvider) ARouter.getInstance().build("/po/share").navigation();
        shareIProvider.showShare(shareBean, "TCS", getSupportFragmentManager(), this,
                new Gson().toJson(uiInfo), msgInfo);
    }

    /**
     * Launches this screen with sceneId under extra_scene_id, the key that injection and onCreate
     * read.
     */
    public static void start(Activity act, String sceneId) {
        Intent intent = new Intent(act, CoSceneDetailActivity.class);
        intent.putExtra("extra_scene_id", sceneId);
        act.startActivity(intent);
    }

}
