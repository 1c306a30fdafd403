/*
 * Connects UserReIdActivity to its layout. The constructor looks up every annotated view by id and
 * stores it in the activity's fields. On eleven of those views it installs a click listener that
 * forwards to onViewClicked, and it keeps each of them in its own field. unbind clears the
 * activity's fields, removes those listeners and drops the kept references. It must be called at
 * most once, since a second call throws.
 */
package com.calvolio.andr.user.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.user.R;

/**
 * One instance serves one activity. target is non-null from construction until unbind.
 */
public class UserReIdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns any later unbind into an exception.
   */
  private UserReIdActivity target;

  /**
   * These are the views that received click listeners. They are kept so unbind can detach the
   * listeners without looking the views up again.
   */
  private View tvIdView;
  private View tvPassportView;
  private View imgPicView;
  private View rlPicView;
  private View onePicView;
  private View imgPicASideView;
  private View rlASideView;
  private View aSideView;
  private View imgPicBSideView;
  private View rlBSideView;
  private View bSideView;

  /**
   * Runs on the UI thread. source is the root view searched by id, which for an activity bound
   * with ButterKnife.bind is its window's decor view.
   */
  @UiThread
  public UserReIdActivity_ViewBinding(UserReIdActivity target, View source) {
    this.target = target;

    // A view without a click handler is found and cast in one step. A missing id fails with an
    // exception that names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    // For a clickable view the raw View is found once and then cast. The same instance therefore
    // fills the field and receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'mTvId' and method 'onViewClicked'");
    target.mTvId = Utils.castView(view, R.id.tv_id, "field 'mTvId'", TextView.class);
    tvIdView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled on the main thread, and that state is shared across all its instances. The
    // activity adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passport, "field 'mTvPassport' and method 'onViewClicked'");
    target.mTvPassport = Utils.castView(view, R.id.tv_passport, "field 'mTvPassport'", TextView.class);
    tvPassportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The number field has no click handler, so it only needs to be looked up.
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_pic, "field 'mImgPic' and method 'onViewClicked'");
    target.mImgPic = Utils.castView(view, R.id.img_pic, "field 'mImgPic'", ImageView.class);
    imgPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pic, "field 'mRlPic' and method 'onViewClicked'");
    target.mRlPic = Utils.castView(view, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    rlPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // one_pic gets a listener even though onViewClicked has no branch for its id.
    view = Utils.findRequiredView(source, R.id.one_pic, "field 'mOnePic' and method 'onViewClicked'");
    target.mOnePic = Utils.castView(view, R.id.one_pic, "field 'mOnePic'", CardView.class);
    onePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pic_a_side, "field 'mImgPicASide' and method 'onViewClicked'");
    target.mImgPicASide = Utils.castView(view, R.id.img_pic_a_side, "field 'mImgPicASide'", ImageView.class);
    imgPicASideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_a_side, "field 'mRlASide' and method 'onViewClicked'");
    target.mRlASide = Utils.castView(view, R.id.rl_a_side, "field 'mRlASide'", RelativeLayout.class);
    rlASideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a_side, "field 'mASide' and method 'onViewClicked'");
    target.mASide = Utils.castView(view, R.id.a_side, "field 'mASide'", CardView.class);
    aSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pic_b_side, "field 'mImgPicBSide' and method 'onViewClicked'");
    target.mImgPicBSide = Utils.castView(view, R.id.img_pic_b_side, "field 'mImgPicBSide'", ImageView.class);
    imgPicBSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_b_side, "field 'mRlBSide' and method 'onViewClicked'");
    target.mRlBSide = Utils.castView(view, R.id.rl_b_side, "field 'mRlBSide'", RelativeLayout.class);
    rlBSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_side, "field 'mBSide' and method 'onViewClicked'");
    target.mBSide = Utils.castView(view, R.id.b_side, "field 'mBSide'", CardView.class);
    bSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // two_pic is only shown or hidden by the activity, so it gets no listener.
    target.mTwoPic = Utils.findRequiredViewAsType(source, R.id.two_pic, "field 'mTwoPic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReIdActivity target = this.target;
    // A second unbind call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared so that the activity no longer holds references to the layout
    // after unbinding.
    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvId = null;
    target.mTvPassport = null;
    target.mEtNumber = null;
    target.mImgPic = null;
    target.mRlPic = null;
    target.mOnePic = null;
    target.mImgPicASide = null;
    target.mRlASide = null;
    target.mASide = null;
    target.mImgPicBSide = null;
    target.mRlBSide = null;
    target.mBSide = null;
    target.mTwoPic = null;

    // Each listener is detached before its reference is dropped. Otherwise the view would still
    // hold a listener that reaches this binding and the activity.
    tvIdView.setOnClickListener(null);
    tvIdView = null;
    tvPassportView.setOnClickListener(null);
    tvPassportView = null;
    imgPicView.setOnClickListener(null);
    imgPicView = null;
    rlPicView.setOnClickListener(null);
    rlPicView = null;
    onePicView.setOnClickListener(null);
    onePicView = null;
    imgPicASideView.setOnClickListener(null);
    imgPicASideView = null;
    rlASideView.setOnClickListener(null);
    rlASideView = null;
    aSideView.setOnClickListener(null);
    aSideView = null;
    imgPicBSideView.setOnClickListener(null);
    imgPicBSideView = null;
    rlBSideView.setOnClickListener(null);
    rlBSideView = null;
    bSideView.setOnClickListener(null);
    bSideView = null;
  }
}
