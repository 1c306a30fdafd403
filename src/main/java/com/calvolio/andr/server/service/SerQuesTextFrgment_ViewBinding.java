/*
 * Binds the question-text fragment's text view from its root view and attaches debouncing click
 * listeners to the close image and the line view, both routed to onViewClicked. unbind clears the
 * text field, removes both listeners, and throws if it is called a second time.
 */
package com.calvolio.andr.server.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.server.R;

public class SerQuesTextFrgment_ViewBinding implements Unbinder {
    private SerQuesTextFrgment target;

    private View view23;
    private View view24;

    public SerQuesTextFrgment_ViewBinding(final SerQuesTextFrgment target, View source) {
        this.target = target;

        View view;
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
        // Neither click view is a field on the fragment, so each is only looked up and kept in
        // view23 or view24 for unbind.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        view23 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_line, "method 'onViewClicked'");
        view24 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SerQuesTextFrgment target = this.target;
        // A null target means unbind already ran, and the binding cannot be released again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvText = null;

        view23.setOnClickListener(null);
        view23 = null;
        view24.setOnClickListener(null);
        view24 = null;
    }
}
