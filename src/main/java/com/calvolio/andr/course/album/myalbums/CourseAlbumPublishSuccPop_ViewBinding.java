/*
 * Binds the three clickable views of a course album publish popup to its fields and routes all
 * their clicks to one handler. The constructor looks up each required view in the source, casts it
 * into the popup's field, keeps the view here and attaches a debounced listener that calls
 * onViewClicked with the clicked view, so that handler must tell the views apart by id. unbind
 * clears the popup's fields and detaches the listeners, and may run only once per binding.
 */
package com.calvolio.andr.course.album.myalbums;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CourseAlbumPublishSuccPop_ViewBinding implements Unbinder {
  private CourseAlbumPublishSuccPop target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View imgCloseView;

  private View fraShareView;

  private View tvBackView;

  @UiThread
  public CourseAlbumPublishSuccPop_ViewBinding(final CourseAlbumPublishSuccPop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    // The debounced listener filters rapid repeat clicks before forwarding the clicked view to the
    // popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fra_share, "field 'mFraShare' and method 'onViewClicked'");
    target.mFraShare = Utils.castView(view, R.id.fra_share, "field 'mFraShare'", FrameLayout.class);
    fraShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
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
    CourseAlbumPublishSuccPop target = this.target;
    // A second unbind throws here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgClose = null;
    target.mFraShare = null;
    target.mTvBack = null;

    // Removing the listener drops the anonymous class that still holds a reference to the popup.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    fraShareView.setOnClickListener(null);
    fraShareView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
