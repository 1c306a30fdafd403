/*
 * Connects a UserRealNameActivity to its inflated layout. The constructor looks up each view by
 * id, stores it in the matching activity field, and gives seven views debounced click listeners
 * that all forward to the activity's single onViewClicked method. Those seven clickable views are
 * also kept in this object so that unbind can detach their listeners later. unbind must run once,
 * after the constructor: it clears the activity's view fields and listeners, and a second call
 * throws IllegalStateException.
 */
package com.calvolio.andr.user.profileedit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.user.R;

public class UserRealNameActivity_ViewBinding implements Unbinder {
  @UiThread
  public UserRealNameActivity_ViewBinding(UserRealNameActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception if the layout has no view with this id or the view
    // is not of the requested type, so the layout must contain every id used here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The lookup and the cast are separate steps because the untyped View is needed twice more:
    // for the listener and for viewImgBack, which unbind uses.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so the activity tells them apart by the id
        // of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text fields, images and containers have no listeners, so no copy of them is kept here
    // for unbind.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_1, "field 'mTvAdd1' and method 'onViewClicked'");
    target.mTvAdd1 = Utils.castView(view, R.id.tv_add_1, "field 'mTvAdd1'", TextView.class);
    viewTvAdd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelaAdd1 = Utils.findRequiredViewAsType(source, R.id.rela_add_1, "field 'mRelaAdd1'", RelativeLayout.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_2, "field 'mTvAdd2' and method 'onViewClicked'");
    target.mTvAdd2 = Utils.castView(view, R.id.tv_add_2, "field 'mTvAdd2'", TextView.class);
    viewTvAdd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelaAdd2 = Utils.findRequiredViewAsType(source, R.id.rela_add_2, "field 'mRelaAdd2'", RelativeLayout.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_3, "field 'mTvAdd3' and method 'onViewClicked'");
    target.mTvAdd3 = Utils.castView(view, R.id.tv_add_3, "field 'mTvAdd3'", TextView.class);
    viewTvAdd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelaAdd3 = Utils.findRequiredViewAsType(source, R.id.rela_add_3, "field 'mRelaAdd3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'mTvID' and method 'onViewClicked'");
    target.mTvID = Utils.castView(view, R.id.tv_id, "field 'mTvID'", TextView.class);
    viewTvId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passport, "field 'mTvPassport' and method 'onViewClicked'");
    target.mTvPassport = Utils.castView(view, R.id.tv_passport, "field 'mTvPassport'", TextView.class);
    viewTvPassport = view;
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
    UserRealNameActivity target = this.target;
    // target doubles as the already-unbound flag, so a repeated unbind fails here rather than
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first means that even if a later step throws, another unbind is
    // still rejected.
    this.target = null;

    target.mToolbar = null;
    target.mImgBack = null;
    target.mTvNext = null;
    target.mEdtName = null;
    target.mEdtCode = null;
    target.mImg1 = null;
    target.mTvAdd1 = null;
    target.mRelaAdd1 = null;
    target.mImg2 = null;
    target.mTvAdd2 = null;
    target.mRelaAdd2 = null;
    target.mImg3 = null;
    target.mTvAdd3 = null;
    target.mRelaAdd3 = null;
    target.mTvID = null;
    target.mTvPassport = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbinding.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvAdd1.setOnClickListener(null);
    viewTvAdd1 = null;
    viewTvAdd2.setOnClickListener(null);
    viewTvAdd2 = null;
    viewTvAdd3.setOnClickListener(null);
    viewTvAdd3 = null;
    viewTvId.setOnClickListener(null);
    viewTvId = null;
    viewTvPassport.setOnClickListener(null);
    viewTvPassport = null;
  }

  /**
   * Set in the constructor and null after unbind; no other state records whether unbinding has
   * happened.
   */
  private UserRealNameActivity target;

  /**
   * This and the six View fields below hold the clickable views only so that unbind can remove
   * their listeners.
   */
  private View viewImgBack;

  private View viewTvNext;

  private View viewTvAdd1;

  private View viewTvAdd2;

  private View viewTvAdd3;

  private View viewTvId;

  private View viewTvPassport;
}
