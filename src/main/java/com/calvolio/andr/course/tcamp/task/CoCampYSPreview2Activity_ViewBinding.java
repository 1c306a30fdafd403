/*
 * Sets the fields of CoCampYSPreview2Activity from views found by id in the given root view, and
 * unbind clears them again. None of these views get listeners, so unbind only has to null the
 * activity's fields. Lookups happen in the constructor, before the activity reads any of these
 * fields.
 */
package com.calvolio.andr.course.tcamp.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.course.R;

public class CoCampYSPreview2Activity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared on the first unbind. A null value marks the binding as
     * already released.
     */
    private CoCampYSPreview2Activity target;

    /**
     * Must run on the main thread. Each of the thirteen lookups throws if its id is missing from
     * source or if the view is not of the named class, so the whole binding fails at construction
     * rather than leaving a field unset.
     */
    @UiThread
    public CoCampYSPreview2Activity_ViewBinding(CoCampYSPreview2Activity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mTvZhengshuType = Utils.findRequiredViewAsType(source, R.id.tv_zhengshu_type, "field 'mTvZhengshuType'", TextView.class);
        target.mTvCampName = Utils.findRequiredViewAsType(source, R.id.tv_camp_name, "field 'mTvCampName'", TextView.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", WDCircleImageView.class);
        target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'mTvPersonName'", TextView.class);
        target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'mTvContent1'", TextView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mTvCustomContent = Utils.findRequiredViewAsType(source, R.id.tv_custom_content, "field 'mTvCustomContent'", TextView.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
        // The img_huizhang view is stored in mImgTag. populateViews switches this field between
        // visible and gone and sets its image.
        target.mImgTag = Utils.findRequiredViewAsType(source, R.id.img_huizhang, "field 'mImgTag'", ImageView.class);
    }

    /**
     * Subclasses overriding this must call through to it.
     */
    @Override
    @CallSuper
    public void unbind() {
        CoCampYSPreview2Activity target = this.target;
        // Calling unbind twice ends here with an exception, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are reset. After this, the binding no longer
        // holds the activity.
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
        target.mTvZhengshuType = null;
        target.mTvCampName = null;
        target.mImgAvatar = null;
        target.mTvPersonName = null;
        target.mTvContent1 = null;
        target.mTvScore = null;
        target.mTvCustomContent = null;
        target.mTvTeacherName = null;
        target.mTvTime = null;
        target.mLlBg = null;
        target.mImgTag = null;
    }
}
