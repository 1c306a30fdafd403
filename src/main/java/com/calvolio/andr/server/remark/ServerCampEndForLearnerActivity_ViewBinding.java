/*
 * Connects ServerCampEndForLearnerActivity's view fields to views in the inflated layout and
 * clears them again. The constructor looks up each id in source, checks it against the field's
 * type and assigns it to the target, and also routes clicks on the commit button to onViewClicked.
 * unbind nulls every field and removes that click listener, and a second unbind call throws
 * because the target has already been cleared.
 */
package com.calvolio.andr.server.remark;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.server.R;

public class ServerCampEndForLearnerActivity_ViewBinding implements Unbinder {
  private ServerCampEndForLearnerActivity target;

  private View commitView;

  public ServerCampEndForLearnerActivity_ViewBinding(final ServerCampEndForLearnerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing from
    // the layout or has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mCtlName = Utils.findRequiredViewAsType(source, R.id.ctl_name, "field 'mCtlName'", ConstraintLayout.class);
    target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
    target.mTvSecondTips = Utils.findRequiredViewAsType(source, R.id.tv_second_tips, "field 'mTvSecondTips'", TextView.class);
    target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgSecond'", ImageView.class);
    target.mLlLng = Utils.findRequiredViewAsType(source, R.id.ll_lng, "field 'mLlLng'", LinearLayout.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mRv11 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'mRv11'", WDNoScrollRecyclerView.class);
    target.mTvLearnDur = Utils.findRequiredViewAsType(source, R.id.tv_learn_dur, "field 'mTvLearnDur'", TextView.class);
    target.mEdt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'mEdt'", EditText.class);
    // The commit view is looked up untyped first, so the same View can be cast into the field and
    // also get the click listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    // Kept so unbind can detach the click listener after the target's fields are cleared.
    commitView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap leads to a
    // single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ServerCampEndForLearnerActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCivAvatar = null;
    target.mTvName = null;
    target.mImgSex = null;
    target.mCtlName = null;
    target.mImgNative = null;
    target.mTvSecondTips = null;
    target.mImgSecond = null;
    target.mLlLng = null;
    target.mTvFollow = null;
    target.mRv11 = null;
    target.mTvLearnDur = null;
    target.mEdt = null;
    target.mTvCommit = null;

    // Removes the listener so the commit view no longer holds a reference back to the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
