/*
 * Wires the activity to its inflated views through ButterKnife. The constructor looks up each id
 * in source and stores the view on a field of target. For three of those views it also installs a
 * click listener that forwards to target.onViewClicked. This object keeps its own copy of those
 * three views, because unbind nulls the activity's fields first and still needs the views to
 * detach their listeners. Construction and unbind are annotated for the UI thread, and unbind may
 * run only once per instance.
 */
package com.calvolio.andr.server.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.server.R;

/**
 * Binds the incoming friend-call screen (server_activity_connect_b) to the activity's fields and
 * routes the accept, refuse and shrink clicks to onViewClicked; unbind undoes both. The ids are
 * those the other bindings of this layout use.
 */
public class ServerConnectFrdBActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private ServerConnectFrdBActivity target;

  /**
   * Kept for unbind only; the same view is also stored in target.mTvRefuse, which unbind clears
   * first.
   */
  private View viewTvRefuse;

  private View viewTvAccept;

  private View viewImgSuoxiao;

  /**
   * A lookup that throws stops the constructor there, so fields and listeners set before it stay
   * in place.
   */
  @UiThread
  public ServerConnectFrdBActivity_ViewBinding(final ServerConnectFrdBActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTypeTips = Utils.findRequiredViewAsType(source, R.id.tv_type_tips, "field 'mTvTypeTips'", TextView.class);
    target.mTvLearnLevel = Utils.findRequiredViewAsType(source, R.id.tv_learn_level, "field 'mTvLearnLevel'", TextView.class);
    // The view is fetched untyped first so the same reference can fill the typed field and take
    // the listener; the quoted text names both the field and the method, so a missing id reports
    // both.
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'mTvRefuse' and method 'onViewClicked'");
    target.mTvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'mTvRefuse'", TextView.class);
    // The view is kept so that unbind can remove its listener after the field is cleared.
    viewTvRefuse = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view, so onViewClicked has to tell refuse, accept and
        // img_suoxiao apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    // Same steps as refuse: untyped lookup, typed field, kept view and forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept' and method 'onViewClicked'");
    target.mTvAccept = Utils.castView(view, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    viewTvAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    // Bound as a plain View, so any widget type under this id is accepted.
    target.mVLineCountry = Utils.findRequiredView(source, R.id.v_line_country, "field 'mVLineCountry'");
    target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
    target.mImgsecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgsecond'", ImageView.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
    target.mLLHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLLHistory'", LinearLayout.class);
    target.mTvHisTimes = Utils.findRequiredViewAsType(source, R.id.tv_his_times, "field 'mTvHisTimes'", TextView.class);
    target.mTvHisPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_his_popcoin, "field 'mTvHisPopcoin'", TextView.class);
    target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
    target.mCtlStatus = Utils.findRequiredViewAsType(source, R.id.ctl_status, "field 'mCtlStatus'", ConstraintLayout.class);
    target.mLLAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLLAll'", LinearLayout.class);
    target.mLlPopcoin = Utils.findRequiredViewAsType(source, R.id.ll_popcoin, "field 'mLlPopcoin'", LinearLayout.class);
    // Looked up after the other fields, so a missing img_suoxiao fails only once every earlier
    // field and both other listeners are set.
    view = Utils.findRequiredView(source, R.id.img_suoxiao, "field 'mImgSuoxiao' and method 'onViewClicked'");
    target.mImgSuoxiao = Utils.castView(view, R.id.img_suoxiao, "field 'mImgSuoxiao'", ImageView.class);
    viewImgSuoxiao = view;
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
    // A local copy lets the fields be cleared after this.target is already null.
    ServerConnectFrdBActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; any use of them after
    // unbind meets null.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvTypeTips = null;
    target.mTvLearnLevel = null;
    target.mTvRefuse = null;
    target.mTvAccept = null;
    target.mTvStatus = null;
    target.mCivAvatar = null;
    target.mTvNickname = null;
    target.mImgSex = null;
    target.mTvCountry = null;
    target.mVLineCountry = null;
    target.mImgNative = null;
    target.mImgsecond = null;
    target.mTvFrom = null;
    target.mLLHistory = null;
    target.mTvHisTimes = null;
    target.mTvHisPopcoin = null;
    target.mTvPopcoin = null;
    target.mTvTopic = null;
    target.mTvCourse = null;
    target.mCtlStatus = null;
    target.mLLAll = null;
    target.mLlPopcoin = null;
    target.mImgSuoxiao = null;

    // The listeners hold the target, so removing them lets the views release it.
    viewTvRefuse.setOnClickListener(null);
    // Dropping the kept views leaves this object holding no views at all.
    viewTvRefuse = null;
    viewTvAccept.setOnClickListener(null);
    viewTvAccept = null;
    viewImgSuoxiao.setOnClickListener(null);
    viewImgSuoxiao = null;
  }
}
