/*
 * Connects a ShortvdPlayActivity to its views: the constructor looks up three views inside source,
 * stores them in the activity's fields and routes clicks on img_back to onViewClicked. unbind
 * reverses all of this by nulling those fields, detaching the listener and dropping its reference
 * to the activity. A second unbind throws IllegalStateException because the activity reference is
 * already null.
 */
package com.calvolio.andr.shortvd.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.shortvd.R;

public class ShortvdPlayActivity_ViewBinding implements Unbinder {
  private ShortvdPlayActivity activity;

  private View imgBackView;

  @UiThread
  public ShortvdPlayActivity_ViewBinding(final ShortvdPlayActivity target, View source) {
    this.activity = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing from
    // source or the view has a different type.
    target.mFraContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFraContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // The view is kept so unbind can remove the click listener later.
    imgBackView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the previous one has
    // been handled, so a double tap triggers finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRelaToolbar = Utils.findRequiredViewAsType(source, R.id.rela_toolbar, "field 'mRelaToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortvdPlayActivity target = this.activity;
    // The null check makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mFraContainer = null;
    target.mImgBack = null;
    target.mRelaToolbar = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
