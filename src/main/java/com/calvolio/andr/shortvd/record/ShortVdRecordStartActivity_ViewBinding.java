/*
 * Binds the recorder screen's views into fields of the activity and routes clicks on fourteen of
 * them to one onViewClicked(View) method, which tells them apart by the view it gets. Views with a
 * click are also kept in fields of this binding so unbind can detach their listeners. unbind
 * clears every field set here and may run only once.
 */
package com.calvolio.andr.shortvd.record;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.shortvd.R;
import com.calvolio.andr.shortvd.view.FocusIndicatorView;
import com.calvolio.andr.shortvd.view.SectionProgressBar;

/**
 * Binds the recorder's views and its button clicks by id. unbind undoes both.
 */
public class ShortVdRecordStartActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is caught.
   */
  private ShortVdRecordStartActivity target;

  /**
   * One field per view that has a click listener; views bound without a click are not kept here.
   */
  private View imgCloseView;
  private View imgSwitchCameraView;
  private View imgFlashlightView;
  private View imgDelayView;
  private View imgDeleteView;
  private View imgNextView;
  private View llMagicView;
  private View llNativeView;
  private View imgTiezhiClearView;
  private View imgFilterView;
  private View relaFilterTipsView;
  private View relaMeixingTipsView;
  private View relaMeiyanTipsView;
  private View relaRecordStartView;

  /**
   * Must run on the UI thread after the layout holding these ids exists in source.
   */
  @UiThread
  public ShortVdRecordStartActivity_ViewBinding(final ShortVdRecordStartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and throws IllegalStateException if the
    // id is missing or the view has another type.
    target.mFlGlSurfaceView = Utils.findRequiredViewAsType(source, R.id.fl_gl_surface_view, "field 'mFlGlSurfaceView'", FrameLayout.class);
    // The cast checks the view is a FocusIndicatorView before it is stored.
    target.mFocusIndicator = Utils.findRequiredViewAsType(source, R.id.focus_indicator, "field 'mFocusIndicator'", FocusIndicatorView.class);
    // The text passed in names the field and method, for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    // The field is set before the listener, so onViewClicked can already use it.
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    // Kept here only so unbind can detach the listener.
    imgCloseView = view;
    // The debouncing listener drops a click that comes before clicks are enabled again on the main
    // looper, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same find, cast, keep and listen steps as above, for img_switch_camera.
    view = Utils.findRequiredView(source, R.id.img_switch_camera, "field 'mImgSwitchCamera' and method 'onViewClicked'");
    target.mImgSwitchCamera = Utils.castView(view, R.id.img_switch_camera, "field 'mImgSwitchCamera'", ImageView.class);
    imgSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every clickable view here shares the same onViewClicked, so the handler must branch on the
    // view or its id.
    view = Utils.findRequiredView(source, R.id.img_flashlight, "field 'mImgFlashlight' and method 'onViewClicked'");
    target.mImgFlashlight = Utils.castView(view, R.id.img_flashlight, "field 'mImgFlashlight'", ImageView.class);
    imgFlashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // img_delay gets both a field and a click, unlike the tips text found right after it.
    view = Utils.findRequiredView(source, R.id.img_delay, "field 'mImgDelay' and method 'onViewClicked'");
    target.mImgDelay = Utils.castView(view, R.id.img_delay, "field 'mImgDelay'", ImageView.class);
    imgDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These text and layout views get fields only, with no click.
    target.mTvDelayTips = Utils.findRequiredViewAsType(source, R.id.tv_delay_tips, "field 'mTvDelayTips'", TextView.class);
    target.mRelaOpt = Utils.findRequiredViewAsType(source, R.id.rela_opt, "field 'mRelaOpt'", RelativeLayout.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    // img_record_start has no click of its own; the click is on rela_record_start further down.
    target.mImgRecordStart = Utils.findRequiredViewAsType(source, R.id.img_record_start, "field 'mImgRecordStart'", ImageView.class);
    // A missing img_delete fails the whole binding at this point, before later views are set.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onViewClicked'");
    target.mImgDelete = Utils.castView(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same steps for img_next.
    view = Utils.findRequiredView(source, R.id.img_next, "field 'mImgNext' and method 'onViewClicked'");
    target.mImgNext = Utils.castView(view, R.id.img_next, "field 'mImgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'mTvTimeDown'", TextView.class);
    // A LinearLayout can also be a click target; castView checks that ll_magic really is one.
    view = Utils.findRequiredView(source, R.id.ll_magic, "field 'mLlMagic' and method 'onViewClicked'");
    target.mLlMagic = Utils.castView(view, R.id.ll_magic, "field 'mLlMagic'", LinearLayout.class);
    llMagicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cast checks the view is a SectionProgressBar.
    target.mProRecord = Utils.findRequiredViewAsType(source, R.id.pro_record, "field 'mProRecord'", SectionProgressBar.class);
    // Same steps for ll_native.
    view = Utils.findRequiredView(source, R.id.ll_native, "field 'mLlNative' and method 'onViewClicked'");
    target.mLlNative = Utils.castView(view, R.id.ll_native, "field 'mLlNative'", LinearLayout.class);
    llNativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRecordBottom = Utils.findRequiredViewAsType(source, R.id.ll_record_bottom, "field 'mLlRecordBottom'", LinearLayout.class);
    // Two RecyclerViews are bound, this one and rv_filter, both without clicks.
    target.mRvTiezhi = Utils.findRequiredViewAsType(source, R.id.rv_tiezhi, "field 'mRvTiezhi'", RecyclerView.class);
    // Same steps for img_tiezhi_clear.
    view = Utils.findRequiredView(source, R.id.img_tiezhi_clear, "field 'mImgTiezhiClear' and method 'onViewClicked'");
    target.mImgTiezhiClear = Utils.castView(view, R.id.img_tiezhi_clear, "field 'mImgTiezhiClear'", ImageView.class);
    imgTiezhiClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlBottomRootTop = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root_top, "field 'mLlBottomRootTop'", LinearLayout.class);
    target.mTvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'mTvFilterName'", TextView.class);
    // Same steps for img_filter.
    view = Utils.findRequiredView(source, R.id.img_filter, "field 'mImgFilter' and method 'onViewClicked'");
    target.mImgFilter = Utils.castView(view, R.id.img_filter, "field 'mImgFilter'", ImageView.class);
    imgFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two pro-tips images are bound by type only.
    target.mImgMeixingProTips = Utils.findRequiredViewAsType(source, R.id.img_meixing_pro_tips, "field 'mImgMeixingProTips'", ImageView.class);
    target.mImgMeiyanProTips = Utils.findRequiredViewAsType(source, R.id.img_meiyan_pro_tips, "field 'mImgMeiyanProTips'", ImageView.class);
    target.mRelaBottomRoot = Utils.findRequiredViewAsType(source, R.id.rela_bottom_root, "field 'mRelaBottomRoot'", RelativeLayout.class);
    target.mRelaBottomTiezi = Utils.findRequiredViewAsType(source, R.id.rela_bottom_tiezi, "field 'mRelaBottomTiezi'", RelativeLayout.class);
    target.mRelaFilterContent = Utils.findRequiredViewAsType(source, R.id.rela_filter_content, "field 'mRelaFilterContent'", RelativeLayout.class);
    // Each of the three tips layouts gets a field and a click, while the content layout next to it
    // gets a field only.
    view = Utils.findRequiredView(source, R.id.rela_filter_tips, "field 'mRelaFilterTips' and method 'onViewClicked'");
    target.mRelaFilterTips = Utils.castView(view, R.id.rela_filter_tips, "field 'mRelaFilterTips'", RelativeLayout.class);
    relaFilterTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelaMeixingContent = Utils.findRequiredViewAsType(source, R.id.rela_meixing_content, "field 'mRelaMeixingContent'", RelativeLayout.class);
    // Same steps for rela_meixing_tips.
    view = Utils.findRequiredView(source, R.id.rela_meixing_tips, "field 'mRelaMeixingTips' and method 'onViewClicked'");
    target.mRelaMeixingTips = Utils.castView(view, R.id.rela_meixing_tips, "field 'mRelaMeixingTips'", RelativeLayout.class);
    relaMeixingTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelaMeiyanContent = Utils.findRequiredViewAsType(source, R.id.rela_meiyan_content, "field 'mRelaMeiyanContent'", RelativeLayout.class);
    // Same steps for rela_meiyan_tips.
    view = Utils.findRequiredView(source, R.id.rela_meiyan_tips, "field 'mRelaMeiyanTips' and method 'onViewClicked'");
    target.mRelaMeiyanTips = Utils.castView(view, R.id.rela_meiyan_tips, "field 'mRelaMeiyanTips'", RelativeLayout.class);
    relaMeiyanTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rela_record_start is the last clickable view bound.
    view = Utils.findRequiredView(source, R.id.rela_record_start, "field 'mRelaRecordStart' and method 'onViewClicked'");
    target.mRelaRecordStart = Utils.castView(view, R.id.rela_record_start, "field 'mRelaRecordStart'", RelativeLayout.class);
    relaRecordStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are all bound without clicks.
    target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
    // Both SeekBars are bound by type only; no change listener is attached here.
    target.mSbarMeixing = Utils.findRequiredViewAsType(source, R.id.sbar_meixing, "field 'mSbarMeixing'", SeekBar.class);
    target.mSbarMeiyan = Utils.findRequiredViewAsType(source, R.id.sbar_meiyan, "field 'mSbarMeiyan'", SeekBar.class);
    target.mTvDetectFaceTip = Utils.findRequiredViewAsType(source, R.id.tv_detect_face_tip, "field 'mTvDetectFaceTip'", TextView.class);
    target.mTvFilterTips = Utils.findRequiredViewAsType(source, R.id.tv_filter_tips, "field 'mTvFilterTips'", TextView.class);
    target.mTvFilters = Utils.findRequiredViewAsType(source, R.id.tv_filters, "field 'mTvFilters'", TextView.class);
    target.mTvFlashlightTips = Utils.findRequiredViewAsType(source, R.id.tv_flashlight_tips, "field 'mTvFlashlightTips'", TextView.class);
    target.mTvMeixing = Utils.findRequiredViewAsType(source, R.id.tv_meixing, "field 'mTvMeixing'", TextView.class);
    target.mTvMeixingPro = Utils.findRequiredViewAsType(source, R.id.tv_meixing_pro, "field 'mTvMeixingPro'", TextView.class);
    target.mTvMeiyan = Utils.findRequiredViewAsType(source, R.id.tv_meiyan, "field 'mTvMeiyan'", TextView.class);
    target.mTvMeiyanPro = Utils.findRequiredViewAsType(source, R.id.tv_meiyan_pro, "field 'mTvMeiyanPro'", TextView.class);
    target.mTvSwitchCamera = Utils.findRequiredViewAsType(source, R.id.tv_switch_camera, "field 'mTvSwitchCamera'", TextView.class);
    // Found without a cast, since the field type is View.
    target.mVLineFilterMm = Utils.findRequiredView(source, R.id.v_line_filter_mm, "field 'mVLineFilterMm'");
    target.mVLineFilters = Utils.findRequiredView(source, R.id.v_line_filters, "field 'mVLineFilters'");
    target.mVLineMeixing = Utils.findRequiredView(source, R.id.v_line_meixing, "field 'mVLineMeixing'");
    target.mVLineMeiyan = Utils.findRequiredView(source, R.id.v_line_meiyan, "field 'mVLineMeiyan'");
    target.mVLineTiezhi = Utils.findRequiredView(source, R.id.v_line_tiezhi, "field 'mVLineTiezhi'");
  }

  /**
   * Subclasses that override must call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShortVdRecordStartActivity target = this.target;
    // Throws when bindings were already cleared, so a double unbind is caught rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // Each field set in the constructor is nulled so the activity no longer holds its views.
    target.mFlGlSurfaceView = null;
    target.mFocusIndicator = null;
    target.mImgClose = null;
    target.mImgSwitchCamera = null;
    target.mImgFlashlight = null;
    target.mImgDelay = null;
    target.mTvDelayTips = null;
    target.mRelaOpt = null;
    target.mTvRecordTime = null;
    target.mImgRecordStart = null;
    target.mImgDelete = null;
    target.mImgNext = null;
    target.mTvTimeDown = null;
    target.mLlMagic = null;
    target.mProRecord = null;
    target.mLlNative = null;
    target.mLlRecordBottom = null;
    target.mRvTiezhi = null;
    target.mImgTiezhiClear = null;
    target.mLlBottomRootTop = null;
    target.mTvFilterName = null;
    target.mImgFilter = null;
    target.mImgMeixingProTips = null;
    target.mImgMeiyanProTips = null;
    target.mRelaBottomRoot = null;
    target.mRelaBottomTiezi = null;
    target.mRelaFilterContent = null;
    target.mRelaFilterTips = null;
    target.mRelaMeixingContent = null;
    target.mRelaMeixingTips = null;
    target.mRelaMeiyanContent = null;
    target.mRelaMeiyanTips = null;
    target.mRelaRecordStart = null;
    target.mRvFilter = null;
    target.mSbarMeixing = null;
    target.mSbarMeiyan = null;
    target.mTvDetectFaceTip = null;
    target.mTvFilterTips = null;
    target.mTvFilters = null;
    target.mTvFlashlightTips = null;
    target.mTvMeixing = null;
    target.mTvMeixingPro = null;
    target.mTvMeiyan = null;
    target.mTvMeiyanPro = null;
    target.mTvSwitchCamera = null;
    target.mVLineFilterMm = null;
    target.mVLineFilters = null;
    target.mVLineMeixing = null;
    target.mVLineMeiyan = null;
    target.mVLineTiezhi = null;

    // Detaching each listener stops the views from holding the activity through it; the binding's
    // own fields are then cleared.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgSwitchCameraView.setOnClickListener(null);
    imgSwitchCameraView = null;
    imgFlashlightView.setOnClickListener(null);
    imgFlashlightView = null;
    imgDelayView.setOnClickListener(null);
    imgDelayView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    llMagicView.setOnClickListener(null);
    llMagicView = null;
    llNativeView.setOnClickListener(null);
    llNativeView = null;
    imgTiezhiClearView.setOnClickListener(null);
    imgTiezhiClearView = null;
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
    relaFilterTipsView.setOnClickListener(null);
    relaFilterTipsView = null;
    relaMeixingTipsView.setOnClickListener(null);
    relaMeixingTipsView = null;
    relaMeiyanTipsView.setOnClickListener(null);
    relaMeiyanTipsView = null;
    relaRecordStartView.setOnClickListener(null);
    relaRecordStartView = null;
  }
}
