/*
 * Binds the six views of CourseInputActivity's layout to its fields by id and clears them in
 * unbind. No click listeners are attached here, so unbind only nulls the fields. Calling unbind a
 * second time throws, because the target reference was already cleared.
 */
package com.calvolio.andr.course.album.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.course.R;

public class CourseInputActivity_ViewBinding implements Unbinder {
  private CourseInputActivity target;

  @UiThread
  public CourseInputActivity_ViewBinding(CourseInputActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Every lookup is required. If the layout lacks et_ or it is not an EditText, binding throws
    // rather than leaving mEt null.
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et_, "field 'mEt'", EditText.class);
    target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'mTvHint1'", TextView.class);
    target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'mTvHint2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvTitle = null;
    target.mEt = null;
    target.mTvHint1 = null;
    target.mTvHint2 = null;
  }
}
