/*
 * Looks up views of a CoCorrectActivity layout by id, assigns each to a field of the activity, and
 * sends clicks on the audio play icon to the activity's onViewClicked. The constructor must run
 * once the source view contains the layout; unbind later clears every field it set and detaches
 * the click listener. The stored target marks whether bindings are live, so a second unbind fails.
 */
package com.calvolio.andr.course.correct;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

/**
 * 批改Activity的视图绑定
 */
public class CoCorrectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    private CoCorrectActivity target;

    /**
     * Kept apart from the activity field so unbind can still reach this view to remove its
     * listener after mIvAudioPlay is nulled.
     */
    private View viewIvAudioPlay;

    @UiThread
    public CoCorrectActivity_ViewBinding(final CoCorrectActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the given class; the quoted text names
        // the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFraAvatar = Utils.findRequiredViewAsType(source, R.id.fra_avatar, "field 'mFraAvatar'", FrameLayout.class);
        // Fetched as a plain View so the same instance both takes the listener and is cast into
        // mIvAudioPlay.
        viewIvAudioPlay = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'mIvAudioPlay' and method 'onViewClicked'");
        target.mIvAudioPlay = Utils.castView(viewIvAudioPlay, R.id.iv_audio_play, "field 'mIvAudioPlay'", ImageView.class);
        // The debouncing listener suppresses rapid repeat clicks before forwarding to
        // onViewClicked.
        viewIvAudioPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvAudioAnim = Utils.findRequiredViewAsType(source, R.id.iv_audio_anim, "field 'mIvAudioAnim'", ImageView.class);
        target.mTvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'mTvAudioTime'", TextView.class);
        target.mLlAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'mLlAudio'", LinearLayout.class);
        target.mTvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'mTvMark'", TextView.class);
        // Bound as a plain View because only the base type is needed.
        target.mVLineAudio = Utils.findRequiredView(source, R.id.v_line_audio, "field 'mVLineAudio'");
        target.mTvScript = Utils.findRequiredViewAsType(source, R.id.tv_script, "field 'mTvScript'", TextView.class);
        target.mVLineScript = Utils.findRequiredView(source, R.id.v_line_script, "field 'mVLineScript'");
        target.mTvCommitTxtTips = Utils.findRequiredViewAsType(source, R.id.tv_commit_txt_tips, "field 'mTvCommitTxtTips'", TextView.class);
        target.mEdt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'mEdt'", EditText.class);
        target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", TextView.class);
        target.mTvCommitAudioTips = Utils.findRequiredViewAsType(source, R.id.tv_commit_audio_tips, "field 'mTvCommitAudioTips'", TextView.class);
        target.mFraRecord = Utils.findRequiredViewAsType(source, R.id.fra_record, "field 'mFraRecord'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoCorrectActivity target = this.target;
        // Fails loudly on a repeated unbind instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mFraAvatar = null;
        target.mIvAudioPlay = null;
        target.mIvAudioAnim = null;
        target.mTvAudioTime = null;
        target.mLlAudio = null;
        target.mTvMark = null;
        target.mVLineAudio = null;
        target.mTvScript = null;
        target.mVLineScript = null;
        target.mTvCommitTxtTips = null;
        target.mEdt = null;
        target.mTvWordNum = null;
        target.mTvCommitAudioTips = null;
        target.mFraRecord = null;

        // Dropping the listener releases the anonymous class, which captures target, so this view
        // no longer references the activity.
        viewIvAudioPlay.setOnClickListener(null);
        viewIvAudioPlay = null;
    }
}
