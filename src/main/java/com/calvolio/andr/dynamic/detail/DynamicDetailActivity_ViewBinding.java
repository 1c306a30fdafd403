/*
 * Fills DynamicDetailActivity's view fields from the inflated layout and sends taps on tv_input
 * and tv_connect to the activity's single onClick. The constructor must run once the views exist,
 * and unbind clears the fields and listeners exactly once, after which the activity's view fields
 * are null.
 */
package com.calvolio.andr.dynamic.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.dynamic.R;

/**
 * Binds the post detail's views and the input/report clicks by id. unbind undoes both.
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  /**
   * Kept so that unbind can remove the listeners; tv_connect has no field on the activity, so this
   * is its only reference.
   */
  private View tvInputView;
  private View tvConnectView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.llNotNetwork, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mRelaParent = Utils.findRequiredViewAsType(source, R.id.relaParent, "field 'mRelaParent'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'mTvInput' and method 'onClick'");
    target.mTvInput = Utils.castView(view, R.id.tv_input, "field 'mTvInput'", TextView.class);
    tvInputView = view;
    // The debouncing listener drops a click that follows another too closely; both views call the
    // same onClick, which must handle both ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mRelaSpeaker = Utils.findRequiredViewAsType(source, R.id.relaSpeaker, "field 'mRelaSpeaker'", LinearLayout.class);
    target.mTvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'mTvSpeaker'", TextView.class);
    target.mImgSpeaker = Utils.findRequiredViewAsType(source, R.id.img_speaker, "field 'mImgSpeaker'", ImageView.class);
    // Only the click is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mLlNotNetwork = null;
    target.mRelaParent = null;
    target.mSwipeRefreshLayout = null;
    target.mTvInput = null;
    target.mVLine = null;
    target.mRelaSpeaker = null;
    target.mTvSpeaker = null;
    target.mImgSpeaker = null;

    // The listeners hold the target, so removing them lets the views release the activity.
    tvInputView.setOnClickListener(null);
    tvInputView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
