/*
 * Shows a user's profile page, either the logged-in user's own or someone else's. onCreate decides
 * isSelf and requests the user detail. On success it builds the options menu, binds the header and
 * sets up the tabs, then requests up to five photos. The loading flag and the shared tips panel
 * (mFraTips, mProBar, mLLNotNetwork) span this two-request chain, and the panel is hidden only
 * when the photo request returns a non-null item list. isSelf and targetServerLevelSet choose
 * which header views, menu icons and tabs appear. A self-introduction clip plays through
 * WDMediaUtil, whose listeners clear a global playing flag in WDAppConfigsInfo and post a reset of
 * the play UI.
 */
package com.calvolio.andr.user.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.common.WDAppBarStateChangeListener;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.user.MyPhotoResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.entity.share.WDShareMsgExtraInfo;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.WDBitmapUtil;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.WDCirclePercentView;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryViewActivity;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;
import com.calvolio.andr.user.follow.FollowActivity;
import com.calvolio.andr.user.follow.FollowFansActivity;
import com.calvolio.andr.user.follow.FollowFollowActivity;
import com.calvolio.andr.user.profileedit.ProfileEditAty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/user/personal")
public class UserPersonalActivity extends UserBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static AspectJ join point for setSensorData(String click), built once by the static
     * initializer; trackClick wraps every click event in a runtime join point made from it.
     */
    private static JoinPoint.StaticPart trackJoinPoint;

    @BindView(R2.id.tb)
    Toolbar mToolbar;
    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.img_avatar)
    WDCircleImageView mImgAvatar;
    @BindView(R2.id.img_sex)
    ImageView mImgSex;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_id)
    TextView mTvId;
    @BindView(R2.id.tv_signature)
    TextView mTvSignature;
    @BindView(R2.id.img_native)
    ImageView mImgNative;
    @BindView(R2.id.tv_followed_num)
    TextView mTvFollowedNum;
    @BindView(R2.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R2.id.tv_follow)
    TextView mTvFollow;
    @BindView(R2.id.tv_follow_ed)
    TextView mTvFollowed;
    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.img_level_1)
    ImageView mImgLevel1;
    @BindView(R2.id.img_level_2)
    ImageView mImgLevel2;
    @BindView(R2.id.img_chat)
    ImageView mImgChat;
    @BindView(R2.id.tv_second_tips)
    TextView mTvSecondTips;
    @BindView(R2.id.img_second)
    ImageView mImgSecond;
    @BindView(R2.id.appbarlayout)
    AppBarLayout mAppbarLayout;
    @BindView(R2.id.civ_avatar_small)
    WDCircleImageView mCivAvatarSmall;
    @BindView(R2.id.tv_name_small)
    TextView mTvNameSmall;
    @BindView(R2.id.rl_audio)
    RelativeLayout mRlAudio;
    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.viewpager)
    WDNoScrollViewPager mViewPager;
    @BindView(R2.id.swl)
    SwipeRefreshLayout mSwl;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.pro_bar)
    ProgressBar mProBar;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.tv_person_photo)
    TextView mTvPersonPhoto;
    @BindView(R2.id.img_audio_play)
    ImageView mImgAudioPlay;
    @BindView(R2.id.img_audio_load)
    WDCirclePercentView mImgAudioLoad;
    @BindView(R2.id.rv_person_photo)
    RecyclerView mRvPersonPhoto;
    @BindView(R2.id.ll_attendance_num)
    LinearLayout mLLAttendanceNum;
    @BindView(R2.id.tv_attendance_num)
    TextView mTvAttendanceNum;
    @BindView(R2.id.rl_follow_act)
    RelativeLayout mRelaFollowAct;


    /**
     * True when the logged-in id equals the target id; TextUtils.equals also counts two nulls as
     * equal. It decides the menu set, header rows, tab count and which click handlers do anything.
     */
    private boolean isSelf;
    private String loginUserId;
    @Autowired(name = "extra_target_userid")
    String targetUserId;
    /**
     * Created lazily by the pager adapter and cached, so an adapter rebuilt on a later bind hands
     * back the same fragment instance.
     */
    private Fragment dynamicFragment;
    private UserEvaluateFragment evaluateFragment;
    /**
     * Set when a detail request starts and cleared when the detail-then-photos chain ends in
     * success or failure; onRefresh only reads it to stop the spinner.
     */
    private boolean loading;
    /**
     * Null until the first successful detail response; several click handlers return early while
     * it is null, and the menu is inflated only once it is set.
     */
    private UserDetailResponse.UserDetailInfo userDetail;
    private UserPhotoAdapter photoAdapter;

    private WDMediaUtil mediaUtil;
    private AudioErrorListener errorListener;
    private AudioPreparedListener preparedListener;
    private AudioCompletionListener completionListener;
    private AnimationDrawable audioAnimation;

    /**
     * Held only so onDestroy can recycle the blurred cover bitmap.
     */
    private Bitmap blurredBitmap;
    /**
     * Last menu handed in by the framework; the collapse listener and the manual
     * onCreateOptionsMenu call from onUserDetailLoaded both work on it.
     */
    private Menu optionsMenu = null;
    private MenuItem shareMenuItem;
    private MenuItem editMenuItem;
    private MenuItem addMenuItem;
    private MenuItem singleShareMenuItem;
    private List<MyPhotoResponse.PhotoInfo> photoList = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    /**
     * Becomes true only when inflation ran on a non-null menu, so the icons are added once per
     * activity.
     */
    private boolean menuCreated;
    /**
     * True when the viewed other user has a non-empty server level; for a user without a learning
     * language this turns on the server rows and a second tab.
     */
    private boolean targetServerLevelSet;
    private boolean selfServerLevelSet;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static block, so trackJoinPoint exists before any instance can handle a
     * click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("UserPersonalActivity.java", UserPersonalActivity.class);
        trackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.user.personal.UserPersonalActivity",
                        "java.lang.String", "click", "", "void"), 1358);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_user_personal);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(UserPersonalActivity.this);
        StatusBarUtil.setImmersiveStatusBar(this, false);
        loginUserId = WDApplication.getInstance().getLoginUserId();
        // Reads the same extra that the ARouter injector sets, so targetUserId comes from the
        // intent either way; it is null when the extra is missing.
        targetUserId = getIntent().getStringExtra("extra_target_userid");
        // Example: a logged-in id of "42" and an extra of "42" give true; if both are null, the
        // result is also true.
        isSelf = TextUtils.equals(loginUserId, targetUserId);
        initViews();
        initToolbar();
        loadUserDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否需要更新UserDetail
        if (isSelf && userDetail != null) {
            if (WDAppConfigsInfo.getInstance().isUpdateUserInfoDetail()) {
                WDAppConfigsInfo.getInstance().setUpdateUserInfoDetail(false);
                loadUserDetail();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The UI is reset first. releaseMedia then clears the global playing flag and drops
        // mediaUtil, so the next play builds a fresh player.
        resetAudioUi();
        releaseMedia();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMedia();
        try {
            if (blurredBitmap != null) {
                blurredBitmap.recycle();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Stored so the collapse listener and the later manual inflation can reach the menu items.
        optionsMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu != null) {
            optionsMenu = menu;
        }
        //设置自己和他人的菜单
        if (userDetail != null && !menuCreated) {
            // Example: a manual call with a null menu leaves menuCreated false, so the framework's
            // later call with a real menu still inflates it.
            menuCreated = menu != null;
            if (isSelf) {
                if (menu != null) {
                    // A server user gets share, edit and add icons, another own profile gets share
                    // and edit, and a different user's profile gets a single share icon. All start
                    // white to match the expanded app bar.
                    if (WDCommonUtil.isServer()) {
                        getMenuInflater().inflate(R.menu.menu_three_icons, menu);
                        shareMenuItem = menu.findItem(R.id.action_icon1);
                        shareMenuItem.setIcon(R.drawable.wd_menu_share_white);
                        editMenuItem = menu.findItem(R.id.action_icon2);
                        editMenuItem.setIcon(R.drawable.wd_menu_ic_edit_white);
                        addMenuItem = menu.findItem(R.id.action_icon3);
                        addMenuItem.setIcon(R.drawable.wd_menu_ic_add_white);
                    } else {
                        getMenuInflater().inflate(R.menu.menu_two_icons, menu);
                        shareMenuItem = menu.findItem(R.id.action_icon1);
                        shareMenuItem.setIcon(R.drawable.wd_menu_share_white);
                        editMenuItem = menu.findItem(R.id.action_icon2);
                        editMenuItem.setIcon(R.drawable.wd_menu_ic_edit_white);
                    }
                }
            } else {
                if (menu != null) {
                    getMenuInflater().inflate(R.menu.menu_icon, menu);
                    singleShareMenuItem = menu.findItem(R.id.action_icon);
                    singleShareMenuItem.setIcon(R.drawable.wd_menu_share_white);
                }
            }
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both share items lead here. The items exist only after userDetail is set, so its fields
        // are available. The payload is JSON of WDShareMsgInfo: target id, nickname, avatar and
        // the native, learning, server and country languages, handed to FollowActivity with the
        // logged-in id and "share"/"C_UR".
        if (item.getItemId() == R.id.action_icon || item.getItemId() == R.id.action_icon1) {
            WDShareMsgInfo shareMsgInfo = new WDShareMsgInfo();
            shareMsgInfo.resourceId = targetUserId;
            shareMsgInfo.title = userDetail.userNickName;
            shareMsgInfo.cover = userDetail.userAvatar;
            WDShareMsgExtraInfo shareMsgExtraInfo = new WDShareMsgExtraInfo();
            shareMsgExtraInfo.nativeLng = userDetail.getNativeLng();
            shareMsgExtraInfo.learn = userDetail.getOtherLng();
            shareMsgExtraInfo.serve = userDetail.getServerLng();
            if (userDetail.homeCountry != null) {
                shareMsgExtraInfo.country = userDetail.homeCountry.display;
            }
            shareMsgInfo.extra = shareMsgExtraInfo;
            FollowActivity.start(this, WDApplication.getInstance().getLoginUserId(), true, "share",
                    "C_UR", new Gson().toJson(shareMsgInfo));
        } else if (item.getItemId() == R.id.action_icon2) {
            if (isSelf) {
                ProfileEditAty.start(UserPersonalActivity.this);
            }
        } else if (item.getItemId() == R.id.action_icon3) {
            if (isSelf) {
                if (WDCommonUtil.isServer()) {
                    // The publish route opens only if checkUserNeedAuthType calls back
                    // onBindMobile.
                    WDAppConfigsInfo.checkUserNeedAuthType(this, false, getSupportFragmentManager(), new WDAppConfigsInfo.IBindMobileListener() {
                        @Override
                        public void onBindMobile() {
                            ARouter.getInstance().build("/dynamic/pulish").navigation();
                        }
                    });
                }
            }
        } else {
            // Other items, such as the toolbar's back arrow, go to the superclass. Both paths
            // record the tap with the Sensors tracker before returning.
            boolean handled = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return handled;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }

    private void initViews() {
        // Starts in the loading state: the tips frame and progress bar are shown, and the
        // no-network row is hidden. Pull-to-refresh is disabled, and the posted runnable makes
        // sure no refresh spinner is left showing after layout.
        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
        mSwl.setEnabled(false);
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
    }

    private void initToolbar() {
        // Pushes the toolbar below the status bar, and the tips panel below both the status bar
        // and a 56dp bar. Example: a 72px status bar at density 3 gives the panel a top margin of
        // 72 + 168 = 240px. Below Lollipop, a fixed 48px stands in for the status bar height.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.wd_navbar_back_white_2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbar.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mFraTips.getLayoutParams();
            params2.setMargins(0, getStatusBarHeight() + WDDensityUtil.getInstance(this).dip2px(56), 0, 0);
            mFraTips.setLayoutParams(params2);
        } else {
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            params.setMargins(0, 48, 0, 0);
            mToolbar.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mFraTips.getLayoutParams();
            params2.setMargins(0, WDDensityUtil.getInstance(this).dip2px(56) + 48, 0, 0);
            mFraTips.setLayoutParams(params2);
        }

        mAppbarLayout.addOnOffsetChangedListener(new WDAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    mTvNameSmall.setVisibility(View.GONE);
                    mCivAvatarSmall.setVisibility(View.GONE);
                    StatusBarUtil.setImmersiveStatusBar(UserPersonalActivity.this, false);
                    mToolbar.setNavigationIcon(R.drawable.wd_navbar_back_white_2);
                    if (optionsMenu != null) {
                        if (shareMenuItem != null) {
                            shareMenuItem.setIcon(R.drawable.wd_menu_share_white);
                        }
                        if (editMenuItem != null) {
                            editMenuItem.setIcon(R.drawable.wd_menu_ic_edit_white);
                        }
                        if (addMenuItem != null) {
                            addMenuItem.setIcon(R.drawable.wd_menu_ic_add_white);
                        }
                        if (singleShareMenuItem != null) {
                            singleShareMenuItem.setIcon(R.drawable.wd_menu_share_white);
                        }
                    }
                } else if (state == State.COLLAPSED) {
                    mTvNameSmall.setVisibility(View.VISIBLE);
                    mCivAvatarSmall.setVisibility(View.VISIBLE);
                    StatusBarUtil.setImmersiveStatusBar(UserPersonalActivity.this, true);
                    mToolbar.setNavigationIcon(R.drawable.wd_navbar_back_black);
                    if (optionsMenu != null) {
                        if (shareMenuItem != null) {
                            shareMenuItem.setIcon(R.drawable.wd_menu_share);
                        }
                        if (editMenuItem != null) {
                            editMenuItem.setIcon(R.drawable.wd_menu_ic_edit_black);
                        }
                        if (addMenuItem != null) {
                            addMenuItem.setIcon(R.drawable.wd_menu_ic_add_black);
                        }
                        if (singleShareMenuItem != null) {
                            singleShareMenuItem.setIcon(R.drawable.wd_menu_share);
                        }
                    }
                } else {
                    mTvNameSmall.setVisibility(View.GONE);
                    mCivAvatarSmall.setVisibility(View.GONE);
                }
            }
        });

    }

    private void bindUserInfo(final UserDetailResponse.UserDetailInfo info) {
        // Returns early if the activity is finishing or info is null. Every optional view is reset
        // below before branching, so a re-bind after onResume does not keep state from an earlier
        // bind.
        if (isFinishingActivity()) {
            return;
        }
        if (info == null) {
            return;
        }

        if (TextUtils.isEmpty(info.userAvatar)) {
            mImgCover.setBackgroundResource(R.drawable.user_head_def_bg);
        } else {
            // The avatar is downloaded and blurred on a worker thread, and the result is posted
            // back to the UI thread. A null blur result or any exception falls back to the default
            // cover background.
            WDApplication.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = WDBitmapUtil.netPicToBmp(info.userAvatar);
                        final Bitmap blurred = WDBitmapUtil.blur(UserPersonalActivity.this, bitmap, 0.05f, 10);
                        if (blurred != null) {
                            final Drawable drawable = new BitmapDrawable(getResources(), blurred);
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // If the activity finished while the blur ran, nothing will
                                    // show the bitmap, so it is recycled right away.
                                    if (isFinishingActivity()) {
                                        blurred.recycle();
                                        return;
                                    }
                                    // Kept so onDestroy can recycle it.
                                    blurredBitmap = blurred;
                                    mImgCover.setBackground(drawable);
                                }
                            });
                        } else {
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    mImgCover.setBackgroundResource(R.drawable.user_head_def_bg);
                                }
                            });
                        }
                    } catch (Exception e1) {
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mImgCover.setBackgroundResource(R.drawable.user_head_def_bg);
                            }
                        });
                    }
                }
            });
        }
        // Both the large and small avatars load from the same URL; the sex code is passed along to
        // getUPic.
        WDCommonUtil.getUPic(this, info.userAvatar, mImgAvatar, info.getSexCode());
        WDCommonUtil.getUPic(this, info.userAvatar, mCivAvatarSmall, info.getSexCode());
        mImgSex.setVisibility(View.GONE);
        // userDetail is the same object as info here, because onUserDetailLoaded assigns it just
        // before binding. The icon shows only for the ids "Male" and "Female"; any other value
        // leaves it hidden.
        if (userDetail.sex != null) {
            if (TextUtils.equals(userDetail.sex.id, "Male")) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.drawable.wd_sex_male_white);
            } else if (TextUtils.equals(userDetail.sex.id, "Female")) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.drawable.wd_sex_female_white);
            }
        }
        mTvName.setText(info.userNickName);
        mTvNameSmall.setText(info.userNickName);
        if (TextUtils.isEmpty(info.signature)) {
            mTvSignature.setText(getString(R.string.wd_signature));
        } else {
            mTvSignature.setText(info.signature);
        }
        if (!TextUtils.isEmpty(info.getNativeLng())) {
            // A flag is set only when the language map returns a positive resource id; otherwise
            // the view keeps whatever image it had.
            int icon = WDAppConfigsInfo.getInstance().getLngMapByKey(info.getNativeLng());
            if (icon > 0) {
                mImgNative.setImageResource(icon);
            }
        }
        mTvFollowedNum.setText(WDCommonUtil.formateNumber(info.followNum));
        mTvFansNum.setText(WDCommonUtil.formateNumber(info.followerNum));
        // INVISIBLE rather than GONE keeps the row's space when there is no home country.
        mTvState.setVisibility(View.INVISIBLE);
        if (info.homeCountry != null) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(getString(R.string.wd_from) + " " + info.homeCountry.display);
        }

        // Defaults for both branches: no level badges, server-language row, audio row, follow
        // actions, chat or attendance. Each branch then switches on what applies.
        mImgLevel1.setVisibility(View.INVISIBLE);
        mImgLevel2.setVisibility(View.INVISIBLE);
        mTvSecondTips.setVisibility(View.GONE);
        mImgSecond.setVisibility(View.GONE);
        mRlAudio.setVisibility(View.GONE);
        mRelaFollowAct.setVisibility(View.INVISIBLE);
        mImgChat.setVisibility(View.INVISIBLE);
        mLLAttendanceNum.setVisibility(View.INVISIBLE);

        // The user's own profile shows the ID, level badges, server language, attendance rate and
        // the audio row.
        if (isSelf) {
            mTvId.setVisibility(View.VISIBLE);
            mTvId.setText("ID " + info.userId);

            // Caches a basic copy of the user's own info as JSON off the main thread; a failure is
            // only logged.
            WDApplication.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        WDUserBasicDetailInfo simpleUserInfo = WDCommonUtil.saveUserInfoByNet(info);
                        Gson gson = new Gson();
                        String simpleUserInfoStr = gson.toJson(simpleUserInfo);
                        WDCommonUtil.saveSimpleUserInfo(simpleUserInfoStr, simpleUserInfo);
                    } catch (Exception e1) {
                        WDL.e(WD_TAG, "saveSimpleUserInfo:", e1);
                    }
                }
            });

            applyUserLevelIcons(info.getServerLevel());
            if (!TextUtils.isEmpty(info.getServerLng())) {
                int nativeIcon = WDAppConfigsInfo.getInstance().getLngMapByKey(info.getServerLng());
                if (nativeIcon > 0) {
                    mTvSecondTips.setVisibility(View.VISIBLE);
                    mTvSecondTips.setText(getString(R.string.wd_lng_server));
                    mImgSecond.setVisibility(View.VISIBLE);
                    mImgSecond.setImageResource(nativeIcon);
                }
            }

            mLLAttendanceNum.setVisibility(View.VISIBLE);
            // Example: an attendanceRate of 87 shows as "87%".
            mTvAttendanceNum.setText(info.attendanceRate + "%");
            // The audio row needs both a non-empty clip path and a positive duration.
            if (!TextUtils.isEmpty(info.selfIntroduction) && info.selfIntroductionDuration > 0) {
                mRlAudio.setVisibility(View.VISIBLE);
            }
        } else {
            mTvId.setVisibility(View.GONE);
            mImgChat.setVisibility(View.VISIBLE);
            mRelaFollowAct.setVisibility(View.VISIBLE);

            // canFollow true shows the Follow button; false shows the Followed button, which
            // unfollows on tap.
            if (info.canFollow) {
                mTvFollow.setVisibility(View.VISIBLE);
                mTvFollowed.setVisibility(View.GONE);
            } else {
                mTvFollowed.setVisibility(View.VISIBLE);
                mTvFollow.setVisibility(View.GONE);
            }

            // A user with a learning language shows that flag under the learn caption. Otherwise,
            // the server block below shows the same rows as an own profile, but only when the user
            // has a server level.
            if (!TextUtils.isEmpty(info.getOtherLng())) {
                int nativeIcon = WDAppConfigsInfo.getInstance().getLngMapByKey(info.getOtherLng());
                if (nativeIcon > 0) {
                    mTvSecondTips.setVisibility(View.VISIBLE);
                    mTvSecondTips.setText(getString(R.string.wd_lng_learn));
                    mImgSecond.setVisibility(View.VISIBLE);
                    mImgSecond.setImageResource(nativeIcon);
                }
            } else {
                //Other server info
                if (targetServerLevelSet) {
                    applyUserLevelIcons(info.getServerLevel());
                    if (!TextUtils.isEmpty(info.getServerLng())) {
                        int nativeIcon = WDAppConfigsInfo.getInstance().getLngMapByKey(info.getServerLng());
                        if (nativeIcon > 0) {
                            mTvSecondTips.setVisibility(View.VISIBLE);
                            mTvSecondTips.setText(getString(R.string.wd_lng_server));
                            mImgSecond.setVisibility(View.VISIBLE);
                            mImgSecond.setImageResource(nativeIcon);
                        }
                    }
                    mLLAttendanceNum.setVisibility(View.VISIBLE);
                    mTvAttendanceNum.setText(info.attendanceRate + "%");
                    if (!TextUtils.isEmpty(info.selfIntroduction) && info.selfIntroductionDuration > 0) {
                        mRlAudio.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The pager is rebuilt on every bind, so the tab count follows the newest detail.
        setupViewPager();
    }

    /**
     * An empty level returns at once and leaves both badges invisible. An unknown level string
     * falls back to the level-1 English badge. Example: "senior" with a UI language code of
     * "Chinese" gives user_level3_1_cn and user_level3_2.
     */
    private void applyUserLevelIcons(String serverLevel) {
        if (TextUtils.isEmpty(serverLevel)) {
            return;
        }
        int levelIcon = R.drawable.user_level1_1_en;
        int levelValIcon = R.drawable.user_level1_2;
        if (serverLevel.equalsIgnoreCase("Free")) {
            levelValIcon = R.drawable.user_level1_2;
            levelIcon = ("Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())) ?
                    R.drawable.user_level1_1_cn : R.drawable.user_level1_1_en;
        } else if (serverLevel.equalsIgnoreCase("Junior")) {
            levelValIcon = R.drawable.user_level2_2;
            levelIcon = ("Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())) ?
                    R.drawable.user_level2_1_cn : R.drawable.user_level2_1_en;
        } else if (serverLevel.equalsIgnoreCase("Senior")) {
            levelValIcon = R.drawable.user_level3_2;
            levelIcon = ("Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())) ?
                    R.drawable.user_level3_1_cn : R.drawable.user_level3_1_en;
        } else if (serverLevel.equalsIgnoreCase("Premium")) {
            levelValIcon = R.drawable.user_level4_2;
            levelIcon = ("Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())) ?
                    R.drawable.user_level4_1_cn : R.drawable.user_level4_1_en;
        }
        mImgLevel1.setVisibility(View.VISIBLE);
        mImgLevel2.setVisibility(View.VISIBLE);
        mImgLevel1.setImageResource(levelIcon);
        mImgLevel2.setImageResource(levelValIcon);
    }

    private void loadUserDetail() {
        // Unlike the tv_connect retry, this path does not reset the tips panel; it relies on the
        // loading state that initViews set up.
        loading = true;
        requestUserDetail();
    }

    private void showLoadError(final String errorMsg) {
        // Switches the tips frame to the no-network row with the progress bar hidden. The
        // tv_connect click handler switches it back to loading.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    private void setupViewPager() {
        // Self shows two fixed tabs. Another user with a learning language gets one scrollable tab
        // with an invisible indicator. Another user without one gets two fixed tabs when they have
        // a server level, and otherwise keeps the default mode with one tab. The adapter computes
        // the same count.
        if (isSelf) {
            //Show 2 fragments.
            mTab.setTabMode(TabLayout.MODE_FIXED);
        } else if (!TextUtils.isEmpty(userDetail.getOtherLng())) {
            //Show 1 fragment.
            mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
            mTab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.transparent));
        } else {
            if (targetServerLevelSet) {
                //Show 2 fragments.
                mTab.setTabMode(TabLayout.MODE_FIXED);
            }
        }
        PersonalPagerAdapter adapter = new PersonalPagerAdapter(getSupportFragmentManager());
        // The offscreen limit equals the page count, so with two pages neither fragment is
        // destroyed when the other is selected.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });

    }

    private void setupPhotoList() {
        // Built once, horizontal, with a cap of 5 that matches the page size requested in
        // requestMyPhotos. Later binds only notify the adapter, which was built on this same
        // photoList instance that bindPhotos clears and refills.
        if (photoAdapter == null) {
            photoAdapter = new UserPhotoAdapter(this, photoList);
            photoAdapter.setMaxCount(5);
            LinearLayoutManager photoLayoutManager = new LinearLayoutManager(this);
            photoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvPersonPhoto.setLayoutManager(photoLayoutManager);
            mRvPersonPhoto.setAdapter(photoAdapter);
            // Taps from the adapter hand their position to openPhotoGallery.
            photoAdapter.setOnItemClickListener(photoPosition -> openPhotoGallery(photoPosition));
        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Positions outside photoList are ignored. The gallery receives every non-empty URL plus the
     * tapped photo's index among them.
     */
    private void openPhotoGallery(int photoPosition) {
        if (photoPosition < 0 || photoPosition >= photoList.size()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        // Counts the entries with a non-empty URL that come before the tapped position, which is
        // the tapped photo's index in urls.
        int galleryIndex = 0;
        if (photoList != null) {
            if (!photoList.isEmpty()) {
                // Example: entries [A, null, C, D] with a tap at 3 give urls [A, C, D]; entries 0
                // and 2 come before it, so the index is 2, which points to D.
                for (int i = 0; i < photoList.size(); i++) {
                    MyPhotoResponse.PhotoInfo photoItem = photoList.get(i);
                    if (photoItem != null && !TextUtils.isEmpty(photoItem.url)) {
                        if (i < photoPosition) {
                            galleryIndex++;
                        }
                        urls.add(photoItem.url);
                    }
                }
            }
        }
        if (!urls.isEmpty()) {
            Intent intent = new Intent(this, WDGalleryViewActivity.class);
            // Clamps the case where the tapped entry has no URL and comes after every valid one.
            // Example: [A, B, empty] tapped at 2 gives an index of 2, but only two URLs, so the
            // index becomes 1.
            intent.putExtra("extra_index", Math.min(galleryIndex, urls.size() - 1));
            // The cast holds because urls was created as an ArrayList.
            intent.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) urls);
            startActivity(intent);
        }
    }

    @OnClick({R2.id.img_chat, R2.id.tv_follow, R2.id.tv_follow_ed, R2.id.tv_person_photo,
            R2.id.rl_audio, R2.id.tv_connect, R2.id.ll_fans_num, R2.id.ll_follow_num})
    public void onViewClicked(View view) {
        // Any tap that WDCommonUtil treats as too fast after the last one is ignored before
        // dispatch.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Chat opens only for another user whose detail is loaded. The click is tracked as
        // "PTUserChatClick", then a private chat is opened by route with the target id, nickname
        // and avatar.
        if (id == R.id.img_chat) {
            if (isSelf) {
                return;
            }
            if (userDetail == null) {
                return;
            }
            // Sensors Data
            trackClick("PTUserChatClick");
            //进入单聊界面
            String nick = userDetail.userNickName;
            String ava = userDetail.userAvatar;
            ARouter.getInstance().build("/chat/msg")
                    .withString("extra_userid", targetUserId)
                    .withString("extra_username", nick)
                    .withString("extra_userhead", ava)
                    .withString("extra_chat_type", ChatConstants.ChatType.PRIVATE.name())
                    .withBoolean("extra_is_ss", false)
                    .navigation();
        } else if (id == R.id.tv_follow) {
            if (isSelf) {
                return;
            }
            if (userDetail == null) {
                return;
            }
            // "add" and "remove" are the action strings passed to postFollow and checked again in
            // updateFollowState.
            requestFollow("add");

        } else if (id == R.id.tv_follow_ed) {
            if (isSelf) {
                return;
            }

            if (userDetail == null) {
                return;
            }

            requestFollow("remove");

        } else if (id == R.id.tv_person_photo) {
            // The photo title opens the full photo screen for the target user.
            UserPhotoActivity.start(this, targetUserId);
        } else if (id == R.id.rl_audio) {
            // Toggles playback using the global playing flag: stopping clears the flag and resets
            // the UI, and starting plays the clip as a remote URL.
            if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                stopAudio();
                resetAudioUi();
            } else if (userDetail != null) {
                if (!TextUtils.isEmpty(userDetail.selfIntroduction)) {
                    playAudio(userDetail.selfIntroduction, false);
                }
            }
        } else if (id == R.id.tv_connect) {
            // Retry puts the panel back into its loading state and reruns the whole chain; a
            // successful detail request goes on to request photos.
            loading = true;
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            requestUserDetail();

        } else if (id == R.id.ll_fans_num) {
            // The follower and following counts open their lists only on the user's own profile.
            if (!isSelf) {
                return;
            }
            FollowFansActivity.launch(this);

        } else if (id == R.id.ll_follow_num) {
            if (!isSelf) {
                return;
            }
            FollowFollowActivity.start(this);
        }
    }


    private void requestUserDetail() {
        // When offline, this shows a toast and the no-network panel, stops the spinner and ends
        // the loading state without a request.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showLoadError(getString(R.string.wd_empty_not_network));
            mSwl.post(new Runnable() {
                @Override
                public void run() {
                    mSwl.setRefreshing(false);
                }
            });
            loading = false;
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("targetUserId", targetUserId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // Success needs an HTTP success, a non-null body and a body code of 200. A body with
        // another code reports its own code and codemsg, a missing body or HTTP error reports the
        // HTTP code and message, and a transport failure reports -1 with no message.
        WDMainHttp.getInstance().postUserDetail(params, new WDBaseCallback<UserDetailResponse>() {
            @Override
            public void onResponseResult(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                if (response.isSuccessful()) {
                    UserDetailResponse userDetailResponse = response.body();
                    if (userDetailResponse != null) {
                        if (userDetailResponse.code == 200) {
                            UserDetailResponse.UserDetailInfo detail = userDetailResponse.result;
                            onUserDetailLoaded(detail);
                        } else {
                            onUserDetailFailed(userDetailResponse.code, userDetailResponse.codemsg);
                        }
                    } else {
                        onUserDetailFailed(response.code(), response.message());
                    }
                } else {
                    onUserDetailFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<UserDetailResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postUserDetail onFailure:", t);
                onUserDetailFailed(-1, null);
            }
        });
    }

    private void onUserDetailLoaded(UserDetailResponse.UserDetailInfo result) {
        // A null result shows the error panel. Otherwise the detail is stored, the level flags are
        // computed, and then the menu, the header and the photo request follow in that order.
        // loading stays true until the photo request ends.
        if (isFinishingActivity()) {
            return;
        }
        if (result == null) {
            loading = false;
            showLoadError("result == null");
        } else {
            userDetail = result;
            //设置他人或自己的后台管理平台是否设置
            if (isSelf) {
                selfServerLevelSet = !TextUtils.isEmpty(userDetail.getServerLevel());
            } else {
                targetServerLevelSet = !TextUtils.isEmpty(userDetail.getServerLevel());
                // The logged-in user's own server level comes from the application's cached user
                // info.
                selfServerLevelSet = !TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().getServerLevel());
            }
            // When the framework's own menu callback ran before the detail existed, inflation was
            // skipped then, and this manual call fills the stored menu. When the detail comes
            // first, the menu is still null here and the framework's callback fills it later.
            onCreateOptionsMenu(optionsMenu);
            // Binding needs userDetail and targetServerLevelSet, which are both set just above.
            bindUserInfo(result);

            requestMyPhotos();
        }
    }

    private void onUserDetailFailed(int code, String msg) {
        // The server's message is preferred for both the toast and the panel call; an empty or
        // null message falls back to wd_request_fail.
        if (isFinishingActivity()) {
            return;
        }
        loading = false;
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
            showLoadError(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showLoadError(getString(R.string.wd_request_fail));
        }
    }

    private void requestFollow(final String action) {
        // When offline, this shows only a toast. Otherwise a loading dialog is shown until the
        // response or failure callback dismisses it.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("followedUserId", targetUserId);
        WDMainHttp.getInstance().postFollow(action, map, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            // The count and buttons are updated locally instead of reloading the
                            // detail.
                            updateFollowState(action);
                        } else {
                            showFollowError(baseBean.code, baseBean.codemsg);
                        }
                    } else {
                        showFollowError(response.code(), response.message());
                    }
                } else {
                    showFollowError(response.code(), response.message());
                }
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postFollow onFailure:", t);
                showFollowError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void updateFollowState(String action) {
        // "add" sets canFollow to false and adds one follower; any other action is treated as a
        // removal, which subtracts one. Example: 9 followers followed becomes 10, shown through
        // formateNumber.
        if (isFinishingActivity()) {
            return;
        }
        if (userDetail == null) {
            return;
        }
        if (TextUtils.equals(action, "add")) {
            userDetail.canFollow = false;
            userDetail.followerNum += 1;
            mTvFansNum.setText(WDCommonUtil.formateNumber(userDetail.followerNum));
            mTvFollowed.setVisibility(View.VISIBLE);
            mTvFollow.setVisibility(View.GONE);
        } else {
            userDetail.canFollow = true;
            userDetail.followerNum -= 1;
            mTvFansNum.setText(WDCommonUtil.formateNumber(userDetail.followerNum));
            mTvFollowed.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.VISIBLE);
        }
    }


    private void showFollowError(int code, String msg) {
        // The server's message is preferred; an empty or null message falls back to
        // wd_request_fail.
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }


    private void requestMyPhotos() {
        // When offline, this ends the chain with the error panel, but unlike the detail request it
        // shows no toast.
        if (!WDCommonUtil.checkNetwork()) {
            loading = false;
            mSwl.post(new Runnable() {
                @Override
                public void run() {
                    mSwl.setRefreshing(false);
                }
            });
            showLoadError("");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Asks for page 1 with a page size of 5 for the target user; the success rule is the same
        // as for the detail request.
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("pn", String.valueOf(1));
        map.put("ps", "5");
        map.put("targetUserId", targetUserId);
        WDMainHttp.getInstance().postMyPhoto(map, new WDBaseCallback<MyPhotoResponse>() {
            @Override
            public void onResponseResult(Call<MyPhotoResponse> call, Response<MyPhotoResponse> response) {
                if (response.isSuccessful()) {
                    MyPhotoResponse myPhotoResponse = response.body();
                    if (myPhotoResponse != null) {
                        if (myPhotoResponse.code == 200) {
                            MyPhotoResponse.MyPhotoInfo result = myPhotoResponse.result;
                            bindPhotos(result);
                        } else {
                            onPhotosFailed(myPhotoResponse.code, myPhotoResponse.codemsg);
                        }
                    } else {
                        onPhotosFailed(response.code(), response.message());
                    }
                } else {
                    onPhotosFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<MyPhotoResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postMyPhoto onFailure:", t);
                onPhotosFailed(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void bindPhotos(MyPhotoResponse.MyPhotoInfo result) {
        // This is the only path that hides the tips panel, and it needs a non-null result with
        // non-null items. A null result or null item list leaves the photo section hidden and
        // shows the error panel.
        if (isFinishingActivity()) {
            return;
        }
        loading = false;
        if (result != null && result.items != null) {
            if (photoList != null) {
                if (photoList.size() > 0) {
                    photoList.clear();
                }
            }

            // Example: 3 items make the title read the profile-pictures string followed by "(3)".
            mTvPersonPhoto.setText(getString(R.string.user_profile_pic) + "(" + result.items.size() + ")");
            // An empty list hides the photo section but still counts as a successful load.
            if (result.items.size() > 0) {
                photoList.addAll(result.items);
                mTvPersonPhoto.setVisibility(View.VISIBLE);
                mRvPersonPhoto.setVisibility(View.VISIBLE);
                setupPhotoList();
            } else {
                mTvPersonPhoto.setVisibility(View.GONE);
                mRvPersonPhoto.setVisibility(View.GONE);
            }

            mFraTips.setVisibility(View.GONE);
            mProBar.setVisibility(View.GONE);
            mLLNotNetwork.setVisibility(View.GONE);
            mSwl.post(new Runnable() {
                @Override
                public void run() {
                    mSwl.setRefreshing(false);
                }
            });
            return;
        }
        mTvPersonPhoto.setVisibility(View.GONE);
        mRvPersonPhoto.setVisibility(View.GONE);
        showLoadError("");
    }

    private void onPhotosFailed(int code, String msg) {
        // The server's message is preferred for the toast; the error panel is shown either way.
        if (isFinishingActivity()) {
            return;
        }
        loading = false;
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
        showLoadError(msg);
    }

    @Override
    public void onRefresh() {
        if (loading) {
            mSwl.post(new Runnable() {
                @Override
                public void run() {
                    mSwl.setRefreshing(false);
                }
            });
            loading = false;
        }
    }

    private void initMediaUtil() {
        // Builds the media helper once. The listeners are created once and reused when
        // releaseMedia forces a new helper.
        if (mediaUtil != null) {
            return;
        }
        mediaUtil = new WDMediaUtil(3);
        //错误监听--prepare()或setDataSource（）中可能出现的错误处理；start()方法出现的错误得另作处理
        if (errorListener == null) {
            errorListener = new AudioErrorListener(this);
        }
        //播出完毕事件
        if (completionListener == null) {
            completionListener = new AudioCompletionListener(this);
        }
        //在调用了mp.prepare（）之后,音频文件已经解析完毕，可以进行播放了,这里可以通过getDuration()获取该音频的时长;
        if (preparedListener == null) {
            preparedListener = new AudioPreparedListener();
        }
        mediaUtil.setOnErrorListener(errorListener);
        mediaUtil.setOnCompletionListener(completionListener);
        mediaUtil.setOnPreparedListener(preparedListener);
    }

    //播放语音：远端路径或本地路径
    public void playAudio(String rPathOrfPath, boolean isLocal) {
        if (TextUtils.isEmpty(rPathOrfPath)) {
            showToastByStr("path == nulll");
            return;
        }

        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaUtil();
        }

        try {
            if (mediaUtil != null) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isLocal) {
                    mediaUtil.startsWithFPathAsync(rPathOrfPath);
                } else {
                    mediaUtil.startsWithURLAsync(rPathOrfPath);
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
        }
    }


    public void stopAudio() {
        // Acts only while the global flag is set. The flag is cleared before stops(), so a prepare
        // still in flight will not start playback.
        try {
            if (mediaUtil != null && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    public void resetAudioUi() {
        // Stops the play animation, restores the start icon, and zeroes and hides the progress
        // ring. The null checks matter because listeners post this onto the UI thread later.
        if (audioAnimation != null) {
            audioAnimation.stop();
            audioAnimation = null;
        }

        if (mImgAudioPlay != null) {
            mImgAudioPlay.setImageResource(R.drawable.wd_audio_anim_white_oval_start);
        }
        if (mImgAudioLoad != null) {
            mImgAudioLoad.setPercentZore();
            mImgAudioLoad.setVisibility(View.INVISIBLE);
        }
    }

    public void releaseMedia() {
        // Stops first, which clears the global flag, then releases and nulls the helper so the
        // next playAudio builds a new one. Exceptions are only logged.
        try {
            stopAudio();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * Launches this screen with the target id under the same extra key that the injector and
     * onCreate read.
     */
    public static void start(Context context, String targetUserId) {
        Intent intent = new Intent(context, UserPersonalActivity.class);
        intent.putExtra("extra_target_userid", targetUserId);
        context.startActivity(intent);
    }


    /**
     * Sensors Data Click.
     *
     * @param eventName event name.
     */
    private void trackClick(String eventName) {
        // Wraps the event name as the argument of a runtime join point and hands it to
        // AspectUtils. Any throwable is rethrown unchecked.
        try {
            JoinPoint joinPoint = Factory.makeJP(trackJoinPoint, this, this, eventName);
            AspectUtils.aspectOf().onUserPersonalActivity(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Holds the activity only through a weak reference, so a finished activity can be collected
     * while the player still references this listener.
     */
    static class AudioErrorListener implements MediaPlayer.OnErrorListener {

        WeakReference<UserPersonalActivity> activityRef;

        public AudioErrorListener(UserPersonalActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The global flag is cleared before the reference checks, so it reads "not playing"
            // even if the activity is gone.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return false;
            }
            UserPersonalActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }

            if (activity.mediaUtil != null) {
                try {
                    //reset--调用reset（）使MediaPlayer从Error状态回复到Idle状态;从而可以再次通过setDataSource（...）
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() ->
                    resetAudioUi(activity)
            );

            // Returning false tells MediaPlayer the error was not handled, so the completion
            // listener is invoked as well.
            return false;
        }

        private static void resetAudioUi(UserPersonalActivity activity) {
            activity.resetAudioUi();
        }
    }

    /**
     * Inner class that reads the activity's fields directly. It starts playback only if the global
     * flag is still set: it starts the play icon's frame animation and shows the progress ring
     * with the clip duration. Otherwise it stops and resets a player that is already playing.
     */
    class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                try {
                    if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                        mp.start();
                        mImgAudioPlay.setImageResource(R.drawable.wd_anim_audio_play_white_oval);
                        // The cast needs the play drawable to be an AnimationDrawable; otherwise
                        // the exception is caught and logged below.
                        audioAnimation = (AnimationDrawable) mImgAudioPlay.getDrawable();
                        audioAnimation.start();
                        mImgAudioLoad.setVisibility(View.VISIBLE);
                        mImgAudioLoad.setmIsOpen(true);
                        mImgAudioLoad.setPercent(userDetail.selfIntroductionDuration);
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            //调用了reset（）使MediaPlayer从Stoped状态回到Idle状态;从而可以再次通过setDataSource(...)；
                            mp.reset();
                        }
                    }
                } catch (Exception e) {
                    WDL.e(WD_TAG, "startsWithFPathAsync Exception: ", e);
                }
            }
        }
    }

    /**
     * Clears the global flag when the clip ends and posts a UI reset, holding the activity only
     * weakly.
     */
    static class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

        WeakReference<UserPersonalActivity> activityRef;

        public AudioCompletionListener(UserPersonalActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return;
            }
            UserPersonalActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            WDApplication.post2UIRunnable(() ->
                    resetAudioUi(activity)
            );
        }

        private static void resetAudioUi(UserPersonalActivity activity) {
            activity.resetAudioUi();
        }
    }

    /**
     * The constructor rebuilds the activity's shared pageTitles list, and getCount follows its
     * size, so there are one or two pages. Position 0 is the dynamic-list fragment routed with
     * "personal" and the target id, position 1 is the evaluation fragment, and both are cached in
     * activity fields.
     */
    class PersonalPagerAdapter extends FragmentPagerAdapter {
        public PersonalPagerAdapter(FragmentManager fm) {
            super(fm);
            // Cleared first because each bind builds a new adapter on the same list.
            if (pageTitles != null && pageTitles.size() > 0) {
                pageTitles.clear();
            }
            pageTitles.add(getString(R.string.wd_dynamic));
            if (isSelf) {
                pageTitles.add(getString(R.string.wd_comments));
            } else if (TextUtils.isEmpty(userDetail.getOtherLng()) && targetServerLevelSet) {
                pageTitles.add(getString(R.string.wd_comments));
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (dynamicFragment == null) {
                    dynamicFragment = (Fragment) ARouter.getInstance().build("/dynamic/list")
                            .withString("arg_param1", "personal")
                            .withString("arg_param2", targetUserId)
                            .navigation();
                }
                return dynamicFragment;
            } else if (position == 1) {
                if (evaluateFragment == null) {
                    evaluateFragment = UserEvaluateFragment.newInstance(targetUserId, "");
                }
                return evaluateFragment;
            } else {
                // Positions past 1 cannot occur while the count is at most 2; they fall back to an
                // empty placeholder.
                return NullFragment.newInstance("");
            }
        }

        @Override
        public int getCount() {
            return pageTitles == null ? 0 : pageTitles.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as getItem: the dynamic page first, then the comments
            // page.
            return pageTitles.get(position);
        }
    }
}
