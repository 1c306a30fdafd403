/*
 * Wires the activity's views and clicks for UserChooseLanguageActivity. The constructor looks up
 * each required view in source by id and assigns it to the activity's package-visible field. Four
 * of those views (native row, teach row, next button and mask) also get a debouncing listener that
 * forwards to onViewClicked, and references to them are kept. unbind nulls every field and removes
 * those listeners, and it may be called only once.
 */
package com.calvolio.andr.user.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.user.R;

public class UserChooseLanguageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the bindings as cleared.
   */
  private UserChooseLanguageActivity target;

  /**
   * This field and the three below are held only so unbind can detach their click listeners.
   */
  private View viewRlNative;

  private View viewTvNext;

  private View viewRlTeach;

  private View viewMask;

  @UiThread
  public UserChooseLanguageActivity_ViewBinding(final UserChooseLanguageActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type fails here, with an error naming the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
    target.mTvNative = Utils.findRequiredViewAsType(source, R.id.tv_native, "field 'mTvNative'", TextView.class);
    target.mImgNativeArrow = Utils.findRequiredViewAsType(source, R.id.img_native_arrow, "field 'mImgNativeArrow'", ImageView.class);
    // Lookup and cast are separate steps so the same view can be both a field and a click source.
    view = Utils.findRequiredView(source, R.id.rl_native, "field 'mRlNative' and method 'onViewClicked'");
    target.mRlNative = Utils.castView(view, R.id.rl_native, "field 'mRlNative'", RelativeLayout.class);
    viewRlNative = view;
    // All four listeners call the same onViewClicked, which dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvServeLng = Utils.findRequiredViewAsType(source, R.id.tv_serveLng, "field 'mTvServeLng'", TextView.class);
    target.mTvTeach = Utils.findRequiredViewAsType(source, R.id.tv_teach, "field 'mTvTeach'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_teach, "field 'mRlTeach' and method 'onViewClicked'");
    target.mRlTeach = Utils.castView(view, R.id.rl_teach, "field 'mRlTeach'", RelativeLayout.class);
    viewRlTeach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mask_view, "field 'mMask' and method 'onViewClicked'");
    // The mask is stored as a plain View, so no cast is needed.
    target.mMask = view;
    viewMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mBottomSheet'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserChooseLanguageActivity target = this.target;
    // A second call to unbind throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mTvNative = null;
    target.mImgNativeArrow = null;
    target.mRlNative = null;
    target.mTvServeLng = null;
    target.mTvTeach = null;
    target.mRlTeach = null;
    target.mTvNext = null;
    target.mMask = null;
    target.mViewLine = null;
    target.mRecycler = null;
    target.mBottomSheet = null;

    // Removing the listeners ensures the views no longer call back into the activity after
    // unbinding.
    viewRlNative.setOnClickListener(null);
    viewRlNative = null;
    viewRlTeach.setOnClickListener(null);
    viewRlTeach = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewMask.setOnClickListener(null);
    viewMask = null;
  }
}
