/*
 * Connects UserOptional2Activity's annotated fields to views looked up under the given root view
 * and routes taps on the four action views to onViewClicked, which dispatches by view id. Each
 * lookup throws if the id is missing or the view has another type, so the layout must contain all
 * of them. The constructor must run before the activity uses these fields; unbind reverses it by
 * clearing the fields and the listeners, and may run only once.
 */
package com.calvolio.andr.user.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.user.R;

public class UserOptional2Activity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private UserOptional2Activity target;

    /**
     * The four click sources are kept so unbind can detach their listeners.
     */
    private View viewAddLng;
    private View viewEducation;
    private View viewAddCertification;
    private View viewNext;

    @UiThread
    public UserOptional2Activity_ViewBinding(final UserOptional2Activity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
        target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
        target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
        target.mRecyclerLng = Utils.findRequiredViewAsType(source, R.id.recycler_lng, "field 'mRecyclerLng'", RecyclerView.class);
        // This view is both a field and a click source, so the error text names both in case the
        // lookup fails.
        view = Utils.findRequiredView(source, R.id.ll_add_lng, "field 'mLlAddLng' and method 'onViewClicked'");
        target.mLlAddLng = Utils.castView(view, R.id.ll_add_lng, "field 'mLlAddLng'", LinearLayout.class);
        viewAddLng = view;
        // The debouncing listener forwards each accepted tap to the activity's shared click
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEdu = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEdu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_education, "field 'mRlEdu' and method 'onViewClicked'");
        target.mRlEdu = Utils.castView(view, R.id.rl_education, "field 'mRlEdu'", RelativeLayout.class);
        viewEducation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerCertification = Utils.findRequiredViewAsType(source, R.id.recycler_certification, "field 'mRecyclerCertification'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_certification, "field 'mLlAddCertification' and method 'onViewClicked'");
        target.mLlAddCertification = Utils.castView(view, R.id.ll_add_certification, "field 'mLlAddCertification'", LinearLayout.class);
        viewAddCertification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        viewNext = view;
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
        UserOptional2Activity target = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
        target.mImg1 = null;
        target.mImg2 = null;
        target.mImg3 = null;
        target.mRecyclerLng = null;
        target.mLlAddLng = null;
        target.mTvEdu = null;
        target.mRlEdu = null;
        target.mRecyclerCertification = null;
        target.mLlAddCertification = null;
        target.mTvNext = null;

        // Removing the listeners drops their references to the activity before the view references
        // are cleared.
        viewAddLng.setOnClickListener(null);
        viewAddLng = null;
        viewEducation.setOnClickListener(null);
        viewEducation = null;
        viewAddCertification.setOnClickListener(null);
        viewAddCertification = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
