/*
 * Binds MsgSystemActivity's toolbar, tab layout, "all read" label and view pager to its fields.
 * Each lookup is required and type-checked, so a missing or mismatched view fails at bind time. No
 * click handlers are wired, so unbind only nulls the four fields and throws if it is called a
 * second time.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.popon.R;

public class MsgSystemActivity_ViewBinding implements Unbinder {
    private MsgSystemActivity target;

    @UiThread
    public MsgSystemActivity_ViewBinding(MsgSystemActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mTvAllRead = Utils.findRequiredViewAsType(source, R.id.tv_all_read, "field 'mTvAllRead'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgSystemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.mToolbar = null;
        target.mTab = null;
        target.mTvAllRead = null;
        target.mViewPager = null;
    }
}
