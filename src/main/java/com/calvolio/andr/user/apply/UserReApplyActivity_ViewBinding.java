/*
 * Connects the views and click handlers of UserReApplyActivity to its layout, in the form
 * ButterKnife.bind uses for that activity. The constructor looks up every annotated view in the
 * source layout, casts it into the activity's field, and attaches a debouncing listener to the
 * five clickable views that calls onViewClicked. unbind reverses this once: it clears the fields
 * and listeners and rejects a second call.
 */
package com.calvolio.andr.user.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.user.R;

public class UserReApplyActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the activity's fields; set to null at the start of unbind, which marks
   * the binding as spent.
   */
  private UserReApplyActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners even after the activity's
   * own fields are cleared.
   */
  private View rlAvatarView;

  private View rlNameView;

  private View rlIntroView;

  private View rlCerView;

  private View tvApplyView;

  @UiThread
  public UserReApplyActivity_ViewBinding(final UserReApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field from the description string in the error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTvLangTip = Utils.findRequiredViewAsType(source, R.id.tv_lang_tip, "field 'mTvLangTip'", TextView.class);
    target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
    target.mImgArrowAvatar = Utils.findRequiredViewAsType(source, R.id.img_arrow_avatar, "field 'mImgArrowAvatar'", ImageView.class);
    // Clickable views are found first and cast separately so that the same View reference can be
    // both stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'mRlAvatar' and method 'onViewClicked'");
    target.mRlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'mRlAvatar'", RelativeLayout.class);
    rlAvatarView = view;
    // ButterKnife's debouncing listener drops further clicks that come right after one it has
    // handled, then forwards the click to the activity's single handler, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_name_tip, "field 'mTvNameTip'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgArrowName = Utils.findRequiredViewAsType(source, R.id.img_arrow_name, "field 'mImgArrowName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'mRlName' and method 'onViewClicked'");
    target.mRlName = Utils.castView(view, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvIntroTip = Utils.findRequiredViewAsType(source, R.id.tv_intro_tip, "field 'mTvIntroTip'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mImgArrowIntro = Utils.findRequiredViewAsType(source, R.id.img_arrow_intro, "field 'mImgArrowIntro'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_intro, "field 'mRlIntro' and method 'onViewClicked'");
    target.mRlIntro = Utils.castView(view, R.id.rl_intro, "field 'mRlIntro'", RelativeLayout.class);
    rlIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvCerTip = Utils.findRequiredViewAsType(source, R.id.tv_cer_tip, "field 'mTvCerTip'", TextView.class);
    target.mTvCer = Utils.findRequiredViewAsType(source, R.id.tv_cer, "field 'mTvCer'", TextView.class);
    target.mImgArrowCer = Utils.findRequiredViewAsType(source, R.id.img_arrow_cer, "field 'mImgArrowCer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_cer, "field 'mRlCer' and method 'onViewClicked'");
    target.mRlCer = Utils.castView(view, R.id.rl_cer, "field 'mRlCer'", RelativeLayout.class);
    rlCerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The apply button has no arrow or tip views, so only the cast, stored reference and listener
    // are needed.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onViewClicked'");
    target.mTvApply = Utils.castView(view, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    tvApplyView = view;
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
    // Reads the target into a local before clearing the field so the rest of the method can still
    // reach the activity.
    UserReApplyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to views from the old layout.
    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvLangTip = null;
    target.mTvLanguage = null;
    target.mImgArrowAvatar = null;
    target.mRlAvatar = null;
    target.mTvNameTip = null;
    target.mTvName = null;
    target.mImgArrowName = null;
    target.mRlName = null;
    target.mTvIntroTip = null;
    target.mTvIntro = null;
    target.mImgArrowIntro = null;
    target.mRlIntro = null;
    target.mTvCerTip = null;
    target.mTvCer = null;
    target.mImgArrowCer = null;
    target.mRlCer = null;
    target.mTvApply = null;

    // Removing each listener releases the anonymous listener that holds the activity, then the
    // stored view is dropped.
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlIntroView.setOnClickListener(null);
    rlIntroView = null;
    rlCerView.setOnClickListener(null);
    rlCerView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
