/*
 * Connects UserApplyServer1Activity's annotated fields to the views of its layout and routes taps
 * on six of those views to onViewClicked. The constructor looks up each view by id and fails with
 * the quoted description if a view is missing or has the wrong type. It keeps the clickable views
 * so unbind can later detach their listeners. unbind nulls the activity's fields and these
 * references, and it may run only once.
 */
package com.calvolio.andr.user.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.user.R;

public class UserApplyServer1Activity_ViewBinding implements Unbinder {
    private UserApplyServer1Activity target;

    /**
     * These references are held only so unbind can remove the click listeners set here.
     */
    private View avatarView;
    private View nameView;
    private View birthdayView;
    private View maleView;
    private View femaleView;
    private View nextView;

    @UiThread
    public UserApplyServer1Activity_ViewBinding(final UserApplyServer1Activity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
        target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
        target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar' and method 'onViewClicked'");
        target.mImgAvatar = Utils.castView(view, R.id.img_avatar, "field 'mImgAvatar'", WDCircleImageView.class);
        avatarView = view;
        // ButterKnife's debouncing listener filters rapid repeat taps before they reach
        // onViewClicked, which then applies its own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'onViewClicked'");
        target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_male, "field 'mTvMale' and method 'onViewClicked'");
        target.mTvMale = Utils.castView(view, R.id.tv_male, "field 'mTvMale'", TextView.class);
        maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_female, "field 'mTvFemale' and method 'onViewClicked'");
        target.mTvFemale = Utils.castView(view, R.id.tv_female, "field 'mTvFemale'", TextView.class);
        femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The birthday text is bound only as a field. Taps are taken by its row, rl_birthday.
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'onViewClicked'");
        target.mRlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Next has no field, only a click handler, so nextView is its only reference.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        nextView = view;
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
        UserApplyServer1Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what makes a second unbind throw.
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
        target.mImg1 = null;
        target.mImg2 = null;
        target.mImg3 = null;
        target.mImgAvatar = null;
        target.mEtName = null;
        target.mTvMale = null;
        target.mTvFemale = null;
        target.mTvBirthday = null;
        target.mRlBirthday = null;

        // Removing the listeners stops these views from holding on to the activity through their
        // click callbacks.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        maleView.setOnClickListener(null);
        maleView = null;
        femaleView.setOnClickListener(null);
        femaleView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
