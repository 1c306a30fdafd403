/*
 * Binds TribeInfoModifyActivity's toolbar, app bar, cover image, hint text and two editors to the
 * layout by id, throwing if any view is absent or of another type. The cover image also gets a
 * debounced listener that calls onViewClicked(). unbind() nulls the fields, clears the cover's
 * listener, and throws IllegalStateException if it is called twice.
 */
package com.calvolio.andr.tribe.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.tribe.R;

public class TribeInfoModifyActivity_ViewBinding implements Unbinder {
  private TribeInfoModifyActivity target;

  private View imgCoverView;

  @UiThread
  public TribeInfoModifyActivity_ViewBinding(final TribeInfoModifyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.img_cover, "field 'imgCover' and method 'onViewClicked'");
    target.imgCover = Utils.castView(view, R.id.img_cover, "field 'imgCover'", ImageView.class);
    // The cover view is kept so that unbind() can remove its listener after the target's own field
    // has been nulled.
    imgCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvCoverHint = Utils.findRequiredViewAsType(source, R.id.tv_cover_tip, "field 'tvCoverHint'", TextView.class);
    target.etTribeName = Utils.findRequiredViewAsType(source, R.id.et_tribe_name, "field 'etTribeName'", EditText.class);
    target.etTribeIntro = Utils.findRequiredViewAsType(source, R.id.et_tribe_intro, "field 'etTribeIntro'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeInfoModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a second unbind() fails at the check
    // above.
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.imgCover = null;
    target.tvCoverHint = null;
    target.etTribeName = null;
    target.etTribeIntro = null;

    imgCoverView.setOnClickListener(null);
    imgCoverView = null;
  }
}
