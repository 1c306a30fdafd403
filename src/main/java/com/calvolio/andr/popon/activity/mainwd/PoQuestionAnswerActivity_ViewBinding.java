/*
 * Looks up five views of PoQuestionAnswerActivity (toolbar, app bar, tab bar, divider line and
 * pager) and stores them in the activity's fields. None of them gets a click listener, so unbind
 * only checks that it has not run before and then nulls those fields.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.popon.R;

public class PoQuestionAnswerActivity_ViewBinding implements Unbinder {
    private PoQuestionAnswerActivity target;

    public PoQuestionAnswerActivity_ViewBinding(PoQuestionAnswerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        // Bound as a plain View with no type cast, matching the field's declared type.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WDNoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        PoQuestionAnswerActivity target = this.target;
        // A second unbind call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields means the activity keeps no references to its views once unbind has
        // run.
        target.mToolbar = null;
        target.appbar = null;
        target.mTab = null;
        target.line = null;
        target.mViewPager = null;

    }
}
