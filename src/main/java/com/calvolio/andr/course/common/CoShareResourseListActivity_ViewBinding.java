/*
 * Connects the share activity's toolbar and container fields to views in its layout, and
 * disconnects them again. The constructor looks up each required view by id and assigns it to the
 * target's field; ButterKnife throws if a view is missing or has the wrong type. unbind nulls the
 * fields, and a second call throws IllegalStateException.
 */
package com.calvolio.andr.course.common;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CoShareResourseListActivity_ViewBinding implements Unbinder {
    private CoShareResourseListActivity target;

    @UiThread
    public CoShareResourseListActivity_ViewBinding(CoShareResourseListActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mComContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mComContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoShareResourseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

 
        target.mToolbar = null;
        target.mComContainer = null;
    }
}
