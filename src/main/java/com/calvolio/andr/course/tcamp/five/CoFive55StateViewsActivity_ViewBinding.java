/*
 * Connects the activity's view fields and click handler to a layout. The constructor looks up each
 * view by id under the source view, casts it and stores it on the target. Clicks from the topic
 * toggle, the audio row and the retry button go to onViewClicked through debouncing listeners.
 * unbind reverses this by nulling every field and detaching every listener, so the activity no
 * longer holds views; a second unbind throws.
 */
package com.calvolio.andr.course.tcamp.five;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.WDCirclePercentView;
import com.calvolio.andr.course.R;

public class CoFive55StateViewsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null to detect a repeated call.
     */
    private CoFive55StateViewsActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View topicHideView;
    private View audioView;
    private View connectView;

    @UiThread
    public CoFive55StateViewsActivity_ViewBinding(final CoFive55StateViewsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mProHor = Utils.findRequiredViewAsType(source, R.id.pro_hor, "field 'mProHor'", ProgressBar.class);
        target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mRelaTopic = Utils.findRequiredViewAsType(source, R.id.rela_topic, "field 'mRelaTopic'", RelativeLayout.class);
        target.mTvTopicNo = Utils.findRequiredViewAsType(source, R.id.tv_topic_no, "field 'mTvTopicNo'", TextView.class);
        // The raw view is kept for the listener, and the cast copy fills the typed field.
        topicHideView = Utils.findRequiredView(source, R.id.tv_topic_hide, "field 'mTvTopicHide' and method 'onViewClicked'");
        target.mTvTopicHide = Utils.castView(topicHideView, R.id.tv_topic_hide, "field 'mTvTopicHide'", TextView.class);
        // Debounced so a rapid second tap is dropped and onViewClicked runs once.
        topicHideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These lines are plain View fields, so no cast is needed.
        target.mVLineTopic = Utils.findRequiredView(source, R.id.v_line_topic, "field 'mVLineTopic'");
        target.mTvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'mTvTopicContent'", TextView.class);
        target.mTvOriginalTips = Utils.findRequiredViewAsType(source, R.id.tv_original_tips, "field 'mTvOriginalTips'", TextView.class);
        target.mTvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'mTvOriginal'", TextView.class);
        target.mRelaVoiveTop = Utils.findRequiredViewAsType(source, R.id.rela_voice_top, "field 'mRelaVoiveTop'", RelativeLayout.class);
        audioView =  Utils.findRequiredView(source, R.id.rl_audio, "field 'mRlAudio' and method 'onViewClicked'");
        target.mRlAudio = Utils.castView(audioView,  R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
        audioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mImgAudioPlay = Utils.findRequiredViewAsType(source, R.id.img_audio_play, "field 'mImgAudioPlay'", ImageView.class);
        target.mImgAudioLoad = Utils.findRequiredViewAsType(source, R.id.img_audio_load, "field 'mImgAudioLoad'", WDCirclePercentView.class);
        target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
        target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
        target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
        target.mFraRecord = Utils.findRequiredViewAsType(source, R.id.fra_record, "field 'mFraRecord'", FrameLayout.class);
        target.mVLineRecord = Utils.findRequiredView(source, R.id.v_line_record, "field 'mVLineRecord'");
        // The retry button has no field and is looked up only for its click.
        connectView = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        connectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoFive55StateViewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mProHor = null;
        target.mTvCurrent = null;
        target.mTvTotal = null;
        target.mRelaTopic = null;
        target.mTvTopicNo = null;
        target.mTvTopicHide = null;
        target.mVLineTopic = null;
        target.mTvTopicContent = null;
        target.mTvOriginalTips = null;
        target.mTvOriginal = null;
        target.mRelaVoiveTop = null;
        target.mRlAudio = null;
        target.mImgAudioPlay = null;
        target.mImgAudioLoad = null;
        target.mProBar = null;
        target.mLLNotNetwork = null;
        target.mFraTips = null;
        target.mFraRecord = null;
        target.mVLineRecord = null;
        // Detaching the listeners drops their references to the activity.
        topicHideView.setOnClickListener(null);
        topicHideView = null;
        audioView.setOnClickListener(null);
        audioView = null;
        connectView.setOnClickListener(null);
        connectView = null;
    }
}
