/*
 * Steps through a list of expression items one at a time and records a voice clip for the current
 * one. The list arrives as a Serializable argument. refreshViews clamps currentIndex, hides the
 * previous or next controls at the ends of the list, and resets the timer label, wave, countdown
 * and playback. startRecord switches to the recording panel, writes an AAC file with a timestamped
 * name into the temporary directory and starts a countdown of the item's beforeRecordDu seconds. A
 * recording is finished either by the countdown ending or by a tap on the wave view; both paths
 * stop the recorder and pass the result to saveRecording, which stores the path and duration on
 * the list element.
 */
package com.calvolio.andr.course.tcamp.five;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.course.CoExpressionDetailRsp;
import com.calvolio.andr.corelib.media.AudioRecorder;
import com.calvolio.andr.corelib.utils.WDCheckPermissionUtils;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.widget.SoundWaveView;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoFiveStateViewsRecordFrgment extends WDBaseFragment {
    private static final String TAG = CoFiveStateViewsRecordFrgment.class.getSimpleName();
    @BindView(R2.id.img_center)
    ImageView mImgCenter;
    @BindView(R2.id.tv_center)
    TextView mTvCenter;
    @BindView(R2.id.img_shang)
    ImageView mImgShang;
    @BindView(R2.id.tv_shang)
    TextView mTvShang;
    @BindView(R2.id.img_save)
    ImageView mImgSave;
    @BindView(R2.id.tv_save)
    TextView mTvSave;
    @BindView(R2.id.ctl_opt)
    ConstraintLayout mCtlOpt;
    @BindView(R2.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R2.id.wave)
    SoundWaveView mWave;
    @BindView(R2.id.tv_time)
    TextView mTvTime;

    /**
     * Bundle key under which newInstance stores the item list and onCreate reads it back.
     */
    private static final String ARG_list = "ARG_list";
    private List<CoExpressionDetailRsp.ExpressionDetail> expressionList;
    /**
     * Position of the shown item in expressionList; refreshViews pulls it back into the range 0 to
     * size - 1 after every previous or next step.
     */
    private int currentIndex = 0;
    private CoExpressionDetailRsp.ExpressionDetail currentExpression;

    private AudioRecorder audioRecorder;
    private String recordFilePath;
    /**
     * Seconds recorded so far, set on each tick as the countdown length minus the remaining count
     * and reset to 0 by startRecord; a wave tap while it is below 1 is rejected.
     */
    private int recordedDuration = 0;
    /**
     * Set when the recorder throws on start or stop; while set, both finishing paths treat the
     * recording as failed and leave the list element unchanged.
     */
    private boolean recordError = false;
    private RecordCountdown countdown;

    private WDMediaUtil mediaUtil;

    private AnimationDrawable drawableAnimation;

    /**
     * Absolute path of the last finished recording, which saveRecording copies onto the current
     * element.
     */
    private String myVoicePath;

    private OnPageChangeListener pageChangeListener;

    /**
     * onPageChanging fires before the index moves and the views refresh; onPageChanged fires
     * afterwards with the index already clamped.
     */
    public interface OnPageChangeListener {
        void onPageChanging();

        void onPageChanged(int currentIndex);
    }

    public CoFiveStateViewsRecordFrgment() {
        // Required empty public constructor
    }

    public static CoFiveStateViewsRecordFrgment newInstance(List<CoExpressionDetailRsp.ExpressionDetail> items) {
        CoFiveStateViewsRecordFrgment fragment = new CoFiveStateViewsRecordFrgment();
        Bundle args = new Bundle();
        // The cast requires the List implementation passed in to be Serializable, otherwise it
        // throws ClassCastException.
        args.putSerializable(ARG_list, (Serializable) items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If no arguments were set, expressionList stays null.
            expressionList = (List<CoExpressionDetailRsp.ExpressionDetail>) getArguments().getSerializable(ARG_list);
        }
        boolean permissionCheck;
        // From API 23 the audio permission is granted at run time, so it is requested here with
        // request code 503 when missing; onCreate does not wait for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck = WDCheckPermissionUtils.getInstance().checkPermission23(getActivity().getApplicationContext(), Manifest.permission.RECORD_AUDIO);
            if (!permissionCheck) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 503);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.co_fragment_five_state_views_record, container, false);
        // Binding has to come before refreshViews, which reads every bound view.
        ButterKnife.bind(this, view);
        refreshViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWave != null) {
            mWave.stopAnimation();
        }
        // The countdown is cancelled before the recorder is stopped and media is released.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        stopRecording();
        stopDrawableAnimation();
        releaseMedia();
    }

    /**
     * Precondition: expressionList is non-empty, because with size 0 the upper clamp sets
     * currentIndex to -1 and the get call throws. With three items, an index of 3 becomes 2 and
     * hides the next controls, and an index of -1 becomes 0 and hides the previous ones. A single
     * item hides both.
     */
    private void refreshViews() {
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex > expressionList.size() - 1) {
            currentIndex = expressionList.size() - 1;
        }
        mTvShang.setVisibility(View.VISIBLE);
        mImgShang.setVisibility(View.VISIBLE);
        mTvSave.setVisibility(View.VISIBLE);
        mImgSave.setVisibility(View.VISIBLE);
        if (currentIndex == 0) {
            mTvShang.setVisibility(View.INVISIBLE);
            mImgShang.setVisibility(View.INVISIBLE);
        }
        if (currentIndex == expressionList.size() - 1) {
            mTvSave.setVisibility(View.INVISIBLE);
            mImgSave.setVisibility(View.INVISIBLE);
        }
        mCtlOpt.setVisibility(View.VISIBLE);
        currentExpression = expressionList.get(currentIndex);
        mImgCenter.setVisibility(View.INVISIBLE);
        mTvCenter.setVisibility(View.INVISIBLE);
        mWave.stopAnimation();
        mRlBottom.setVisibility(View.GONE);
        // Before recording, the label shows the full countdown length of the item.
        mTvTime.setText(WDDateFormatUtils.showTimeCountMMSS(currentExpression.beforeRecordDu));
        // Cancel any countdown and stop playback so nothing from the previous item keeps running
        // on the new one.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        stopPlayback();
        stopDrawableAnimation();
    }

    /**
     * One handler serves four views, told apart by view id.
     */
    @OnClick({R2.id.img_center, R2.id.img_shang, R2.id.img_save, R2.id.wave})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_center) {

        } else if (viewId == R.id.img_shang) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanging();
            }
            // refreshViews clamps the index, so stepping back from the first item leaves it at 0.
            currentIndex--;
            refreshViews();
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(currentIndex);
            }
        } else if (viewId == R.id.img_save) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanging();
            }
            currentIndex++;
            refreshViews();
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(currentIndex);
            }
        } else if (viewId == R.id.wave) {
            // A tap on the wave ends the recording early; under one elapsed second it only shows a
            // toast, and the recorder and countdown keep running.
            if (recordedDuration < 1) {
                showToastByID(R.string.wd_record_failed_shorttime);
            } else {
                // 停止录制语音
                stopRecording();
                // 计时停止
                if (countdown != null) {
                    countdown.cancel();
                    countdown = null;
                }
                // 录制语音是否录制正常，临时录制语音文件存在
                myVoicePath = getRecordedFilePath();
                // An empty path or a set error flag counts as failure: the options panel comes
                // back and the element keeps its previous voice.
                if (TextUtils.isEmpty(myVoicePath) || recordError) {
                    showToastByStr(getString(R.string.wd_operator_failure));
                    saveRecording(true);
                } else {
                    saveRecording(false);
                }
            }
        }
    }

    /**
     * Leaves the recording UI and, unless the recording failed, writes the voice path and duration
     * onto the current list element.
     */
    private void saveRecording(boolean isFailed) {
        mCtlOpt.setVisibility(View.VISIBLE);
        mRlBottom.setVisibility(View.GONE);
        mWave.stopAnimation();
        if (isFailed) {
            return;
        }
        // currentExpression and the list element at currentIndex are the same object, as assigned
        // in refreshViews, so both pairs of writes land on one element.
        currentExpression.myVoice = myVoicePath;
        currentExpression.myVoiceDur = recordedDuration;
        expressionList.get(currentIndex).myVoice = myVoicePath;
        expressionList.get(currentIndex).myVoiceDur = recordedDuration;
    }

    private void stopPlayback() {
        try {
            // Playback is stopped only when the app-wide playing flag or the item's own flag is
            // set; both flags are cleared before stops is called, and any exception is logged
            // rather than thrown.
            if (mediaUtil != null && (WDAppConfigsInfo.getInstance().isPlayingAudio() || currentExpression.isPlayingMy)) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                currentExpression.isPlayingMy = false;
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(TAG, "stopMedia Exception: ", e);
        }
    }

    private void stopDrawableAnimation() {
        if (drawableAnimation != null) {
            drawableAnimation.stop();
            // Clearing the reference makes repeated calls harmless.
            drawableAnimation = null;
        }
    }

    private void releaseMedia() {
        try {
            stopPlayback();
            if (mediaUtil != null) {
                mediaUtil.release();
                // Nulling mediaUtil makes later stopPlayback calls skip the player.
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(TAG, "destroyMedia Exception: ", e);
        }
    }

    public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    // 开始录制
    @Override
    protected void startRecord() {
        super.startRecord();
        // Hide the options and show the recording panel before the recorder starts, so a failure
        // below can switch back through saveRecording.
        mCtlOpt.setVisibility(View.GONE);
        mRlBottom.setVisibility(View.VISIBLE);
        mWave.startAnimation();
        recordError = false;
        recordedDuration = 0;
        try {
            // The file name has one-second resolution, so two recordings started within the same
            // second share a path.
            recordFilePath = WDFileContants.FilePathTmp + createRecordFileName();
            audioRecorder = new AudioRecorder(recordFilePath, "aac");
            audioRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recordError = true;
            WDL.e(TAG, "ACTION_DOWN audioRecorder.start() Exception :", e);
        }
        // The countdown starts only after a successful start; otherwise a toast is shown and the
        // options panel returns.
        if (!recordError) {
            startCountdown();
        } else {
            showToastByStr(getString(R.string.wd_operator_failure));
            saveRecording(true);
        }
    }

    /**
     * 录制语音临时文件名称，以时间戳命名
     *
     * @return String 录制语音文件名称
     */
    private String createRecordFileName() {
        return new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
    }

    private boolean stopRecording() {
        // Stays true only if the second try block throws.
        boolean mError = true;

        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed stop marks the recording as failed, and both finishing paths then discard
            // it.
            recordError = true;
            audioRecorder = null;
            audioRecorder = new AudioRecorder(recordFilePath, "aac");
        }

        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
            mError = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mError;
    }

    /**
     * 录制文件地址改为绝对地址
     *
     * @return 录制文件绝对路径
     */
    private String getRecordedFilePath() {
        // Returns null when no recording has been started yet.
        if (TextUtils.isEmpty(recordFilePath))
            return null;
        return new File(recordFilePath).getAbsolutePath();
    }


    /**
     * 开始计时
     */
    private void startCountdown() {
        // Cancelling any running countdown first keeps at most one countdown writing to
        // recordedDuration and the label.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        int duration = currentExpression.beforeRecordDu;
        countdown = new RecordCountdown(duration);
        countdown.start();
    }

    /**
     * 计时任务
     */
    class RecordCountdown extends WDTickTick {
        /**
         * Total length in seconds, kept so onTick can derive the elapsed time.
         */
        int duration;

        public RecordCountdown(int totalSecond) {
            super(totalSecond);
            duration = totalSecond;
        }

        @Override
        public void onTick(int counter) {
            // With a duration of 30 and a counter of 25, recordedDuration becomes 5 and the label
            // formats the 25 remaining seconds.
            recordedDuration = duration - counter;
            mTvTime.setText(WDDateFormatUtils.showTimeCountMMSS(counter));
        }

        /**
         * Same finishing steps as a wave tap, but with no minimum-duration check.
         */
        @Override
        public void onFinish() {
            // 停止录制语音
            stopRecording();
            // 计时停止
            if (countdown != null) {
                countdown.cancel();
                countdown = null;
            }
            // 录制语音是否录制正常，临时录制语音文件存在
            myVoicePath = getRecordedFilePath();
            if (TextUtils.isEmpty(myVoicePath) || recordError) {
                showToastByStr(getString(R.string.wd_operator_failure));
                saveRecording(true);
            } else {
                saveRecording(false);
            }
        }
    }
}
