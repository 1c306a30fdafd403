/*
 * Connects CoSeven66Activity's annotated fields to views in its layout and routes the retry
 * button's clicks to onViewClicked, in ButterKnife's binding pattern. The constructor looks up
 * each required view by id and type. unbind clears those fields and detaches the click listener,
 * after which the binding cannot be used again.
 */
package com.calvolio.andr.course.scene;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CoSeven66Activity_ViewBinding implements Unbinder {
  private CoSeven66Activity target;

  private View viewTvConnect;

  @UiThread
  public CoSeven66Activity_ViewBinding(final CoSeven66Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is absent from the layout or the
    // view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvDescTips = Utils.findRequiredViewAsType(source, R.id.tv_desc_tips, "field 'mTvDescTips'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvTalkTips = Utils.findRequiredViewAsType(source, R.id.tv_talk_tips, "field 'mTvTalkTips'", TextView.class);
    target.mRelaTop = Utils.findRequiredViewAsType(source, R.id.rela_top, "field 'mRelaTop'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    // The retry view is kept so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    viewTvConnect = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a quick
    // double tap sends one retry request.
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
    CoSeven66Activity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImgCover = null;
    target.mTvDescTips = null;
    target.mTvDesc = null;
    target.mTvTalkTips = null;
    target.mRelaTop = null;
    target.mRv = null;
    target.mProBar = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;

    // Detaching the listener stops the button from calling into the activity after unbind.
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
  }
}
