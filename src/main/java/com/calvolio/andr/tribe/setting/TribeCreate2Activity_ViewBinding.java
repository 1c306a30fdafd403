/*
 * Connects TribeCreate2Activity's view fields and click handler to a view tree. The constructor
 * looks up each field's view by id in source, failing if one is missing or of another type, and
 * keeps the four clickable views so their listeners can be removed later. Each of those views gets
 * a debouncing listener that forwards to onViewClicked. unbind clears the fields and listeners and
 * may run only once.
 */
package com.calvolio.andr.tribe.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.tribe.R;

public class TribeCreate2Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks it to reject a second call.
     */
    private TribeCreate2Activity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View languageClickView;
    private View tagClickView;
    private View locationClickView;
    private View nextClickView;

    @UiThread
    public TribeCreate2Activity_ViewBinding(TribeCreate2Activity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tvLangTip = Utils.findRequiredViewAsType(source, R.id.tv_lang_tip, "field 'tvLangTip'", TextView.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        target.imgArrowLang = Utils.findRequiredViewAsType(source, R.id.img_arrow_lang, "field 'imgArrowLang'", ImageView.class);
        // Found as a plain View first so the same reference can be cast into the field and also
        // hold the listener; the error text names both uses.
        view = Utils.findRequiredView(source, R.id.cl_language, "field 'clLanguage' and method 'onViewClicked'");
        target.clLanguage = Utils.castView(view, R.id.cl_language, "field 'clLanguage'", ConstraintLayout.class);
        languageClickView = view;
        // Debouncing drops a click that follows the previous one too closely, on top of the
        // activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTagTip = Utils.findRequiredViewAsType(source, R.id.tv_tag_tip, "field 'tvTagTip'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.imgArrowTag = Utils.findRequiredViewAsType(source, R.id.img_arrow_tag, "field 'imgArrowTag'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_tag, "field 'clTag' and method 'onViewClicked'");
        target.clTag = Utils.castView(view, R.id.cl_tag, "field 'clTag'", ConstraintLayout.class);
        tagClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLocTip = Utils.findRequiredViewAsType(source, R.id.tv_loc_tip, "field 'tvLocTip'", TextView.class);
        target.mTvLiving = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'mTvLiving'", TextView.class);
        target.imgArrowLoc = Utils.findRequiredViewAsType(source, R.id.img_arrow_loc, "field 'imgArrowLoc'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_location, "field 'clLocation' and method 'onViewClicked'");
        target.clLocation = Utils.castView(view, R.id.cl_location, "field 'clLocation'", ConstraintLayout.class);
        locationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Next is bound the same way; its enabled state is set later by the activity, not here.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        nextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads and clears target first, so a second call fails at once with
        // IllegalStateException.
        TribeCreate2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every bound field, so any code that touches a view after unbind sees null.
        target.toolbar = null;
        target.appbar = null;
        target.tvLangTip = null;
        target.tvLanguage = null;
        target.imgArrowLang = null;
        target.clLanguage = null;
        target.tvTagTip = null;
        target.tvTag = null;
        target.imgArrowTag = null;
        target.clTag = null;
        target.tvLocTip = null;
        target.mTvLiving = null;
        target.imgArrowLoc = null;
        target.clLocation = null;
        target.tvNext = null;

        // Listeners are removed from the stored views so those views no longer refer back to the
        // activity.
        languageClickView.setOnClickListener(null);
        languageClickView = null;
        tagClickView.setOnClickListener(null);
        tagClickView = null;
        locationClickView.setOnClickListener(null);
        locationClickView = null;
        nextClickView.setOnClickListener(null);
        nextClickView = null;
    }
}
