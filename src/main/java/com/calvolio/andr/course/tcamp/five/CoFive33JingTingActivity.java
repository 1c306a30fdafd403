/*
 * Activity that loads a content detail over HTTP and shows its list of audio entries one at a
 * time, with previous and next buttons. It plays the current entry through a bound music service
 * and shows reading fragments for it in a tab pager. In onCreate the intent extras are read, then
 * loadData calls the request for myType. The response reaches onDetailLoaded, which fills items
 * and calls refreshCurrentItem to update the text, rebuild the pager and either bind the service
 * or hand it the new media URL. The service reports player state through the IOneSongComplete
 * callbacks and posts progress messages to the handler, which update the seek bar and time labels.
 */
package com.calvolio.andr.course.tcamp.five;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.common.WDAppBarStateChangeListener;
import com.calvolio.andr.corelib.entity.responsev2.course.CoJingtingDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.five.CoFiveStepOTRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.media.CourseMusicPlayService;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.reading.CoReadingFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CoFive33JingTingActivity extends CourseBaseActivity implements CourseMusicPlayService.IOneSongComplete {
    @BindView(com.calvolio.andr.course.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(com.calvolio.andr.course.R.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(com.calvolio.andr.course.R.id.progress_bar)
    ProgressBar mProBar;
    @BindView(com.calvolio.andr.course.R.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(com.calvolio.andr.course.R.id.tv_connect)
    TextView mTvConnect;
    @BindView(com.calvolio.andr.course.R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(com.calvolio.andr.course.R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(com.calvolio.andr.course.R.id.tab)
    TabLayout mTab;
    @BindView(com.calvolio.andr.course.R.id.view_pager)
    WDNoScrollViewPager mViewPager;
    @BindView(com.calvolio.andr.course.R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(com.calvolio.andr.course.R.id.img_cover)
    ImageView mImgCover;
    @BindView(com.calvolio.andr.course.R.id.img_play)
    ImageView mImgPlay;
    @BindView(com.calvolio.andr.course.R.id.tv_play_small)
    TextView mTvPlaySmall;
    @BindView(com.calvolio.andr.course.R.id.tv_time1_bottom)
    TextView mTvTime1Bottom;
    @BindView(com.calvolio.andr.course.R.id.seekbar_bottom)
    SeekBar mSeekBar;
    @BindView(com.calvolio.andr.course.R.id.tv_time2_bottom)
    TextView mTvTime2Bottom;

    @BindView(com.calvolio.andr.course.R.id.rela_btn)
    RelativeLayout mRelaRead;
    @BindView(com.calvolio.andr.course.R.id.tv_tab_tips)
    TextView mTvTabTips;
    @BindView(com.calvolio.andr.course.R.id.tv_doc_tip)
    TextView mTvDocTip;
    @BindView(com.calvolio.andr.course.R.id.tv_doc_1)
    TextView mTvDoc1;
    @BindView(com.calvolio.andr.course.R.id.tv_doc_2)
    TextView mTvDoc2;
    @BindView(com.calvolio.andr.course.R.id.tv_expend)
    TextView mTvExpend;
    @BindView(com.calvolio.andr.course.R.id.tv_no_network_tip)
    TextView mTvNoNetworkTip;

    @BindView(com.calvolio.andr.course.R.id.tv_btn_read)
    TextView mTvRead;
    @BindView(com.calvolio.andr.course.R.id.tv_btn_shang)
    TextView mTvBtnShang;
    @BindView(com.calvolio.andr.course.R.id.tv_btn_xia)
    TextView mTvBtnXia;

    private String detailId;
    private String fiveId;
    private String taskId;
    private String campId;
    private String taskType;

    private String jingTingId;
    private List<CourseAlbumAudioListRsp.ItemsBean> items = new ArrayList<>();
    private CourseAlbumAudioListRsp.ItemsBean currentItem;
    /**
     * Picks the loading path in loadData: 0 requests step detail by detailId, 1 goes through
     * jingTingId; any other value starts no request.
     */
    private int myType;
    /**
     * Index into items of the entry on screen; refreshCurrentItem clamps it to the list bounds
     * before reading it.
     */
    private int currentIndex = 0;
    private boolean loading;

    /**
     * Set only in onServiceConnected and cleared on disconnect or destroy, so every playback call
     * checks it for null first.
     */
    public CourseMusicPlayService.MyBinder musicBinder; // 音乐播放服务
    /**
     * Non-null from the moment bindService is requested, which lets refreshCurrentItem tell a
     * pending or live binding from none.
     */
    private MusicServiceConnection serviceConnection;

    private List<String> tabTitles = new ArrayList<>();

    private Drawable collapseIcon;
    private Drawable expandIcon;

    /**
     * Passed to the service in onServiceConnected; its handleMessage applies the progress values
     * the service posts.
     */
    private Handler handler = new WeakHandler<CoFive33JingTingActivity>(CoFive33JingTingActivity.this);
    /**
     * Player state written by the service callbacks: 0 idle or finished, 1 loading, 2 playing, 3
     * paused. togglePlay branches on it.
     */
    private int playState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvolio.andr.course.R.layout.co_activity_five_33_jing_ting);
        ButterKnife.bind(this);

        setupToolbar();

        // 从上一个页面传输数据
        detailId = getIntent().getStringExtra("id");
        fiveId = getIntent().getStringExtra("extra_five_id");
        campId = getIntent().getStringExtra("extra_camp_id");
        taskType = getIntent().getStringExtra("extra_task_type");
        taskId = getIntent().getStringExtra("extra_task_id");

        jingTingId = getIntent().getStringExtra("jingting_id");
        myType = getIntent().getIntExtra("extra_my_type", 0);

        // Previous and next stay hidden until a list is loaded; refreshCurrentItem shows them
        // according to the index.
        mTvBtnShang.setVisibility(View.INVISIBLE);
        mTvBtnXia.setVisibility(View.INVISIBLE);

        //For loading
        mFraTips.setVisibility(View.VISIBLE);
        // The tips overlay starts in its loading state, with the spinner shown and the retry panel
        // hidden, until a response arrives.
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        // 收起展开drawable
        collapseIcon = ContextCompat.getDrawable(this, com.calvolio.andr.course.R.drawable.course_gendu_icon_shouqi);
        // Both drawables are loaded once here and reused each time the description is expanded or
        // collapsed.
        expandIcon = ContextCompat.getDrawable(this, com.calvolio.andr.course.R.drawable.course_gendu_icon_zhankai);

        // Seek Bar
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the drag ends, so moving the thumb does not send a seek
            // for every progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });

        mImgCover.setImageResource(com.calvolio.andr.course.R.drawable.co_icon_gendu);
        // load data
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The service was started with startService as well as bound, so unbinding alone does not
        // end it; the running singleton is told to stop itself here.
        super.onDestroy();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        musicBinder = null;
        serviceConnection = null;
        if(CourseMusicPlayService.getSingleTon() != null){
            CourseMusicPlayService.getSingleTon().stopSelf();
        }
    }

    /**
     * 设置ToolBar
     */
    private void setupToolbar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(com.calvolio.andr.course.R.drawable.wd_navbar_back_white);
        // The small play label is visible only while the app bar is fully collapsed. It is hidden
        // when the bar is expanded and at any offset in between.
        mAppbarLayout.addOnOffsetChangedListener(new WDAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    mTvPlaySmall.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    mTvPlaySmall.setVisibility(View.VISIBLE);
                } else {
                    mTvPlaySmall.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loading Data
     */
    private void loadData() {
        // Stays true until a response, a failure or the offline check clears it.
        loading = true;
        if (myType == 0) {
            loadStepDetail();
        } else if (myType == 1) {
            loadJingTing();
        }
    }

    private void showNoNetwork(String msg) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Requires a non-empty items list, because the clamp leaves currentIndex at -1 for an empty
     * list and items.get would then throw. Example with three items: clicking next at index 2
     * gives 3, which is clamped back to 2. Index 0 hides previous and index 2 hides next; a single
     * item hides both.
     */
    private void refreshCurrentItem() {
        if (currentIndex < 0)
            currentIndex = 0;
        if (currentIndex > items.size() - 1)
            currentIndex = items.size() - 1;

        mTvBtnShang.setVisibility(View.VISIBLE);
        mTvBtnXia.setVisibility(View.VISIBLE);
        if (currentIndex == 0) {
            mTvBtnShang.setVisibility(View.INVISIBLE);
        }
        if (currentIndex == items.size() - 1) {
            mTvBtnXia.setVisibility(View.INVISIBLE);
        }

        currentItem = items.get(currentIndex);
        mTvDoc1.setText(currentItem.mainContent);
        // Both views get the same text, and the expand toggle decides which of them is visible.
        mTvDoc2.setText(currentItem.mainContent);

        // A new adapter is built on every refresh, so the reading fragments are recreated for the
        // new currentItem.id.
        setupViewPager();

        mTvTime1Bottom.setText("00:00");
        // The end label starts from the item's stored duration; live values from the handler
        // overwrite both labels once playback reports progress.
        mTvTime2Bottom.setText(WDDateFormatUtils.showTimeCountMMSS(currentItem.duration));

        // A null connection means the service was never bound or has disconnected. In that case,
        // and while a started binding has not yet connected, the URL is handed over in
        // onServiceConnected, so currentItem must already be assigned at this point.
        if (serviceConnection == null) {
            bindPlayService();
        } else {
            if (currentItem != null && musicBinder != null) {
                musicBinder.setPlayUrl(currentItem.media);
            }
        }
    }

    @OnClick({R2.id.img_play, R2.id.tv_play_small, R2.id.tv_expend, R2.id.tv_btn_shang, R2.id.tv_btn_xia, R2.id.tv_connect})
    public void onViewClicked(View view) {
        // Taps that arrive too soon after the previous one are dropped before any branch runs.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        int currentId = view.getId();
        if (currentId == com.calvolio.andr.course.R.id.img_play || currentId == com.calvolio.andr.course.R.id.tv_play_small) {
            togglePlay();
        } else if (currentId == com.calvolio.andr.course.R.id.tv_expend) {
            // The description state is read from mTvDoc1's visibility; the label and icon are
            // swapped to match the view being shown.
            if (mTvDoc1.getVisibility() == View.VISIBLE) {
                mTvExpend.setText(getString(com.calvolio.andr.course.R.string.wd_retract));
                mTvDoc1.setVisibility(View.GONE);
                mTvDoc2.setVisibility(View.VISIBLE);
                // setCompoundDrawables draws a drawable with its own bounds, so the bounds are set
                // from its minimum size before it is attached.
                collapseIcon.setBounds(0, 0, collapseIcon.getMinimumWidth(), collapseIcon.getMinimumHeight());
                mTvExpend.setCompoundDrawables(null, null, collapseIcon, null);
            } else {
                mTvExpend.setText(getString(com.calvolio.andr.course.R.string.wd_expand));
                mTvDoc1.setVisibility(View.VISIBLE);
                mTvDoc2.setVisibility(View.GONE);
                expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
                mTvExpend.setCompoundDrawables(null, null, expandIcon, null);
            }
        } else if (currentId == com.calvolio.andr.course.R.id.tv_btn_shang) {
            // Out-of-range values are clamped inside refreshCurrentItem, which also sends the new
            // item's URL to the service.
            currentIndex--;
            refreshCurrentItem();
        } else if (currentId == com.calvolio.andr.course.R.id.tv_btn_xia) {
            currentIndex++;
            refreshCurrentItem();
        } else if (currentId == com.calvolio.andr.course.R.id.tv_connect) {
            // Retry puts the overlay back into its loading state before the same request runs
            // again.
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loadData();
        }
    }

    private void bindPlayService() {
        // The intent is started and then bound, so the service keeps running across binding
        // changes until onDestroy stops it. serviceConnection is set before the bind, so a refresh
        // during connection does not bind a second time.
        Intent intent = new Intent(this, CourseMusicPlayService.class);
        serviceConnection = new MusicServiceConnection();
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void togglePlay() {
        // State 0 plays from the start; state 2 goes through handlePausePlay and state 3 resumes
        // with realStartPlay. While loading (1) a tap does nothing, and the last two branches also
        // need a bound service.
        if (playState == 0) {
            startPlay();
        } else if (playState == 2 && musicBinder != null) {
            musicBinder.handlePausePlay();
        } else if (playState == 3 && musicBinder != null) {
            musicBinder.realStartPlay();
        }
    }

    /**
     * 开始从头播放
     */
    private void startPlay() {
        if (musicBinder != null) {
            musicBinder.startPlay();
        }
    }

    /**
     * 从指定位置开始播放(拖动位置播放)
     */
    private void seekTo(int sec) {
        if (musicBinder != null) {
            musicBinder.seekToPos(sec);
        }
    }

    /**
     * Called by the service when the track ends. It returns to state 0, so the next tap replays
     * from the start.
     */
    @Override
    public void complete() {
        playState = 0;
        mImgPlay.setImageResource(com.calvolio.andr.course.R.drawable.course_icon_play);
        mTvPlaySmall.setText(com.calvolio.andr.course.R.string.course_suspend_play);
        mTvPlaySmall.setSelected(false);
    }

    @Override
    public void mLoading() {
        playState = 1;
    }

    @Override
    public void mPlying() {
        playState = 2;
        mImgPlay.setImageResource(com.calvolio.andr.course.R.drawable.course_icon_pause);
        mTvPlaySmall.setSelected(true);
        mTvPlaySmall.setText(com.calvolio.andr.course.R.string.course_playing);

    }

    @Override
    public void pause() {
        playState = 3;
        mImgPlay.setImageResource(com.calvolio.andr.course.R.drawable.course_icon_play);
        mTvPlaySmall.setText(com.calvolio.andr.course.R.string.course_suspend_play);
        mTvPlaySmall.setSelected(false);
    }

    private void loadStepDetail() {
        // When offline, no request is sent and the retry panel is shown directly, with a toast.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(com.calvolio.andr.course.R.string.wd_network_not_tip));
            showNoNetwork(getString(com.calvolio.andr.course.R.string.wd_empty_not_network));
            hideLoading("");
            loading = false;
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("fiveStepDetailId", detailId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("fromType", "APP");
        WDMainHttp.getInstance().postFiveStepOt(params, new WDBaseCallback<CoFiveStepOTRsp>() {
            @Override
            public void onResponseResult(Call<CoFiveStepOTRsp> call, Response<CoFiveStepOTRsp> response) {
                // A successful HTTP response with a body always returns inside this block: code
                // 200 goes on to the detail handling, and any other code goes to onLoadFailed with
                // the server's message. Only a failed status or a null body falls through to the
                // HTTP code and message below.
                if (response.isSuccessful()) {
                    CoFiveStepOTRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            // A 200 response with no result clears loading and shows the retry
                            // panel, without a toast.
                            if (rsp.result == null) {
                                loading = false;
                                showNoNetwork("result == null");
                                return;
                            }
                            // jingTingId must be set before onDetailLoaded, because the reading
                            // fragments built from it join detailId and jingTingId. A null content
                            // goes on to onDetailLoaded, which shows the retry overlay.
                            if (rsp.result.content != null) {
                                jingTingId = rsp.result.content.id;
                            }
                            onDetailLoaded(rsp.result.content);
                        } else {
                            onLoadFailed(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                onLoadFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoFiveStepOTRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postFiveStepOt onFailure:", t);
                // Transport errors pass a null message, so onLoadFailed shows the generic
                // request-failure text.
                onLoadFailed(-1, null);
            }
        });
    }

    private void loadJingTing() {
        // Same offline handling as loadStepDetail: toast, retry panel, loading cleared.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(com.calvolio.andr.course.R.string.wd_network_not_tip));
            showNoNetwork(getString(com.calvolio.andr.course.R.string.wd_empty_not_network));
            hideLoading("");
            loading = false;
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("contentId", jingTingId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("fromType", "APP");
    }

    private void onDetailLoaded(CoJingtingDetailRsp.CoJingtingDetail detail) {
        // Responses arriving after the activity started finishing are ignored, so no views are
        // touched.
        if (isFinishingActivity()) return;
        hideLoading("");
        loading = false;
        if (detail == null) {
            showNoNetwork("result == null");
            return;
        } else {
            //For loading
            mFraTips.setVisibility(View.GONE);
            mProBar.setVisibility(View.GONE);
            mLLNotNetwork.setVisibility(View.GONE);
        }
        // The index is reset on each load. Only a non-empty list replaces items and refreshes; an
        // empty list hides the overlay and leaves the earlier items untouched.
        currentIndex = 0;
        if (detail.contentDetails != null && detail.contentDetails.size() > 0) {
            items.clear();
            items.addAll(detail.contentDetails);
            refreshCurrentItem();
        }
    }

    private void onLoadFailed(int errorCode, String errMsg) {
        if (isFinishingActivity()) return;
        hideLoading("");
        loading = false;
        // A server or HTTP message is shown as the toast when present; null or empty falls back to
        // the generic failure string.
        if (!TextUtils.isEmpty(errMsg)) {
            showToastByStr(errMsg);
            showNoNetwork(errMsg);
        } else {
            showToastByStr(getString(com.calvolio.andr.course.R.string.wd_request_fail));
            showNoNetwork(getString(com.calvolio.andr.course.R.string.wd_request_fail));
        }
    }

    private void setupViewPager() {
        mTab.setVisibility(View.VISIBLE);
        final TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The adapter has a single title, so the limit is 1 and the one page stays loaded.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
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

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // The shared tabTitles list is rebuilt for each new adapter, so repeated refreshes do
            // not add more tabs; getCount is always 1.
            if (tabTitles != null && tabTitles.size() > 0) {
                tabTitles.clear();
            }
            tabTitles.add(getString(com.calvolio.andr.course.R.string.wd_max_new));
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 is requested with one title. myType 0 passes fiveId with type "FS"
            // and a combined id; myType 1 passes jingTingId with type "JT".
            if (position == 0) {
                if (myType == 0) {
                    // Joins the two ids with a dash; for example detailId "d1" and jingTingId "j9"
                    // give "d1-j9". jingTingId must already be set from the response.
                    String comId = detailId + "-" + jingTingId;
                    return CoReadingFragment.newInstance(currentItem.id, fiveId, "FS", comId, taskId, taskType, campId, "recent");
                } else if (myType == 1) {
                    return CoReadingFragment.newInstance(currentItem.id, jingTingId, "JT", "", taskId, taskType, campId, "recent");
                }
                return null;
            } else if (position == 1) {
                if (myType == 0) {
                    String comId = detailId + "-" + jingTingId;
                    return CoReadingFragment.newInstance(currentItem.id, fiveId, "FS", comId, taskId, taskType, campId, "pop");
                } else if (myType == 1) {
                    return CoReadingFragment.newInstance(currentItem.id, jingTingId, "JT", "", taskId, taskType, campId, "pop");
                }
                return null;
            }
            // Positions past the handled ones get an empty placeholder fragment.
            return NullFragment.newInstance("");
        }

        @Override
        public int getCount() {
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    /**
     * Reads the activity's views directly as an inner class; the weak reference is stored but not
     * read in handleMessage.
     */
    class WeakHandler<T> extends Handler {
        private WeakReference<T> activityRef;

        public WeakHandler(T activity) {
            this.activityRef = new WeakReference<T>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Missing keys read as 0 from the Bundle. The seek bar takes the raw values, and the
            // labels divide by 1000. Example: duration 185000 and position 61000 give labels from
            // 185 and 61.
            int duration = bundle.getInt("duration");
            int currentPosition = bundle.getInt("currentPosition");

            if (mSeekBar != null) {
                mSeekBar.setMax(duration);
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(currentPosition);
            }
            if (mTvTime1Bottom != null) {
                mTvTime1Bottom.setText(WDDateFormatUtils.showTimeCountMMSS(currentPosition / 1000));
            }
            if (mTvTime2Bottom != null) {
                mTvTime2Bottom.setText(WDDateFormatUtils.showTimeCountMMSS(duration / 1000));
            }
        }
    }

    private class MusicServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder iservice) {
            // Callbacks and the handler are registered before the URL is set, so state and
            // progress updates from this track reach the activity. currentItem was assigned by
            // refreshCurrentItem before the bind began.
            musicBinder = (CourseMusicPlayService.MyBinder) iservice;
            musicBinder.setIOneSongComplete(CoFive33JingTingActivity.this);
            musicBinder.setHandler(handler);
            musicBinder.setPlayUrl(currentItem.media);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The callbacks are removed from the service, and both references are cleared so that
            // the next refreshCurrentItem binds again.
            if (musicBinder != null) {
                musicBinder.setHandler(null);
                musicBinder.setIOneSongComplete(null);
            }
            serviceConnection = null;
            musicBinder = null;
        }
    }

    /**
     * Always sets myType to 0, so an activity opened here loads by step detail id; jingting_id is
     * not passed and comes from the response instead.
     */
    public static void start(Activity activity, String id, String fiveId, String campId, String taskType, String taskId) {
        Intent intent = new Intent(activity, CoFive33JingTingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("extra_five_id", fiveId);
        intent.putExtra("extra_camp_id", campId);
        intent.putExtra("extra_task_type", taskType);
        intent.putExtra("extra_task_id", taskId);
        intent.putExtra("extra_my_type", 0);
        activity.startActivity(intent);
    }

    private void hideLoading(String loadingText) {
    }
}
