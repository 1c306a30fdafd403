/*
 * Records an audio take into a timestamped temporary file, plays back either that take or a remote
 * URL given through setPlayState, and hands the chosen path and its length in seconds to a
 * listener. A tap on img_center stops any playback and calls the base class's
 * checkRecordPermission, and startRecord (an override) starts the AudioRecorder and a RecordTick.
 * The take ends when the user taps the wave or when the tick reaches mMaxRecordLg, and either way
 * the view switches from the recording panel (mRlBottom) to the playback panel (mClBottom).
 * Playback runs through WDMediaUtil and three listeners, and the global WDAppConfigsInfo playing
 * flag decides whether the audition button and onPrepared start or stop audio.
 */
package com.calvolio.andr.corelib.widget;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.R2;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.media.AudioRecorder;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.view.WDCirclePercentView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Audio recording with bars
 */
public class WDRecordNewFrgment extends WDBaseFragment {
    private static final String TAG = "WDRecordNewFrgment";

    @BindView(R2.id.tv_center)
    TextView mTvCenter;
    @BindView(R2.id.img_center)
    ImageView mImgCenter;
    @BindView(R2.id.img_audition)
    ImageView mImgAudition;
    @BindView(R2.id.img_save)
    ImageView mImgSave;
    @BindView(R2.id.cl_bottom)
    ConstraintLayout mClBottom;
    @BindView(R2.id.wave)
    SoundWaveView mWave;
    @BindView(R2.id.tv_wave_tip)
    TextView mTvWaveTip;
    @BindView(R2.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R2.id.tv_audiotion)
    TextView mTvAudiotion;
    @BindView(R2.id.tv_save)
    TextView mTvSave;
    @BindView(R2.id.view_percent)
    WDCirclePercentView mViewPercent;

    /**
     * Bundle keys written by the newInstance factories and read back in onCreate.
     */
    private static final String ARG_RECORD_MAX = "arg_record_max";
    private static final String ARG_RECORD_FORMAT = "arg_record_format";
    private static final String ARG_RECORD_MIN = "arg_record_min";

    /**
     * Minimum take in seconds when the arguments carry no ARG_RECORD_MIN, which is the case for
     * the two-argument newInstance.
     */
    private static final int MIN_RECORD_LENGTH = 3;
    /**
     * Used only when arguments exist but lack ARG_RECORD_MAX; with no arguments at all
     * mMaxRecordLg stays 0.
     */
    private static final int MAX_RECORD_LG_DEFAULT = 60;

    private int mMaxRecordLg;
    private int mMinRecordLg;
    private String mFormat;
    /**
     * Absolute path of the last finished take; it is set only after a stop and stays null until
     * then.
     */
    private String mFileName;
    /**
     * When non-empty, playback and confirm use this URL instead of mFileName; it is cleared when a
     * new take finishes.
     */
    private String mUrlRemote;
    private RecordTick mRecordTick;
    /**
     * Seconds recorded so far (from RecordTick) or the length given to setPlayState; it is sent
     * with confirm and drives the playback ring.
     */
    private int mRecordLength = 0;
    /**
     * Path of the current take: WDFileContants.FilePathTmp plus the getTime timestamp.
     */
    private String sd_path_tmp_date;
    /**
     * Set when the recorder fails to start or stop; while true a finished take is not offered for
     * playback.
     */
    private boolean mIsRecordFail = false;
    private AudioRecorder mAudioRecorder;
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnPreparedListener mMyOnPreparedListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private AnimationDrawable mAnima;
    private WDMediaUtil mediaUtil;

    // callback invoked when the user confirms the recorded or remote audio
    public interface IFrgmentListener {
        /**
         * Receives the local take path.
         */
        void onClickConfirm(String filePath, int time);

        /**
         * Receives the remote URL from setPlayState instead of a local path.
         */
        void onClickConfirm2(String filePath, int time);
    }

    private IFrgmentListener mListener;

    /**
     * Told just before a new take's recorder is created.
     */
    public interface IFrgmentListener2 {
        void onStartRecord();
    }

    private IFrgmentListener2 mListener2;

    /**
     * When false, startRecord only shows a toast and records nothing.
     */
    private boolean canRecord = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the three fields keep their defaults: 0 seconds max, 0 seconds min and
        // a null format.
        if (getArguments() != null) {
            mMaxRecordLg = getArguments().getInt(ARG_RECORD_MAX, MAX_RECORD_LG_DEFAULT);
            mFormat = getArguments().getString(ARG_RECORD_FORMAT);
            mMinRecordLg = getArguments().getInt(ARG_RECORD_MIN, MIN_RECORD_LENGTH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.wd_fragment_record_new, container, false);
        ButterKnife.bind(this, view);

        // Playback and save stay disabled until a take or remote URL exists.
        mImgAudition.setEnabled(false);
        mImgSave.setEnabled(false);

        // A URL set through setPlayState before the view is built opens the fragment straight on
        // the playback panel.
        if (!TextUtils.isEmpty(mUrlRemote)) {
            mRlBottom.setVisibility(View.GONE);
            mClBottom.setVisibility(View.VISIBLE);
            mTvAudiotion.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_main));
            mTvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_main));
            mImgAudition.setEnabled(true);
            mImgAudition.setImageResource(R.drawable.wd_audio_audition_dark);
            mImgSave.setEnabled(true);
            mImgSave.setImageResource(R.drawable.wd_audio_save_dark);
            mWave.stopAnimation();
            mTvCenter.setText(R.string.wd_re_record);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The tick is cancelled first so its onFinish cannot later stop the recorder or touch views.
     * The recorder, player and ring are then torn down in that order.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }

        stopAudioRecordWithException();

        destroyMediaPlayDetail();
        releaseAnimInfo();
    }

    /**
     * Leaves ARG_RECORD_MIN unset, so the minimum falls back to MIN_RECORD_LENGTH (3 seconds).
     */
    public static WDRecordNewFrgment newInstance(int max, String format) {
        WDRecordNewFrgment fragment = new WDRecordNewFrgment();
        Bundle args = new Bundle();
        args.putInt(ARG_RECORD_MAX, max);
        args.putString(ARG_RECORD_FORMAT, format);
        fragment.setArguments(args);
        return fragment;
    }

    public static WDRecordNewFrgment newInstance(int max, String format, int min) {
        WDRecordNewFrgment fragment = new WDRecordNewFrgment();
        Bundle args = new Bundle();
        args.putInt(ARG_RECORD_MAX, max);
        args.putString(ARG_RECORD_FORMAT, format);
        args.putInt(ARG_RECORD_MIN, min);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The timestamp is to the second with a two-digit year, so two takes started within the same
     * second get the same path.
     */
    private String getTime() {
        SimpleDateFormat tDFormat = new SimpleDateFormat("yy-MM-dd-HH-mm-ss",
                Locale.getDefault());
        Date date = new Date();

        return tDFormat.format(date);
    }

    // returns true only when the second stop attempt also fails
    private boolean stopAudioRecordWithException() {
        boolean hasException = true;

        try {
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIsRecordFail = true;

            mAudioRecorder = null;
            mAudioRecorder = new AudioRecorder(sd_path_tmp_date, mFormat);
        }

        try {
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder = null;
            }
            hasException = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasException;
    }

    /**
     * Returns null before any take has started.
     */
    private String getAmrPath() {
        if (TextUtils.isEmpty(sd_path_tmp_date)) {
            return null;
        }
        File file = new File(sd_path_tmp_date);

        return file.getAbsolutePath();
    }

    /**
     * Cancels any running tick so only one countdown updates mRecordLength.
     */
    private void startRecordTick() {
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }

        mRecordTick = new RecordTick(mMaxRecordLg);
        mRecordTick.start();
    }

    /**
     * Counts down from the maximum and turns the seconds left into seconds elapsed: with a maximum
     * of 60 and 45 left, mRecordLength becomes 15.
     */
    class RecordTick extends WDTickTick {
        int inTotalSeconds;

        public RecordTick(int inTotalSeconds) {
            super(inTotalSeconds);
            this.inTotalSeconds = inTotalSeconds;
        }

        @Override
        public void onTick(int left) {
            mRecordLength = inTotalSeconds - left;
        }

        /**
         * Runs when the countdown reaches zero. mRecordLength keeps the last onTick value, and the
         * panel switch is the same one a wave tap performs.
         */
        @Override
        public void onFinish() {
            if (mRecordTick != null) {
                mRecordTick.cancel();
                mRecordTick = null;
            }

            stopAudioRecordWithException();

            mFileName = getAmrPath();

            if (!TextUtils.isEmpty(mFileName) && !mIsRecordFail) {
                mUrlRemote = null;

                mRlBottom.setVisibility(View.GONE);
                mClBottom.setVisibility(View.VISIBLE);
                mTvAudiotion.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_main));
                mTvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_main));
                mImgAudition.setEnabled(true);
                mImgAudition.setImageResource(R.drawable.wd_audio_audition_dark);
                mImgSave.setEnabled(true);
                mImgSave.setImageResource(R.drawable.wd_audio_save_dark);
                mWave.stopAnimation();
                mTvCenter.setText(R.string.wd_re_record);
            } else {
                showToastByStr(getString(R.string.wd_operator_failure));
            }
        }
    }

    @OnClick({R2.id.img_center, R2.id.img_audition, R2.id.img_save, R2.id.wave})
    public void onViewClicked(View view) {
        // Drops taps that come too quickly after the previous one, on top of the binding's own
        // debouncing.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        // Stops playback and hides the ring before the base class's permission check starts a new
        // take.
        if (id == R.id.img_center) {
            stopMediaPlay();
            mViewPercent.setVisibility(View.GONE);
            checkRecordPermission();
        } else if (id == R.id.img_audition) {
            // The global playing flag makes this button a play/stop toggle.
            if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                stopMediaPlay();
                releaseAnimInfo();
            } else {
                initialMediaUtil();

                // A remote URL takes priority over the local take when both are set.
                if (TextUtils.isEmpty(mUrlRemote)) {
                    startPlayRecord(mFileName, true);
                } else {
                    startPlayRecord(mUrlRemote, false);
                }
            }
        } else if (id == R.id.img_save) {
            // Nothing happens without a listener; after confirming, the player is released so the
            // next play builds a new one.
            if (mListener != null) {
                if (TextUtils.isEmpty(mUrlRemote)) {
                    mListener.onClickConfirm(mFileName, mRecordLength);
                } else {
                    mListener.onClickConfirm2(mUrlRemote, mRecordLength);
                }

                destroyMediaPlayDetail();
                releaseAnimInfo();
            }
        } else if (id == R.id.wave) {
            // A tap on the wave ends the take, but below the minimum (e.g. 2 seconds against a
            // minimum of 3) it only shows a toast and recording continues.
            if (mRecordLength < mMinRecordLg) {
                showToastByID(R.string.wd_record_failed_shorttime);
            } else {
                stopAudioRecordWithException();

                if (mRecordTick != null) {
                    mRecordTick.cancel();
                    mRecordTick = null;
                }

                mFileName = getAmrPath();

                if (!TextUtils.isEmpty(mFileName) && !mIsRecordFail) {
                    mUrlRemote = null;

                    mRlBottom.setVisibility(View.GONE);
                    mClBottom.setVisibility(View.VISIBLE);
                    mTvAudiotion.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_main));
                    mTvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_main));
                    mImgAudition.setEnabled(true);
                    mImgAudition.setImageResource(R.drawable.wd_audio_audition_dark);
                    mImgSave.setEnabled(true);
                    mImgSave.setImageResource(R.drawable.wd_audio_save_dark);
                    mWave.stopAnimation();
                    mTvCenter.setText(R.string.wd_re_record);
                } else {
                    showToastByStr(getString(R.string.wd_operator_failure));
                }
            }
        }
    }

    //<editor-fold desc=" wdmedia util ">
    private void initialMediaUtil() {
        if (mediaUtil != null) {
            return;
        }

        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);
        if (mMyOnErrorListener == null) {
            mMyOnErrorListener = new MyOnErrorListener(this);
        }

        if (mMyOnCompletionListener == null) {
            mMyOnCompletionListener = new MyOnCompletionListener(this);
        }

        if (mMyOnPreparedListener == null) {
            mMyOnPreparedListener = new MyOnPreparedListener();
        }
        mediaUtil.setOnErrorListener(mMyOnErrorListener);
        mediaUtil.setOnCompletionListener(mMyOnCompletionListener);
        mediaUtil.setOnPreparedListener(mMyOnPreparedListener);
    }

    /**
     * An existing player is switched to the speaker, otherwise a new one is created. The playing
     * flag is set before the async start so that onPrepared starts playback; if the flag is
     * cleared first, onPrepared does not start it.
     */
    public void startPlayRecord(String path, boolean localPath) {
        if (TextUtils.isEmpty(path)) {
            showToastByStr("path == nulll");
            return;
        }

        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initialMediaUtil();
        }

        try {
            if (mediaUtil != null) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);

                if (localPath) {
                    mediaUtil.startsWithFPathAsync(path);
                } else {
                    mediaUtil.startsWithURLAsync(path);
                }
            }
        } catch (Exception e) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            showToastByStr(getString(R.string.wd_operator_failure));
            WDL.e(TAG, "startsWithXXAsync Exception: ", e);
        }
    }

    /**
     * Acts only while the playing flag is set, and clears the flag before stopping.
     */
    public void stopMediaPlay() {
        try {
            if (mediaUtil != null) {
                if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                    WDAppConfigsInfo.getInstance().setPlayingAudio(false);

                    mediaUtil.stops();
                }
            }
        } catch (Exception e) {
            WDL.e(TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * Resets the ring to zero and hides it. The null check covers calls posted after the view
     * fields were cleared on unbind.
     */
    public void releaseAnimInfo() {
        if (mAnima != null) {
            mAnima.stop();
            mAnima = null;
        }

        if (mViewPercent != null) {
            mViewPercent.setPercentZore();
            mViewPercent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops, then releases and drops the player, so the next initialMediaUtil builds a fresh one.
     */
    public void destroyMediaPlayDetail() {
        try {
            stopMediaPlay();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * Static and weakly referenced so a pending player callback does not keep the fragment alive.
     * Returning false makes MediaPlayer also call the completion listener.
     */
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<WDRecordNewFrgment> mWeakRefFragment;

        public MyOnErrorListener(WDRecordNewFrgment fragment) {
            mWeakRefFragment = new WeakReference<>(fragment);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);

            if (mWeakRefFragment == null) {
                return false;
            }

            WDRecordNewFrgment theFragment = mWeakRefFragment.get();
            if (theFragment == null) {
                return false;
            }

            if (theFragment.mediaUtil != null) {
                try {
                    // Returns the player to its idle state after the error so it can be reused.
                    theFragment.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(TAG, "onError reset Exception: ", e);
                }
            }

            // The ring is reset on the UI thread because player callbacks may arrive on another
            // thread.
            WDApplication.post2UIRunnable(theFragment::releaseAnimInfo);

            return false;
        }
    }

    /**
     * Clears the playing flag, posts the ring reset and restores the audition icon when playback
     * ends.
     */
    class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<WDRecordNewFrgment> mWeakRefFragment;

        public MyOnCompletionListener(WDRecordNewFrgment fragment) {
            mWeakRefFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);

            if (mWeakRefFragment == null) {
                return;
            }

            final WDRecordNewFrgment theFragment = mWeakRefFragment.get();
            if (theFragment == null) {
                return;
            }

            WDApplication.post2UIRunnable(theFragment::releaseAnimInfo);

            mImgAudition.setImageResource(R.drawable.wd_audio_audition_dark);
            mViewPercent.setVisibility(View.GONE);
        }
    }

    /**
     * Starts playback only if the playing flag is still set when preparation ends; otherwise
     * anything already playing is stopped and reset.
     */
    class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp == null) {
                return;
            }
            try {
                if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                    mp.start();

                    mViewPercent.setVisibility(View.VISIBLE);
                    mViewPercent.setmIsOpen(true);
                    // The ring is fed the recorded length in seconds.
                    mViewPercent.setPercent(mRecordLength);
                } else if (mp.isPlaying()) {
                    mp.stop();
                    mp.reset();
                }
            } catch (Exception e) {
                WDL.e(TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }
    //</editor-fold>

    public void setListener(IFrgmentListener listener) {
        this.mListener = listener;
    }

    public void setListener(IFrgmentListener2 listener) {
        this.mListener2 = listener;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    /**
     * Order matters: the canRecord check, the listener notice, stopping playback, showing the
     * recording panel, then the recorder start.
     */
    @Override
    protected void startRecord() {
        super.startRecord();

        if (!canRecord) {
            showToastByStr(getString(R.string.wd_record_add_doc));
            return;
        }

        if (mListener2 != null) {
            mListener2.onStartRecord();
        }

        stopMediaPlay();

        mClBottom.setVisibility(View.GONE);
        mRlBottom.setVisibility(View.VISIBLE);
        mWave.startAnimation();

        // Reset for each take. The fail flag is set again if the recorder fails to start or stop.
        mIsRecordFail = false;
        mRecordLength = 0;
        try {
            // Each take writes to a new timestamped path under the temp directory.
            sd_path_tmp_date = WDFileContants.FilePathTmp + getTime();
            mAudioRecorder = new AudioRecorder(sd_path_tmp_date, mFormat);
            mAudioRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mIsRecordFail = true;

            WDL.e(TAG, "ACTION_DOWN audioRecorder.start() Exception :", e);
        }

        // The countdown runs only when the recorder started, so a failed start never reaches
        // onFinish.
        if (!mIsRecordFail) {
            startRecordTick();
        }
    }

    /**
     * Goes through the same permission check as a tap on img_center.
     */
    public void reRecord() {
        checkRecordPermission();
    }

    public String getFilePath() {
        return mFileName;
    }

    /**
     * Must be called before onCreateView for the remote playback panel to show. The length is
     * reused for the ring and for onClickConfirm2.
     */
    public void setPlayState(String mUrlRemote, int length) {
        this.mUrlRemote = mUrlRemote;
        this.mRecordLength = length;
    }
}
