/*
 * Binds CoAvatarNameFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on the avatar and the follow button to onViewClicked. The constructor does the
 * lookups and listener setup. unbind clears every field and listener so the fragment and its views
 * no longer reference each other, and it may run only once.
 */
package com.calvolio.andr.course.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.course.R;

public class CoAvatarNameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CoAvatarNameFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View civAvatarView;

  private View tvFollowView;

  @UiThread
  public CoAvatarNameFragment_ViewBinding(final CoAvatarNameFragment target, View source) {
    this.target = target;

    View view;
    // Fails with this description text when the layout lacks the id, so a missing view shows up at
    // bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onViewClicked'");
    // castView checks the found view against the field type before assigning it.
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    civAvatarView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before passing
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mImgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mImgLevel'", ImageView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    // Bound as a plain View, so no type check is needed.
    target.mVLineCountry = Utils.findRequiredView(source, R.id.v_line_country, "field 'mVLineCountry'");
    target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
    target.mTvSecondTips = Utils.findRequiredViewAsType(source, R.id.tv_second_tips, "field 'mTvSecondTips'", TextView.class);
    target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgSecond'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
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
    CoAvatarNameFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the fragment keeps no view after its views are torn down.
    target.mCivAvatar = null;
    target.mTvNickname = null;
    target.mImgLevel = null;
    target.mImgSex = null;
    target.mTvCountry = null;
    target.mVLineCountry = null;
    target.mImgNative = null;
    target.mTvSecondTips = null;
    target.mImgSecond = null;
    target.mTvFollow = null;

    // Removing the listeners drops their reference to the fragment held through target.
    civAvatarView.setOnClickListener(null);
    civAvatarView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
  }
}
