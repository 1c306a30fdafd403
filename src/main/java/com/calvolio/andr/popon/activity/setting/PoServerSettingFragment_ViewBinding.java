/*
 * Wires the fragment's six view fields and its two button clicks to views found under a given
 * root. unbind later clears them so the views and fragment stop referencing each other. Each
 * lookup is required, so a layout missing any id fails at bind time, and unbind may run only once.
 */
package com.calvolio.andr.popon.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.wheelview.WheelVerticalView;
import com.calvolio.andr.popon.R;

public class PoServerSettingFragment_ViewBinding implements Unbinder {
  private PoServerSettingFragment target;

  private View tvNoView;
  private View tvYesView;

  @UiThread
  public PoServerSettingFragment_ViewBinding(final PoServerSettingFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is absent or the
    // view has the wrong type.
    target.mTvTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'mTvTimeTip'", TextView.class);
    target.mVLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'mVLineTop'");
    target.mWheelStart = Utils.findRequiredViewAsType(source, R.id.wheel_start, "field 'mWheelStart'", WheelVerticalView.class);
    target.mWheelEnd = Utils.findRequiredViewAsType(source, R.id.wheel_end, "field 'mWheelEnd'", WheelVerticalView.class);
    target.mTvTimeTip11 = Utils.findRequiredViewAsType(source, R.id.tv_time_tips_1, "field 'mTvTimeTip11'", TextView.class);
    target.mTvTimeWheel11 = Utils.findRequiredViewAsType(source, R.id.tv_time_wheel_1, "field 'mTvTimeWheel11'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onViewClicked'");
    tvNoView = view;
    // Both buttons route to the same onViewClicked, which tells them apart by view id. The
    // debouncing listener filters rapid repeats on top of the fragment's own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onViewClicked'");
    tvYesView = view;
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
    PoServerSettingFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeTip = null;
    target.mVLineTop = null;
    target.mWheelStart = null;
    target.mWheelEnd = null;
    target.mTvTimeTip11 = null;
    target.mTvTimeWheel11 = null;

    // Removing the click listeners drops the anonymous classes that capture the fragment, so the
    // detached views no longer hold it.
    tvNoView.setOnClickListener(null);
    tvNoView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;
  }
}
