/*
 * Binds views from a source hierarchy into the fields of a CoCampInviteFansActivity and sends
 * clicks on skip, tv_btn and confirm to the activity's onViewClicked. The ids match that
 * activity's @BindView and @OnClick annotations. Lookups happen once in the constructor, and a
 * missing or mistyped view fails there. unbind clears the fields, detaches the three listeners and
 * may run only once.
 */
package com.calvolio.andr.course.tcamp.config;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CoCampInviteFansActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind sets it to null to mark the bindings as cleared.
   */
  private CoCampInviteFansActivity target;

  /**
   * Kept so unbind can detach listeners from exactly the views it attached them to.
   */
  private View skipView;
  private View btnView;
  private View confirmView;

  @UiThread
  public CoCampInviteFansActivity_ViewBinding(final CoCampInviteFansActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // Fetched as a plain View so the same instance can be both cast into mTvSkip and given a
    // listener. The description names the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    skipView = view;
    // Repeat taps are filtered here, and the activity applies its own double-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClicked'");
    target.mTvBtn = Utils.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSendTop = Utils.findRequiredViewAsType(source, R.id.tv_send_top, "field 'mTvSendTop'", TextView.class);
    target.mTvSendNextTips = Utils.findRequiredViewAsType(source, R.id.tv_send_next_tips, "field 'mTvSendNextTips'", TextView.class);
    target.mLLTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLLTime'", LinearLayout.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mTvMin'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    // Group fields let the activity show or hide whole sets of views with one visibility call. The
    // two groups are never bound to the same id.
    target.mGroup1 = Utils.findRequiredViewAsType(source, R.id.group_1, "field 'mGroup1'", Group.class);
    target.mGroup2 = Utils.findRequiredViewAsType(source, R.id.group_2, "field 'mGroup2'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoCampInviteFansActivity target = this.target;
    // Prevents a second unbind from reaching the listener views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvContent = null;
    target.mTvSkip = null;
    target.mTvBtn = null;
    target.mTvConfirm = null;
    target.mTvSendTop = null;
    target.mTvSendNextTips = null;
    target.mLLTime = null;
    target.mTvDay = null;
    target.mTvHour = null;
    target.mTvMin = null;
    target.mTvSecond = null;
    target.mGroup1 = null;
    target.mGroup2 = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    skipView.setOnClickListener(null);
    skipView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
