/*
 * Binds views from a source hierarchy into the fields of a CoCampGetActivity and sends clicks on
 * the fenchengView, xuyingView and btnView to the activity's single onViewClicked handler. The
 * constructor does every lookup at once, and a missing id or a view of the wrong class fails there
 * rather than later. It keeps the three clickable views so that unbind can detach their listeners.
 * unbind clears every field it set, and a second call throws.
 */
package com.calvolio.andr.course.tcamp.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.course.R;

public class CoCampGetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared.
   */
  private CoCampGetActivity target;

  /**
   * Held only so unbind can remove the click listeners. The fields bound to the same views are
   * cleared on the activity.
   */
  private View fenchengView;
  private View xuyingView;
  private View btnView;

  @UiThread
  public CoCampGetActivity_ViewBinding(final CoCampGetActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDurTip = Utils.findRequiredViewAsType(source, R.id.tv_dur_tip, "field 'mTvDurTip'", TextView.class);
    target.mTvTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_type_tip, "field 'mTvTypeTip'", TextView.class);
    target.mTvFenchengTip = Utils.findRequiredViewAsType(source, R.id.tv_fencheng_tip, "field 'mTvFenchengTip'", TextView.class);
    target.mTvXuyingTip = Utils.findRequiredViewAsType(source, R.id.tv_xuying_tip, "field 'mTvXuyingTip'", TextView.class);
    target.mTvIntroTip = Utils.findRequiredViewAsType(source, R.id.tv_intro_tip, "field 'mTvIntroTip'", TextView.class);
    target.mTvPreviewTip = Utils.findRequiredViewAsType(source, R.id.tv_preview_tip, "field 'mTvPreviewTip'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    // Looked up as a plain View first because the same view is both cast into the field and given
    // a listener. The description names both, so a lookup error message points at the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_fencheng, "field 'mTvFencheng' and method 'onViewClicked'");
    target.mTvFencheng = Utils.castView(view, R.id.tv_fencheng, "field 'mTvFencheng'", TextView.class);
    fenchengView = view;
    // The debouncing listener filters rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The three clickable views share this handler, so the activity must tell them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xuying, "field 'mTvXuying' and method 'onViewClicked'");
    target.mTvXuying = Utils.castView(view, R.id.tv_xuying, "field 'mTvXuying'", TextView.class);
    xuyingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tv_intro id must be a YHRichEditor in the layout, or the typed lookup fails here.
    target.mRichEditor = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mRichEditor'", YHRichEditor.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClicked'");
    target.mTvBtn = Utils.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    btnView = view;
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
    // Kept in a local so the activity's fields can still be cleared after this.target is nulled.
    CoCampGetActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the listener views already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvDurTip = null;
    target.mTvTypeTip = null;
    target.mTvFenchengTip = null;
    target.mTvXuyingTip = null;
    target.mTvIntroTip = null;
    target.mTvPreviewTip = null;
    target.mTvDuration = null;
    target.mTvType = null;
    target.mTvFencheng = null;
    target.mTvXuying = null;
    target.mRichEditor = null;
    target.mImageView = null;
    target.mTvBtn = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer point back at the activity.
    fenchengView.setOnClickListener(null);
    fenchengView = null;
    xuyingView.setOnClickListener(null);
    xuyingView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
