/*
 * A hold-to-record voice button: pressing the button starts an AudioRecorder and a RecordTick
 * countdown, dragging outside the button switches release from send to cancel, and releasing (or
 * the countdown running out) either sends or discards the recording. A finished recording goes to
 * the IRecordResult set with setIRecordResult as a file path plus a length in whole seconds. The
 * touch handler, the timer callbacks and onDestroy share recode_state, mIsTouchSend,
 * mIsTimeOutFinsh and the single audioRecorder, and these flags decide whether sendVoiceMsg or
 * cancelVoiceMsg does anything. The recorded file is deleted on cancel, on failure or when the
 * recording is too short.
 */
package com.calvolio.andr.corelib.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.media.AudioRecorder;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.view.WDCirclePercentView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WDRecordSendFragment extends WDBaseFragment {

    private static final String TAG = "WDRecordSendFragment";

    private static final String ARG_RECORD_MAX = "arg_record_max";

    private static final String ARG_RECORD_FORMAT = "arg_record_format";

    private static final int MAX_RECORD_LG_DEFAULT = 60;

    /**
     * Recordings whose counted length is below this many seconds are discarded in sendVoiceMsg
     * instead of being delivered.
     */
    private static final int MIN_RECORD_LENGTH = 1;// 录音最小值(秒为单位)

    /**
     * Values of recode_state, exposed through getRecode_state so callers can tell whether a
     * recording is in progress.
     */
    public static final int RECORD_NO = 0;//不在录音

    public static final int RECORD_ING = 1;//正在录音

    public static final int RECODE_ED = 2;//完成录音

    @BindView(R.id.iv_record_bg)
    WDCirclePercentView mIvRecordBg;

    @BindView(R.id.iv_record)
    ImageView mIvRecord;

    @BindView(R.id.tv_record_tips)
    TextView mTvRecordTips;

    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;

    @BindView(R.id.rela_record)
    RelativeLayout mRelaRecord;//录制发语音按钮

    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;

    private AudioRecorder audioRecorder;

    /**
     * Countdown start value in seconds, shown in mTvRecordTime while idle and passed to
     * RecordTick; it stays 0 if the fragment has no arguments.
     */
    private int mMaxRecordLg;//最大录制时长

    /**
     * Button bounds in parent coordinates, captured on ACTION_DOWN; ACTION_MOVE only uses their
     * differences as the button's width and height.
     */
    private float touchX;
    private float touchY;
    private int viewTop;
    private int viewBottom;
    private int viewLeft;
    private int viewRight;

    private String fileName;//录音编码文件名
    private int recode_state = RECORD_NO;   //录音的状态
    /**
     * Set when starting or stopping the recorder throws; sendVoiceMsg then reports failure instead
     * of delivering the file.
     */
    private boolean isRecordFail = false;//是否忘了录音启动或者停止时候的异常
    private String sd_path_tmp = WDFileContants.FilePathTmp;//创建的根目录
    /**
     * Path passed to AudioRecorder and later returned by getAmrPath and deleted on cancel; it is
     * regenerated only when a new recorder is created.
     */
    private String sd_path_tmp_date = "";//次数存放音频的目录

    /**
     * Seconds recorded so far, reset in startRecordTick and updated on each tick.
     */
    private int mRecordLength = 0;

    private RecordTick mRecordTick;

    /**
     * True while the finger is inside the button, so a release sends; false after dragging out, so
     * a release cancels.
     */
    private boolean mIsTouchSend = false;

    private String mFormat;

    /**
     * Set when the countdown finishes by itself, so the rest of that gesture (move, up, cancel) is
     * ignored and the auto-send is not repeated; cleared on the next start.
     */
    private boolean mIsTimeOutFinsh = false;

    /**
     * Must be set before a recording can be delivered, since sendVoiceMsg calls it directly.
     */
    private IRecordResult mIRecordResult;

    public interface IRecordResult {
        void iRecordDelete();

        /**
         * record
         *
         * @param path
         * @param recordLength
         */
        void iRecordResult(String path, int recordLength);
    }

    public WDRecordSendFragment() {
        // Required empty public constructor
    }

    /**
     * use this method to create fragment
     *
     * @param maxRecordLg max Record lengths
     * @param format      format
     * @return fragment
     */
    public static WDRecordSendFragment newInstance(int maxRecordLg, String format) {
        WDRecordSendFragment fragment = new WDRecordSendFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RECORD_MAX, maxRecordLg);
        args.putString(ARG_RECORD_FORMAT, format);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default applies only when arguments exist without this key; newInstance always
            // stores it.
            mMaxRecordLg = getArguments().getInt(ARG_RECORD_MAX, MAX_RECORD_LG_DEFAULT);
            mFormat = getArguments().getString(ARG_RECORD_FORMAT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wd_fragment_record_send, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the full allowed duration before any recording starts.
        mTvRecordTime.setText(WDDateFormatUtils.showTimeCount(mMaxRecordLg));

        registerRecord();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        // Resets the progress ring, then stops and deletes any recording still in progress.
        mIvRecordBg.setPercentZore();
        cancelVoiceMsg();
    }


    public void setIRecordResult(IRecordResult iRecordResult) {
        mIRecordResult = iRecordResult;
    }

    /**
     * 获取录音状态
     *
     * @return
     */
    public int getRecode_state() {
        return recode_state;
    }

    /**
     * 注册Record监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private void registerRecord() {

        /*
         * 录音的触屏事件
         */
        mRelaRecord.setOnTouchListener((v, event) -> {

            // The listener always returns true so it keeps receiving the whole gesture after
            // ACTION_DOWN.
            switch (event.getAction()) {//得到动作
                case MotionEvent.ACTION_DOWN:
                    WDL.i(TAG, "ACTION_DOWN");
                    viewTop = v.getTop();
                    viewLeft = v.getLeft();
                    viewBottom = v.getBottom();
                    viewRight = v.getRight();
                    mIvRecord.setImageResource(R.drawable.wd_audio_record_ing_225);
                    mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h1));
                    mTvRecordTips.setText(getString(R.string.wd_record_release_to_send));
                    mIsTouchSend = true;
                    isRecordFail = false;
                    // A second DOWN while already recording only refreshes the button's look and
                    // bounds and starts nothing new.
                    if (recode_state != RECORD_ING) {

                        try {
                            // The state is set before start(), so if start() throws the state
                            // still reads recording, but isRecordFail stops the countdown from
                            // starting.
                            recode_state = RECORD_ING;
                            // A recorder is kept between presses only while it is not null;
                            // stopAudioRecordWithException clears it, so each fresh recording
                            // normally gets a new timestamped path.
                            if (audioRecorder == null) {
                                sd_path_tmp_date = sd_path_tmp + getTime();
                                audioRecorder = new AudioRecorder(sd_path_tmp_date, mFormat);
                            }
                            audioRecorder.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            isRecordFail = true;
                            WDL.e(TAG, "ACTION_DOWN audioRecorder.start() Exception :", e);
                        }

                        if (!isRecordFail) {
                            // startup record
                            startRecordTick();
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // After an automatic timeout RecordTick.onFinish has already sent or
                    // cancelled, so a later release must do nothing.
                    if (mIsTimeOutFinsh) {
                        return true;
                    }
                    // The timer is stopped first so no onFinish can run after the user's own
                    // release.
                    if (mRecordTick != null) {
                        mRecordTick.cancel();
                        mRecordTick = null;
                    }
                    if (mIsTouchSend) {//如果滑动到区域内
                        WDL.i(TAG, "区域内");
                        sendVoiceMsg();
                    } else {//如果滑动到区域外
                        WDL.i(TAG, "区域外");
                        cancelVoiceMsg();
                        mLlRecord.setVisibility(View.VISIBLE);
                    }

                    // Every release ends by returning the button to its ready look and clearing
                    // mIsTouchSend.
                    recoveryRecordButton();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mIsTimeOutFinsh) {
                        return true;
                    }
                    // Event coordinates are relative to the button, so inside means 0 to width and
                    // 0 to height; for a 200 px wide button, touchX 210 or -5 counts as outside.
                    touchX = event.getX();
                    touchY = event.getY();
                    //设定手指不能出该区域的范围，当再次进入该区域的时候，又能构成以该区域为底层的事件
                    if (touchX < 0 || touchX > viewRight - viewLeft
                            || touchY < 0 || touchY > viewBottom - viewTop) {//规定的区域（这里是一个按钮的区域）
                        mTvRecordTips.setText(getString(R.string.wd_record_release_to_cancel));
                        mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_tips_red));
                        mIsTouchSend = false;
                    } else {
                        mTvRecordTips.setText(getString(R.string.wd_record_release_to_send));
                        mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h1));
                        mIsTouchSend = true;
                    }
                    break;
                // A cancelled gesture always discards the recording, whatever mIsTouchSend says.
                case MotionEvent.ACTION_CANCEL:
                    if (mIsTimeOutFinsh) {
                        return true;
                    }
                    WDL.i(TAG, "ACTION_CANCEL");
                    if (mRecordTick != null) {
                        mRecordTick.cancel();
                        mRecordTick = null;
                    }

                    cancelVoiceMsg();

                    recoveryRecordButton();

                    mLlRecord.setVisibility(View.VISIBLE);

                    break;
            }


            return true;
        });

    }

    //获取时间作为语音文件名
    private String getTime() {
        // Second-resolution timestamp appended to sd_path_tmp, so two recorders created within the
        // same second get the same path.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        return sDateFormat.format(new Date());
    }

    /**
     * 获取语音文件路径
     */
    private String getAmrPath() {
        // Null means no recorder has been created yet.
        if (TextUtils.isEmpty(sd_path_tmp_date)) {
            return null;
        }
        File file = new File(sd_path_tmp_date);
        return file.getAbsolutePath();
    }

    /**
     * Restores the idle look: full duration text, ready icon, empty ring and the press-to-record
     * hint.
     */
    private void recoveryRecordButton() {
        mTvRecordTime.setText(WDDateFormatUtils.showTimeCount(mMaxRecordLg));
        mIvRecord.setImageResource(R.drawable.wd_audio_record_touch_ready_225);
        mIvRecordBg.setPercentZore();
        mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h1));
        mTvRecordTips.setText(getString(R.string.wd_record_press_to_record));
        mIsTouchSend = false;
    }


    /**
     * 发送语音信息
     */
    private void sendVoiceMsg() {
        // Acts only on a recording in progress, so a release after a failed or finished recording
        // does nothing here.
        if (recode_state == RECORD_ING) {
            recode_state = RECODE_ED;

            // On a stop failure the state stays RECODE_ED and the file is deleted.
            if (stopAudioRecordWithException()) {
                showToastByStrForTest("录音失败");
                File file = new File(sd_path_tmp_date);
                if (file.exists()) {
                    file.delete();
                }
                return;
            }

            // 录音成功
            if (mRecordLength < MIN_RECORD_LENGTH) {
                showToastByID(R.string.wd_record_failed_shorttime);
                recode_state = RECORD_NO;

                File file = new File(sd_path_tmp_date);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                fileName = getAmrPath();
                // isRecordFail is checked here as well, because a first stop that throws still
                // lets stopAudioRecordWithException return false.
                if (TextUtils.isEmpty(fileName) || isRecordFail) {
                    showToastByStrForTest("录音失败");
                } else {
                    mIRecordResult.iRecordResult(fileName, mRecordLength);
                    mLlRecord.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 取消语音信息
     */
    private void cancelVoiceMsg() {
        // Does nothing unless recording, so the calls from onDestroy and onFinish are harmless
        // when idle.
        if (recode_state == RECORD_ING) {
            // 这里移动发现需要取消
            recode_state = RECORD_NO;
            // 停止录制
            stopAudioRecordWithException();
            try {
                // 删除文件
                File file = new File(sd_path_tmp_date);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the second stop throws. Normally the first stop succeeds and clears
     * audioRecorder, so the second block is skipped and the result is false. If the first stop
     * throws, isRecordFail is set, a new recorder is made on the same path and stopped, and the
     * result is false unless that stop also throws.
     */
    private boolean stopAudioRecordWithException() {
        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isRecordFail = true;

            // 释放资源
            audioRecorder = null;
            audioRecorder = new AudioRecorder(sd_path_tmp_date, mFormat);
        }

        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Any earlier timer is cancelled so only one countdown drives mRecordLength and the time text.
     */
    private void startRecordTick() {
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        // Opens the progress ring with the maximum as its scale before the countdown starts.
        mIvRecordBg.setmIsOpen(true);
        mIvRecordBg.setPercent(mMaxRecordLg);

        mRecordLength = 0;
        mRecordTick = new RecordTick(mMaxRecordLg);
        mRecordTick.start();
        mIsTimeOutFinsh = false;
    }

    /**
     * Countdown of mMaxRecordLg seconds that turns the seconds left into the recorded length and
     * ends the recording automatically at zero.
     */
    class RecordTick extends WDTickTick {

        int inTotalSeconds;

        public RecordTick(int inTotalSeconds) {
            super(inTotalSeconds);
            this.inTotalSeconds = inTotalSeconds;
        }

        @Override
        public void onTick(int secondsLeft) {
            //记录录制时间
            mRecordLength = inTotalSeconds - secondsLeft;
            mTvRecordTime.setText(WDDateFormatUtils.showTimeCount(secondsLeft));
        }

        @Override
        public void onFinish() {
            // Set first, so touch events arriving during or after this callback are ignored.
            mIsTimeOutFinsh = true;
            if (mRecordTick != null) {
                mRecordTick.cancel();
                mRecordTick = null;
            }
            // When time runs out the finger's position at that moment decides: inside sends,
            // outside discards.
            if (mIsTouchSend) {//如果滑动到区域内
                WDL.i(TAG, "区域内");
                sendVoiceMsg();
            } else {//如果滑动到区域外
                WDL.i(TAG, "区域外");
                cancelVoiceMsg();
                mLlRecord.setVisibility(View.VISIBLE);
            }
            recoveryRecordButton();

        }
    }
}
