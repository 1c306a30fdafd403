/*
 * Binds each view field of an OrderTakingAdapter.ItemViewHolder to its view in an order card
 * layout, and clears them again on unbind. The constructor looks up every field by resource id in
 * the given source view, and unbind nulls the same fields. The two methods must stay in step: a
 * field added to one list needs the same entry in the other, or it keeps a stale view or is never
 * bound.
 */
package com.calvolio.andr.server.receive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.server.R;

public class OrderTakingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private OrderTakingAdapter.ItemViewHolder target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if an id is absent from source or has
   * another view type, and the quoted field name is used in that error message. An ItemViewHolder
   * built from a layout missing any of these ids fails here, not later.
   */
  @UiThread
  public OrderTakingAdapter$ItemViewHolder_ViewBinding(OrderTakingAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mTvTypeTips = Utils.findRequiredViewAsType(source, R.id.tv_type_tips, "field 'mTvTypeTips'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvLearnLevel = Utils.findRequiredViewAsType(source, R.id.tv_learn_level, "field 'mTvLearnLevel'", TextView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    // The divider beside the country text needs no specific type, so it is looked up as a plain
    // View.
    target.mVLineCountry = Utils.findRequiredView(source, R.id.v_line_country, "field 'mVLineCountry'");
    target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
    target.mImgsecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgsecond'", ImageView.class);
    target.mLLHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLLHistory'", LinearLayout.class);
    target.mTvHisTimes = Utils.findRequiredViewAsType(source, R.id.tv_his_times, "field 'mTvHisTimes'", TextView.class);
    target.mTvHisPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_his_popcoin, "field 'mTvHisPopcoin'", TextView.class);
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
    target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
    target.mLlPopcoin = Utils.findRequiredViewAsType(source, R.id.ll_popcoin, "field 'mLlPopcoin'", LinearLayout.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    target.mTvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'mTvRefuse'", TextView.class);
    target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mCtlStatus = Utils.findRequiredViewAsType(source, R.id.ctl_status, "field 'mCtlStatus'", ConstraintLayout.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this version, because it is what clears the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderTakingAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that an unbind which fails partway still counts as done.
    this.target = null;

    target.mTvTypeTips = null;
    target.mCivAvatar = null;
    target.mTvNickname = null;
    target.mImgSex = null;
    target.mTvLearnLevel = null;
    target.mTvCountry = null;
    target.mVLineCountry = null;
    target.mImgNative = null;
    target.mImgsecond = null;
    target.mLLHistory = null;
    target.mTvHisTimes = null;
    target.mTvHisPopcoin = null;
    target.mTvCourse = null;
    target.mTvPopcoin = null;
    target.mLlPopcoin = null;
    target.mTvTopic = null;
    target.mTvRefuse = null;
    target.mTvAccept = null;
    target.mTvStatus = null;
    target.mCtlStatus = null;
    target.mTvFrom = null;
  }
}
