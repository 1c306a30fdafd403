/*
 * Connects the test activity's layout to its view fields when constructed with the activity and
 * its root view, and routes clicks on the audio area, the confirm button and the tv_connect view
 * to the activity's single onViewClicked handler. The constructor must run after the layout is in
 * place, since every lookup throws when its view is absent. After unbind the activity's view
 * fields are null and the three clickable views no longer point back to it. The three kept views
 * let unbind reach listeners whose views have no field, or whose field it has just nulled.
 */
package com.calvolio.andr.course.tcamp.five;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.WDCirclePercentView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.course.R;

/**
 * Binds the camp's fill-in test screen to the activity's fields and routes the reconnect, confirm
 * and audio clicks to onViewClicked; unbind undoes both.
 */
public class CoFive22TestActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind reads it first to detect a second call.
   */
  private CoFive22TestActivity target;

  /**
   * Kept for unbind, which removes this listener after it has already nulled mRlAudio.
   */
  private View viewRlAudio;

  /**
   * The same holds for the confirm view, whose field mTvConfirm is also nulled before its listener
   * is removed.
   */
  private View viewTvConfirm;

  /**
   * The connect view has no field on the activity, so this reference is the only way unbind can
   * reach its listener.
   */
  private View viewTvConnect;

  @UiThread
  public CoFive22TestActivity_ViewBinding(final CoFive22TestActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable views, each of which needs a lookup and a listener.
    View view;
    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvVoiceTopTips = Utils.findRequiredViewAsType(source, R.id.tv_voice_top_tips, "field 'mTvVoiceTopTips'", TextView.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgAudioPlay = Utils.findRequiredViewAsType(source, R.id.img_audio_play, "field 'mImgAudioPlay'", ImageView.class);
    target.mImgAudioLoad = Utils.findRequiredViewAsType(source, R.id.img_audio_load, "field 'mImgAudioLoad'", WDCirclePercentView.class);
    // Clickable views are looked up untyped first so the same view can get a listener after the
    // typed cast; the message names both the field and the handler for the exception.
    view = Utils.findRequiredView(source, R.id.rl_audio, "field 'mRlAudio' and method 'onViewClicked'");
    target.mRlAudio = Utils.castView(view, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    // The view is kept so that unbind can remove its listener after the field is cleared.
    viewRlAudio = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the activity's one handler can tell the three sources
        // apart by id.
        target.onViewClicked(v);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTrans = Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'mTvTrans'", TextView.class);
    target.mTvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'mTvOriginal'", TextView.class);
    target.mRvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'mRvAnswer'", RecyclerView.class);
    // Confirm follows the same untyped lookup, cast and listener steps as the audio area.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout's rv_select must be this custom list type, not a plain RecyclerView, or the typed
    // lookup throws.
    target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'mRvSelect'", WDNoScrollRecyclerView.class);
    target.mRelaProgress = Utils.findRequiredViewAsType(source, R.id.rela_progress, "field 'mRelaProgress'", RelativeLayout.class);
    target.mRelaVoiceTop = Utils.findRequiredViewAsType(source, R.id.rela_voice_top, "field 'mRelaVoiceTop'", RelativeLayout.class);
    target.mRelaOriginal = Utils.findRequiredViewAsType(source, R.id.rela_original, "field 'mRelaOriginal'", RelativeLayout.class);
    target.mRelaTrans = Utils.findRequiredViewAsType(source, R.id.rela_trans, "field 'mRelaTrans'", RelativeLayout.class);
    target.mRelaRight = Utils.findRequiredViewAsType(source, R.id.rela_right, "field 'mRelaRight'", RelativeLayout.class);
    target.mFraBottom = Utils.findRequiredViewAsType(source, R.id.fra_bottom, "field 'mFraBottom'", FrameLayout.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.pro_bar, "field 'mProBar'", ProgressBar.class);
    target.mProHor = Utils.findRequiredViewAsType(source, R.id.pro_hor, "field 'mProHor'", ProgressBar.class);
    // mEdt is bound as a field only; this binding sets no listener on it.
    target.mEdt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'mEdt'", EditText.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    // tv_connect is looked up only for its listener, so there is no cast and the message names
    // just the method.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    viewTvConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be nulled first and the rest of unbind still reaches the
    // activity.
    CoFive22TestActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is cleared, including the two whose views keep their listeners until the
    // steps below.
    target.mToolbar = null;
    target.mTvVoiceTopTips = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgAudioPlay = null;
    target.mImgAudioLoad = null;
    target.mRlAudio = null;
    target.mTvContent = null;
    target.mTvTrans = null;
    target.mTvOriginal = null;
    target.mRvAnswer = null;
    target.mTvConfirm = null;
    target.mRvSelect = null;
    target.mRelaProgress = null;
    target.mRelaVoiceTop = null;
    target.mRelaOriginal = null;
    target.mRelaTrans = null;
    target.mRelaRight = null;
    target.mFraBottom = null;
    target.mLLNotNetwork = null;
    target.mProBar = null;
    target.mProHor = null;
    target.mEdt = null;
    target.mFraTips = null;

    // The listeners hold the target, so removing them lets the views release it.
    viewRlAudio.setOnClickListener(null);
    // Nulling the kept views drops the binding's own references to them.
    viewRlAudio = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
  }
}
