/*
 * Binds UserAvatarNameFragment's views and click handler for ButterKnife. The constructor looks up
 * each required view in the inflated layout and stores it in the fragment's fields. It wires the
 * avatar and follow views to onViewClicked through debouncing listeners. unbind clears the same
 * fields and listeners and can run only once.
 */
package com.calvolio.andr.user.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.user.R;

public class UserAvatarNameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private UserAvatarNameFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View civAvatarView;

  private View tvFollowView;

  @UiThread
  public UserAvatarNameFragment_ViewBinding(final UserAvatarNameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and this description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onViewClicked'");
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    civAvatarView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession before
    // passing one on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mImgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mImgLevel'", ImageView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    // Bound as a plain View, so no type cast is checked for this field.
    target.mVLineCountry = Utils.findRequiredView(source, R.id.v_line_country, "field 'mVLineCountry'");
    target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
    target.mTvSecondTips = Utils.findRequiredViewAsType(source, R.id.tv_second_tips, "field 'mTvSecondTips'", TextView.class);
    target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgSecond'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAvatarNameFragment target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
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

    // Clearing the listeners removes the views' reference back to the fragment through the
    // anonymous click handlers.
    civAvatarView.setOnClickListener(null);
    civAvatarView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
  }
}
