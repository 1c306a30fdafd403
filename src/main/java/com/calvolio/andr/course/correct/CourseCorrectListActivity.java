/*
 * Shows one course audio item with its cover, text and a player, above a tabbed list of
 * CoReadingFragment pages sorted by "recent" and "pop". The activity starts and binds
 * CourseMusicPlayService. Once the binder arrives it registers itself for state callbacks and a
 * Handler for progress messages. Those callbacks set playState, which togglePlay reads to decide
 * between start, pause and resume. An empty campId (album mode, via start) gives two tabs and
 * album-based fragment arguments. A non-empty campId (task mode, via startWithTask) gives one tab
 * with the tab strip hidden and task arguments. Deleting the audio posts a request and, on
 * success, broadcasts a refresh event on the Otto bus.
 */
package com.calvolio.andr.course.correct;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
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
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.CourseData;
import com.calvolio.andr.corelib.media.CourseMusicPlayService;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.album.create.CourseAddAudioActivity;
import com.calvolio.andr.course.reading.CoReadingFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements IOneSongComplete so the bound service can report loading, playing, paused and
 * finished through complete, mLoading, mPlying and pause, all of which update playState and the
 * play controls.
 */
public class CourseCorrectListActivity extends CourseBaseActivity implements CourseMusicPlayService.IOneSongComplete {

    @BindView(R2.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R2.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R2.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.img_play)
    ImageView mImgPlay;
    @BindView(R2.id.seekbar_bottom)
    SeekBar mSeekbarBottom;

    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.tv_time1_bottom)
    TextView mTvTime1Bottom;
    @BindView(R2.id.tv_time2_bottom)
    TextView mTvTime2Bottom;

    @BindView(R2.id.tv_doc_1)
    TextView mTvDoc1;
    @BindView(R2.id.tv_doc_2)
    TextView mTvDoc2;
    @BindView(R2.id.tv_doc_tip)
    TextView mTvDocTip;
    @BindView(R2.id.tv_play_small)
    TextView mTvPlaySmall;

    @BindView(R2.id.tv_expend)
    TextView mTvExpend;

    @BindView(R2.id.tv_tab_tips)
    TextView mTvTabTips;

    @BindView(R2.id.view_pager)
    WDNoScrollViewPager mViewPager;

    /**
     * Null when launched through startWithTask, which puts no "album" extra, so every
     * album-dependent branch must check it or run only in album mode.
     */
    private CourseAlbumListRsp.ItemsBean album;
    private CourseAlbumAudioListRsp.ItemsBean audioItem;
    private int albumNum;
    private Drawable collapseIcon;
    private Drawable expandIcon;

    public CourseMusicPlayService.MyBinder musicBinder;
    /**
     * Starts at the int default 0. It changes only in the service callbacks below, and togglePlay
     * is its only reader.
     */
    private int playState; //0未播放; 1加载中; 2播放; 3暂停
    private MusicServiceConnection serviceConnection;
    /**
     * Given to the binder in onServiceConnected so the service can post progress messages that
     * update the seek bar and time labels.
     */
    private Handler playHandler = new WeakHandler<>(this);
    // Viewpager的标题列表
    private List<String> pageTitles = new ArrayList<>();
    /**
     * Chooses between the two modes: empty means album mode with two tabs, non-empty means task
     * mode with a single tab and task arguments for the fragment.
     */
    private String campId;
    private String taskId;
    private String taskType;
    private String cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initToolbar, which uses mToolbar and mAppbarLayout. Without
        // an "info" item, only the toolbar is set up: no view text, no service and no pager, since
        // all of them read audioItem.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_correct_list);
        ButterKnife.bind(this);
        audioItem = (CourseAlbumAudioListRsp.ItemsBean) getIntent().getSerializableExtra("info");
        album = (CourseAlbumListRsp.ItemsBean) getIntent().getSerializableExtra("album");
        // Falls back to -1 when the caller gave no "num" extra, as startWithTask does.
        albumNum = getIntent().getIntExtra("num", -1);
        campId = getIntent().getStringExtra("extra_camp_id");
        cover = getIntent().getStringExtra("extra_cover");
        taskId = getIntent().getStringExtra("taskId");
        taskType = getIntent().getStringExtra("taskType");
        initToolbar();
        if (audioItem != null) {
            initView();
            bindMusicService();
            initViewPager();
        }
    }

    @Override
    protected void onDestroy() {
        // The service was both started and bound, so unbinding alone would leave it running. The
        // singleton's stopSelf ends it as well. serviceConnection is already null if the service
        // disconnected earlier, which skips the unbind.
        super.onDestroy();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        musicBinder = null;
        serviceConnection = null;
        if (CourseMusicPlayService.getSingleTon() != null) {
            CourseMusicPlayService.getSingleTon().stopSelf();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        // The more icon starts hidden and is shown only for an album whose albumStatus is 2 or 3.
        // In task mode album is null, so the icon never appears.
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_icon);
            item.setIcon(R.drawable.wd_menu_more_white);
            item.setVisible(false);
            if (album != null) {
                if (album.albumStatus == 2 || album.albumStatus == 3) {
                    item.setVisible(true);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The more icon opens the edit/delete sheet for the current audio. Any other item id goes
        // to the default handling.
        int id = item.getItemId();
        if (id == R.id.action_icon) {
            showMoreDialog(audioItem);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        collapseIcon = ContextCompat.getDrawable(this, R.drawable.course_gendu_icon_shouqi);
        expandIcon = ContextCompat.getDrawable(this, R.drawable.course_gendu_icon_zhankai);
        // Seeking happens only when the user lets go of the thumb. Progress changes during a drag
        // are ignored, so the thumb does not fight the handler's updates. Progress is in the same
        // units as the max that the handler sets from the service's duration.
        mSeekbarBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });
        // Both text views get the same content; the tv_expend toggle decides which one is visible.
        mTvDoc1.setText(audioItem.mainContent);
        mTvDoc2.setText(audioItem.mainContent);
        // audioItem.duration is formatted as given, while the handler divides the service's values
        // by 1000 before formatting.
        mTvTime2Bottom.setText(WDDateFormatUtils.showTimeCountMMSS(audioItem.duration));
        // With an album, its cover loads over a gray rounded placeholder. Without one, an empty
        // cover gets co_icon_gendu as its placeholder, and any other cover gets the gray
        // placeholder. The corner radius is 10 in every case.
        if (album != null) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgCover, album.cover, R.drawable.wd_shape_gray_10r, 10));
        } else if (TextUtils.isEmpty(cover)) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgCover, cover, com.calvolio.andr.course.R.drawable.co_icon_gendu, 10));
        } else {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgCover, cover, R.drawable.wd_shape_gray_10r, 10));
        }
    }

    private void initToolbar() {
        // The title is cleared so the toolbar shows only the back icon and menu over the
        // collapsing header.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.wd_navbar_back_white);

        mAppbarLayout.addOnOffsetChangedListener(new WDAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The small play label appears only when the app bar is fully collapsed and the
                // large play button has scrolled away. While expanded or part-way, the label stays
                // hidden.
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

    @OnClick({R2.id.img_play, R2.id.tv_play_small, R2.id.tv_expend})
    public void onViewClicked(View view) {
        // 防止快速点击
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        // The large play button and the small collapsed-bar label do the same thing, so playback
        // can be toggled whether the header is expanded or not.
        if (id == R.id.img_play || id == R.id.tv_play_small) {
            togglePlay();
        } else if (id == R.id.tv_expend) {
            // When mTvDoc1 is showing, the text is switched to mTvDoc2 and the label changes to
            // "retract"; the else branch reverses this.
            if (mTvDoc1.getVisibility() == View.VISIBLE) {
                mTvExpend.setText(getString(R.string.wd_retract));
                mTvDoc1.setVisibility(View.GONE);
                mTvDoc2.setVisibility(View.VISIBLE);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set first or the icon gets zero size.
                collapseIcon.setBounds(0, 0, collapseIcon.getMinimumWidth(), collapseIcon.getMinimumHeight());
                mTvExpend.setCompoundDrawables(null, null, collapseIcon, null);
            } else {
                mTvExpend.setText(getString(R.string.wd_expand));
                mTvDoc1.setVisibility(View.VISIBLE);
                mTvDoc2.setVisibility(View.GONE);
                expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
                mTvExpend.setCompoundDrawables(null, null, expandIcon, null);
            }
        }
    }

    private void bindMusicService() {
        // startService comes before bindService so the service keeps running independently of the
        // binding until onDestroy stops it. The binder arrives later in onServiceConnected, and
        // until then play and seek calls do nothing.
        Intent intent = new Intent(this, CourseMusicPlayService.class);
        serviceConnection = new MusicServiceConnection();
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void togglePlay() {
        // 根据当前播放状态开始、暂停或继续播放
        if (playState == 0) {
            startPlay();
        } else if (playState == 2 && musicBinder != null) {
            musicBinder.handlePausePlay();
        } else if (playState == 3 && musicBinder != null) {
            musicBinder.realStartPlay();
        }
    }

    private void startPlay() {
        // A tap before the service connects is dropped here and is not replayed later.
        if (musicBinder != null) {
            musicBinder.startPlay();
        }
    }

    private void seekTo(int pos) {
        // pos is the seek bar progress, already in the units of the max that the handler set from
        // the service's duration.
        if (musicBinder != null) {
            musicBinder.seekToPos(pos);
        }
    }

    @Override
    public void complete() {
        // Resetting to 0 makes the next tap do a full startPlay instead of a resume. The controls
        // go back to the play icon and the unselected "paused" label.
        playState = 0;
        mImgPlay.setImageResource(R.drawable.course_icon_play);
        mTvPlaySmall.setText(R.string.course_suspend_play);
        mTvPlaySmall.setSelected(false);
    }

    @Override
    public void mLoading() {
        // Only the state changes here. The controls keep their previous look until a playing or
        // paused callback arrives.
        playState = 1;
    }

    @Override
    public void mPlying() {
        // Shows the pause icon and marks the small label as selected, so it reads as playing.
        playState = 2;
        mImgPlay.setImageResource(R.drawable.course_icon_pause);
        mTvPlaySmall.setSelected(true);
        mTvPlaySmall.setText(R.string.course_playing);
    }

    @Override
    public void pause() {
        // State 3 makes the next toggle resume with realStartPlay instead of restarting.
        playState = 3;
        mImgPlay.setImageResource(R.drawable.course_icon_play);
        mTvPlaySmall.setText(R.string.course_suspend_play);
        mTvPlaySmall.setSelected(false);
    }

    private void showMoreDialog(final CourseAlbumAudioListRsp.ItemsBean item) {
        WDSheetDialogFragment wdSheetDialogFragment = WDSheetDialogFragment.newInstance("");
        wdSheetDialogFragment.setCancelable(true);
        wdSheetDialogFragment.setShowSelect(true);
        // Edit is always offered. Delete is added only for a non-null album whose sourceFrom is
        // not 0.
        wdSheetDialogFragment.addSheetItem(getString(R.string.course_edit_audio_info), R.drawable.course_icon_edit, (itemId) ->
                onEditAudioClicked(item, itemId));
        if (album != null && album.sourceFrom != 0) {
            wdSheetDialogFragment.addSheetItem(getString(R.string.course_delete_audio), R.drawable.course_icon_delete, (itemId) ->
                    onDeleteAudioClicked(item, itemId));
        }
        wdSheetDialogFragment.setShowSelect(false);
        wdSheetDialogFragment.showDialog(getSupportFragmentManager());
    }

    private void onEditAudioClicked(final CourseAlbumAudioListRsp.ItemsBean item, int id) {
        // Reached only from the menu, which is visible only when album is non-null, so
        // album.getLngId() has an album to read here.
        CourseAddAudioActivity.start(this, item.contentId, item, false, album.getLngId());
    }

    private void onDeleteAudioClicked(final CourseAlbumAudioListRsp.ItemsBean item, int id) {
        // Deletion is by the item's id, and only after the user confirms in the following dialog.
        showDeleteDialog(item.id);
    }

    private void showDeleteDialog(final String audioId) {
        // Only the confirm button triggers the request; cancel just closes the dialog.
        WDCommonYesNoDialog ikonCommonYesNoDialog = new WDCommonYesNoDialog.Builder(this)
                .setTitle(getString(R.string.wd_attention_tips))
                .setMessage(getString(R.string.course_delete_audio_tip))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        deleteAudio(audioId);
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build();
        ikonCommonYesNoDialog.show();
    }

    private void deleteAudio(String audioId) {
        // 在发送请求前应判断是否有网络连接
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", audioId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        // Every result path first dismisses the shared loading dialog. Only a successful HTTP
        // response whose body code is 200 counts as success. That success shows a toast and posts
        // a CourseData with refresh set, so bus subscribers reload their lists. This screen itself
        // stays open.
        WDMainHttp.getInstance().postDelAudio(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava rsp = response.body();
                    if (rsp != null) {
                        // The body's code is an app-level status separate from the HTTP status. A
                        // 200 HTTP response with another body code is shown to the user using the
                        // body's codemsg.
                        if (rsp.code == 200) {
                            showToastByStr(getString(R.string.wd_success));
                            CourseData courseData = new CourseData();
                            courseData.refresh = true;
                            OttoBus.getInstance().post(courseData);
                        } else {
                            onRequestFailure(rsp.code, rsp.codemsg);
                        }
                    } else {
                        // A successful response with no body falls back to the HTTP status code
                        // and message.
                        onRequestFailure(response.code(), response.message());
                    }
                } else {
                    onRequestFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postDelAudio onFailure:", t);
                // With no message, onRequestFailure toasts the generic wd_request_fail text.
                onRequestFailure(-1, null);
            }
        });
    }

    private void onRequestFailure(int code, String msg) {
        //activity已经finish了就不去做UI处理了
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /*********************** Tab start **************************/
    private void initViewPager() {
        // The adapter is built first because its constructor fills pageTitles, which getCount
        // reads. The offscreen limit equals the page count, so every tab's fragment stays alive.
        // For example, album mode has 2 titles, giving a limit of 2.
        CoursePagerAdapter mAdapter = new CoursePagerAdapter(getSupportFragmentManager());
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mViewPager.setAdapter(mAdapter);
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        // Task mode has only one page, so the tab strip is hidden.
        if (TextUtils.isEmpty(campId)) {
            mTab.setVisibility(View.VISIBLE);
        } else {
            mTab.setVisibility(View.GONE);
        }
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

    /**
     * Page 0 sorts by "recent" and page 1 by "pop". Album mode passes the audio and album ids with
     * "AM". Task mode passes the audio id twice with "AD", an empty string, and the task, type and
     * camp ids.
     */
    class CoursePagerAdapter extends FragmentPagerAdapter {

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
            // The shared title list is emptied first, so building the adapter again cannot leave
            // duplicate tabs.
            if (pageTitles != null && pageTitles.size() > 0) {
                pageTitles.clear();
            }
            if (TextUtils.isEmpty(campId)) {
                pageTitles.add(getString(R.string.wd_max_new));
                pageTitles.add(getString(R.string.course_like_num));
            } else {
                pageTitles.add(getString(R.string.wd_max_new));
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (TextUtils.isEmpty(campId)) {
                    // Album mode dereferences album.id, so it relies on the caller having supplied
                    // an album, as start does.
                    return CoReadingFragment.newInstance(audioItem.id, album.id, "AM", "recent");
                } else {
                    return CoReadingFragment.newInstance(audioItem.id, audioItem.id, "AD", "", taskId, taskType, campId, "recent");
                }
            } else if (position == 1) {
                if (TextUtils.isEmpty(campId)) {
                    return CoReadingFragment.newInstance(audioItem.id, album.id, "AM", "pop");
                } else {
                    return CoReadingFragment.newInstance(audioItem.id, audioItem.id, "AD", "", taskId, taskType, campId, "pop");
                }
            }
            // Fallback for any position other than 0 or 1. With at most two titles, getCount never
            // reaches it.
            return NullFragment.newInstance("");
        }

        @Override
        public int getCount() {
            // The page count comes straight from pageTitles, so the tabs and pages always stay the
            // same length.
            return pageTitles == null ? 0 : pageTitles.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager uses these strings as the tab labels.
            return pageTitles.get(position);
        }
    }
    /*********************** Tab end **************************/


    /**
     * 接收播放进度，更新进度条和时间
     *
     * @param <T>
     */
    class WeakHandler<T> extends Handler {
        private WeakReference<T> activityRef;

        public WeakHandler(T activity) {
            activityRef = new WeakReference<T>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            int duration = bundle.getInt("duration");
            int currentPosition = bundle.getInt("currentPosition");

            if (mSeekbarBottom != null) {
                // The max is set before the progress because SeekBar clamps progress to the
                // current max. Setting progress against an old, smaller max would cut it short.
                mSeekbarBottom.setMax(duration);
            }
            if (mSeekbarBottom != null) {
                mSeekbarBottom.setProgress(currentPosition);
            }
            if (mTvTime1Bottom != null) {
                // Positions are divided by 1000 before formatting. For example, 65000 becomes 65.
                mTvTime1Bottom.setText(WDDateFormatUtils.showTimeCountMMSS(currentPosition/1000));
            }
            if (mTvTime2Bottom != null) {
                mTvTime2Bottom.setText(WDDateFormatUtils.showTimeCountMMSS(duration/1000));
            }
        }
    }

    private class MusicServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's MyBinder. This screen then registers as the
            // state listener, hands over the progress handler and sets the audio URL. Nothing
            // plays until the user taps play.
            musicBinder = (CourseMusicPlayService.MyBinder) service;
            musicBinder.setIOneSongComplete(CourseCorrectListActivity.this);
            musicBinder.setHandler(playHandler);
            musicBinder.setPlayUrl(audioItem.media);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Detaches the listener and handler from the old binder. Nulling the connection makes
            // onDestroy skip unbindService.
            if (musicBinder != null) {
                musicBinder.setHandler(null);
                musicBinder.setIOneSongComplete(null);

            }
            serviceConnection = null;
            musicBinder = null;
        }
    }

    /**
     * Album-mode entry point. No campId is set, so the screen shows two tabs built from album.id,
     * and the menu depends on the album's status.
     */
    public static void start(Activity context, final CourseAlbumAudioListRsp.ItemsBean item, final CourseAlbumListRsp.ItemsBean album, final int num) {
        Intent intent = new Intent(context, CourseCorrectListActivity.class);
        intent.putExtra("info", item);
        intent.putExtra("album", album);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    /**
     * Task-mode entry point. No album is put, so album is null in the screen and the more menu
     * stays hidden. The cover comes from the "extra_cover" extra instead.
     */
    public static void startWithTask(Activity context, final CourseAlbumAudioListRsp.ItemsBean item, String campId, String cover, final String taskType, final String taskId) {
        Intent intent = new Intent(context, CourseCorrectListActivity.class);
        intent.putExtra("info", item);
        intent.putExtra("extra_camp_id", campId);
        intent.putExtra("extra_cover", cover);
        intent.putExtra("taskType", taskType);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }
}
