/*
 * Binds the five menu TextViews of ServiceMenuPopupWindow by resource id and routes each of their
 * taps to the popup's onViewClicked through ButterKnife debouncing listeners. The constructor
 * keeps a second reference to every clickable view, so unbind can detach its listener after the
 * popup's own fields are nulled. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.calvolio.andr.popon.activity.mainserver;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ServiceMenuPopupWindow_ViewBinding implements Unbinder {
  private ServiceMenuPopupWindow target;

  private View viewTvReviewTribe;

  private View viewTvShare;

  private View viewTvSetting;

  private View viewTvAnnouncement;

  private View viewTvScan;

  /**
   * Each item is found, cast to TextView, remembered and given a listener in turn. A missing or
   * wrongly typed id throws with the quoted field name in the message and leaves the earlier items
   * bound.
   */
  @UiThread
  public ServiceMenuPopupWindow_ViewBinding(final ServiceMenuPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_review_tribe, "field 'mTvReviewTribe' and method 'onViewClicked'");
    target.mTvReviewTribe = Utils.castView(view, R.id.tv_review_tribe, "field 'mTvReviewTribe'", TextView.class);
    viewTvReviewTribe = view;
    // Taps pass two filters: this debouncing listener first, then the popup's own fast
    // double-click check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting' and method 'onViewClicked'");
    target.mTvSetting = Utils.castView(view, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_announcement, "field 'mTvAnnouncement' and method 'onViewClicked'");
    target.mTvAnnouncement = Utils.castView(view, R.id.tv_announcement, "field 'mTvAnnouncement'", TextView.class);
    viewTvAnnouncement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onViewClicked'");
    target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    viewTvScan = view;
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
    // The field is cleared before the views, so a repeated unbind fails at the guard rather than
    // on a null view.
    ServiceMenuPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReviewTribe = null;
    target.mTvShare = null;
    target.mTvSetting = null;
    target.mTvAnnouncement = null;
    target.mTvScan = null;

    // Dropping the listeners removes the reference that each anonymous listener holds to the
    // popup.
    viewTvReviewTribe.setOnClickListener(null);
    viewTvReviewTribe = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvAnnouncement.setOnClickListener(null);
    viewTvAnnouncement = null;
    viewTvScan.setOnClickListener(null);
    viewTvScan = null;
  }
}
