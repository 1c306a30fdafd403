/*
 * Connects UserOptional3Activity's annotated fields and click method to the views of its layout.
 * The constructor looks each view up by id in source and writes it into the target's fields, and
 * for rl_app and tv_apply also installs debouncing click listeners that forward to onViewClicked.
 * unbind reverses this, nulling the fields and removing the two listeners, and may run only once
 * per binding.
 */
package com.calvolio.andr.user.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.user.R;

public class UserOptional3Activity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how unbind detects a second
     * call.
     */
    private UserOptional3Activity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View rlAppView;
    private View tvApplyView;

    @UiThread
    public UserOptional3Activity_ViewBinding(final UserOptional3Activity target, View source) {
        this.target = target;

        // Each lookup is required: a view missing from the layout, or of another type, fails here
        // with the quoted field name in the error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
        target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
        target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
        target.mEtFrom = Utils.findRequiredViewAsType(source, R.id.et_from, "field 'mEtFrom'", EditText.class);
        target.mImgApp = Utils.findRequiredViewAsType(source, R.id.img_app, "field 'mImgApp'", ImageView.class);
        target.mTvApp = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'mTvApp'", TextView.class);
        // One view serves both a field and the click method, so it is found once and then cast,
        // and the message names both uses.
        View rlApp = Utils.findRequiredView(source, R.id.rl_app, "field 'mRlApp' and method 'onViewClicked'");
        target.mRlApp = Utils.castView(rlApp, R.id.rl_app, "field 'mRlApp'", RelativeLayout.class);
        rlAppView = rlApp;
        // DebouncingOnClickListener drops clicks that arrive before its posted reset runs on the
        // main thread, so a rapid second tap does not reach onViewClicked.
        rlApp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mCheckbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'mCheckbox1'", AppCompatCheckBox.class);
        target.mCheckbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'mCheckbox2'", AppCompatCheckBox.class);
        View tvApply = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onViewClicked'");
        target.mTvApply = Utils.castView(tvApply, R.id.tv_apply, "field 'mTvApply'", TextView.class);
        tvApplyView = tvApply;
        tvApply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserOptional3Activity target = this.target;
        // A second unbind throws rather than clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
        target.mImg1 = null;
        target.mImg2 = null;
        target.mImg3 = null;
        target.mEtFrom = null;
        target.mImgApp = null;
        target.mTvApp = null;
        target.mRlApp = null;
        target.mCheckbox1 = null;
        target.mCheckbox2 = null;
        target.mTvApply = null;

        // Removing the listeners stops a click after unbind from calling into the activity, whose
        // view fields are now null.
        rlAppView.setOnClickListener(null);
        rlAppView = null;
        tvApplyView.setOnClickListener(null);
        tvApplyView = null;
    }
}
