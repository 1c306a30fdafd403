/*
 * Connects a UserQualificationActivity to its layout and sends clicks on four views to its
 * onViewClicked method. Nine views are stored in activity fields. Of the four clickable views, the
 * network tip is both a field and a click target, while the synthesize, org and education rows are
 * looked up only for their clicks and are held only here. unbind must run exactly once: it clears
 * the fields, detaches the four listeners and throws if called again.
 */
package com.calvolio.andr.user.profileedit.qualification;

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

import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.user.R;

public class UserQualificationActivity_ViewBinding implements Unbinder {
  @UiThread
  public UserQualificationActivity_ViewBinding(UserQualificationActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvSynthesize = Utils.findRequiredViewAsType(source, R.id.tv_synthesize, "field 'mTvSynthesize'", TextView.class);
    target.mTvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'mTvOrg'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    // Both lists must be WDNoScrollRecyclerView instances in the layout, or the typed lookup fails
    // with an exception.
    target.mRvSecLng = Utils.findRequiredViewAsType(source, R.id.rv_sec_lng, "field 'mRvSecLng'", WDNoScrollRecyclerView.class);
    target.mRvQuali = Utils.findRequiredViewAsType(source, R.id.rv_quali, "field 'mRvQuali'", WDNoScrollRecyclerView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_network_tip, "field 'mTvNetworkTip' and method 'onViewClicked'");
    target.mTvNetworkTip = Utils.castView(view, R.id.tv_network_tip, "field 'mTvNetworkTip'", TextView.class);
    viewTvNetworkTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same handler, so the activity must branch on the clicked
        // view's id.
        target.onViewClicked(v);
      }
    });
    target.mRelaLoad = Utils.findRequiredViewAsType(source, R.id.rela_load, "field 'mRelaLoad'", RelativeLayout.class);
    // No activity field receives this row, so viewRlSynthesize is the only reference to it that
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.rl_synthesize, "method 'onViewClicked'");
    viewRlSynthesize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_org, "method 'onViewClicked'");
    viewRlOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_education, "method 'onViewClicked'");
    viewRlEducation = view;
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
    UserQualificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvSynthesize = null;
    target.mTvOrg = null;
    target.mTvEducation = null;
    target.mRvSecLng = null;
    target.mRvQuali = null;
    target.mPbLoading = null;
    target.mTvNetworkTip = null;
    target.mRelaLoad = null;

    // The three row views can be reached only through these fields, so this is the only place
    // where their listeners are removed and the captured target is released.
    viewTvNetworkTip.setOnClickListener(null);
    viewTvNetworkTip = null;
    viewRlSynthesize.setOnClickListener(null);
    viewRlSynthesize = null;
    viewRlOrg.setOnClickListener(null);
    viewRlOrg = null;
    viewRlEducation.setOnClickListener(null);
    viewRlEducation = null;
  }

  /**
   * Cleared at the start of unbind, which makes a repeated call throw before any field is touched.
   */
  private UserQualificationActivity target;

  private View viewTvNetworkTip;

  private View viewRlSynthesize;

  private View viewRlOrg;

  private View viewRlEducation;
}
