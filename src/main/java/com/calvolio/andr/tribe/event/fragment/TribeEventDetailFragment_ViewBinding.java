/*
 * Wires the event detail fragment to its layout. The constructor looks up each bound view under
 * the given root and stores it in the fragment's field, and unbind later nulls those fields. The
 * map and contact images also get click listeners that forward to onViewClicked. Their views are
 * held in this object so unbind can remove the listeners. Each required lookup throws if the id is
 * missing, and the typed lookups also check the view's class.
 */
package com.calvolio.andr.tribe.event.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.tribe.R;

public class TribeEventDetailFragment_ViewBinding implements Unbinder {
  private TribeEventDetailFragment target;

  /**
   * Kept only so unbind can detach the map image's click listener.
   */
  private View viewImgMap;

  private View viewImgContact;

  @UiThread
  public TribeEventDetailFragment_ViewBinding(final TribeEventDetailFragment target, View source) {
    this.target = target;

    View view;
    // The binding writes the fragment's fields directly, so those fields must not be private.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvEventReportTime = Utils.findRequiredViewAsType(source, R.id.tv_event_report_time, "field 'tvEventReportTime'", TextView.class);
    target.tvEventStartTime = Utils.findRequiredViewAsType(source, R.id.tv_event_start_time, "field 'tvEventStartTime'", TextView.class);
    target.tvEventPlace = Utils.findRequiredViewAsType(source, R.id.tv_event_place, "field 'tvEventPlace'", TextView.class);
    // The map image is looked up untyped first, so the same view can be cast for the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.img_map, "field 'imgMap' and method 'onViewClicked'");
    target.imgMap = Utils.castView(view, R.id.img_map, "field 'imgMap'", ImageView.class);
    viewImgMap = view;
    // The debouncing listener drops repeat clicks that come in quick succession, then passes the
    // clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvEventMaster = Utils.findRequiredViewAsType(source, R.id.tv_event_master, "field 'tvEventMaster'", TextView.class);
    target.tvEventContactName = Utils.findRequiredViewAsType(source, R.id.tv_event_contact_name, "field 'tvEventContactName'", TextView.class);
    target.tvEventContact = Utils.findRequiredViewAsType(source, R.id.tv_event_contact, "field 'tvEventContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_contact, "field 'imgContact' and method 'onViewClicked'");
    target.imgContact = Utils.castView(view, R.id.img_contact, "field 'imgContact'", ImageView.class);
    viewImgContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // viewLine is a plain View field, so it needs no class check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvIntroTip = Utils.findRequiredViewAsType(source, R.id.tv_intro_tip, "field 'tvIntroTip'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiprefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.richeditor = Utils.findRequiredViewAsType(source, R.id.richeditor, "field 'richeditor'", YHRichEditor.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeEventDetailFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.tvEventReportTime = null;
    target.tvEventStartTime = null;
    target.tvEventPlace = null;
    target.imgMap = null;
    target.tvEventMaster = null;
    target.tvEventContactName = null;
    target.tvEventContact = null;
    target.imgContact = null;
    target.viewLine = null;
    target.tvIntroTip = null;
    target.swipeRefreshLayout = null;
    target.richeditor = null;

    // Removing the listeners stops these views, if they are still alive, from calling back into
    // the fragment after unbind.
    viewImgMap.setOnClickListener(null);
    viewImgMap = null;
    viewImgContact.setOnClickListener(null);
    viewImgContact = null;
  }
}
