/*
 * Wires the activity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id in source with ButterKnife's required lookups, casts the view to
 * the field's type and assigns it into target. The teaching-experience row, the student-level row
 * and the next button also get a DebouncingOnClickListener that forwards to onViewClicked.
 * References to those three views are kept so that unbind can detach their listeners.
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

public class UserOptional1Activity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; null afterwards marks the binding as already released.
     */
    private UserOptional1Activity target;

    /**
     * Held only so that unbind can remove the click listeners installed in the constructor.
     */
    private View teachExRowView, stuLvRowView, nextView;

    @UiThread
    public UserOptional1Activity_ViewBinding(UserOptional1Activity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
        target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
        target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
        target.mCheckbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'mCheckbox1'", AppCompatCheckBox.class);
        target.mCheckbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'mCheckbox2'", AppCompatCheckBox.class);
        target.mCheckbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox_3, "field 'mCheckbox3'", AppCompatCheckBox.class);
        target.mTvTeachEx = Utils.findRequiredViewAsType(source, R.id.tv_teach_ex, "field 'mTvTeachEx'", TextView.class);

        // The row is fetched once as a plain View, so the same object serves both the field,
        // through castView, and the click listener.
        view = Utils.findRequiredView(source, R.id.rl_teach_ex, "field 'mRlTeachEx' and method 'onViewClicked'");
        target.mRlTeachEx = Utils.castView(view, R.id.rl_teach_ex, "field 'mRlTeachEx'", RelativeLayout.class);
        teachExRowView = view;
        // ButterKnife's debouncing wrapper filters repeated clicks before onViewClicked runs, and
        // onViewClicked applies its own fast-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mEtWorkPlace = Utils.findRequiredViewAsType(source, R.id.et_work_place, "field 'mEtWorkPlace'", EditText.class);
        target.mTvStuLv = Utils.findRequiredViewAsType(source, R.id.tv_stu_lv, "field 'mTvStuLv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_stu_lv, "field 'mRlStuLv' and method 'onViewClicked'");
        target.mRlStuLv = Utils.castView(view, R.id.rl_stu_lv, "field 'mRlStuLv'", RelativeLayout.class);
        stuLvRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        UserOptional1Activity target = this.target;
        // Reading target and nulling it first makes unbind work only once: any later call finds
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
        target.mImg1 = null;
        target.mImg2 = null;
        target.mImg3 = null;
        target.mCheckbox1 = null;
        target.mCheckbox2 = null;
        target.mCheckbox3 = null;
        target.mTvTeachEx = null;
        target.mRlTeachEx = null;
        target.mEtWorkPlace = null;
        target.mTvStuLv = null;
        target.mRlStuLv = null;
        target.mTvNext = null;

        // Removing the listeners stops these views from forwarding clicks into an activity whose
        // bound fields have just been nulled.
        teachExRowView.setOnClickListener(null);
        teachExRowView = null;

        stuLvRowView.setOnClickListener(null);
        stuLvRowView = null;

        nextView.setOnClickListener(null);
        nextView = null;

    }

}
