/*
 * Finds the views of QuizFanTingActivity's layout inside a source view, stores them in the
 * activity's fields, and sends clicks on eight of them to the activity's one onViewClicked
 * handler, which has to tell them apart by the clicked view. The constructor does all of the
 * binding in one pass, and unbind undoes it in the same shape: it clears the activity fields,
 * detaches each click listener and drops the binding's own view references. A missing id or a
 * wrong view type makes the constructor throw, so the layout must contain every id listed here.
 * unbind may run only once per binding.
 */
package com.calvolio.andr.quiz.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.quiz.R;

public class QuizFanTingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private QuizFanTingActivity target;

  /**
   * Views that carry click listeners are also kept here, apart from the activity fields, so unbind
   * can detach their listeners. img_5_left, img_5_right and tv_connect have no activity field at
   * all, so these references are the only handle on them.
   */
  private View viewTvOriginalHide;

  private View viewTvTransHide;

  private View viewFraSpeed;

  private View viewImgPlay;

  private View viewFraLang;

  private View viewImg5Left;

  private View viewImg5Right;

  private View viewTvConnect;

  public QuizFanTingActivity_ViewBinding(final QuizFanTingActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a listener: the view is found once,
    // cast for the field, then remembered and given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view has another type. The quoted field text is used only in that exception's message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVOriginalLine = Utils.findRequiredView(source, R.id.v_original_line, "field 'mVOriginalLine'");
    view = Utils.findRequiredView(source, R.id.tv_original_hide, "field 'mTvOriginalHide' and method 'onViewClicked'");
    target.mTvOriginalHide = Utils.castView(view, R.id.tv_original_hide, "field 'mTvOriginalHide'", TextView.class);
    viewTvOriginalHide = view;
    // Every listener forwards to the same onViewClicked. DebouncingOnClickListener drops a click
    // that arrives while an earlier click's re-enable is still pending on the main thread, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The original and translated texts must be YHRichEditor views in the layout, otherwise the
    // cast fails here.
    target.mTvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'mTvOriginal'", YHRichEditor.class);
    target.mVTransLine = Utils.findRequiredView(source, R.id.v_trans_line, "field 'mVTransLine'");
    view = Utils.findRequiredView(source, R.id.tv_trans_hide, "field 'mTvTransHide' and method 'onViewClicked'");
    target.mTvTransHide = Utils.castView(view, R.id.tv_trans_hide, "field 'mTvTransHide'", TextView.class);
    viewTvTransHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTrans = Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'mTvTrans'", YHRichEditor.class);
    target.mRelaTrans = Utils.findRequiredViewAsType(source, R.id.rela_trans, "field 'mRelaTrans'", RelativeLayout.class);
    target.mRelaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'mRelaBottom'", RelativeLayout.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fra_speed, "field 'mFraSpeed' and method 'onViewClicked'");
    target.mFraSpeed = Utils.castView(view, R.id.fra_speed, "field 'mFraSpeed'", FrameLayout.class);
    viewFraSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play, "field 'mImgPlay' and method 'onViewClicked'");
    target.mImgPlay = Utils.castView(view, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    viewImgPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvProTime = Utils.findRequiredViewAsType(source, R.id.tv_pro_time, "field 'mTvProTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_bottom, "field 'mSeekBar'", SeekBar.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvVoiceSpeed = Utils.findRequiredViewAsType(source, R.id.tv_voice_speed, "field 'mTvVoiceSpeed'", TextView.class);
    target.mTvLang = Utils.findRequiredViewAsType(source, R.id.tv_lang, "field 'mTvLang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fra_lang, "field 'mFraLang' and method 'onViewClicked'");
    target.mFraLang = Utils.castView(view, R.id.fra_lang, "field 'mFraLang'", FrameLayout.class);
    viewFraLang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three ids get no activity field. They only deliver clicks, so the binding's own fields
    // are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.img_5_left, "method 'onViewClicked'");
    viewImg5Left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_5_right, "method 'onViewClicked'");
    viewImg5Right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    viewTvConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled first, so a second unbind call
    // hits the null check and throws instead of clearing twice.
    QuizFanTingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later read of these fields by the activity sees null.
    target.mToolbar = null;
    target.mVOriginalLine = null;
    target.mTvOriginalHide = null;
    target.mTvOriginal = null;
    target.mVTransLine = null;
    target.mTvTransHide = null;
    target.mTvTrans = null;
    target.mRelaTrans = null;
    target.mRelaBottom = null;
    target.mProBar = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;
    target.mFraSpeed = null;
    target.mImgPlay = null;
    target.mTvProTime = null;
    target.mSeekBar = null;
    target.mTvTotalTime = null;
    target.mTvVoiceSpeed = null;
    target.mTvLang = null;
    target.mFraLang = null;

    // Listeners are removed before the references are dropped. Each listener captured the final
    // target from the constructor, so a listener left on a view would keep the activity reachable
    // from that view.
    viewTvOriginalHide.setOnClickListener(null);
    viewTvOriginalHide = null;
    viewTvTransHide.setOnClickListener(null);
    viewTvTransHide = null;
    viewFraSpeed.setOnClickListener(null);
    viewFraSpeed = null;
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewFraLang.setOnClickListener(null);
    viewFraLang = null;
    viewImg5Left.setOnClickListener(null);
    viewImg5Left = null;
    viewImg5Right.setOnClickListener(null);
    viewImg5Right = null;
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
  }
}
