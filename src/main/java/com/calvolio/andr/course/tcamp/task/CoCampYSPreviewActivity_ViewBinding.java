/*
 * Fills the fields of CoCampYSPreviewActivity with views found by id in the given root view, and
 * unbind sets them back to null. No listeners are attached, so unbinding only resets fields. The
 * constructor does every lookup before the activity uses any of these fields.
 */
package com.calvolio.andr.course.tcamp.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.course.R;

public class CoCampYSPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind. A null value means the bindings are already gone.
     */
    private CoCampYSPreviewActivity target;

    /**
     * Must run on the main thread. All eleven lookups throw when an id is missing from source or
     * the view has another class, so a layout mismatch fails here.
     */
    @UiThread
    public CoCampYSPreviewActivity_ViewBinding(CoCampYSPreviewActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mTvCampName = Utils.findRequiredViewAsType(source, R.id.tv_camp_name, "field 'mTvCampName'", TextView.class);
        target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'mTvPersonName'", TextView.class);
        target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'mTvContent1'", TextView.class);
        target.mTvCustomContent = Utils.findRequiredViewAsType(source, R.id.tv_custom_content, "field 'mTvCustomContent'", TextView.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
        // ll_bg must be a LinearLayout even though the field is named mScrollView. Another class
        // at that id makes this cast throw.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mScrollView'", LinearLayout.class);
        target.mTextViewJieyingOnly = Utils.findRequiredViewAsType(source, R.id.tv_jieying_only, "field 'mTextViewJieyingOnly'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    }

    /**
     * Subclasses overriding this must call through to it.
     */
    @Override
    @CallSuper
    public void unbind() {
        CoCampYSPreviewActivity target = this.target;
        // A repeated unbind throws here instead of resetting an activity that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
        target.mTvCampName = null;
        target.mTvPersonName = null;
        target.mTvContent1 = null;
        target.mTvCustomContent = null;
        target.mTvTeacherName = null;
        target.mScrollView = null;
        target.mTextViewJieyingOnly = null;
        target.mTvType = null;
        target.mTvTime = null;
    }
}
