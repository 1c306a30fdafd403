/*
 * Hooks the background view of PoEditRoundActivity to its onViewClicked handler and keeps that
 * view in view2 so unbind can detach the listener; calling unbind twice throws.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class PoEditRoundActivity_ViewBinding implements Unbinder {
    private PoEditRoundActivity target;

    public PoEditRoundActivity_ViewBinding(PoEditRoundActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.view_bg, "method 'onViewClicked'");
        // Kept only so unbind can clear the listener.
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    private View view2;

    @Override
    public void unbind() {
        PoEditRoundActivity target = this.target;
        // A second unbind call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Removes the listener, which captures target, so the view no longer holds the activity.
        view2.setOnClickListener(null);
        view2 = null;
    }
}
