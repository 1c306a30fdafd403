package com.calvolio.andr.user.serverlevel;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.user.R;

/**
 * Binds the tutor level question screen to the activity's fields and routes the record, next,
 * again and network-retry clicks to onViewClicked; unbind undoes both.
 */
public class UserServerQuestionActivity_ViewBinding implements Unbinder {
  private UserServerQuestionActivity target;

  private View viewImgRecordPlay;

  private View viewTvAgain;

  private View viewTvNext;

  private View viewTvNetworkTip;

  @UiThread
  public UserServerQuestionActivity_ViewBinding(final UserServerQuestionActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", WDNoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_record_play, "field 'mImgRecordPlay' and method 'onViewClicked'");
    target.mImgRecordPlay = Utils.castView(view, R.id.img_record_play, "field 'mImgRecordPlay'", ImageView.class);
    // The view is kept so that unbind can remove its listener after the field is cleared.
    viewImgRecordPlay = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'mTvAgain' and method 'onViewClicked'");
    target.mTvAgain = Utils.castView(view, R.id.tv_again, "field 'mTvAgain'", TextView.class);
    viewTvAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.mCtVideoTime = Utils.findRequiredViewAsType(source, R.id.ct_video_time, "field 'mCtVideoTime'", Chronometer.class);
    target.mFraNetwork = Utils.findRequiredViewAsType(source, R.id.fra_network, "field 'mFraNetwork'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_network_tip, "field 'mTvNetwork' and method 'onViewClicked'");
    target.mTvNetwork = Utils.castView(view, R.id.tv_network_tip, "field 'mTvNetwork'", TextView.class);
    viewTvNetworkTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRelaRecord = Utils.findRequiredViewAsType(source, R.id.rela_record, "field 'mRelaRecord'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserServerQuestionActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRv = null;
    target.mImgRecordPlay = null;
    target.mTvAgain = null;
    target.mTvNext = null;
    target.mCtVideoTime = null;
    target.mFraNetwork = null;
    target.mTvNetwork = null;
    target.mProgressBar = null;
    target.mRelaRecord = null;

    // The listeners hold the target, so removing them lets the views release it.
    viewImgRecordPlay.setOnClickListener(null);
    viewImgRecordPlay = null;
    viewTvAgain.setOnClickListener(null);
    viewTvAgain = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvNetworkTip.setOnClickListener(null);
    viewTvNetworkTip = null;
  }
}
