/*
 * Binds MsgSystemDetailActivity's toolbar and message text view to its fields, failing at bind
 * time if either is missing or has another type. unbind nulls both fields and throws on a second
 * call.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MsgSystemDetailActivity_ViewBinding implements Unbinder {
    private MsgSystemDetailActivity target;

    @UiThread
    public MsgSystemDetailActivity_ViewBinding(MsgSystemDetailActivity target, View source) {
        this.target = target;

        // The description string is used only in the exception message when a lookup fails.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgSystemDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvText = null;
    }
}
