/*
 * Binds the comment sheet's views into fields of the fragment and routes clicks on three of them
 * to one onViewClicked(View) method, which tells them apart by the view passed in. Views with a
 * click are kept in fields of this binding so unbind can detach their listeners. Binding must
 * happen once the views exist, and unbind may run only once.
 */
package com.calvolio.andr.shortvd.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.shortvd.R;

/**
 * Binds the comment sheet's views and its close/input/send clicks by id. unbind undoes both.
 */
public class ShortvdRemarkFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private ShortvdRemarkFragment target;

  private View imgSendView;
  private View tvEdtView;
  private View imgCloseView;

  @UiThread
  public ShortvdRemarkFragment_ViewBinding(final ShortvdRemarkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not in source; the text names
    // the field and method in that message.
    view = Utils.findRequiredView(source, R.id.img_send, "field 'mImgSend' and method 'onViewClicked'");
    // castView turns a wrong view type into an IllegalStateException instead of a
    // ClassCastException.
    target.mImgSend = Utils.castView(view, R.id.img_send, "field 'mImgSend'", ImageView.class);
    imgSendView = view;
    // Butter Knife's debouncing listener drops a click that arrives before clicks are enabled
    // again on the main looper, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edt, "field 'mTvEdt' and method 'onViewClicked'");
    target.mTvEdt = Utils.castView(view, R.id.tv_edt, "field 'mTvEdt'", TextView.class);
    tvEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four are bound by type only and get no click listener.
    target.mSwl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mSwl'", SwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    // The close view is bound only for its click and gets no field in the fragment.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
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
    ShortvdRemarkFragment target = this.target;
    // Clearing target first makes any later unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSend = null;
    target.mTvEdt = null;
    target.mSwl = null;
    target.mRv = null;
    target.mTvTitle = null;
    target.mLlAll = null;

    // Detaching the listeners stops the views from holding the fragment through them.
    imgSendView.setOnClickListener(null);
    imgSendView = null;
    tvEdtView.setOnClickListener(null);
    tvEdtView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
