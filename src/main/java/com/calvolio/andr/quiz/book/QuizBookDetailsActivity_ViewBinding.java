/*
 * Binds the views of the book-details layout onto the fields of a QuizBookDetailsActivity, and
 * routes clicks on the back icon and the switch row to its onViewClicked method. The constructor
 * looks up each view once in the given root and stores it on the target. unbind later clears those
 * fields and detaches the two click listeners. The constructor must run before unbind, and unbind
 * may run only once, because a second call finds the target already cleared and throws.
 */
package com.calvolio.andr.quiz.book;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.quiz.R;

public class QuizBookDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private QuizBookDetailsActivity target;

  /**
   * The back view is kept here as well as on the target, so unbind can still remove its listener
   * after the target's fields are cleared.
   */
  private View viewIvBack;

  private View viewLlSwitch;

  /**
   * Every lookup is required: if an id is absent from source, ButterKnife's Utils throws, and the
   * quoted description names the field in that error.
   */
  public QuizBookDetailsActivity_ViewBinding(final QuizBookDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    // The back view is fetched as a plain View first and then cast, because the same object also
    // receives a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.ivBookImg = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'ivBookImg'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvIsbn = Utils.findRequiredViewAsType(source, R.id.tv_isbn, "field 'tvIsbn'", TextView.class);
    target.tvPublisherName = Utils.findRequiredViewAsType(source, R.id.tv_publisher_name, "field 'tvPublisherName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivSwitchImg = Utils.findRequiredViewAsType(source, R.id.iv_switch_img, "field 'ivSwitchImg'", ImageView.class);
    target.mTvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'mTvSwitch'", TextView.class);
    // The switch row shares onViewClicked with the back icon; the activity tells them apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.ll_switch, "field 'llSwitch' and method 'onViewClicked'");
    target.llSwitch = Utils.castView(view, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    viewLlSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flRecyclerTitle = Utils.findRequiredViewAsType(source, R.id.fl_recycler_title, "field 'flRecyclerTitle'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuizBookDetailsActivity target = this.target;
    // Fails fast on a second call rather than clearing a target that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.ivBack = null;
    target.flTitle = null;
    target.ivBookImg = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.tvIsbn = null;
    target.tvPublisherName = null;
    target.tvNumber = null;
    target.tvDesc = null;
    target.ivSwitchImg = null;
    target.mTvSwitch = null;
    target.llSwitch = null;
    target.llDesc = null;
    target.appbar = null;
    target.coordinator = null;
    target.parent = null;
    target.mRecycler = null;
    target.tvTitle = null;
    target.flRecyclerTitle = null;

    // Removing the listeners stops the saved views from holding the activity through the anonymous
    // listeners.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlSwitch.setOnClickListener(null);
    viewLlSwitch = null;
  }
}
