/*
 * Binds the views of UserPwdCodeActivity's layout into the activity's fields and sends clicks on
 * the submit view to its onViewClicked handler. unbind reverses this. The constructor looks up
 * each view inside the given source view and stores it on the target. unbind may run only once,
 * because it clears the stored target and throws if called again.
 */
package com.calvolio.andr.user.password;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.user.R;

public class UserPwdCodeActivity_ViewBinding implements Unbinder {
    private UserPwdCodeActivity target;

    /**
     * Kept so that unbind can detach the click listener after the target's mTvSubmit field has
     * been cleared.
     */
    private View viewSubmit;

    @UiThread
    public UserPwdCodeActivity_ViewBinding(final UserPwdCodeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is absent or the
        // view has another type. A layout that lacks any of these ids therefore cannot be bound.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
        target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
        target.mTvCode1 = Utils.findRequiredViewAsType(source, R.id.tv_code_1, "field 'mTvCode1'", TextView.class);
        target.mTvCode2 = Utils.findRequiredViewAsType(source, R.id.tv_code_2, "field 'mTvCode2'", TextView.class);
        target.mTvCode3 = Utils.findRequiredViewAsType(source, R.id.tv_code_3, "field 'mTvCode3'", TextView.class);
        target.mTvCode4 = Utils.findRequiredViewAsType(source, R.id.tv_code_4, "field 'mTvCode4'", TextView.class);
        target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
        target.mEdt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'mEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        viewSubmit = view;
        // Clicks pass through a debouncing listener, so rapid repeated taps are filtered before
        // they reach the activity's onViewClicked.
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
        UserPwdCodeActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of quietly
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTips1 = null;
        target.mTvTips2 = null;
        target.mTvCode1 = null;
        target.mTvCode2 = null;
        target.mTvCode3 = null;
        target.mTvCode4 = null;
        target.mLlCode = null;
        target.mEdt = null;
        target.mTvSubmit = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps it reachable.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
