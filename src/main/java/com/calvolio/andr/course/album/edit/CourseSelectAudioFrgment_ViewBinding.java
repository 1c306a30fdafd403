/*
 * Wires the select-audio fragment's fields to views in the inflated layout by id and routes clicks
 * on the add, cancel and confirm views to onViewClicked. The constructor must be given the
 * inflated root. unbind reverses the wiring: it nulls each field, removes the three click
 * listeners, and may be called only once.
 */
package com.calvolio.andr.course.album.edit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CourseSelectAudioFrgment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private CourseSelectAudioFrgment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View addAudioView;

  private View cancelView;

  private View okView;

  @UiThread
  public CourseSelectAudioFrgment_ViewBinding(final CourseSelectAudioFrgment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a layout missing any bound view fails
    // here rather than later.
    target.mVTop = Utils.findRequiredView(source, R.id.v_top, "field 'mVTop'");
    target.mVLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'mVLineTop'");
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // Looked up as a plain View first because the same view serves as both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_add_audio, "field 'mTvAddAudio' and method 'onViewClicked'");
    target.mTvAddAudio = Utils.castView(view, R.id.tv_add_audio, "field 'mTvAddAudio'", TextView.class);
    addAudioView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one; onViewClicked adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fra_cancel, "field 'mFraCancel' and method 'onViewClicked'");
    target.mFraCancel = Utils.castView(view, R.id.fra_cancel, "field 'mFraCancel'", FrameLayout.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fra_ok, "field 'mFraOk' and method 'onViewClicked'");
    target.mFraOk = Utils.castView(view, R.id.fra_ok, "field 'mFraOk'", FrameLayout.class);
    okView = view;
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
    CourseSelectAudioFrgment target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVTop = null;
    target.mVLineTop = null;
    target.mTvHint = null;
    target.mTvAddAudio = null;
    target.mRecycler = null;
    target.mTvCancel = null;
    target.mFraCancel = null;
    target.mTvOk = null;
    target.mFraOk = null;

    // Clearing the listeners drops the views' references back to the fragment after unbind.
    addAudioView.setOnClickListener(null);
    addAudioView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
