/*
 * Binds the views of a layout to the fields of UserApplyServer2Activity and routes their clicks to
 * it, using ButterKnife. The constructor looks up each view by resource id inside the given root
 * view and assigns it to the matching activity field. Fourteen of those views also get a
 * debouncing click listener that forwards to the activity's single onViewClicked method. unbind
 * undoes all of this and may run only once after construction; a second call throws.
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
 * Holds the activity from construction until unbind, and keeps its own references to the clickable
 * views so their listeners can still be detached after the activity's fields are nulled.
 */
public class UserApplyServer2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call; unbind sets it to null, which is
   * what the guard against a repeated unbind tests.
   */
  private UserApplyServer2Activity target;

  /**
   * One field per view that gets a click listener, fourteen in all, each set in the constructor
   * and cleared in unbind.
   */
  private View rlCountryView;
  private View tvIdView;
  private View tvPassportView;
  private View etNumberView;
  private View imgPicView;
  private View rlPicView;
  private View onePicView;
  private View imgPicASideView;
  private View rlASideView;
  private View aSideView;
  private View imgPicBSideView;
  private View rlBSideView;
  private View bSideView;
  private View tvApplyView;

  @UiThread
  public UserApplyServer2Activity_ViewBinding(UserApplyServer2Activity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It holds the plain View so the listener can
    // be attached and the reference stored before the next lookup overwrites it.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    // The clickable views are looked up and cast in two steps, unlike the plain fields above. The
    // uncast View is the one kept in rlCountryView and the others for unbind.
    view = Utils.findRequiredView(source, R.id.rl_country, "field 'mRlCountry' and method 'onViewClicked'");
    target.mRlCountry = Utils.castView(view, R.id.rl_country, "field 'mRlCountry'", RelativeLayout.class);
    rlCountryView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run. This keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls this same method with the clicked view. The activity therefore has
        // to tell the sources apart itself, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'mTvId' and method 'onViewClicked'");
    target.mTvId = Utils.castView(view, R.id.tv_id, "field 'mTvId'", TextView.class);
    tvIdView = view;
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
    // The number input field also forwards taps to onViewClicked, the same as the buttons and
    // image areas.
    view = Utils.findRequiredView(source, R.id.et_number, "field 'mEtNumber' and method 'onViewClicked'");
    target.mEtNumber = Utils.castView(view, R.id.et_number, "field 'mEtNumber'", EditText.class);
    etNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.one_pic, "field 'mOnePic' and method 'onViewClicked'");
    target.mOnePic = Utils.castView(view, R.id.one_pic, "field 'mOnePic'", CardView.class);
    onePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The A-side and B-side groups each bind an image, a RelativeLayout and a CardView, and all
    // three are clickable. A tap on any of them reaches onViewClicked with a different view.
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
    // mTwoPic is only assigned and gets no listener, so it needs no stored reference for unbind.
    target.mTwoPic = Utils.findRequiredViewAsType(source, R.id.two_pic, "field 'mTwoPic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onViewClicked'");
    target.mTvApply = Utils.castView(view, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    tvApplyView = view;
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
    // The target is copied into a local before the field is cleared, so the lines below can still
    // null its view fields.
    UserApplyServer2Activity target = this.target;
    // A second unbind call, or a call after the target was cleared, fails here instead of
    // dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all twenty-one fields drops the activity's references to views from the old layout.
    target.mToolbar = null;
    target.mAppbar = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mTvCountry = null;
    target.mRlCountry = null;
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
    target.mTvApply = null;

    // Each listener captures the target, so a view that outlives the activity would keep it
    // reachable unless its listener is removed. The stored view is then dropped as well.
    rlCountryView.setOnClickListener(null);
    rlCountryView = null;
    tvIdView.setOnClickListener(null);
    tvIdView = null;
    tvPassportView.setOnClickListener(null);
    tvPassportView = null;
    etNumberView.setOnClickListener(null);
    etNumberView = null;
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
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
