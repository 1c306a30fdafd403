/*
 * Shows a bottom-anchored recording panel that hosts WDRecordSendFragment and returns one finished
 * audio clip to the activity that launched it. The fragment reports back through IRecordResult. On
 * a non-empty file name with a positive duration, the clip is packed into a WDAudioBean, which is
 * put on the result intent under result code 100, and the screen closes. A tap on the background
 * simply finishes without setting a result.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDRecordSendFragment;
import com.calvolio.andr.corelib.entity.appself.WDAudioBean;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.popon.R;

import java.io.File;

/**
 * @Desc 圆状编辑页 UI
 */
public class PoEditRoundActivity extends WDBaseActivity implements WDRecordSendFragment.IRecordResult {
    private WDRecordSendFragment recordFragment;
    /**
     * Stays null until the first successful recording; once it holds a local path, startRecord
     * refuses another recording.
     */
    private WDAudioBean audioBean;

    /**
     * Uses request code 100; the caller's onActivityResult later receives result code 100 with the
     * audio extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PoEditRoundActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_edit_round);
        ButterKnife.bind(this);
        // setupWindow also installs the record fragment, so it has to come after setContentView,
        // which creates the flayout_video container.
        setupWindow();
    }

    private void setupWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        setupRecordFragment();
    }

    private void setupRecordFragment() {
        // The "aac" format matches the extension written into the bean in iRecordResult.
        recordFragment = WDRecordSendFragment.newInstance(180, "aac");
        recordFragment.setIRecordResult(this);
        replaceFragment(R.id.flayout_video, recordFragment);
    }

    @OnClick(R.id.view_bg)
    public void onViewClicked(View view) {
        // view_bg is the only view bound to this handler, so any tap on it closes the panel.
        if (R.id.view_bg == view.getId()) {
            finish();
        }
    }

    /**
     * 开始录制音频
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        // Allows only one clip: if a local file is already stored, it shows the max-audio toast
        // with the limit "1" and returns.
        if (audioBean != null && !TextUtils.isEmpty(audioBean.getVoiceLocal())) {
            showToastByStr(getString(R.string.wd_toast_max_audio, String.valueOf(1)));
            return;
        }

        // Hides the keyboard, then blocks the calling thread for 200 ms; an interrupt only ends
        // the wait early.
        hideInputForce(this);
        // 隐藏键盘后稍作等待
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {

        }
    }

    /**
     * 录音回调
     */
    @Override
    public void iRecordResult(String fileName, int duration) {
        // Both checks must pass, so a duration of 0 falls to the else branch and the activity
        // stays open.
        if (!TextUtils.isEmpty(fileName) && duration > 0) {
            if (audioBean == null) {
                audioBean = new WDAudioBean();
            }
            audioBean.setVoiceLocal(fileName);
            audioBean.setVoiceTime(String.valueOf(duration));
            audioBean.setVoiceExtension("aac");
            try {
                File file = new File(fileName);
                // If reading the size throws, the error is logged and the bean is still returned
                // without a size.
                double fileSizeMB = WDFileUtil.formetFileSize(file, (short) 2);
                audioBean.setVoiceSize(fileSizeMB + "");
            } catch (Exception e) {
                WDL.e(WD_TAG, "postPublishDynamic: ", e);
            }
            // Extras go onto the launching intent, which is then passed to setResult; putExtra
            // compiles here only if WDAudioBean is Serializable or Parcelable.
            Intent intent = getIntent();
            intent.putExtra("audio_time", String.valueOf(duration));
            intent.putExtra("mAudioBean", audioBean);
            setResult(100, intent);
            finish();
        } else {
            // Failure shows only a test toast and sets no result.
            showToastByStrForTest("fileName == null");
        }
    }

    /**
     * 录音删除
     */
    @Override
    public void iRecordDelete() {
    }

}
