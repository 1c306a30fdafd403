/*
 * Connects the local video picker layout to ShortvdSelectLocalVideoActivity. The constructor
 * stores seven required views in the activity's fields and sends debounced clicks on the next
 * button to onViewClicked. unbind clears those fields and removes that listener. A missing id or a
 * view of the wrong type throws in the constructor, naming the field; a second unbind throws
 * IllegalStateException.
 */
package com.calvolio.andr.shortvd.local;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.shortvd.R;

/**
 * Binds the local video picker's views and the next click by id. unbind undoes both.
 */
public class ShortvdSelectLocalVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound, which is what the check in unbind tests.
   */
  private ShortvdSelectLocalVideoActivity target;

  /**
   * Kept so that unbind can remove the listener after mTvNext on the activity has been nulled.
   */
  private View tvNextView;

  @UiThread
  public ShortvdSelectLocalVideoActivity_ViewBinding(final ShortvdSelectLocalVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mRvLocalVideo = Utils.findRequiredViewAsType(source, R.id.content_video, "field 'mRvLocalVideo'", RecyclerView.class);
    target.mRvSelectVideo = Utils.findRequiredViewAsType(source, R.id.content_selected, "field 'mRvSelectVideo'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_video, "field 'mProgressBar'", ProgressBar.class);
    target.mLLVideoSelected = Utils.findRequiredViewAsType(source, R.id.ll_video_selected, "field 'mLLVideoSelected'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Fetched untyped, so the same view serves both the cast field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    // Debouncing drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be nulled first, marking the binding as cleared.
    ShortvdSelectLocalVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLocalVideo = null;
    target.mRvSelectVideo = null;
    target.mProgressBar = null;
    target.mLLVideoSelected = null;
    target.mTvTime = null;
    target.mTvNext = null;
    target.mToolbar = null;

    // The listener captures target, so it is removed to let the view drop its hold on the
    // activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
