/*
 * Connects CoCampCreateActivity's toolbar, app bar, the three type cards with their labels and
 * help icons, and the continue button to its fields. Clicks on the three cards, the three help
 * icons and the button all go to the activity's one onViewClicked handler. The constructor looks
 * up every view by id and stops with an exception if one is missing or of the wrong type. unbind
 * may run only once; it nulls all twelve fields and removes the seven click listeners.
 */
package com.calvolio.andr.course.tcamp.creat;

import android.view.View;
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
import com.calvolio.andr.course.R;

public class CoCampCreateActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; once it is null, a second unbind throws IllegalStateException.
     */
    private CoCampCreateActivity target;

    /**
     * These seven references are used only by unbind, which still needs the clickable views after
     * the activity's fields have been nulled.
     */
    private View viewImgHelp1;
    private View viewRl1;
    private View viewImgHelp2;
    private View viewRl2;
    private View viewImgHelp3;
    private View viewRl3;
    private View viewTvBtn;

    /**
     * Runs on the UI thread because it reads views and sets listeners on them.
     */
    @UiThread
    public CoCampCreateActivity_ViewBinding(final CoCampCreateActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the quoted field if the layout has no such id or the
        // view is of another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mTvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'mTvType1'", TextView.class);
        // Clickable views are fetched untyped and then cast, so one View object fills the field,
        // the saved reference and the listener.
        view = Utils.findRequiredView(source, R.id.img_help1, "field 'mImgHelp1' and method 'onViewClicked'");
        target.mImgHelp1 = Utils.castView(view, R.id.img_help1, "field 'mImgHelp1'", ImageView.class);
        viewImgHelp1 = view;
        // Each debouncing listener filters quick repeated clicks and forwards to the same handler,
        // which branches on the id; the activity also applies its own double-click guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The rl_1 card carries the click that selects index 0; its help icon img_help1 is bound
        // separately above.
        view = Utils.findRequiredView(source, R.id.rl_1, "field 'mRl1' and method 'onViewClicked'");
        target.mRl1 = Utils.castView(view, R.id.rl_1, "field 'mRl1'", RelativeLayout.class);
        viewRl1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'mTvType2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_help2, "field 'mImgHelp2' and method 'onViewClicked'");
        target.mImgHelp2 = Utils.castView(view, R.id.img_help2, "field 'mImgHelp2'", ImageView.class);
        viewImgHelp2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_2, "field 'mRl2' and method 'onViewClicked'");
        target.mRl2 = Utils.castView(view, R.id.rl_2, "field 'mRl2'", RelativeLayout.class);
        viewRl2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvType3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'mTvType3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_help3, "field 'mImgHelp3' and method 'onViewClicked'");
        target.mImgHelp3 = Utils.castView(view, R.id.img_help3, "field 'mImgHelp3'", ImageView.class);
        viewImgHelp3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_3, "field 'mRl3' and method 'onViewClicked'");
        target.mRl3 = Utils.castView(view, R.id.rl_3, "field 'mRl3'", RelativeLayout.class);
        viewRl3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The continue button is bound like the others; the activity enables it only after a card
        // has been chosen.
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClicked'");
        target.mTvBtn = Utils.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
        viewTvBtn = view;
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
        CoCampCreateActivity target = this.target;
        // Reading and then clearing target before anything else makes unbind one-shot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
        target.mTvType1 = null;
        target.mImgHelp1 = null;
        target.mRl1 = null;
        target.mTvType2 = null;
        target.mImgHelp2 = null;
        target.mRl2 = null;
        target.mTvType3 = null;
        target.mImgHelp3 = null;
        target.mRl3 = null;
        target.mTvBtn = null;

        // Clearing the listeners means these views no longer reference the activity through the
        // anonymous handlers.
        viewImgHelp1.setOnClickListener(null);
        viewImgHelp1 = null;
        viewRl1.setOnClickListener(null);
        viewRl1 = null;
        viewImgHelp2.setOnClickListener(null);
        viewImgHelp2 = null;
        viewRl2.setOnClickListener(null);
        viewRl2 = null;
        viewImgHelp3.setOnClickListener(null);
        viewImgHelp3 = null;
        viewRl3.setOnClickListener(null);
        viewRl3 = null;
        viewTvBtn.setOnClickListener(null);
        viewTvBtn = null;
    }
}
