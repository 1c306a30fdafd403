/*
 * Binds CourseAddAudioActivity's view fields from the inflated layout and routes clicks on the
 * add-text and edit views to onViewClicked; unbind clears the fields and detaches those listeners.
 */
package com.calvolio.andr.course.album.create;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.course.R;

public class CourseAddAudioActivity_ViewBinding implements Unbinder {
    private CourseAddAudioActivity target;

    /**
     * Kept so unbind can remove the click listeners after the target's fields are nulled.
     */
    private View tvAddTextView;
    private View tvEditView;

    /**
     * Each lookup fails with an error naming the field when the id is missing or the view has the
     * wrong type, so the layout and the activity's fields must stay in step.
     */
    @UiThread
    public CourseAddAudioActivity_ViewBinding(final CourseAddAudioActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_text, "field 'mTvAddText' and method 'onViewClicked'");
        target.mTvAddText = Utils.castView(view, R.id.tv_add_text, "field 'mTvAddText'", TextView.class);
        tvAddTextView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks across bound views, on top
        // of the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFra = Utils.findRequiredViewAsType(source, R.id.fra_, "field 'mFra'", FrameLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
        target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
        tvEditView = view;
        // Same wiring for the edit view; both views go to one handler that switches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseAddAudioActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references after unbind.
        target.mToolbar = null;
        target.mAppbar = null;
        target.mImgEmpty = null;
        target.mTvAddText = null;
        target.mFra = null;
        target.mTvTip = null;
        target.mEt = null;
        target.mTvEdit = null;
        target.mNsv = null;
        target.mTvContent = null;

        // Removing the listeners releases the anonymous classes that capture target.
        tvAddTextView.setOnClickListener(null);
        tvAddTextView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
    }
}
