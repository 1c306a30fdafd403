/*
 * Fills TribeDetailCourseFragment's view fields from an inflated view by id and releases them
 * again in unbind. The constructor must receive a view containing every id it looks up, because
 * each lookup is required. The same fields are nulled in unbind, and a second unbind throws.
 */
package com.calvolio.andr.tribe.details.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.tribe.R;

public class TribeDetailCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so it doubles as the bound/unbound flag.
   */
  private TribeDetailCourseFragment target;

  @UiThread
  public TribeDetailCourseFragment_ViewBinding(TribeDetailCourseFragment target, View source) {
    this.target = target;

    // There is one Group per section, in the order camp, scene, book, jingjiang and follow. Each
    // section below repeats the same four parts: tip text, line, arrow image and recycler.
    target.mGroupCamp = Utils.findRequiredViewAsType(source, R.id.group_camp, "field 'mGroupCamp'", Group.class);
    target.mGroupScene = Utils.findRequiredViewAsType(source, R.id.group_scene, "field 'mGroupScene'", Group.class);
    target.mGroupBook = Utils.findRequiredViewAsType(source, R.id.group_book, "field 'mGroupBook'", Group.class);
    target.mGroupJingjiang = Utils.findRequiredViewAsType(source, R.id.group_jingjiang, "field 'mGroupJingjiang'", Group.class);
    target.mGroupFollow = Utils.findRequiredViewAsType(source, R.id.group_follow, "field 'mGroupFollow'", Group.class);
    // The camp section's tip text, line, arrow image and recycler list are looked up together.
    target.mTvCampTip = Utils.findRequiredViewAsType(source, R.id.tv_camp_tip, "field 'mTvCampTip'", TextView.class);
    // The line views use findRequiredView with no class argument, so they are stored as plain View
    // and their type is not checked.
    target.mLineCamp = Utils.findRequiredView(source, R.id.line_camp, "field 'mLineCamp'");
    target.mImgCampArorw = Utils.findRequiredViewAsType(source, R.id.img_camp_arorw, "field 'mImgCampArorw'", ImageView.class);
    target.mRecyclerCamp = Utils.findRequiredViewAsType(source, R.id.recycler_camp, "field 'mRecyclerCamp'", RecyclerView.class);
    // The scene section has the same four parts as camp.
    target.mTvSceneTip = Utils.findRequiredViewAsType(source, R.id.tv_scene_tip, "field 'mTvSceneTip'", TextView.class);
    target.mLineScene = Utils.findRequiredView(source, R.id.line_scene, "field 'mLineScene'");
    target.mImgSceneArorw = Utils.findRequiredViewAsType(source, R.id.img_scene_arorw, "field 'mImgSceneArorw'", ImageView.class);
    target.mRecyclerScene = Utils.findRequiredViewAsType(source, R.id.recycler_scene, "field 'mRecyclerScene'", RecyclerView.class);
    // The book section has the same four parts.
    target.mTvBookTip = Utils.findRequiredViewAsType(source, R.id.tv_book_tip, "field 'mTvBookTip'", TextView.class);
    target.mLineBook = Utils.findRequiredView(source, R.id.line_book, "field 'mLineBook'");
    target.mImgBookArorw = Utils.findRequiredViewAsType(source, R.id.img_book_arorw, "field 'mImgBookArorw'", ImageView.class);
    target.mRecyclerBook = Utils.findRequiredViewAsType(source, R.id.recycler_book, "field 'mRecyclerBook'", RecyclerView.class);
    // The jingjiang section has the same four parts.
    target.mTvJingjiangTip = Utils.findRequiredViewAsType(source, R.id.tv_jingjiang_tip, "field 'mTvJingjiangTip'", TextView.class);
    target.mLineJingjiang = Utils.findRequiredView(source, R.id.line_jingjiang, "field 'mLineJingjiang'");
    target.mImgJingjiangArorw = Utils.findRequiredViewAsType(source, R.id.img_jingjiang_arorw, "field 'mImgJingjiangArorw'", ImageView.class);
    target.mRecyclerJingjiang = Utils.findRequiredViewAsType(source, R.id.recycler_jingjiang, "field 'mRecyclerJingjiang'", RecyclerView.class);
    // The follow section has the same four parts; it is the last of the five sections.
    target.mTvFollowTip = Utils.findRequiredViewAsType(source, R.id.tv_follow_tip, "field 'mTvFollowTip'", TextView.class);
    target.mLineFollow = Utils.findRequiredView(source, R.id.line_follow, "field 'mLineFollow'");
    target.mImgFollowArorw = Utils.findRequiredViewAsType(source, R.id.img_follow_arorw, "field 'mImgFollowArorw'", ImageView.class);
    target.mRecyclerFollow = Utils.findRequiredViewAsType(source, R.id.recycler_follow, "field 'mRecyclerFollow'", RecyclerView.class);
    // The refresh container and progress bar are shared by all sections rather than belonging to
    // one.
    target.mSwl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mSwl'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // The no-network tip, connect text and their container are looked up after the sections.
    target.mTvNoNetworkTip = Utils.findRequiredViewAsType(source, R.id.tv_no_network_tip, "field 'mTvNoNetworkTip'", TextView.class);
    target.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    // The empty-state image, texts, go text, their container and the outer tips frame use the same
    // ids that TribeDetailAllFragment binds.
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvEmptyWeb = Utils.findRequiredViewAsType(source, R.id.tv_empty_web, "field 'mTvEmptyWeb'", TextView.class);
    target.mTvGoto = Utils.findRequiredViewAsType(source, R.id.tv_goto, "field 'mTvGoto'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeDetailCourseFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding drops its reference even if a later
    // line fails.
    this.target = null;

    // Nulls the five section groups, then each section's views, then the shared views, which
    // releases the fragment's references into the old view tree.
    target.mGroupCamp = null;
    target.mGroupScene = null;
    target.mGroupBook = null;
    target.mGroupJingjiang = null;
    target.mGroupFollow = null;
    target.mTvCampTip = null;
    target.mLineCamp = null;
    target.mImgCampArorw = null;
    target.mRecyclerCamp = null;
    target.mTvSceneTip = null;
    target.mLineScene = null;
    target.mImgSceneArorw = null;
    target.mRecyclerScene = null;
    target.mTvBookTip = null;
    target.mLineBook = null;
    target.mImgBookArorw = null;
    target.mRecyclerBook = null;
    target.mTvJingjiangTip = null;
    target.mLineJingjiang = null;
    target.mImgJingjiangArorw = null;
    target.mRecyclerJingjiang = null;
    target.mTvFollowTip = null;
    target.mLineFollow = null;
    target.mImgFollowArorw = null;
    target.mRecyclerFollow = null;
    // The shared views are cleared last, in the same order the constructor set them.
    target.mSwl = null;
    target.mProgressBar = null;
    target.mTvNoNetworkTip = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;
    target.mImgEmpty = null;
    target.mTvEmpty = null;
    target.mTvEmptyWeb = null;
    target.mTvGoto = null;
    target.mLlEmpty = null;
    target.mFraTips = null;
  }
}
