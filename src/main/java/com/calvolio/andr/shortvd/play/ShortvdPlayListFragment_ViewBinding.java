/*
 * Connects a ShortvdPlayListFragment to its views. The constructor finds seven views in source:
 * the video RecyclerView, the SwipeRefreshLayout, the comment bar, its text, the send icon, the
 * LoveLayout and a touch FrameLayout. It stores them in the fragment's fields. Clicks on
 * rela_comment and img_send both go to the same onViewClicked, which must tell them apart by view
 * id. unbind nulls all seven fields, detaches both listeners and clears the fragment reference.
 * Calling it twice throws IllegalStateException.
 */
package com.calvolio.andr.shortvd.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.praise.LoveLayout;
import com.calvolio.andr.shortvd.R;

public class ShortvdPlayListFragment_ViewBinding implements Unbinder {
  private ShortvdPlayListFragment fragment;

  private View commentView;

  private View sendView;

  @UiThread
  public ShortvdPlayListFragment_ViewBinding(final ShortvdPlayListFragment target, View source) {
    this.fragment = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent from
    // source or the view has another type.
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rela_comment, "field 'mRelaComment' and method 'onViewClicked'");
    target.mRelaComment = Utils.castView(view, R.id.rela_comment, "field 'mRelaComment'", RelativeLayout.class);
    // The comment and send views are held here only so unbind can detach their listeners.
    commentView = view;
    // Debouncing drops a repeat click that arrives before the previous one is handled, so one tap
    // cannot fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvEdt = Utils.findRequiredViewAsType(source, R.id.tv_edt, "field 'mTvEdt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_send, "field 'mImgSend' and method 'onViewClicked'");
    target.mImgSend = Utils.castView(view, R.id.img_send, "field 'mImgSend'", ImageView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRlLove = Utils.findRequiredViewAsType(source, R.id.rl_love, "field 'mRlLove'", LoveLayout.class);
    // The field is named mFratouch as it stands in the fragment; the binding must use that exact
    // name.
    target.mFratouch = Utils.findRequiredViewAsType(source, R.id.fra_touch, "field 'mFratouch'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortvdPlayListFragment target = this.fragment;
    // Clearing the fragment reference first makes unbind single-use and lets the fragment be
    // released even though the views may live on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mRvVideo = null;
    target.mSwipeRefreshLayout = null;
    target.mRelaComment = null;
    target.mTvEdt = null;
    target.mImgSend = null;
    target.mRlLove = null;
    target.mFratouch = null;

    // Detaching the listeners matters because each one captures the fragment; a view that outlives
    // the binding would otherwise keep the fragment reachable.
    commentView.setOnClickListener(null);
    commentView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
