/*
 * Connects PoInteractActivity's seven view fields to views found by id under the given source
 * view, and sets them back to null on unbind. Each lookup passes a field name that goes into the
 * error message if a view is missing or has the wrong type.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.popon.R;

public class PoInteractActivity_ViewBinding implements Unbinder {
  private PoInteractActivity target;

  public PoInteractActivity_ViewBinding(PoInteractActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvFansRed = Utils.findRequiredViewAsType(source, R.id.tv_fans_red, "field 'mTvFansRed'", TextView.class);
    target.mTvLikeRed = Utils.findRequiredViewAsType(source, R.id.tv_like_red, "field 'mTvLikeRed'", TextView.class);
    target.mTvCommentRed = Utils.findRequiredViewAsType(source, R.id.tv_comment_red, "field 'mTvCommentRed'", TextView.class);
    target.mTvLookRed = Utils.findRequiredViewAsType(source, R.id.tv_look_red, "field 'mTvLookRed'", TextView.class);
  }

  @Override
  public void unbind() {
    PoInteractActivity target = this.target;
    // unbind works only once, because target is cleared before the fields, so a second call finds
    // it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the activity's badge helpers return early once unbinding has
    // happened.
    target.mToolbar = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mTvFansRed = null;
    target.mTvLikeRed = null;
    target.mTvCommentRed = null;
    target.mTvLookRed = null;
  }
}
