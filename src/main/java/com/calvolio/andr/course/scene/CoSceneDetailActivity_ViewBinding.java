/*
 * Binds the views of a CoSceneDetailActivity layout to the activity's fields, routes three
 * clickable views to its onViewClicked handler, and undoes both in unbind. The constructor looks
 * up each view by id under the given source view and casts it to the field's type. The description
 * string passed with each lookup names the field or method it serves, so a missing view or a wrong
 * type is reported against that binding. The three click targets are also kept in this object's
 * own fields so that unbind can detach their listeners. Calling unbind a second time throws
 * IllegalStateException, because the first call sets target to null.
 */
package com.calvolio.andr.course.scene;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.course.R;

public class CoSceneDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is held until unbind, and a null value marks the
   * bindings as already cleared.
   */
  private CoSceneDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The activity's own mRlCreator field
   * is cleared separately.
   */
  private View rlCreatorView;

  /**
   * The ll_opt view has no matching activity field, so this reference is the only handle unbind
   * has for detaching its listener.
   */
  private View llOptView;

  private View tvConnectView;

  /**
   * Expects source to contain every id listed below. Each required lookup throws if a view is
   * absent or not of the requested type, so the layout and this binding must change together.
   */
  @UiThread
  public CoSceneDetailActivity_ViewBinding(final CoSceneDetailActivity target, View source) {
    this.target = target;

    // Temporary reused for the three views that get click listeners, which need the raw View
    // before any cast.
    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mSwl'", SwipeRefreshLayout.class);
    target.mImgBlurCover = Utils.findRequiredViewAsType(source, R.id.img_blur_cover, "field 'mImgBlurCover'", ImageView.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mTvIntro2 = Utils.findRequiredViewAsType(source, R.id.tv_intro2, "field 'mTvIntro2'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", WDCircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // rl_creator backs both a field and a click handler. It is fetched untyped first so the same
    // instance can be cast for the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.rl_creator, "field 'mRlCreator' and method 'onViewClicked'");
    target.mRlCreator = Utils.castView(view, R.id.rl_creator, "field 'mRlCreator'", RelativeLayout.class);
    rlCreatorView = view;
    // The debouncing listener ignores a click that arrives while another debounced click is still
    // being handled, which suppresses rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onViewClicked, which has to tell the targets apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    target.mImgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'mImgTag'", ImageView.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'mLlTags'", LinearLayout.class);
    target.mHoScroll = Utils.findRequiredViewAsType(source, R.id.ho_scroll, "field 'mHoScroll'", HorizontalScrollView.class);
    target.mImgTagBottom = Utils.findRequiredViewAsType(source, R.id.img_tag_bottom, "field 'mImgTagBottom'", ImageView.class);
    target.mLlTagsBottom = Utils.findRequiredViewAsType(source, R.id.ll_tags_bottom, "field 'mLlTagsBottom'", LinearLayout.class);
    target.mHoScrollBottom = Utils.findRequiredViewAsType(source, R.id.ho_scroll_bottom, "field 'mHoScrollBottom'", HorizontalScrollView.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mRvPoit = Utils.findRequiredViewAsType(source, R.id.rv_poit, "field 'mRvPoit'", WDNoScrollRecyclerView.class);
    target.mRvSeven = Utils.findRequiredViewAsType(source, R.id.rv_seven, "field 'mRvSeven'", RecyclerView.class);
    target.mRvStep = Utils.findRequiredViewAsType(source, R.id.rv_step, "field 'mRvStep'", WDNoScrollRecyclerView.class);
    target.mRlRv = Utils.findRequiredViewAsType(source, R.id.rl_rv, "field 'mRlRv'", RelativeLayout.class);
    target.mImgSyllabus1 = Utils.findRequiredViewAsType(source, R.id.img_syllabus_1, "field 'mImgSyllabus1'", ImageView.class);
    target.mImgSyllabus2 = Utils.findRequiredViewAsType(source, R.id.img_syllabus_2, "field 'mImgSyllabus2'", ImageView.class);
    target.mTvSyllabusTips1 = Utils.findRequiredViewAsType(source, R.id.tv_syllabus_tips1, "field 'mTvSyllabusTips1'", TextView.class);
    target.mTvSyllabusTips2 = Utils.findRequiredViewAsType(source, R.id.tv_syllabus_tips2, "field 'mTvSyllabusTips2'", TextView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mRelaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'mRelaBottom'", RelativeLayout.class);
    target.mTvOpt = Utils.findRequiredViewAsType(source, R.id.tv_opt, "field 'mTvOpt'", TextView.class);
    // ll_opt is bound for its click only, so it is never cast and never stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_opt, "method 'onViewClicked'");
    llOptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_connect is also click-only. Its handler in the activity reissues the request.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    tvConnectView = view;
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
    // A local copy keeps the activity reachable for clearing its fields after the stored reference
    // is nulled.
    CoSceneDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to the view hierarchy after
    // unbinding.
    target.mAppBar = null;
    target.mToolbar = null;
    target.mSwl = null;
    target.mImgBlurCover = null;
    target.mImgCover = null;
    target.mTvTitle = null;
    target.mTvIntro = null;
    target.mTvIntro2 = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mRlCreator = null;
    target.mImgTag = null;
    target.mLlTags = null;
    target.mHoScroll = null;
    target.mImgTagBottom = null;
    target.mLlTagsBottom = null;
    target.mHoScrollBottom = null;
    target.mProBar = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;
    target.mRvContent = null;
    target.mRvPoit = null;
    target.mRvSeven = null;
    target.mRvStep = null;
    target.mRlRv = null;
    target.mImgSyllabus1 = null;
    target.mImgSyllabus2 = null;
    target.mTvSyllabusTips1 = null;
    target.mTvSyllabusTips2 = null;
    target.mImgLeft = null;
    target.mImgRight = null;
    target.mRelaBottom = null;
    target.mTvOpt = null;

    // The anonymous listeners capture target, so removing them keeps the views from referencing
    // the activity after unbind.
    rlCreatorView.setOnClickListener(null);
    rlCreatorView = null;
    llOptView.setOnClickListener(null);
    llOptView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
