/*
 * Binds each of the course appointment activity's nineteen view fields to its required view in the
 * source, and attaches no click listeners. The constructor looks each view up by id and casts it
 * to the field's type; a missing view or a wrong type fails at once with a message that names the
 * field. unbind sets every field back to null and may be called only once, since it clears the
 * stored target first.
 */
package com.calvolio.andr.course.appointment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.course.R;

public class CourseAppointmentActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and the check there uses that to reject a second call.
   */
  private CourseAppointmentActivity target;

  /**
   * Must run on the UI thread after the layout is set, because every lookup expects its view to
   * exist in source.
   */
  @UiThread
  public CourseAppointmentActivity_ViewBinding(CourseAppointmentActivity target, View source) {
    this.target = target;

    // Each description string only feeds the error message when the view is missing or has another
    // type.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    // The pager is cast to the custom no-scroll type, so the layout must declare that class for
    // this lookup to pass.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WDNoScrollViewPager.class);
    target.mTvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'mTvAppointment'", TextView.class);
    target.mCvOperate = Utils.findRequiredViewAsType(source, R.id.cv_operate, "field 'mCvOperate'", CardView.class);
    target.mClParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mClParent'", CoordinatorLayout.class);
    target.mTvAppointment2 = Utils.findRequiredViewAsType(source, R.id.tv_appointment2, "field 'mTvAppointment2'", TextView.class);
    target.mCvOperate2 = Utils.findRequiredViewAsType(source, R.id.cv_operate2, "field 'mCvOperate2'", CardView.class);
    target.mTvClassNow = Utils.findRequiredViewAsType(source, R.id.tv_class_now, "field 'mTvClassNow'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WDCircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mCvOperate1 = Utils.findRequiredViewAsType(source, R.id.cv_operate1, "field 'mCvOperate1'", CardView.class);
    target.mFraFollow = Utils.findRequiredViewAsType(source, R.id.fra_follow, "field 'mFraFollow'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    // Nulling the fields lets the views be released with the layout while the activity object
    // lives on; any use of them after this point throws a NullPointerException.
    target.mImgCover = null;
    target.mTvTimes = null;
    target.mTvName = null;
    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mTab = null;
    target.mAppbar = null;
    target.mViewPager = null;
    target.mTvAppointment = null;
    target.mCvOperate = null;
    target.mClParent = null;
    target.mTvAppointment2 = null;
    target.mCvOperate2 = null;
    target.mTvClassNow = null;
    target.mAvatar = null;
    target.mTvUserName = null;
    target.mTvFollow = null;
    target.mCvOperate1 = null;
    target.mFraFollow = null;
  }
}
