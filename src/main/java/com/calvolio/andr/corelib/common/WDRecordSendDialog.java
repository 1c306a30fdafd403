/*
 * Shows a bottom-sheet voice recorder: pressing the record area starts an AudioRecorder writing to
 * a timestamped file under the temporary directory and starts a RecordTick countdown. Releasing
 * sends or discards the clip depending on whether the finger is still inside the area. The touch
 * listener, the countdown's onFinish and onDestroy all end a take through sendVoiceMsg or
 * cancelVoiceMsg, which share recode_state so that a take is stopped only once. A finished take of
 * at least mMinRLg seconds is passed to the IRecordResult listener with its path and length, so
 * setIRecordResult must be called before the user can finish a take. The maximum length and the
 * format come from the arguments written by newInstance.
 */
package com.calvolio.andr.corelib.common;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.media.AudioRecorder;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.view.WDCirclePercentView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WDRecordSendDialog extends FixBottomSheetDialogFragment {
    private static final String TAG = "WDRecordSendDialog";

    private static final String ARG_RECORD_MAX = "arg_record_max";
    private static final String ARG_RECORD_FORMAT = "arg_record_format";
    /**
     * Used only when arguments exist but lack the maximum key; without any arguments mMaxRecordLg
     * stays 0.
     */
    private static final int MAX_RECORD_LG_DEFAULT = 60;
    private static final int MIN_RECORD_LENGTH = 1;
    public static final int RECORD_NO = 0; // 不在录音
    public static final int RECORD_ING = 1; // 正在录音
    public static final int RECODE_ED = 2; // 完成录音
    private int mMaxRecordLg;
    /**
     * Takes shorter than this many whole seconds are rejected in sendVoiceMsg; the comparison is
     * strict, so a take exactly this long is sent.
     */
    private int mMinRLg = MIN_RECORD_LENGTH;// 允许的最短录音时间
    private RecordTick mRecordTick;
    private IRecordResult mIRecordResult;
    /**
     * Goes to RECORD_ING on press, then to RECODE_ED on send, or back to RECORD_NO on cancel or a
     * too-short take; send and cancel do nothing unless it is RECORD_ING.
     */
    private int recode_state = RECORD_NO;// 录音的状态 用于判断录音button是否可用
    /**
     * Set when starting or stopping the recorder throws; a take with this flag is not delivered
     * even if its file path exists.
     */
    private boolean isRecordFail = false;
    private String sd_path_tmp = WDFileContants.FilePathTmp;
    /**
     * Full path of the current take, fixed when a new AudioRecorder is made and reused for
     * deletion and delivery.
     */
    private String sd_path_tmp_date = "";
    /**
     * Elapsed whole seconds, written by RecordTick.onTick and reset to 0 when a countdown starts.
     */
    private int mRecordLength = 0; // 录制音频时间
    /**
     * True while the finger is inside the record area; decides send versus cancel on release or
     * timeout.
     */
    private boolean mIsTouchSend = false; // 是否是发送动作
    /**
     * Set when the countdown runs out so the rest of that gesture's MOVE, UP and CANCEL events are
     * ignored; cleared by the next startRecordTick.
     */
    private boolean mIsTimeOutFinsh = false;
    private String fileName;
    private String mFormat;
    /**
     * Set to null whenever a stop succeeds, so the next press builds a recorder with a fresh
     * timestamped path.
     */
    private AudioRecorder audioRecorder;

    @BindView(R.id.fl_dialog_record)
    RelativeLayout mRelaRecord;
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;
    @BindView(R.id.wd_circle_record)
    WDCirclePercentView mIvRecordBg;
    @BindView(R.id.ib_dialog_record)
    ImageView mIvRecord;
    @BindView(R.id.tv_record_tips)
    TextView mTvRecordTips;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.v_line_top)
    View mVLineTop;

    private float touchX, touchY;
    /**
     * Bounds of the touched area in its parent, captured on ACTION_DOWN; only their differences,
     * the width and height, are used in the hit test.
     */
    private int viewLeft, viewTop, viewRight, viewBottom;

    public WDRecordSendDialog() {
        // Required empty public constructor
    }

    public void setmMinRLg(int mMinRLg) {
        this.mMinRLg = mMinRLg;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WDRecordSendDialog.
     */
    public static WDRecordSendDialog newInstance(int recordMax, String format) {
        // The values go through the argument bundle so onCreate reads them again when the fragment
        // is recreated.
        WDRecordSendDialog fragment = new WDRecordSendDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_RECORD_MAX, recordMax);
        args.putString(ARG_RECORD_FORMAT, format);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMaxRecordLg = getArguments().getInt(ARG_RECORD_MAX, MAX_RECORD_LG_DEFAULT);
            mFormat = getArguments().getString(ARG_RECORD_FORMAT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.wd_dialog_record_send, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws the grab line as a grey shape; tapping it dismisses the dialog, and onDestroy then
        // ends any running take.
        mVLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2));
        mVLineTop.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Before recording, the time label shows the full allowed length.
        mTvRecordTime.setText(WDDateFormatUtils.showTimeCount(mMaxRecordLg));
        registerRecord();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View view = getView();
        // Posted so it runs after the sheet's view is attached to its container; the parent's
        // layout params must be CoordinatorLayout params carrying a BottomSheetBehavior or the
        // casts fail.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) layoutParams.getBehavior();
                // With hiding turned off, swiping down cannot hide the sheet.
                behavior.setHideable(false);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown first so its onFinish cannot fire on a destroyed fragment, then
        // cancelVoiceMsg stops and deletes any take still in progress.
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        mIvRecordBg.setPercentZore();
        cancelVoiceMsg();
    }

    public void setIRecordResult(IRecordResult mIRecordResult) {
        this.mIRecordResult = mIRecordResult;
    }

    public int getRecode_state() {
        return recode_state;
    }

    /**
     * 注册录音处理方法
     */
    @SuppressLint("ClickableViewAccessibility")
    private void registerRecord() {
        mRelaRecord.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    WDL.i(TAG, "ACTION_DOWN");
                    viewTop = view.getTop();
                    viewLeft = view.getLeft();
                    viewBottom = view.getBottom();
                    viewRight = view.getRight();
                    // Switches to the pressed look and assumes the finger will be released inside,
                    // so a press with no movement counts as send.
                    mIvRecord.setImageResource(R.drawable.wd_audio_record_touch_ing_225);
                    mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h1));
                    mTvRecordTips.setText(getString(R.string.wd_record_release_to_send));
                    mIsTouchSend = true;
                    isRecordFail = false;

                    // A second ACTION_DOWN while recording leaves the running recorder and
                    // countdown alone.
                    if (recode_state != RECORD_ING) {
                        try {
                            recode_state = RECORD_ING;
                            // A recorder left over from a failed stop is reused with its old path;
                            // otherwise a new one gets the temp directory plus the current time.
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
                        // When start throws, no countdown runs, so nothing ends the take until
                        // release.
                        if (!isRecordFail) {
                            startRecordTick();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mIsTimeOutFinsh) {
                        break;
                    }
                    // Event coordinates are relative to the touched view, so the area spans 0 to
                    // its width and 0 to its height; with a width of 300, an x of 320 or -5
                    // switches to release-to-cancel, and moving back inside restores send.
                    touchX = motionEvent.getX();
                    touchY = motionEvent.getY();
                    if (touchX < 0 || touchX > (viewRight - viewLeft) || touchY < 0 || touchY > (viewBottom - viewTop)) {
                        mTvRecordTips.setText(getString(R.string.wd_record_release_to_cancel));
                        mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_tips_red));
                        mIsTouchSend = false;
                    } else {
                        mTvRecordTips.setText(getString(R.string.wd_record_release_to_send));
                        mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h1));
                        mIsTouchSend = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIsTimeOutFinsh) {
                        break;
                    }
                    // Cancelling the countdown before ending the take keeps onFinish from ending
                    // it a second time.
                    if (mRecordTick != null) {
                        mRecordTick.cancel();
                        mRecordTick = null;
                    }
                    if (mIsTouchSend) {
                        WDL.i(TAG, "区域内");
                        sendVoiceMsg();
                    } else {
                        WDL.i(TAG, "区域外");
                        cancelVoiceMsg();
                        mLlRecord.setVisibility(View.VISIBLE);
                    }
                    recoveryRecordButton();
                    break;
                // The system taking the gesture away always discards the take, whatever the finger
                // position.
                case MotionEvent.ACTION_CANCEL:
                    if (mIsTimeOutFinsh) {
                        break;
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
                default:
                    break;
            }
            // Returning true keeps this listener receiving the MOVE and UP events of the gesture.
            return true;
        });
    }

    /**
     * 获取年月日时间
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String getTime() {
        // Builds the file-name suffix to the second, so two recorders made within the same second
        // get the same path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    /**
     * 根据tmp目录下的录音文件tmp路径
     *
     * @return
     */
    private String getAmrPath() {
        // Returns null when no take has been started in this dialog.
        if (TextUtils.isEmpty(sd_path_tmp_date)) {
            return null;
        }
        File file = new File(sd_path_tmp_date);
        return file.getAbsolutePath();
    }

    /**
     * 恢复按钮初始状态
     */
    private void recoveryRecordButton() {
        mTvRecordTime.setText(WDDateFormatUtils.showTimeCount(mMaxRecordLg));
        mIvRecord.setImageResource(R.drawable.wd_audio_record_touch_ready_225);
        mIvRecordBg.setPercentZore();
        mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h1));
        mTvRecordTips.setText(getString(R.string.wd_record_press_to_record));
        // Clearing the send flag means a timeout or release handled after this reset counts as
        // cancel until the next press sets it again.
        mIsTouchSend = false;
    }

    /**
     * 发送语音
     */
    private void sendVoiceMsg() {
        // Only a take that is still recording can be sent; a repeat call after timeout or release
        // returns here.
        if (recode_state != RECORD_ING) {
            return;
        }
        recode_state = RECODE_ED;

        // 停止录音出现异常则直接返回
        if (stopAudioRecordWithException()) {
            showToastByStrForTest("录音失败");
            File file = new File(sd_path_tmp_date);
            if (file.exists()) {
                file.delete();
            }
            return;
        }

        // 判断录制时间是否小于设定最小时间
        if (mRecordLength < mMinRLg) {
            showToastByID(R.string.wd_record_failed_shorttime);
            recode_state = RECORD_NO;
            File file = new File(sd_path_tmp_date);
            // 文件是否正常
            if (file.exists()) {
                file.delete();
            }
        } else {
            // 正常录制完成
            fileName = getAmrPath();
            if (TextUtils.isEmpty(fileName) || isRecordFail) { // 判断是否为空,是否录制失败
                showToastByStrForTest("录音失败");
            } else {
                // The listener receives the absolute path and the length in seconds; the file is
                // left on disk for it.
                mIRecordResult.iRecordResult(fileName, mRecordLength);
                mLlRecord.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 取消发送录音
     */
    private void cancelVoiceMsg() {
        // Has no effect unless a take is recording, so a call from onDestroy after a send or
        // cancel changes nothing.
        if (recode_state != RECORD_ING) {
            return;
        }
        recode_state = RECORD_NO;
        // 停止录音并清空文件
        stopAudioRecordWithException();
        try {
            File file = new File(sd_path_tmp_date);
            // 文件是否正常
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音,对可能异常处理
     *
     * @return true-有异常, false-无异常
     */
    private boolean stopAudioRecordWithException() {
        // Stops in two passes: if the first stop throws, the take is marked failed and a fresh
        // recorder for the same path is made, which the second pass stops. True is returned only
        // when that second stop throws; if the first stop succeeds, the recorder is already null
        // and the second pass does nothing.
        boolean hasException = false;
        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isRecordFail = true;
            audioRecorder = null;
            audioRecorder = new AudioRecorder(sd_path_tmp_date, mFormat);
        }

        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasException = true;
        }
        return hasException;
    }

    /**
     * 开启录音计时器
     */
    private void startRecordTick() {
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        // Scales the ring to the maximum length and starts a new countdown from it, replacing any
        // older one.
        mIvRecordBg.setmIsOpen(true);
        mIvRecordBg.setPercent(mMaxRecordLg);
        mRecordLength = 0;
        mRecordTick = new RecordTick(mMaxRecordLg);
        mRecordTick.start();
        mIsTimeOutFinsh = false;
    }

    class RecordTick extends WDTickTick {
        /**
         * Stored here so onTick can turn the seconds it is given into elapsed time.
         */
        int inTotalSeconds;

        public RecordTick(int inTotalSeconds) {
            super(inTotalSeconds);
            this.inTotalSeconds = inTotalSeconds;
        }

        @Override
        public void onTick(int inSeconds) {
            // With a total of 60 and inSeconds of 45, mRecordLength becomes 15 while the label
            // shows 45.
            mRecordLength = inTotalSeconds - inSeconds;
            mTvRecordTime.setText(WDDateFormatUtils.showTimeCount(inSeconds));
        }

        @Override
        public void onFinish() {
            // Acts like a release at the last finger position, and the flag makes the real release
            // that follows do nothing.
            mIsTimeOutFinsh = true;
            if (mRecordTick != null) {
                mRecordTick.cancel();
                mRecordTick = null;
            }
            if (mIsTouchSend) {
                WDL.i(TAG, "区域内");
                sendVoiceMsg();
            } else {
                WDL.i(TAG, "区域外");
                cancelVoiceMsg();
                mLlRecord.setVisibility(View.VISIBLE);
            }
            recoveryRecordButton();
        }
    }

    /**
     * Implemented by the owner and registered through setIRecordResult before a take can be
     * delivered.
     */
    public interface IRecordResult {
        void iRecordResult(String path, int length);

        void iRecordDelete();
    }

}
