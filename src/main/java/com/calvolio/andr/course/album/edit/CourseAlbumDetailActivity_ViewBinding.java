/*
 * Wires the album detail screen's views into the activity's fields by id, gives the creator row a
 * debounced click handler that forwards to the activity's onViewClicked, and undoes all of it on
 * unbind. The constructor sets every field, and unbind nulls the same fields before detaching the
 * click listener, so the activity and the row stop referencing each other. The binder keeps its
 * own reference to the row, because the activity's field for it is cleared before the listener is
 * removed.
 */
package com.calvolio.andr.course.album.edit;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.course.R;

public class CourseAlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private CourseAlbumDetailActivity target;

  /**
   * Held separately so unbind can still reach the creator row after the activity's fields are
   * nulled.
   */
  private View rlCreatorView;

  @UiThread
  public CourseAlbumDetailActivity_ViewBinding(CourseAlbumDetailActivity target, View source) {
    this.target = target;

    // Reused for the one view that gets both a field and a click listener.
    View view;
    // Each required lookup throws with the quoted field name if the id is missing or the view has
    // another type; binding stops at the first failure and leaves the later fields unset.
    target.mImgBlurCover = Utils.findRequiredViewAsType(source, R.id.img_blur_cover, "field 'mImgBlurCover'", ImageView.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mTvBookNum = Utils.findRequiredViewAsType(source, R.id.tv_book_num, "field 'mTvBookNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'mTvNums'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mTvIntro2 = Utils.findRequiredViewAsType(source, R.id.tv_intro2, "field 'mTvIntro2'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mSwr = Utils.findRequiredViewAsType(source, R.id.swr, "field 'mSwr'", SwipeRefreshLayout.class);
    target.mHoScroll = Utils.findRequiredViewAsType(source, R.id.ho_scroll, "field 'mHoScroll'", HorizontalScrollView.class);
    target.mImgTagBottom = Utils.findRequiredViewAsType(source, R.id.img_tag_bottom, "field 'mImgTagBottom'", ImageView.class);
    target.mLlTagsBottom = Utils.findRequiredViewAsType(source, R.id.ll_tags_bottom, "field 'mLlTagsBottom'", LinearLayout.class);
    target.mHoScrollBottom = Utils.findRequiredViewAsType(source, R.id.ho_scroll_bottom, "field 'mHoScrollBottom'", HorizontalScrollView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", WDCircleImageView.class);
    target.mImgArrot = Utils.findRequiredViewAsType(source, R.id.img_arrot, "field 'mImgArrot'", ImageView.class);
    // The error text names both the field and the method, because a missing rl_creator breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.rl_creator, "field 'mRlCreator' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout and throws, naming the field, if it
    // is not.
    target.mRlCreator = Utils.castView(view, R.id.rl_creator, "field 'mRlCreator'", RelativeLayout.class);
    rlCreatorView = view;
    // Clicks that arrive before the main thread re-enables the debouncer are dropped, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the row keeps the activity reachable until
        // unbind removes this listener.
        target.onViewClicked(v);
      }
    });
    // Lookups after the creator row bind fields only and follow the same failure rule.
    target.mTvBookTip = Utils.findRequiredViewAsType(source, R.id.tv_book_tip, "field 'mTvBookTip'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'mImgTag'", ImageView.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'mLlTags'", LinearLayout.class);
    target.mRelaTab = Utils.findRequiredViewAsType(source, R.id.rela_tab, "field 'mRelaTab'", RelativeLayout.class);
    target.mLLShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLLShare'", LinearLayout.class);
    target.mCivShareAvatar = Utils.findRequiredViewAsType(source, R.id.civ_share_avatar, "field 'mCivShareAvatar'", WDCircleImageView.class);
    target.mTvShareName = Utils.findRequiredViewAsType(source, R.id.tv_share_name, "field 'mTvShareName'", TextView.class);
    target.mImgShareCover = Utils.findRequiredViewAsType(source, R.id.img_share_cover, "field 'mImgShareCover'", ImageView.class);
    target.mTvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'mTvShareTitle'", TextView.class);
    target.mTvShareDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_desc, "field 'mTvShareDesc'", TextView.class);
    target.mImgShareQr = Utils.findRequiredViewAsType(source, R.id.img_share_qr, "field 'mImgShareQr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAlbumDetailActivity target = this.target;
    // Guards against a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view from the
    // old layout.
    target.mImgBlurCover = null;
    target.mImgCover = null;
    target.mTvTitle = null;
    target.mTvIntro = null;
    target.mTvBookNum = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mTvType = null;
    target.mTvNums = null;
    target.mAppbarLayout = null;
    target.mRecyclerView = null;
    target.mCoordinatorLayout = null;
    target.mTvIntro2 = null;
    target.mTvAdd = null;
    target.mSwr = null;
    target.mHoScroll = null;
    target.mImgTagBottom = null;
    target.mLlTagsBottom = null;
    target.mHoScrollBottom = null;
    target.mImgAvatar = null;
    target.mImgArrot = null;
    target.mRlCreator = null;
    target.mTvBookTip = null;
    target.mTvName = null;
    target.mImgTag = null;
    target.mLlTags = null;
    target.mRelaTab = null;
    target.mLLShare = null;
    target.mCivShareAvatar = null;
    target.mTvShareName = null;
    target.mImgShareCover = null;
    target.mTvShareTitle = null;
    target.mTvShareDesc = null;
    target.mImgShareQr = null;

    // Uses the stored row rather than target.mRlCreator, which was nulled above; removing the
    // listener drops the captured activity reference.
    rlCreatorView.setOnClickListener(null);
    // Released as well, so the binder holds no view after unbind.
    rlCreatorView = null;
  }
}
