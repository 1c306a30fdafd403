/*
 * Connects CoConfigYishiCampActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view in the source view, casts it, stores it in the target's
 * field, and gives every clickable view a listener that forwards to target.onViewClicked. The
 * clickable views are also kept here so that unbind, which may run only once, can remove their
 * listeners and null every bound field.
 */
package com.calvolio.andr.course.tcamp.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.course.R;

public class CoConfigYishiCampActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CoConfigYishiCampActivity target;

  /**
   * Held only so unbind can detach their listeners; the two preview views have no field in the
   * activity at all.
   */
  private View etTimeView;
  private View tvYourGmtView;
  private View tvBtnView;
  private View imgStyle1View;
  private View imgStyle2View;
  private View tvPreview1View;
  private View tvPreview2View;

  /**
   * Every lookup here is required: a missing id or a wrong view type throws during binding, and
   * the description string names the field or method in the error.
   */
  @UiThread
  public CoConfigYishiCampActivity_ViewBinding(CoConfigYishiCampActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTvTime1Tip = Utils.findRequiredViewAsType(source, R.id.tv_time1_tip, "field 'mTvTime1Tip'", TextView.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    target.mTvTime1Gmt = Utils.findRequiredViewAsType(source, R.id.tv_time1_gmt, "field 'mTvTime1Gmt'", TextView.class);
    target.mTvTime2Tip = Utils.findRequiredViewAsType(source, R.id.tv_time2_tip, "field 'mTvTime2Tip'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
    // A view with both a field and a click handler is found once, cast to the field's type, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.et_time, "field 'mEtTime' and method 'onViewClicked'");
    target.mEtTime = Utils.castView(view, R.id.et_time, "field 'mEtTime'", TextView.class);
    etTimeView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, in addition to
    // the activity's own repeat check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_your_gmt, "field 'mTvYourGmt' and method 'onViewClicked'");
    target.mTvYourGmt = Utils.castView(view, R.id.tv_your_gmt, "field 'mTvYourGmt'", TextView.class);
    tvYourGmtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get a field and no listener.
    target.mTvTimeResult = Utils.findRequiredViewAsType(source, R.id.tv_time_result, "field 'mTvTimeResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClicked'");
    target.mTvBtn = Utils.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_style_1, "field 'mImgStyle1' and method 'onViewClicked'");
    target.mImgStyle1 = Utils.castView(view, R.id.img_style_1, "field 'mImgStyle1'", ImageView.class);
    imgStyle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_style_2, "field 'mImgStyle2' and method 'onViewClicked'");
    target.mImgStyle2 = Utils.castView(view, R.id.img_style_2, "field 'mImgStyle2'", ImageView.class);
    imgStyle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'mTvPersonName'", TextView.class);
    target.mTvcontent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'mTvcontent1'", TextView.class);
    target.mTvcontent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'mTvcontent2'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mTvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom_content, "field 'mTvCustom'", TextView.class);
    target.mTvDearTeacher = Utils.findRequiredViewAsType(source, R.id.tv_dear_teacher, "field 'mTvDearTeacher'", TextView.class);
    target.mTvBottomTime = Utils.findRequiredViewAsType(source, R.id.tv_bottom_time, "field 'mTvBottomTime'", TextView.class);
    // Preview views are looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_preview_1, "method 'onViewClicked'");
    tvPreview1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview_2, "method 'onViewClicked'");
    tvPreview2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoConfigYishiCampActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call is rejected.
    this.target = null;

    // Nulls every field bound in the constructor, dropping the activity's references to its views.
    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvTime1Tip = null;
    target.mTvTime1 = null;
    target.mTvTime1Gmt = null;
    target.mTvTime2Tip = null;
    target.mTvTime2 = null;
    target.mEtTime = null;
    target.mTvYourGmt = null;
    target.mTvTimeResult = null;
    target.mTvBtn = null;
    target.mImgStyle1 = null;
    target.mImgStyle2 = null;
    target.mTvPersonName = null;
    target.mTvcontent1 = null;
    target.mTvcontent2 = null;
    target.mEtContent = null;
    target.mTvTeacherName = null;
    target.mTvCustom = null;
    target.mTvDearTeacher = null;
    target.mTvBottomTime = null;

    // Each listener is an anonymous class holding this binding, which reaches the target, so
    // removing it breaks that link from the view.
    etTimeView.setOnClickListener(null);
    etTimeView = null;
    tvYourGmtView.setOnClickListener(null);
    tvYourGmtView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    imgStyle1View.setOnClickListener(null);
    imgStyle1View = null;
    imgStyle2View.setOnClickListener(null);
    imgStyle2View = null;
    tvPreview1View.setOnClickListener(null);
    tvPreview1View = null;
    tvPreview2View.setOnClickListener(null);
    tvPreview2View = null;
  }
}
