/*
 * Binds CoMenuPopupWindow's report text view by id and routes its clicks to onViewClicked through
 * a debouncing listener. unbind clears the field and the listener, and it may run only once.
 */
package com.calvolio.andr.course.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CoMenuPopupWindow_ViewBinding implements Unbinder {
  private CoMenuPopupWindow target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View reportView;

  @UiThread
  public CoMenuPopupWindow_ViewBinding(final CoMenuPopupWindow target, View source) {
    this.target = target;

    View view;
    // Fails with this description when the layout lacks tv_report.
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onViewClicked'");
    target.mTvReport = Utils.castView(view, R.id.tv_report, "field 'mTvReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoMenuPopupWindow target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReport = null;

    reportView.setOnClickListener(null);
    reportView = null;
  }
}
