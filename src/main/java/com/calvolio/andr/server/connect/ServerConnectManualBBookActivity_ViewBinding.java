/*
 * Looks up the views of the manual-connect screen in a source view and stores them in the target
 * activity's fields. Taps on the refuse and accept text views both go to the activity's single
 * onViewClicked method. The constructor does all lookups and listener wiring, and unbind reverses
 * them once by clearing every field and detaching both listeners.
 */
package com.calvolio.andr.server.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.server.R;

public class ServerConnectManualBBookActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a second unbind call is detected.
     */
    private ServerConnectManualBBookActivity target;

    /**
     * The refuse and accept views are kept apart from the target's fields so unbind can still
     * remove their click listeners after those fields are nulled.
     */
    private View refuseView;
    private View acceptView;

    public ServerConnectManualBBookActivity_ViewBinding(final ServerConnectManualBBookActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the given field if the layout lacks the
        // id or holds a view of another type, so the layout and these fields must stay in step.
        target.mTvTypeTips = Utils.findRequiredViewAsType(source, R.id.tv_type_tips, "field 'mTvTypeTips'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
        target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
        target.mTvAskContent = Utils.findRequiredViewAsType(source, R.id.tv_ask_content, "field 'mTvAskContent'", TextView.class);
        target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'mTvRefuse' and method 'onViewClicked'");
        target.mTvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'mTvRefuse'", TextView.class);
        refuseView = view;
        // The debouncing listener ignores repeated taps in quick succession. Refuse and accept
        // share onViewClicked, which must tell them apart by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept' and method 'onViewClicked'");
        target.mTvAccept = Utils.castView(view, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mCtlStatus = Utils.findRequiredViewAsType(source, R.id.ctl_status, "field 'mCtlStatus'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ServerConnectManualBBookActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTypeTips = null;
        target.mTvNickname = null;
        target.mImgSex = null;
        target.mTvPopcoin = null;
        target.mTvAskContent = null;
        target.mTvFrom = null;
        target.mTvRefuse = null;
        target.mTvAccept = null;
        target.mTvStatus = null;
        target.mCtlStatus = null;

        // Detaching the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes, which capture target.
        refuseView.setOnClickListener(null);
        refuseView = null;
        acceptView.setOnClickListener(null);
        acceptView = null;
    }
}
