/*
 * Connects the activity's annotated view fields and click handler to its inflated layout, and
 * clears them again in unbind. The constructor looks up each id, failing with the quoted field
 * name if a view is missing or of the wrong type, and stores the view into the activity's field.
 * Each of the three clickable views gets a DebouncingOnClickListener that forwards to
 * onViewClicked. Those views are kept here so that unbind can remove the listeners.
 */
package com.calvolio.andr.popon.activity.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class PoServiceOperationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PoServiceOperationActivity target;

  private View viewTvChatpal;

  private View viewTvTime;

  private View viewTvNetworkTip;

  @UiThread
  public PoServiceOperationActivity_ViewBinding(final PoServiceOperationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_chatpal, "field 'mTvChatpal' and method 'onViewClicked'");
    target.mTvChatpal = Utils.castView(view, R.id.tv_chatpal, "field 'mTvChatpal'", TextView.class);
    viewTvChatpal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_time_tips, "field 'mTvTimeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelaPb = Utils.findRequiredViewAsType(source, R.id.rela_pb, "field 'mRelaPb'", RelativeLayout.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_network_tip, "field 'mTvNetworkTip' and method 'onViewClicked'");
    target.mTvNetworkTip = Utils.castView(view, R.id.tv_network_tip, "field 'mTvNetworkTip'", TextView.class);
    viewTvNetworkTip = view;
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
    PoServiceOperationActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvChatpal = null;
    target.mTvTimeTips = null;
    target.mTvTime = null;
    target.mRelaPb = null;
    target.mPb = null;
    target.mTvNetworkTip = null;

    // Listeners are detached so the views no longer hold references back to the activity through
    // these callbacks.
    viewTvChatpal.setOnClickListener(null);
    viewTvChatpal = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvNetworkTip.setOnClickListener(null);
    viewTvNetworkTip = null;
  }
}
