/*
 * Binds the email fragment's two edit texts and two clickable text views from its inflated view.
 * Both clicks go to the fragment's single onViewClicked handler, which tells them apart by view
 * id. unbind clears the fields and both listeners and may run only once.
 */
package com.calvolio.andr.user.password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.user.R;

public class UserPwdForgetEmailFragment_ViewBinding implements Unbinder {
    private UserPwdForgetEmailFragment target;

    /**
     * Both clickable views are kept here so that unbind can detach their listeners after the
     * target fields are set to null.
     */
    private View viewVercode;
    private View viewSubmit;

    @UiThread
    public UserPwdForgetEmailFragment_ViewBinding(final UserPwdForgetEmailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or the view is of another type.
        target.mEdtAcount = Utils.findRequiredViewAsType(source, R.id.edt_acount, "field 'mEdtAcount'", EditText.class);
        target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_vercode, "field 'mTvVercode' and method 'onViewClicked'");
        target.mTvVercode = Utils.castView(view, R.id.tv_vercode, "field 'mTvVercode'", TextView.class);
        viewVercode = view;
        // Both listeners call the same handler. The debouncing wrapper filters repeated taps
        // before the handler runs its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        viewSubmit = view;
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
        UserPwdForgetEmailFragment target = this.target;
        // A second unbind throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtAcount = null;
        target.mEdtPwd = null;
        target.mTvVercode = null;
        target.mTvSubmit = null;

        viewVercode.setOnClickListener(null);
        viewVercode = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
