/*
 * Connects TribeCreate1Activity to its inflated layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It gives the four clickable views a
 * debouncing listener that forwards to onViewClicked. unbind reverses all of this and can run only
 * once.
 */
package com.calvolio.andr.tribe.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class TribeCreate1Activity_ViewBinding implements Unbinder {
  /**
   * This stays non-null from construction until unbind, which uses null to detect a second call.
   */
  private TribeCreate1Activity target;

  /**
   * Separate references to the clickable views let unbind clear their listeners after the activity
   * fields have been nulled.
   */
  private View fraCoverView;
  private View etTribeNameView;
  private View etTribeIntroView;
  private View tvNextView;

  @UiThread
  public TribeCreate1Activity_ViewBinding(TribeCreate1Activity target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is absent or the view has another type, and the string names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    // The description names both a field and a method because this view serves both.
    view = Utils.findRequiredView(source, R.id.fra_cover, "field 'fraCover' and method 'onViewClicked'");
    target.fraCover = Utils.castView(view, R.id.fra_cover, "field 'fraCover'", FrameLayout.class);
    fraCoverView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_tribe_name, "field 'etTribeName' and method 'onViewClicked'");
    target.etTribeName = Utils.castView(view, R.id.et_tribe_name, "field 'etTribeName'", EditText.class);
    etTribeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_tribe_intro, "field 'etTribeIntro' and method 'onViewClicked'");
    target.etTribeIntro = Utils.castView(view, R.id.et_tribe_intro, "field 'etTribeIntro'", EditText.class);
    etTribeIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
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
    TribeCreate1Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the layout views.
    target.toolbar = null;
    target.appbar = null;
    target.imgCover = null;
    target.fraCover = null;
    target.etTribeName = null;
    target.etTribeIntro = null;
    target.tvNext = null;

    // Each anonymous listener references the target activity, so it is detached along with the
    // stored view.
    fraCoverView.setOnClickListener(null);
    fraCoverView = null;
    etTribeNameView.setOnClickListener(null);
    etTribeNameView = null;
    etTribeIntroView.setOnClickListener(null);
    etTribeIntroView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
