/*
 * Connects CourseAlbumListsActivity's annotated view fields and click handler to the inflated
 * layout. The constructor looks up each view by id and fails, naming the field in the message, if
 * a required view is missing or of the wrong type. Clicks on the clear icon, search text and
 * create button are routed to onViewClicked through debounced listeners. unbind reverses this by
 * nulling the view fields and detaching the three listeners, and it may run only once.
 */
package com.calvolio.andr.course.album.myalbums;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.course.R;

public class CourseAlbumListsActivity_ViewBinding implements Unbinder {
  private CourseAlbumListsActivity target;

  private View viewImgClear;

  private View viewTvSearch;

  private View viewTvCreate;

  /**
   * Views that get click handling are also kept in their own fields so unbind can remove the
   * listeners; tv_create has no field on the activity and is held only here.
   */
  @UiThread
  public CourseAlbumListsActivity_ViewBinding(final CourseAlbumListsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    // findRequiredView fails if the id is absent, and castView then checks the type; the
    // description string names the field and method for the error text.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onViewClicked'");
    target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
    viewImgClear = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before they reach
    // onViewClicked, in addition to the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mViewPager'", WDNoScrollViewPager.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mFraSearch = Utils.findRequiredViewAsType(source, R.id.fra_search, "field 'mFraSearch'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onViewClicked'");
    viewTvCreate = view;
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
    CourseAlbumListsActivity target = this.target;
    // A second call throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mImgSearch = null;
    target.mEdtSearch = null;
    target.mImgClear = null;
    target.mTvSearch = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mLine = null;
    target.mFraSearch = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
  }
}
