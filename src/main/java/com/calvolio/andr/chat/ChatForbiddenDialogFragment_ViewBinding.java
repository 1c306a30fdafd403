/*
 * Binds the dialog's views by id into its fields and routes clicks on the six action views to
 * onViewClicked. Each clicked view is kept so unbind can detach its listener and drop all
 * references.
 */
package com.calvolio.andr.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatForbiddenDialogFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as already released.
   */
  private ChatForbiddenDialogFragment target;

  private View viewMin1;

  private View viewMin2;

  private View viewMin3;

  private View viewRelieve;

  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public ChatForbiddenDialogFragment_ViewBinding(ChatForbiddenDialogFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or has the wrong type. The
    // exception message names the field and method involved.
    View view;
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_min_1, "field 'mTvMin1' and method 'onViewClicked'");
    target.mTvMin1 = Utils.castView(view, R.id.tv_min_1, "field 'mTvMin1'", TextView.class);
    viewMin1 = view;
    // A debouncing listener ignores further clicks that arrive in the same short window, so a
    // quick double tap on one view reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_min_2, "field 'mTvMin2' and method 'onViewClicked'");
    target.mTvMin2 = Utils.castView(view, R.id.tv_min_2, "field 'mTvMin2'", TextView.class);
    viewMin2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_min_3, "field 'mTvMin3' and method 'onViewClicked'");
    target.mTvMin3 = Utils.castView(view, R.id.tv_min_3, "field 'mTvMin3'", TextView.class);
    viewMin3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relieve, "field 'mTvRelieve' and method 'onViewClicked'");
    target.mTvRelieve = Utils.castView(view, R.id.tv_relieve, "field 'mTvRelieve'", TextView.class);
    viewRelieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider line takes no clicks, so only its field is assigned.
    target.mViewTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'mViewTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatForbiddenDialogFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after its view is gone.
    target.mTvTop = null;
    target.mTvMin1 = null;
    target.mTvMin2 = null;
    target.mTvMin3 = null;
    target.mTvRelieve = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;
    target.mViewTop = null;

    // Removing the listeners drops the views' references back to the fragment through the click
    // callbacks.
    viewMin1.setOnClickListener(null);
    viewMin1 = null;
    viewMin2.setOnClickListener(null);
    viewMin2 = null;
    viewMin3.setOnClickListener(null);
    viewMin3 = null;
    viewRelieve.setOnClickListener(null);
    viewRelieve = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
