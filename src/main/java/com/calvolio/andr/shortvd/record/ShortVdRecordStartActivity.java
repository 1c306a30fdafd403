/*
 * Runs a camera screen that records a clip in several sections, applies live filters, stickers and
 * beauty effects to the preview, and merges the sections for the preview screen. After the filter
 * SDK check in onCreate, the success hooks startCamare, startRecord and startWrite each start the
 * next permission check, and the last one calls initViews. Each failure hook finishes the
 * activity. initViews builds the effect panels and then the recorder, whose onReady enables the
 * start button. Each start tap opens a section, optionally after a three-second countdown.
 * stopRecording closes the section, pushes the running total onto segmentDurations and can
 * concatenate the sections, and onSaveVideoSuccess then opens the preview. The filter engine lives
 * and dies with the preview's GL surface and processes every frame; isRecording, segmentDurations,
 * previewOutdated, mergedFilePath and filterEngine are the state shared across these paths.
 */
package com.calvolio.andr.shortvd.record;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.common.WDCustomDialogFrg;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.external.otto.eventbusdata.AudioInfoData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.utils.WDTickTimer;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.guide.util.ScreenUtils;
import com.calvolio.andr.shortvd.R;
import com.calvolio.andr.shortvd.R2;
import com.calvolio.andr.shortvd.RecordConfig;
import com.calvolio.andr.shortvd.RecordPaths;
import com.calvolio.andr.shortvd.ShortVdBaseActivity;
import com.calvolio.andr.shortvd.local.ShortvdSelectLocalVideoActivity;
import com.calvolio.andr.shortvd.tutu.ResourceStringUtil;
import com.calvolio.andr.shortvd.tutu.StickerListAdapter;
import com.calvolio.andr.shortvd.view.FocusIndicatorView;
import com.calvolio.andr.shortvd.view.SectionProgressBar;
import com.calvolio.andr.shortvd.view.SquareGLSurfaceView;
import com.calvolio.andr.shortvd.view.StickSpaceItemDecor;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lasque.tusdk.api.engine.TuSdkFilterEngine;
import org.lasque.tusdk.api.engine.TuSdkFilterEngineImpl;
import org.lasque.tusdk.api.video.preproc.filter.TuSDKVideoProcesser;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.api.engine.TuSdkEngineProcessor;
import org.lasque.tusdk.core.network.TuSdkHttpEngine;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.core.utils.json.JsonHelper;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaFilterEffectData;
import org.lasque.tusdk.video.editor.TuSdkMediaPlasticFaceEffect;
import org.lasque.tusdk.video.editor.TuSdkMediaSkinFaceEffect;

/**
 * Record Video Entance.
 */
@Route(path = "/shortvd/creat")
public class ShortVdRecordStartActivity extends ShortVdBaseActivity implements PLVideoSaveListener, PLFocusListener, PLRecordStateListener {

    /**
     * Tag for the WDL log calls in this class, including the focus, section and filter-engine
     * messages.
     */
    private static final String LOG_TAG = ShortVdRecordStartActivity.class.getSimpleName();

    /**
     * Bound by ButterKnife.bind(this) in onCreate, so these views exist before any permission hook
     * runs. mRelaBottomRoot opens from img_filter and mRelaBottomTiezi from ll_magic, and both
     * hide the top and bottom recording controls while open.
     */
    @BindView(R2.id.fl_gl_surface_view)
    FrameLayout mFlGlSurfaceView;
    @BindView(R2.id.focus_indicator)
    FocusIndicatorView mFocusIndicator;
    @BindView(R2.id.img_close)
    ImageView mImgClose;
    @BindView(R2.id.img_switch_camera)
    ImageView mImgSwitchCamera;
    @BindView(R2.id.img_flashlight)
    ImageView mImgFlashlight;
    @BindView(R2.id.img_delay)
    ImageView mImgDelay;
    @BindView(R2.id.tv_delay_tips)
    TextView mTvDelayTips;
    @BindView(R2.id.rela_opt)
    RelativeLayout mRelaOpt;
    @BindView(R2.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R2.id.img_record_start)
    ImageView mImgRecordStart;
    @BindView(R2.id.img_delete)
    ImageView mImgDelete;
    @BindView(R2.id.img_next)
    ImageView mImgNext;
    @BindView(R2.id.tv_time_down)
    TextView mTvTimeDown;
    @BindView(R2.id.ll_magic)
    LinearLayout mLlMagic;
    @BindView(R2.id.pro_record)
    SectionProgressBar mProRecord;
    @BindView(R2.id.ll_native)
    LinearLayout mLlNative;
    @BindView(R2.id.ll_record_bottom)
    LinearLayout mLlRecordBottom;
    @BindView(R2.id.rv_tiezhi)
    RecyclerView mRvTiezhi;
    @BindView(R2.id.img_tiezhi_clear)
    ImageView mImgTiezhiClear;
    @BindView(R2.id.ll_bottom_root_top)
    LinearLayout mLlBottomRootTop;
    @BindView(R2.id.tv_filter_name)
    TextView mTvFilterName;
    @BindView(R2.id.img_filter)
    ImageView mImgFilter;
    @BindView(R2.id.img_meixing_pro_tips)
    ImageView mImgMeixingProTips;
    @BindView(R2.id.img_meiyan_pro_tips)
    ImageView mImgMeiyanProTips;
    @BindView(R2.id.rela_bottom_root)
    RelativeLayout mRelaBottomRoot;
    @BindView(R2.id.rela_bottom_tiezi)
    RelativeLayout mRelaBottomTiezi;
    @BindView(R2.id.rela_filter_content)
    RelativeLayout mRelaFilterContent;
    @BindView(R2.id.rela_filter_tips)
    RelativeLayout mRelaFilterTips;
    @BindView(R2.id.rela_meixing_content)
    RelativeLayout mRelaMeixingContent;
    @BindView(R2.id.rela_meixing_tips)
    RelativeLayout mRelaMeixingTips;
    @BindView(R2.id.rela_meiyan_content)
    RelativeLayout mRelaMeiyanContent;
    @BindView(R2.id.rela_meiyan_tips)
    RelativeLayout mRelaMeiyanTips;
    @BindView(R2.id.rela_record_start)
    RelativeLayout mRelaRecordStart;
    @BindView(R2.id.rv_filter)
    RecyclerView mRvFilter;
    @BindView(R2.id.sbar_meixing)
    SeekBar mSbarMeixing;
    @BindView(R2.id.sbar_meiyan)
    SeekBar mSbarMeiyan;
    @BindView(R2.id.tv_detect_face_tip)
    TextView mTvDetectFaceTip;
    @BindView(R2.id.tv_filter_tips)
    TextView mTvFilterTips;
    @BindView(R2.id.tv_filters)
    TextView mTvFilters;
    @BindView(R2.id.tv_flashlight_tips)
    TextView mTvFlashlightTips;
    @BindView(R2.id.tv_meixing)
    TextView mTvMeixing;
    @BindView(R2.id.tv_meixing_pro)
    TextView mTvMeixingPro;
    @BindView(R2.id.tv_meiyan)
    TextView mTvMeiyan;
    @BindView(R2.id.tv_meiyan_pro)
    TextView mTvMeiyanPro;
    @BindView(R2.id.tv_switch_camera)
    TextView mTvSwitchCamera;
    @BindView(R2.id.v_line_filter_mm)
    View mVLineFilterMm;
    @BindView(R2.id.v_line_filters)
    View mVLineFilters;
    @BindView(R2.id.v_line_meixing)
    View mVLineMeixing;
    @BindView(R2.id.v_line_meiyan)
    View mVLineMeiyan;
    @BindView(R2.id.v_line_tiezhi)
    View mVLineTiezhi;

    /**
     * ARouter injects this, and onCreate then reads the same extra key straight from the intent.
     * It is forwarded unchanged to the preview screen and to the local video picker.
     */
    @Autowired(name = "extra_tribe_id")
    String tribeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two flags let the layout extend under the system bars; initViews later shows
        // spacer lines when a navigation bar is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.shortvd_activity_record_start);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        tribeId = getIntent().getStringExtra("extra_tribe_id");
        if (TuSdk.shared() == null) {// 防止初始化失败
            showToastByStr("Record video is error now!");
            finish();
            return;
        }
        // Starts the permission chain; the recorder, gesture detector and effect lists are only
        // created once startWrite reaches initViews, so they stay null if any permission is
        // refused.
        checkCamarePermission();
    }

    /**
     * Recording is blocked until onReady() re-enables the start button, so a tap cannot arrive
     * before the camera is back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mRelaRecordStart != null) {
            mRelaRecordStart.setEnabled(false);
        }
        // The recorder is null until initViews has run, so a resume that comes before all
        // permissions are granted only disables the button.
        if (recorder != null) {
            recorder.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any section still open is closed without merging before the recorder pauses, so its
        // length is pushed onto segmentDurations and marked on the progress bar. The try block
        // only logs failures, and a throwing step skips the ones after it.
        try {
            updateRecordingUi(false);
            if (isRecording) {
                stopRecording(false);
            }
            if (recorder != null) {
                recorder.pause();
            }
            // Dropping the fade here makes showFilterName build a fresh animation on the next
            // filter change.
            if (filterNameAnimation != null) {
                if (mTvFilterName != null) {
                    mTvFilterName.clearAnimation();
                }
                filterNameAnimation.cancel();
                filterNameAnimation.reset();
                filterNameAnimation = null;
            }
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The teardown order is: close an open section, destroy the recorder, stop the seconds
            // timer, drop the filter-name animation, release the sticker adapter, and release the
            // filter engine last. Everything sits in one try block, so an exception in an earlier
            // step skips the later releases and is only logged.
            if (isRecording) {
                stopRecording(false);
            }
            if (recorder != null) {
                recorder.destroy();
            }
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            if (filterNameAnimation != null) {
                if (this.mTvFilterName != null) {
                    this.mTvFilterName.clearAnimation();
                }
                filterNameAnimation.cancel();
                filterNameAnimation.reset();
                filterNameAnimation = null;
            }
            if (stickerAdapter != null) {
                stickerAdapter.release();
            }
            releaseFilterEngine();
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever effect sheet is open and brings the top controls back. Only
        // when neither sheet is showing does it take the same exit path as the close button.
        if (mRelaBottomRoot.getVisibility() == View.VISIBLE) {
            mRelaBottomRoot.setVisibility(View.GONE);
            updateRecordingUi(false);
            mImgClose.setVisibility(View.VISIBLE);
            mRelaOpt.setVisibility(View.VISIBLE);
        } else if (mRelaBottomTiezi.getVisibility() == View.VISIBLE) {
            mRelaBottomTiezi.setVisibility(View.GONE);
            updateRecordingUi(false);
            mImgClose.setVisibility(View.VISIBLE);
            mRelaOpt.setVisibility(View.VISIBLE);
        } else {
            handleExit();
        }
    }

    @Override
    protected void startCamare() {
        // Camera access granted; move on to the record permission check.
        super.startCamare();
        checkRecordPermission();
    }

    @Override
    protected void startCamaraFailed() {
        // Without the camera the screen cannot work, so it closes.
        super.startCamaraFailed();
        finish();
    }

    @Override
    protected void startRecord() {
        // Record permission granted; move on to the write permission check.
        super.startRecord();
        checkWritePermission();
    }

    @Override
    protected void startRecordFailed() {
        super.startRecordFailed();
        finish();
    }

    @Override
    protected void startWrite() {
        // Last link of the permission chain; only from here are the views wired and the recorder
        // prepared.
        super.startWrite();
        initViews();
    }

    @Override
    protected void startWriteFailed() {
        super.startWriteFailed();
        finish();
    }

    private void initViews() {
        // Music picked before recording. onReady later passes its url and start offset to the
        // recorder.
        if (getIntent().hasExtra("extra_audio_info")) {
            audioInfo = (AudioInfoData) getIntent().getSerializableExtra(
                    "extra_audio_info");
        }
        // The label always reads 3s, which matches the countdown that onViewClicked starts at "3
        // '".
        mTvDelayTips.setText(getString(R.string.shortvd_delay_x, "3s"));
        // initUi runs before initRecorderSetup so the filter adapter exists before the surface
        // callback reaches onFilterEngineReady. selectFilter returns without effect while
        // filterAdapter is null, so with the reverse order the default filter would not be
        // applied.
        initUi();
        initRecorderSetup();

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Margins that centre the indicator on the tap: a tap at x=300 with an 80-px-wide
                // indicator gives a left margin of 260. They are applied only once
                // onManualFocusStart(boolean) reports success.
                focusX = (int) e.getX() - mFocusIndicator.getWidth() / 2;
                focusY = (int) e.getY() - mFocusIndicator.getHeight() / 2;
                // The recorder gets the indicator size and the raw tap point. Its answer comes
                // back through onManualFocusStart, onManualFocusStop or onManualFocusCancel,
                // because this activity is registered as the focus listener.
                recorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        // Any touch on the preview first closes an open effect sheet and restores the controls,
        // then feeds the gesture detector. Returning true claims the gesture from ACTION_DOWN, so
        // the move and up events the detector needs for a tap keep arriving here.
        previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mRelaBottomRoot.getVisibility() == View.VISIBLE) {
                    mRelaBottomRoot.setVisibility(View.GONE);
                    mImgClose.setVisibility(View.VISIBLE);
                    mRelaOpt.setVisibility(View.VISIBLE);
                    updateRecordingUi(false);
                }
                if (mRelaBottomTiezi.getVisibility() == View.VISIBLE) {
                    mRelaBottomTiezi.setVisibility(View.GONE);
                    mImgClose.setVisibility(View.VISIBLE);
                    mRelaOpt.setVisibility(View.VISIBLE);
                    updateRecordingUi(false);
                }
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        //防止点击有穿透
        mRelaBottomTiezi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Same empty click listener for the filter and beauty sheet, so taps on it do not reach
        // the preview's touch handling.
        mRelaBottomRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Extra bottom spacer lines are shown only when a navigation bar is visible, since the
        // window flags set in onCreate let content run under that bar.
        if (ScreenUtils.isNavigationBarShow(ShortVdRecordStartActivity.this)) {
            mVLineFilterMm.setVisibility(View.VISIBLE);
            mVLineTiezhi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared one-second fade for the filter name. showFilterName creates it lazily, and onPause
     * and onDestroy cancel it and set it back to null.
     */
    private AlphaAnimation filterNameAnimation;
    private GestureDetector gestureDetector;
    /**
     * Top-left margins that would centre the indicator on the last tap. They are written in
     * onSingleTapUp and applied in onManualFocusStart.
     */
    private int focusX;
    private int focusY;

    /**
     * Shows the seconds on screen while a section records. A new one is made in each
     * startRecording, and stopRecording, onRecordCompleted, finishRecording and onDestroy cancel
     * it.
     */
    private RecordCountdownTimer countdownTimer;
    /**
     * The pending step of the three-second delay on the work handler. It is kept so a second tap
     * on the start button can remove it before it starts recording.
     */
    private Runnable delayStartRunnable;

    /////////////////////////////s toggle effect ui ///////////////////////////
    private void selectBeautyTab(boolean filters, boolean meiyan, boolean meixing) {
        //change color
        mTvFilters.setTextColor(ContextCompat.getColor(this, R.color.clr_bcbcbc));
        mTvMeiyan.setTextColor(ContextCompat.getColor(this, R.color.clr_bcbcbc));
        mTvMeixing.setTextColor(ContextCompat.getColor(this, R.color.clr_bcbcbc));
        mVLineFilters.setVisibility(View.INVISIBLE);
        mVLineMeiyan.setVisibility(View.INVISIBLE);
        mVLineMeixing.setVisibility(View.INVISIBLE);
        //display ui
        mRelaFilterContent.setVisibility(View.GONE);
        mRelaMeiyanContent.setVisibility(View.GONE);
        mRelaMeixingContent.setVisibility(View.GONE);

        if (filters) {
            mTvFilters.setTextColor(ContextCompat.getColor(this, R.color.clr_main_light));
            mVLineFilters.setVisibility(View.VISIBLE);
            mRelaFilterContent.setVisibility(View.VISIBLE);
        } else if (meiyan) {
            mTvMeiyan.setTextColor(ContextCompat.getColor(this, R.color.clr_main_light));
            mVLineMeiyan.setVisibility(View.VISIBLE);
            mRelaMeiyanContent.setVisibility(View.VISIBLE);
        } else if (meixing) {
            mTvMeixing.setTextColor(ContextCompat.getColor(this, R.color.clr_main_light));
            mVLineMeixing.setVisibility(View.VISIBLE);
            mRelaMeixingContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     * @param count 分段的数量
     * @param totalDuration 录制的总时长
     */
    private void refreshProgressButtons(final int count, final long totalDuration) {
        // This runs on the UI thread because the recorder's section callbacks call it. Delete
        // shows once at least one section exists. Next replaces the ll_native entry once the
        // recorder's total reaches MIN_RECORD_DURATION * timeScale, which at the current timeScale
        // of 1 is the minimum duration itself.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImgDelete.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                if (totalDuration >= RecordConfig.MIN_RECORD_DURATION * timeScale) {
                    mImgNext.setVisibility(View.VISIBLE);
                    mLlNative.setVisibility(View.INVISIBLE);
                } else {
                    mImgNext.setVisibility(View.GONE);
                    mLlNative.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void updateRecordingUi(boolean recording) {
        // The camera switch is locked while recording. Both branches decide next and ll_native
        // from the top of segmentDurations, which is the running total of all closed sections, not
        // the length of the last one.
        mImgSwitchCamera.setEnabled(!recording);
        mLlRecordBottom.setVisibility(View.VISIBLE);
        mTvRecordTime.setVisibility(View.VISIBLE);
        if (recording) {
            ////////change ui////////
            mImgRecordStart.setImageResource(R.drawable.shortvd_record_ing);
            mImgClose.setVisibility(View.INVISIBLE);
            mRelaOpt.setVisibility(View.INVISIBLE);
            mLlMagic.setVisibility(View.INVISIBLE);
            mImgDelete.setVisibility(View.GONE);
            mLlNative.setVisibility(View.INVISIBLE);
            mImgNext.setVisibility(View.INVISIBLE);
            // While recording, only next is adjusted, and only if a section was already closed.
            // Before the first closed section, next stays INVISIBLE from the line above.
            if (segmentDurations != null && !segmentDurations.isEmpty()) {
                long shotTime = segmentDurations.peek();
                if (shotTime >= (long) (RecordConfig.MIN_RECORD_DURATION * timeScale)) {
                    mImgNext.setVisibility(View.VISIBLE);
                } else {
                    mImgNext.setVisibility(View.GONE);
                }
            }
        } else {
            //change ui
            mImgRecordStart.setImageResource(R.drawable.shortvd_record_ready);
            mImgClose.setVisibility(View.VISIBLE);
            mRelaOpt.setVisibility(View.VISIBLE);
            mLlMagic.setVisibility(View.VISIBLE);
            // Idle state: delete shows only when at least one section exists. For example, with a
            // stack top of 5000 ms and a minimum of 3000 ms, next shows and ll_native hides; with
            // a top of 2000 ms it is the other way round.
            if (!segmentDurations.isEmpty()) {
                mImgDelete.setVisibility(View.VISIBLE);
                long shotTime = segmentDurations.peek();
                if (shotTime >= (long) (RecordConfig.MIN_RECORD_DURATION * timeScale)) {
                    mLlNative.setVisibility(View.INVISIBLE);
                    mImgNext.setVisibility(View.VISIBLE);
                } else {
                    mLlNative.setVisibility(View.VISIBLE);
                    mImgNext.setVisibility(View.GONE);
                }
            } else {
                mImgDelete.setVisibility(View.GONE);
                mLlNative.setVisibility(View.VISIBLE);
                mImgNext.setVisibility(View.GONE);
            }
        }
    }

    private void clearTempFiles() {
        // delete temp files
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    WDFileUtil.deleteDirFiles(RecordPaths.RECORD_DIR);
                } catch (Exception e) {
                    WDL.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Held in a field so the dialog's own cancel and confirm handlers can dismiss it.
     */
    WDCustomDialogFrg deleteDialog;
    private void showDeleteConfirm() {
        // An open section is closed first, so the section offered for deletion is the one just
        // recorded. If nothing has been recorded, no dialog appears.
        if (isRecording) {
            stopRecording(false);
        }
        if (segmentDurations.isEmpty()) {
            return;
        }
        // Outside touches and back do not close the dialog; only cancel or confirm does, and only
        // confirm goes on to delete.
        deleteDialog = new WDCustomDialogFrg.Builder(this).view(R.layout.wd_dialog_frg_common)
                .widthScale(0.9f).cancelTouchout(false).cancelBackout(false)
                .setTvContent(R.id.tv_title, getString(R.string.wd_attention_tips))
                .setTvContent(R.id.tv_content, getString(R.string.shortvd_delete_step_video))
                .setTvContent(R.id.tv_cancel, R.string.wd_cancel_dialog)
                .setTvContent(R.id.tv_confirm, R.string.wd_confirm_dialog)
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteDialog != null)
                            deleteDialog.dismissAllowingStateLoss();
                    }
                })
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteDialog != null) {
                            deleteDialog.dismissAllowingStateLoss();
                        }
                        onDeleteConfirmed();
                    }
                }).build();
        // Shown only while the activity is not finishing and this dialog instance is not already
        // attached.
        if (!isFinishingActivity() && !deleteDialog.isAdded()) {
            deleteDialog.show(getSupportFragmentManager());
        }
    }

    private void onDeleteConfirmed() {
        // If the recorder refuses to drop its last section, the stack, progress bar and
        // previewOutdated stay as they were. On success, previewOutdated makes the next tap on
        // next merge again instead of reusing mergedFilePath.
        if (!recorder.deleteLastSection()) {
            showToastByStr(getString(R.string.wd_operator_failure));
            return;
        }
        // The stack is not popped here; that happens in onSectionDecreased(...) once a section is
        // reported removed.
        previewOutdated = true;
    }

    private void handleExit() {
        // There are three cases. While recording, the tap only closes the current section. With
        // saved sections, a sheet offers reshooting or quitting. With nothing recorded, the screen
        // exits straight away and clears the cache.
        if (isRecording) {
            stopRecording(false);
        } else if (!segmentDurations.isEmpty()) {
            WDSheetDialogFragment fragment = WDSheetDialogFragment.newInstance("");
            fragment.setCancelable(true);
            fragment.addSheetItem(getString(R.string.shortvd_re_shooting), R.drawable.wd_menu_ic_camer,
                    index -> reshoot(index));
            fragment.addSheetItem(getString(R.string.shortvd_quit),
                    R.drawable.wd_menu_ic_exit, index -> onExitConfirmed(index));
            fragment.showDialog(getSupportFragmentManager());
        } else {
            // The guide broadcast goes out only while the wd_guide_server_connect preference is
            // false, and a missing preference counts as false.
            if (!WDPreferenceUtils.getPrefBoolean("wd_guide_server_connect", false)){
                sendBroadcast(new Intent("com.calvolio.andr.popon.po.guide1"));
            }
            finish();
            clearTempFiles();
        }
    }

    /**
     * The sheet index is not used. This drops every section in the recorder and the local stack,
     * sets the time label to zero, returns the buttons to idle and empties the progress bar.
     */
    private void reshoot(int index) {
        if (recorder != null) {
            recorder.deleteAllSections();
        }
        if (segmentDurations != null) {
            segmentDurations.clear();
        }
        mTvTimeDown.setText("0 '");
        updateRecordingUi(false);
        mProRecord.reset();
    }

    private void onExitConfirmed(int index) {
        // The same exit as the direct path in handleExit: an optional guide broadcast, finish,
        // then clearing the cache in the background.
        if (!WDPreferenceUtils.getPrefBoolean("wd_guide_server_connect", false)){
            sendBroadcast(new Intent("com.calvolio.andr.popon.po.guide1"));
        }
        finish();
        clearTempFiles();
    }

    /**
     * Cleared after the first successful audio setup in onReady().
     */
    private boolean needsAudioSeek = true;
    @Override
    protected boolean isSupportOrderEnter() {
        return false;
    }

    /**
     * Progress reports during a section are ignored. The seconds on screen come from
     * RecordCountdownTimer, and segment lengths come from the wall-clock timing in stopRecording.
     */
    @Override
    public void onSectionRecording(long duration, long totalDuration, int sectionCount) {
    }

    ////////////////////s focus interface  ////////////////////

    @Override
    public void onManualFocusStart(boolean b) {
        // The indicator moves to the tapped spot only when the recorder accepts the focus request;
        // otherwise it is hidden. The cast assumes mFocusIndicator is laid out in a FrameLayout.
        if (b) {
            WDL.i(LOG_TAG, "manual focus begin success");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFocusIndicator.getLayoutParams();
            layoutParams.leftMargin = focusX;
            layoutParams.topMargin = focusY;
            mFocusIndicator.setLayoutParams(layoutParams);
            mFocusIndicator.showFocusing();
        } else {
            mFocusIndicator.hideIndicator();
            WDL.i(LOG_TAG, "manual focus not supported");
        }
    }

    @Override
    public void onManualFocusStop(boolean b) {
        WDL.i(LOG_TAG, "manual focus end result: " + b);
        // The focus outcome only changes how the indicator looks; the recorder keeps whatever
        // focus it reached.
        if (b) {
            mFocusIndicator.showFocusSuccess();
        } else {
            mFocusIndicator.showFocusFailed();
        }
    }

    @Override
    public void onManualFocusCancel() {
        WDL.i(LOG_TAG, "manual focus canceled");
        mFocusIndicator.hideIndicator();
    }

    @Override
    public void onAutoFocusStart() {
        WDL.i(LOG_TAG, "auto focus start");
    }

    @Override
    public void onAutoFocusStop() {
        WDL.i(LOG_TAG, "auto focus stop");
    }

    @Override
    public void onReady() {

        // The view work is posted to the UI thread. Flash support is checked again each time the
        // camera becomes ready, and flash selection is reset to off. The start button is enabled
        // only here, which undoes the disable done in onResume.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (recorder.isFlashSupport()) {
                        mImgFlashlight.setImageResource(R.drawable.shortvd_selector_ic_flash);
                        mImgFlashlight.setEnabled(true);
                        mTvFlashlightTips.setTextColor(ContextCompat.getColor(ShortVdRecordStartActivity.this, R.color.clr_fcfcfc));
                    } else {
                        mImgFlashlight.setEnabled(false);
                        mTvFlashlightTips.setTextColor(ContextCompat.getColor(ShortVdRecordStartActivity.this, R.color.clr_606b73));
                        mImgFlashlight.setImageResource(R.drawable.shortvd_ic_flash_false);
                    }
                    mImgFlashlight.setSelected(false);
                    mRelaRecordStart.setEnabled(true);
                    showToastByStrForTest("可以开始拍摄咯");

                    // needsAudioSeek makes the music file and start offset be set at most once, so
                    // later onReady calls, such as after a resume, do not rewind the track. For
                    // example, a selected begin of 12500 ms gives setMusicPosition(12500).
                    if (needsAudioSeek && recorder != null && audioInfo != null && !TextUtils.isEmpty(audioInfo.getUrl())) {
                        recorder.setMusicFile(audioInfo.getUrl());
                        recorder.setMusicPosition((int) audioInfo.getmSelectedBeginMs());
                        needsAudioSeek = false;
                    }
                } catch (Exception e) {
                    WDL.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onError(final int errorCode) {
        // The recorder's numeric error code is shown as the toast text, posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastByStr("" + errorCode);
            }
        });
    }

    @Override
    public void onDurationTooShort() {
        // Posted to the UI thread. stopRecording(false) closes any open section on this side and
        // resets the start button without merging.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastByStrForTest("该视频段太短了");
                stopRecording(false);
            }
        });
    }

    @Override
    public void onRecordStarted() {
        WDL.i(LOG_TAG, "record start time: " + System.currentTimeMillis());
    }

    @Override
    public void onRecordStopped() {
        // Brings the idle controls back on the UI thread once the recorder reports the stop.
        WDL.i(LOG_TAG, "record stop time: " + System.currentTimeMillis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRecordingUi(false);
            }
        });
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        // Button visibility here follows the recorder's own total. The stack and the progress
        // break points, however, come from stopRecording's wall-clock timing.
        WDL.i(LOG_TAG, "section increased incDuration: " + incDuration + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
        this.refreshProgressButtons(sectionCount, totalDuration);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, final int sectionCount) {
        // Each call removes one break point and one stack entry, matching the single push per
        // section in stopRecording. With a sectionCount of 0, leftover progress and stack values
        // are cleared and the time shows 0; otherwise it shows whole seconds, so a totalDuration
        // of 7800 ms shows 7.
        WDL.i(LOG_TAG, "section decreased decDuration: "+decDuration+" totalDuration: "+totalDuration+" sectionCount: "+sectionCount);
        this.refreshProgressButtons(sectionCount, totalDuration);
        this.mProRecord.removeLastBreakPoint();//remove duration in the ui
        this.segmentDurations.pop();//remove duration in the stack
        runOnUiThread(new Runnable() {
            public void run() {
                if (sectionCount <= 0) {//sections are empty
                    if (ShortVdRecordStartActivity.this.mProRecord.hasProgress()) {
                        ShortVdRecordStartActivity.this.mProRecord.reset();
                    }
                    if (!ShortVdRecordStartActivity.this.segmentDurations.isEmpty()) {
                        ShortVdRecordStartActivity.this.segmentDurations.clear();
                    }
                    ShortVdRecordStartActivity.this.showRecordTime(mTvRecordTime, 0);
                } else {
                    ShortVdRecordStartActivity.this.showRecordTime(mTvRecordTime, (int) (totalDuration / 1000));
                }
            }
        });
    }

    @Override
    public void onRecordCompleted() {
        // Reached when the maximum duration runs out. The seconds timer stops, and
        // stopRecording(true) closes the section and starts the merge, which ends in one of the
        // save callbacks.
        runOnUiThread(new Runnable() {
            public void run() {
                String tips = getString(R.string.shortvd_record_max, String.valueOf(RecordConfig.MAX_RECORD_DURATION / 1000));
                showToastByStr(tips);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                stopRecording(true);
            }
        });
    }

    // call back in short video session
    @Override
    public void onSaveVideoSuccess(final String filePath) {
        // The stack top, the total recorded milliseconds, goes to the preview along with the
        // chosen filter code. Clearing previewOutdated lets finishRecording reopen this same file
        // until a new section or a deletion sets the flag again.
        WDL.i(LOG_TAG, "concat sections success filePath: " + filePath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WDProgressDialogLoading.dismissDialog();

                long duration = 0;
                if (!segmentDurations.isEmpty()) {
                    duration = segmentDurations.peek();
                }
                mergedFilePath = filePath;
                ShortvdPreviewActivity.start(ShortVdRecordStartActivity.this, mergedFilePath, audioInfo, duration, false, tribeId, selectedFilterCode);
                previewOutdated = false;
            }
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        // The loading dialog closes and the recorder's error code is appended to the failure
        // message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WDProgressDialogLoading.dismissDialog();
                showToastByStr(getString(R.string.shortvd_splicing_max) + ": " + errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cancelled merge only closes the loading dialog; previewOutdated is left as it
                // was, so the next tap on next merges again.
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void onProgressUpdate(final float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Values outside 0..1 are ignored. For example, 0.437 becomes (int) 43.7 = 43 and
                // shows as "43%".
                if (progress >= 0 && progress <= 1) {
                    WDProgressDialogLoading.setProgressValue((int) (progress * 100) + "%");
                }
            }
        });
    }

    @OnClick({R2.id.img_close, R2.id.img_switch_camera, R2.id.img_flashlight,
            R2.id.img_delay, R2.id.img_filter, R2.id.ll_magic, R2.id.img_delete,
            R2.id.img_next, R2.id.rela_record_start, R2.id.ll_native, R2.id.img_tiezhi_clear,
            R2.id.rela_filter_tips, R2.id.rela_meiyan_tips, R2.id.rela_meixing_tips})
    public void onViewClicked(View view) {
        // A tap that comes too soon after the previous one is dropped, whichever button it was on.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.img_close) {
            handleExit();
        } else if (id == R.id.img_switch_camera) {
            // The selected state of this button stands for the front camera; initRecorderSetup
            // sets it and createFilterEngine reads it the same way. On front, flash is turned off
            // and disabled. Back on the other camera, flash is enabled again but left unselected.
            mImgSwitchCamera.setSelected(!mImgSwitchCamera.isSelected());
            recorder.switchCamera();
            if (mImgSwitchCamera.isSelected()) {
                mImgFlashlight.setEnabled(false);
                mImgFlashlight.setImageResource(R.drawable.shortvd_ic_flash_false);
                mImgFlashlight.setSelected(false);
                mTvFlashlightTips.setTextColor(ContextCompat.getColor(this, R.color.clr_606b73));
            } else {
                mImgFlashlight.setEnabled(true);
                mImgFlashlight.setImageResource(R.drawable.shortvd_selector_ic_flash);
                mTvFlashlightTips.setTextColor(ContextCompat.getColor(this, R.color.clr_fcfcfc));
            }
        } else if (id == R.id.img_flashlight) {
            // Flash selection and the recorder's flash state are toggled together, so the icon
            // always matches what was last sent.
            mImgFlashlight.setSelected(!mImgFlashlight.isSelected());
            recorder.setFlashEnabled(mImgFlashlight.isSelected());
        } else if (id == R.id.img_delay) {
            // This only flips the delay flag and the colour of its label; the flag is read when
            // the start button is tapped.
            mImgDelay.setSelected(!mImgDelay.isSelected());
            if (mImgDelay.isSelected()) {
                mTvDelayTips.setTextColor(ContextCompat.getColor(this, R.color.clr_main_light));
            } else {
                mTvDelayTips.setTextColor(ContextCompat.getColor(this, R.color.clr_fcfcfc));
            }
        } else if (id == R.id.img_filter) {
            // Opening the filter and beauty sheet hides the close button, the top options, the
            // bottom bar and the time label until back or a preview touch closes it.
            mRelaBottomRoot.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.GONE);
            mRelaOpt.setVisibility(View.GONE);
            mLlRecordBottom.setVisibility(View.GONE);
            mTvRecordTime.setVisibility(View.GONE);
        } else if (id == R.id.ll_magic) {
            // The sticker sheet hides the same controls as the filter sheet.
            mRelaBottomTiezi.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.GONE);
            mRelaOpt.setVisibility(View.GONE);
            mLlRecordBottom.setVisibility(View.GONE);
            mTvRecordTime.setVisibility(View.GONE);
        } else if (id == R.id.img_delete) {
            showDeleteConfirm();
        } else if (id == R.id.rela_record_start) {
            // When the start area is selected, a take is armed or running. A second tap cancels
            // both a running section and a countdown still pending, and hides the countdown label.
            if (mRelaRecordStart.isSelected()) {
                mRelaRecordStart.setSelected(false);
                updateRecordingUi(false);
                stopRecording(false);
                if (delayStartRunnable != null) {
                    WDApplication.getInstance().getWorkHandler().removeCallbacks(delayStartRunnable);
                    delayStartRunnable = null;
                }
                mTvTimeDown.clearAnimation();
                mTvTimeDown.setVisibility(View.GONE);
            } else {
                mRelaRecordStart.setSelected(true);
                // Delayed start: the controls hide and the label shows 3, 2 and 1, one step per
                // second on the work handler, each with an 800 ms shrink. About three seconds
                // after the tap the count reaches 0 and recording begins.
                if (mImgDelay.isSelected()) {
                    mLlRecordBottom.setVisibility(View.INVISIBLE);
                    mRelaOpt.setVisibility(View.INVISIBLE);
                    mImgClose.setVisibility(View.INVISIBLE);
                    mTvRecordTime.setVisibility(View.INVISIBLE);

                    mTvTimeDown.setText("3 '");
                    mTvTimeDown.setVisibility(View.VISIBLE);
                    final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(800);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setRepeatCount(0);
                    mTvTimeDown.startAnimation(scaleAnimation);
                    delayStartRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The label is the only counter state: its first character, minus
                                // one, gives the next value. For example, "3 '" gives 2, then 1,
                                // then 0, and 0 starts recording.
                                final int time = Integer.parseInt(mTvTimeDown.getText().toString().substring(0, 1)) - 1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (time > 0) {
                                            mTvTimeDown.setText(time + " '");
                                            mTvTimeDown.startAnimation(scaleAnimation);
                                        } else {
                                            // The delayed start can fire after the user has left,
                                            // so it is dropped once the activity is finishing or
                                            // the take has been cancelled.
                                            if (isFinishingActivity() || !mRelaRecordStart.isSelected()) return;
                                            updateRecordingUi(true);
                                            mTvTimeDown.setVisibility(View.GONE);
                                            startRecording();
                                        }
                                    }
                                });
                                // Reposting stops once the count reaches 0, so the start branch
                                // runs exactly once per countdown.
                                if (time > 0) {
                                    WDApplication.getInstance().getWorkHandler().postDelayed(this, 1000);
                                }
                            } catch (Exception e) {
                                // If the label cannot be read, the countdown is abandoned and
                                // recording starts at once on the UI thread.
                                WDL.e(e.getMessage());

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvTimeDown.setVisibility(View.GONE);
                                        startRecording();
                                    }
                                });
                            }
                        }

                    };
                    // The first step runs one second after the tap, while the label still shows 3.
                    WDApplication.getInstance().getWorkHandler().postDelayed(delayStartRunnable, 1000);
                } else {
                    // Without the delay, the section starts straight away.
                    mTvTimeDown.setVisibility(View.GONE);
                    startRecording();
                }
            }
        } else if (id == R.id.img_next) {
            // Next either merges the sections again or reuses the last merged file; see
            // finishRecording.
            finishRecording();
        } else if (id == R.id.ll_native) {
            // Hands over to picking an existing video, passing the same tribe id.
            ShortvdSelectLocalVideoActivity.launch(ShortVdRecordStartActivity.this, tribeId);
        } else if (id == R.id.img_tiezhi_clear) {
            // handled by the listener set in setupStickers()
        } else if (id == R.id.rela_filter_tips) {
            // The three tab headers switch the visible panel inside the filter and beauty sheet.
            selectBeautyTab(true, false, false);
        } else if (id == R.id.rela_meiyan_tips) {
            selectBeautyTab(false, true, false);
        } else if (id == R.id.rela_meixing_tips) {
            selectBeautyTab(false, false, true);
        }
    }

    private void finishRecording() {
        // The sections are merged again when anything changed since the last merge or nothing has
        // been merged yet. Otherwise the preview reopens at once with the existing file, using the
        // stack top as the duration.
        if (previewOutdated || TextUtils.isEmpty(mergedFilePath)) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            stopRecording(true);
        } else {
            long duration = 0;
            if (!segmentDurations.isEmpty()) {
                duration = segmentDurations.peek();
            }
            ShortvdPreviewActivity.start(ShortVdRecordStartActivity.this, mergedFilePath, audioInfo, duration, false, tribeId, selectedFilterCode);
        }
    }

    /**
     * Closes the current section, if any, by pushing its cumulative total and marking a break
     * point on the progress bar. With saveVideo true it then shows the loading dialog and hands
     * this activity to the recorder; the dialog is dismissed again in onSaveVideoSuccess(String),
     * onSaveVideoFailed(int) or onSaveVideoCanceled().
     */
    private void stopRecording(boolean saveVideo) {
        mRelaRecordStart.setSelected(false);
        if (isRecording) {
            // Each entry is a running total. For example, a stack top of 4200 plus a section
            // started 3000 ms ago pushes 7200, so the top is always the full recorded length.
            long duration = System.currentTimeMillis() - recordStartTime
                    + (segmentDurations.isEmpty() ? 0 : segmentDurations.peek());//record time plus total
            segmentDurations.push(duration);
            mProRecord.addBreakPointTime(duration);
            mProRecord.setCurrentState(SectionProgressBar.State.PAUSE);
            recorder.endSection();
            isRecording = false;
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
        // With saveVideo the loading dialog opens before the merge, because the merge reports back
        // asynchronously through the save callbacks.
        if (saveVideo) {
            WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
            recorder.concatSections(this);
        }
    }

    /**
     * Values above the maximum length in seconds are shown as that maximum.
     */
    private void showRecordTime(TextView textView, int time) {
        if (textView != null) {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            // The cap is maxRecordSeconds / 1000. For example, with a 15000 ms maximum, a time of
            // 17 displays as "15 '".
            textView.setText(((time > this.maxRecordSeconds / 1000) ? this.maxRecordSeconds / 1000 : time)  + " '");
        }
    }

    /**
     * Speed factor passed to setRecordSpeed and used to scale the minimum and maximum durations.
     * At 1 the limits are unchanged.
     */
    private double timeScale = 1;

    /**
     * Holds milliseconds, which is why it is divided by 1000 for display. It is declared after
     * timeScale so its initializer sees 1; if the order were reversed, it would be computed from
     * the default 0.
     */
    private int maxRecordSeconds = (int)(RecordConfig.MAX_RECORD_DURATION * timeScale);
    /**
     * True whenever the recorded sections may differ from mergedFilePath. startRecording and
     * onDeleteConfirmed set it, and onSaveVideoSuccess clears it.
     */
    private boolean previewOutdated = true;
    /**
     * Path returned by the last successful merge; null until the first one.
     */
    private String mergedFilePath = null;
    /**
     * Running totals in milliseconds, one per closed section, with the newest on top.
     * stopRecording pushes, onSectionDecreased pops, and reshoot clears.
     */
    private Stack<Long> segmentDurations = new Stack<>();
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLAudioEncodeSetting audioEncodeSetting;
    private PLFaceBeautySetting effectSetting;
    private PLMicrophoneSetting captureSetting;
    private PLRecordSetting muxSetting;
    private PLCameraSetting cameraCapture;
    private GLSurfaceView previewView;
    private PLShortVideoRecorder recorder;
    /**
     * True from a successful beginSection until the next stopRecording.
     */
    private boolean isRecording;
    /**
     * Wall-clock time at beginSection, which stopRecording uses to measure the section.
     */
    private long recordStartTime;

    private void initRecorderSetup() {
        // Marks the switch button as front, matching getCameraFacing's preference, before the
        // surface callback reads it in createFilterEngine.
        mImgSwitchCamera.setSelected(true);
        previewView = new SquareGLSurfaceView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewView.setLayoutParams(layoutParams);
        mFlGlSurfaceView.addView(previewView);
        // This activity acts as both the state listener and the focus listener, so every section,
        // save and focus callback above comes from this recorder.
        recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener(this);
        recorder.setFocusListener(this);
        cameraCapture = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = getCameraFacing();
        cameraCapture.setCameraId(cameraFacingId);
        cameraCapture.setCameraPreviewSizeRatio(RecordConfig.PREVIEW_SIZE_RATIOS[1]);
        cameraCapture.setCameraPreviewSizeLevel(RecordConfig.PREVIEW_SIZE_LEVELS[3]);
        captureSetting = new PLMicrophoneSetting();
        captureSetting.setChannelConfig(RecordConfig.AUDIO_CHANNEL_COUNTS[0] == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);//mono or stereo input
        videoEncodeSetting = new PLVideoEncodeSetting(this);
        videoEncodeSetting.setEncodingSizeLevel(RecordConfig.ENCODING_SIZE_LEVELS[14]);
        videoEncodeSetting.setEncodingBitrate(RecordConfig.ENCODING_BITRATES[2]);
        videoEncodeSetting.setHWCodecEnabled(true);
        audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        audioEncodeSetting.setChannels(RecordConfig.AUDIO_CHANNEL_COUNTS[0]);//channels
        muxSetting = new PLRecordSetting();
        // Value in milliseconds, the same one the progress bar uses below as its full length.
        muxSetting.setMaxRecordDuration(maxRecordSeconds);
        muxSetting.setVideoCacheDir(RecordPaths.RECORD_DIR);
        muxSetting.setVideoFilepath(RecordPaths.RECORD_FILE_PATH);//output path
        effectSetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);
        recorder.prepare(previewView, cameraCapture, captureSetting, videoEncodeSetting, audioEncodeSetting, null, muxSetting);
        // The progress bar's first mark sits at the scaled minimum duration, where next becomes
        // available. Its full length is the recorder's maximum.
        mProRecord.setFirstPointTime((long) (RecordConfig.MIN_RECORD_DURATION * timeScale));
        refreshProgressButtons(0, 0);
        recorder.setRecordSpeed(timeScale);
        mProRecord.setTotalTime(this, muxSetting.getMaxRecordDuration());
        // These callbacks follow the lifecycle of the preview surface. The filter engine is
        // created with the surface, resized with it and released when it goes, and every camera
        // frame runs through processFrame in between.
        recorder.setVideoFilterListener(new PLVideoFilterListener() {
            @Override
            public void onSurfaceCreated() {
                createFilterEngine();
                // The effect delegate and face-detection delegate are attached before the engine's
                // own surface setup, and only then does onFilterEngineReady schedule the default
                // effects.
                filterEngine.setMediaEffectDelegate(mediaEffectDelegate);
                filterEngine.onSurfaceCreated();
                onFilterEngineReady(filterEngine);
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
                // Size changes that arrive while no engine exists are dropped.
                if (filterEngine == null) {
                    WDL.e(LOG_TAG, "onSurfaceChanged: mFilterEngine == null");
                    return;
                }
                filterEngine.onSurfaceChanged(width, height);
            }

            @Override
            public void onSurfaceDestroy() {
                WDL.e(LOG_TAG, "ShortVdRecordStartActivity：onSurfaceDestroy");
                releaseFilterEngine();
            }

            @Override
            public int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNanosecond, float[] transformMatrix) {
                // Without an engine the frame yields 0 instead of a processed texture id.
                if (filterEngine == null) {
                    WDL.e(LOG_TAG, "onDrawFrame: mFilterEngine == null");
                    return 0;
                }
                // The engine receives the current System.nanoTime rather than the camera timestamp
                // passed to this callback.
                int frameBufferId = filterEngine.processFrame(texId, texWidth, texHeight, System.nanoTime());

                //解绑 framebuffer
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                // Framebuffer 0, the default one, is bound again before the processed texture id
                // is handed back.
                return frameBufferId;
            }
        });
    }

    private PLCameraSetting.CAMERA_FACING_ID getCameraFacing() {
        // Front camera when the device has one, otherwise back.
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    private void startRecording() {
        // The take is refused when a section is already open or the recorder will not open a new
        // one. The max-length toast is then shown, and stopRecording(false) deselects the start
        // button.
        if (isRecording || !recorder.beginSection()) {
            showToastByStr(getString(R.string.shortvd_record_max, String.valueOf(RecordConfig.MAX_RECORD_DURATION/1000)));
            stopRecording(false);
            return;
        }

        // Any new section makes the last merged file stale.
        previewOutdated = true;
        isRecording = true;
        recordStartTime = System.currentTimeMillis();
        mProRecord.setCurrentState(SectionProgressBar.State.START);
        updateRecordingUi(true);
        long duration = 0;
        if (!segmentDurations.isEmpty()) {
            duration = segmentDurations.peek();
        }
        // The timer continues from the whole seconds already recorded. For example, a stack top of
        // 7200 gives (int) 7200 / 1000 = 7, so the screen shows 7 and counts on from there.
        countdownTimer = new RecordCountdownTimer((int) duration / 1000);
        countdownTimer.start();
    }

    private void initUi() {
        // The filters tab and the sticker entry stay disabled until onFilterEngineReady enables
        // them, because without an engine their actions do nothing.
        isInitializing = true;
        setupFilterAdapter();
        setupStickers();
        setupBeautySliders();
        mTvFilters.setEnabled(false);
        mLlMagic.setEnabled(false);
    }


    /**
     * Shows the recorded time as startSeconds plus the delta from each tick, and reveals next at
     * the minimum length.
     */
    class RecordCountdownTimer extends WDTickTimer {

        int startSeconds;

        public RecordCountdownTimer(int startSeconds) {
            super(0);
            this.startSeconds = startSeconds;
        }

        @Override
        public void onTick(int delta) {
            showRecordTime(mTvRecordTime, startSeconds + delta);
            // Next replaces ll_native when the shown seconds equal the minimum duration in seconds
            // times timeScale. The exact equality means this happens only on that one tick.
            if (((double) (startSeconds + delta)) == ((double) (RecordConfig.MIN_RECORD_DURATION / 1000)) * timeScale) {
                mImgNext.setVisibility(View.VISIBLE);
                mLlNative.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onFinish() {
            // Drops the activity's reference when the timer ends on its own.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
    }

    private void createFilterEngine() {
        // A new engine is made each time the surface is created; releaseFilterEngine disposes of
        // the old one when the surface is destroyed.
        filterEngine = new TuSdkFilterEngineImpl(false, true);

        //设置相机方向
        filterEngine.setCameraFacing(this.mImgSwitchCamera.isSelected() ? CameraConfigs.CameraFacing.Front : CameraConfigs.CameraFacing.Back);

        //输入/输出竖屏、横屏 方向
        filterEngine.setInputImageOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ImageOrientation.DownMirrored : ImageOrientation.RightMirrored);
        // Input and output use the same orientation, chosen from the current screen orientation at
        // creation time.
        filterEngine.setOutputImageOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ImageOrientation.DownMirrored : ImageOrientation.RightMirrored);

        // 开启动态贴纸
        filterEngine.setEnableLiveSticker(true);

        // 开启人脸检测
        // 设置代理对象，监听人脸检测结果
        filterEngine.setEnableFaceDetection(true);
        // 释放旧监听器持有的 Activity 引用
        if (faceDetectionListener != null) {
            faceDetectionListener.releaseActivity();
        }
        // A fresh listener is made for each engine, and the previous one loses its activity
        // reference.
        faceDetectionListener = new FaceDetectionListener(this);
        filterEngine.setFaceDetectionDelegate(faceDetectionListener);
    }

    /**
     * Static, and holding the activity only through a WeakReference, so the engine's delegate does
     * not keep the activity alive. Results are posted to the UI thread: the no-face tip shows only
     * while the sticker sheet is open, and it hides when a face is detected again.
     */
    private static class FaceDetectionListener implements TuSdkEngineProcessor.TuSdkVideoProcesserFaceDetectionDelegate {
        WeakReference<ShortVdRecordStartActivity> activityRef;
        public FaceDetectionListener(ShortVdRecordStartActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void releaseActivity() {
            activityRef = null;
        }

        @Override
        public void onFaceDetectionResult(TuSdkEngineProcessor.TuSdkVideoProcesserFaceDetectionResultType resultType, int faceCount) {
            final ShortVdRecordStartActivity activity = this.activityRef.get();
            // Results are ignored once the activity has been collected or is finishing.
            if (activity == null || activity.isFinishingActivity()) return;
            if (resultType == TuSdkEngineProcessor.TuSdkVideoProcesserFaceDetectionResultType.TuSDKVideoProcesserFaceDetectionResultTypeNoFaceDetected) {
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.mRelaBottomTiezi.getVisibility() == View.VISIBLE) {
                            activity.mTvDetectFaceTip.setText(activity.getString(R.string.shortvd_face_null));
                            activity.mTvDetectFaceTip.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if (resultType == TuSdkEngineProcessor.TuSdkVideoProcesserFaceDetectionResultType.TuSDKVideoProcesserFaceDetectionResultTypeFaceDetected) {
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.mTvDetectFaceTip.getVisibility() == View.VISIBLE) {
                            activity.mTvDetectFaceTip.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    private FaceDetectionListener faceDetectionListener;
    /**
     * The delegate is detached before release. This runs from both onSurfaceDestroy and onDestroy,
     * and the null check turns the second call into a no-op.
     */
    private void releaseFilterEngine() {
        if (filterEngine != null) {
            filterEngine.setFaceDetectionDelegate(null);
            filterEngine.release();
            filterEngine = null;
        }
    }

    /**
     * Set in onSurfaceCreated and nulled on release. The effect methods below check it and do
     * nothing while it is null.
     */
    private TuSdkFilterEngine filterEngine;

    public void onFilterEngineReady(TuSdkFilterEngine engine) {
        // Assigns the same engine again, then 500 ms later enables the filters tab and the sticker
        // entry and applies filter 0 together with the default skin and face-shape settings.
        filterEngine = engine;
        ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvFilters.setEnabled(true);
                mLlMagic.setEnabled(true);
                selectFilter(0);
                switchSkinConfig(true);
                switchFaceShapeConfig();
            }
        }, 500);
    }

    private StickerListAdapter stickerAdapter;
    private List<String> stickerPreviewUrls = new ArrayList<>();
    private StickerGroup selectedStickerGroup;

    private void setupStickers() {
        mImgTiezhiClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no engine, the clear button does nothing but log.
                if (filterEngine == null) {
                    WDL.e(LOG_TAG, "mImgTiezhiClear.setOnClickListener: mFilterEngine == null");
                    return;
                }
                //remove
                filterEngine.removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSticker);
                //refresh ui
                if (stickerAdapter != null) {
                    // Position 0 is the no-sticker entry, as in onStickerSelected.
                    stickerAdapter.setSelectedPosition(0);
                    selectedStickerGroup = null;
                }
            }
        });

        stickerAdapter = new StickerListAdapter();
        // Five columns, the same count given to the spacing decoration.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        mRvTiezhi.setLayoutManager(manager);
        mRvTiezhi.setAdapter(stickerAdapter);
        int left = WDDensityUtil.getInstance(this).dip2px(12);
        mRvTiezhi.addItemDecoration(new StickSpaceItemDecor(left, 5));
        // The groups and stickerPreviewUrls are filled together, one url per group in the same
        // order.
        stickerAdapter.setStickerGroups(loadStickerGroups(), stickerPreviewUrls); // 加载正方形贴纸
        stickerAdapter.setOnStickerSelectedListener(new StickerListAdapter.OnStickerSelectedListener() {

            /** 在动态贴纸中选中时调用 */
            @Override
            public void onSelected(StickerGroup group, StickerListAdapter.StickerHolder itemHolder, int position) {
                onStickerSelected(group, itemHolder, position);
            }
        });
    }

    // 在动态贴纸中选中时调用
    private void onStickerSelected(StickerGroup group, StickerListAdapter.StickerHolder itemHolder, int position) {
        // Position 0 removes all stickers. Otherwise a group the adapter reports as ready is
        // looked up in the local package by id and shown. A group not ready yet is handed to the
        // adapter to download, and this tap does not change the selection.
        if (filterEngine == null) {
            WDL.e(LOG_TAG, "onStickerGroupSelected: mFilterEngine == null");
            return;
        }
        // 取消贴纸
        if (position == 0) {
            filterEngine.removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSticker);
            stickerAdapter.setSelectedPosition(position);
            selectedStickerGroup = null;
            return;
        }

        if (this.stickerAdapter.isStickerReady(group)) {
            // refresh ui
            stickerAdapter.setSelectedPosition(position);

            selectedStickerGroup = StickerLocalPackage.shared().getStickerGroup(group.groupId);
            filterEngine.showGroupSticker(selectedStickerGroup);
        } else {
            this.stickerAdapter.downloadSticker(group, itemHolder);
        }
    }

    private List<StickerGroup> loadStickerGroups() {
        // Reads the raw square_sticker JSON in one piece. Each entry in stickerGroups yields a
        // group with its id, previewImage and name, where missing fields become 0 or an empty
        // string. It also yields a preview url made of the web picture domain, a slash and
        // previewImage. Any failure returns null, and urls already added stay in
        // stickerPreviewUrls.
        List<StickerGroup> stickerGroups = new ArrayList<>();
        try (InputStream inputStream = getResources().openRawResource(R.raw.square_sticker)) {
            if (inputStream == null) {
                return null;
            }
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String json = new String(buffer, "UTF-8");
            JSONObject jsonObject = JsonHelper.json(json);
            JSONArray array = jsonObject.getJSONArray("stickerGroups");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                StickerGroup stickerGroup = new StickerGroup();
                stickerGroup.groupId = object.optLong("id");
                stickerGroup.previewName = object.optString("previewImage");
                stickerGroup.name = object.optString("name");
                stickerGroups.add(stickerGroup);
                stickerPreviewUrls.add(TuSdkHttpEngine.WEB_PIC_DOMAIN + "/" + object.optString("previewImage"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return stickerGroups;
    }

    /**
     * The order here sets the order of the filter list, and index 0 is the filter applied when the
     * engine becomes ready. Each key is lowercased to build its thumbnail and name resource keys.
     */
    public static final String[] FILTER_KEYS = new String[]
            {"SkinNatural_4", "SkinNostalgia_4", "SkinDusk_4", "SkinPlain_4", "SkinSweet_4",
                    "SkinSummer_4", "SkinDawn_4", "SkinButter_4", "SkinHoney_4", "SkinExtraordinary_4",
                    "SkinJapanese_4","SkinConfession_4", "SkinClear_4", "SkinWarm_4", "SkinRose_4",
                    "SkinLeisurely_4", "SkinTender_4", "SkinBeckoning_4", "SkinFair_4", "SkinLotus_4"};
    /**
     * One row of the filter list: the engine code to apply, whether it is highlighted, its label
     * and its thumbnail.
     */
    public class FilterItem {
        public String filterKey;
        public boolean selected;
        public String displayName;
        public Bitmap thumbnail;
    }
    private List<FilterItem> filterItems = new ArrayList<>();
    /**
     * Index of the highlighted filter; it sets the initial highlight in buildFilterItems and is
     * updated by selectFilter.
     */
    private int selectedFilterIndex = 0;
    /**
     * Code of the applied filter, passed on to the preview screen.
     */
    private String selectedFilterCode;
    private ListSimpleAdapter<FilterItem, String> filterAdapter;
    /**
     * True from initUi until a task queued in setupFilterAdapter clears it one second later.
     */
    private boolean isInitializing = true;
    // 滤镜列表
    private void setupFilterAdapter() {
        buildFilterItems();
        filterAdapter = new ListSimpleAdapter<FilterItem, String>(ShortVdRecordStartActivity.this, filterItems, false, R.layout.shortvd_item_filter) {

            @Override
            public void convertItem(SuperRecyclerHolder holder, FilterItem filterItem, int actualPos, final int adapterPosition) {
                WDCircleImageView wdCircleImageView = (WDCircleImageView) holder.getViewById(R.id.civ_pic);
                TextView textView = (TextView) holder.getViewById(R.id.tv_text);
                View vLine = holder.getViewById(R.id.v_right);
                // Only the last item shows the v_right spacer.
                if (adapterPosition == filterItems.size() - 1) {
                    vLine.setVisibility(View.VISIBLE);
                } else {
                    vLine.setVisibility(View.GONE);
                }
                wdCircleImageView.setImageBitmap(filterItem.thumbnail);
                textView.setText(filterItem.displayName);
                if (filterItem.selected) {
                    wdCircleImageView.setBorderColor(TuSdkContext.getColor(R.color.clr_main_light));
                    textView.setTextColor(TuSdkContext.getColor(R.color.clr_main_light));
                } else {
                    wdCircleImageView.setBorderColor(TuSdkContext.getColor(R.color.transparent));
                    textView.setTextColor(TuSdkContext.getColor(R.color.white));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the item that is already selected does nothing.
                        if (!filterItem.selected) {
                            selectFilter(adapterPosition);
                        }
                    }
                });
            }

            @Override
            public void convertHead(SuperRecyclerHolder holder, String s, int actualPos, int adapterPosition) {

            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(ShortVdRecordStartActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mRvFilter.setLayoutManager(manager);
        mRvFilter.setHasFixedSize(false);
        mRvFilter.setItemAnimator(new DefaultItemAnimator());
        mRvFilter.setAdapter(filterAdapter);
        ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isInitializing) return;

                isInitializing = false;
            }
        }, 1000);
    }

    private void showFilterName(String key) {
        // An empty key does nothing. Otherwise the name appears and fades fully over one second,
        // after which the view goes GONE; a new call cancels and restarts the same animation.
        if (TextUtils.isEmpty(key)) return;
        try {
            mTvFilterName.setText(ResourceStringUtil.getString(this, "lsq_filter_" + key.toLowerCase()));
            if (this.filterNameAnimation == null) {
                this.filterNameAnimation = new AlphaAnimation(1.0F, 0.0F);
                this.filterNameAnimation.setDuration(1000L);
                this.filterNameAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        mTvFilterName.setVisibility(View.VISIBLE);
                    }

                    public void onAnimationEnd(Animation animation) {
                        mTvFilterName.setVisibility(View.GONE);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                this.filterNameAnimation.cancel();
                this.filterNameAnimation.reset();
            }

            // The view is set to INVISIBLE first, and onAnimationStart makes it visible, so the
            // name does not show before the fade begins.
            this.mTvFilterName.setVisibility(View.INVISIBLE);
            this.mTvFilterName.startAnimation(this.filterNameAnimation);
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    /**
     * 根据Code添加滤镜特效
     * @param filterCode 滤镜特效代码
     */
    private void applyFilter(String filterCode)
    {
        // Filters replace one another rather than stack, because all filter effects are removed
        // before adding. selectedFilterCode is updated before the attempt, so it keeps the new
        // code even if adding fails.
        if (filterEngine == null || TextUtils.isEmpty(filterCode)) return;
        selectedFilterCode = filterCode;
        try
        {
            //移除历史所有滤镜特效
            filterEngine.removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeFilter);

            TuSdkMediaFilterEffectData filterEffectData = new TuSdkMediaFilterEffectData(selectedFilterCode);
            filterEngine.addMediaEffectData(filterEffectData);
        }
        catch (Exception e)
        {
            WDL.e(e.getMessage());
        }
    }

    // 媒体特效回调
    private TuSDKVideoProcesser.TuSDKVideoProcessorMediaEffectDelegate mediaEffectDelegate = new TuSDKVideoProcesser.TuSDKVideoProcessorMediaEffectDelegate() {
        // Attached to each new engine in onSurfaceCreated. It receives the engine's reports of
        // applied and removed effects and posts the applied one through ThreadHelper.
        @Override
        public void didApplyingMediaEffect(final TuSdkMediaEffectData effectData) {
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (effectData.getMediaEffectType() == TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeFilter) {
                    }
                }
            });
        }

        @Override
        public void didRemoveMediaEffect(List<TuSdkMediaEffectData> effects) {
        }
    };

    private List<FilterItem> buildFilterItems() {
        for (int i = 0; i < FILTER_KEYS.length; i++) {
            FilterItem item = new FilterItem();
            // For example, "SkinNatural_4" gives the thumbnail key
            // "lsq_filter_thumb_skinnatural_4" and the name key "lsq_filter_skinnatural_4".
            String filterName = FILTER_KEYS[i].toLowerCase();
            String thumbPrefix = "lsq_filter_thumb_" + filterName;
            item.selected = (i == this.selectedFilterIndex);
            item.thumbnail = TuSdkContext.getRawBitmap(thumbPrefix);
            item.filterKey = FILTER_KEYS[i];
            item.displayName = ResourceStringUtil.getString(this, "lsq_filter_" + filterName);
            // Items are appended to filterItems; setupFilterAdapter is the only caller.
            filterItems.add(item);
        }
        return this.filterItems;
    }

    private void selectFilter(int index) {
        // Returns with no change when the adapter or list is missing or the index is past the end.
        // Otherwise it clears every flag, marks one, redraws the list, applies that filter,
        // remembers the index and flashes the filter name.
        if ((this.filterAdapter == null) || (this.filterItems == null) || (index > this.filterItems.size() - 1)) {
            return;
        }
        for (Iterator localIterator = this.filterItems.iterator(); localIterator.hasNext(); ) {
            FilterItem item = (FilterItem) localIterator.next();
            item.selected = false;
        }
        this.filterItems.get(index).selected = true;
        this.filterAdapter.notifyDataSetChanged();

        applyFilter(this.filterItems.get(index).filterKey);
        this.selectedFilterIndex = index;

        showFilterName(this.filterItems.get(index).filterKey);
    }


    /////////////////////////s beauty effect  /////////////////////////
    private float skinWhitenProgress = -1;
    /**
     * Last slider values from 0 to 100, and -1 until the matching slider first moves.
     */
    private float skinSmoothProgress = -1;
    private float faceShapeProgress = -1;

    /**
     * Starting value 0.5 for each face-shape key. switchFaceShapeConfig submits these only when it
     * adds a new face-shape effect.
     */
    private HashMap<String, Float> faceShapeValues = new HashMap<String, Float>() {{
        put("forehead", 0.5f);
        put("chinSize", 0.5f);
        put("browPosition", 0.5f);
        put("archEyebrow", 0.5f);
        put("eyeSize", 0.5f);
        put("eyeAngle", 0.5f);
        put("eyeDis", 0.5f);
        put("noseSize", 0.5f);
        put("mouthWidth", 0.5f);
        put("lips", 0.5f);
        put("jawSize", 0.5f);
    }};

    private List<String> faceShapeKeys = new ArrayList<String>() {{
        add("reset");
        add("eyeSize");
        add("chinSize");
        add("noseSize");
        add("mouthWidth");
        add("lips");
        add("archEyebrow");
        add("browPosition");
        add("jawSize");
        add("eyeAngle");
        add("eyeDis");
        add("forehead");
    }};

    private void setupBeautySliders() {
        // Both sliders stay disabled until switchSkinConfig and switchFaceShapeConfig enable them
        // after the engine is ready.
        mSbarMeiyan.setEnabled(false);
        mSbarMeixing.setEnabled(false);
        mSbarMeiyan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                skinSmoothProgress = progress;
                // The slider range 0..100 maps to 0..0.85. For example, 60 gives 60 / 100 * 0.85 =
                // 0.51 for smoothing.
                submitSkinParam("smoothing", progress / 100.0f * 0.85f);
                mTvMeiyanPro.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /**
         * 美型：调整大眼睛、下巴两个参数
         */
        mSbarMeixing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One slider drives both eyeSize and chinSize with the same 0..0.85 mapping, so 40
                // sends 0.34 to each.
                faceShapeProgress = progress;
                float eyeSize = progress / 100.0f * 0.85f;
                float chinSize = progress / 100.0f * 0.85f;

                // 设置大眼睛；
                submitFaceShapeParam("eyeSize", eyeSize);
                // 设置下巴大小
                submitFaceShapeParam("chinSize", chinSize);

                mTvMeixingPro.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void switchSkinConfig(boolean smooth) {
        // Builds a skin effect whose maximum factors depend on smooth: whitening 0.85 or 0.5,
        // smoothing 0.85, and ruddy 0.85 or 0.65. Without an engine, only the slider is enabled.
        // Otherwise the effect is added at 50% for all three values when none exists; when one
        // exists, the new effect is added and takes the old effect's percentages.
        mSbarMeiyan.setEnabled(true);

        TuSdkMediaSkinFaceEffect tuSdkMediaSkinFaceEffect = new TuSdkMediaSkinFaceEffect(smooth);

        SelesParameters.FilterArg smoothness = tuSdkMediaSkinFaceEffect.getFilterArg("whitening");
        smoothness.setMaxValueFactor(smooth ? 0.85f:0.5f);

        SelesParameters.FilterArg smoothnessR = tuSdkMediaSkinFaceEffect.getFilterArg("smoothing");
        smoothnessR.setMaxValueFactor(0.85f);

        SelesParameters.FilterArg smoothnessRuddy = tuSdkMediaSkinFaceEffect.getFilterArg("ruddy");
        smoothnessRuddy.setMaxValueFactor(smooth ? 0.85f:0.65f);

        if (filterEngine == null) {
            WDL.e(LOG_TAG, "switchConfigSkin: mFilterEngine == null");
            return;
        }

        List<TuSdkMediaSkinFaceEffect> tuSdkMediaSkinFaceEffects = filterEngine.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSkinFace);
        if (tuSdkMediaSkinFaceEffects == null || tuSdkMediaSkinFaceEffects.size() == 0) {
            filterEngine.addMediaEffectData(tuSdkMediaSkinFaceEffect);
            smoothness.setPrecentValue(0.5f);
            smoothnessR.setPrecentValue(0.5f);
            smoothnessRuddy.setPrecentValue(0.5f);

            // setProgress fires the slider listener when the value changes, which submits
            // smoothing as 50 / 100 * 0.85 = 0.425.
            mSbarMeiyan.setProgress(50);
            mTvMeiyanPro.setText(50 + "%");
        } else {
            TuSdkMediaSkinFaceEffect oldSkinEffect = (TuSdkMediaSkinFaceEffect) filterEngine.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSkinFace).get(0);
            filterEngine.addMediaEffectData(tuSdkMediaSkinFaceEffect);
            for (SelesParameters.FilterArg arg : oldSkinEffect.getFilterArgs()) {
                tuSdkMediaSkinFaceEffect.getFilterArg(arg.getKey()).setPrecentValue(arg.getPrecentValue());
            }
        }

        // Pushes the percentages set above to the engine in one call.
        tuSdkMediaSkinFaceEffect.submitParameters();
    }

    private void switchFaceShapeConfig() {
        // Acts only when no face-shape effect exists yet. It adds one, caps eyeSize and chinSize
        // at a 0.85 factor and submits 0.5 for every key in faceShapeValues, in HashMap order.
        mSbarMeixing.setEnabled(true);
        if (filterEngine == null) {
            WDL.e(LOG_TAG, "switchConfigPlastic: mFilterEngine == null");
            return;
        }
        List<TuSdkMediaPlasticFaceEffect> tuSdkMediaPlasticFaceEffects = filterEngine.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypePlasticFace);

        if (tuSdkMediaPlasticFaceEffects == null || tuSdkMediaPlasticFaceEffects.size() == 0) {
            TuSdkMediaPlasticFaceEffect tuSdkMediaPlasticFaceEffect = new TuSdkMediaPlasticFaceEffect();

            filterEngine.addMediaEffectData(tuSdkMediaPlasticFaceEffect);
            for (SelesParameters.FilterArg arg : tuSdkMediaPlasticFaceEffect.getFilterArgs()) {
                if (arg.equalsKey("eyeSize")) arg.setMaxValueFactor(0.85f);
                if (arg.equalsKey("chinSize")) arg.setMaxValueFactor(0.85f);
            }

            for (String key : faceShapeValues.keySet()) {
                TLog.e("key -- %s", faceShapeValues.get(key));
                submitFaceShapeParam(key, faceShapeValues.get(key));
            }
            // 设置初始值
            mSbarMeixing.setProgress(50);
            mTvMeixingPro.setText(50 + "%");
        }
    }

    private void submitSkinParam(String key, float value)
    {
        // Goes to the first skin effect the engine holds, and does nothing without an engine or a
        // skin effect.
        if (filterEngine == null) {
            WDL.e(LOG_TAG, "submitSkinFaceParamter: mFilterEngine == null");
            return;
        }
        List<TuSdkMediaSkinFaceEffect> tuSdkMediaSkinFaceEffects = filterEngine.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSkinFace);
        if (tuSdkMediaSkinFaceEffects == null || tuSdkMediaSkinFaceEffects.size() == 0) return;
        TuSdkMediaSkinFaceEffect tuSdkMediaSkinFaceEffect = tuSdkMediaSkinFaceEffects.get(0);
        tuSdkMediaSkinFaceEffect.submitParameter(key, value);
    }

    private void submitFaceShapeParam(String key, float value)
    {
        // Goes to the first face-shape effect the engine holds, and does nothing without an engine
        // or such an effect.
        if (filterEngine == null) {
            WDL.e(LOG_TAG, "submitPlasticFaceParamter: mFilterEngine == null");
            return;
        }
        List<TuSdkMediaPlasticFaceEffect> tuSdkMediaPlasticFaceEffects = filterEngine.mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypePlasticFace);
        if (tuSdkMediaPlasticFaceEffects == null || tuSdkMediaPlasticFaceEffects.size() == 0) return;
        TuSdkMediaPlasticFaceEffect tuSdkMediaPlasticFaceEffect = tuSdkMediaPlasticFaceEffects.get(0);
        tuSdkMediaPlasticFaceEffect.submitParameter(key, value);
    }

    // audio info
    AudioInfoData audioInfo = null;
}
