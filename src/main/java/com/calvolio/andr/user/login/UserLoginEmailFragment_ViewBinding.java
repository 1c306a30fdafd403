/*
 * Attaches UserLoginEmailFragment's view fields and click handling to its inflated layout. The
 * constructor looks up each required view by id and stores it in the fragment. For the five
 * clickable views it also installs a debouncing listener that forwards to onViewClicked. It keeps
 * its own references to those five views so unbind can remove their listeners, and unbind nulls
 * every view field in the fragment. A second unbind throws, because the first one clears target.
 */
package com.calvolio.andr.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.user.R;

public class UserLoginEmailFragment_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings have already been cleared.
   */
  private UserLoginEmailFragment target;

  /**
   * This field and the four after it are kept only so unbind can detach the click listeners.
   */
  private View viewImgClear;

  private View viewImgCheck;

  private View viewForgetPwd;

  private View viewSubmit;

  private View viewGoto;

  @UiThread
  public UserLoginEmailFragment_ViewBinding(final UserLoginEmailFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup throws, and the exception
    // names the field in the given description.
    target.mEdtAcount = Utils.findRequiredViewAsType(source, R.id.edt_acount, "field 'mEdtAcount'", EditText.class);
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
    // The lookup and the cast are split because the same view is needed both for the field and for
    // the click listener.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onViewClicked'");
    target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
    viewImgClear = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, in addition to the
    // fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_check, "field 'mImgCheck' and method 'onViewClicked'");
    target.mImgCheck = Utils.castView(view, R.id.img_check, "field 'mImgCheck'", ImageView.class);
    viewImgCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onViewClicked'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto, "field 'mTvGoto' and method 'onViewClicked'");
    target.mTvGoto = Utils.castView(view, R.id.tv_goto, "field 'mTvGoto'", TextView.class);
    viewGoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views are not clickable, so they are only assigned.
    target.mTvGotoTips = Utils.findRequiredViewAsType(source, R.id.tv_goto_tips, "field 'mTvGotoTips'", TextView.class);
    target.mLlGoto = Utils.findRequiredViewAsType(source, R.id.ll_goto, "field 'mLlGoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginEmailFragment target = this.target;
    // target is cleared right away, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so it does not keep views that have been torn down.
    target.mEdtAcount = null;
    target.mEdtPwd = null;
    target.mImgClear = null;
    target.mImgCheck = null;
    target.mTvForgetPwd = null;
    target.mTvSubmit = null;
    target.mTvGoto = null;
    target.mTvGotoTips = null;
    target.mLlGoto = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the fragment.
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
    viewImgCheck.setOnClickListener(null);
    viewImgCheck = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewGoto.setOnClickListener(null);
    viewGoto = null;
  }
}
