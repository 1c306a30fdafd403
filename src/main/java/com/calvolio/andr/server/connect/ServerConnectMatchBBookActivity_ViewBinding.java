/*
 * Looks up the ten views of the match-connect screen in a source view and stores them in the
 * target activity's fields, and unbind nulls them all once. No click listeners are attached here,
 * so refuse and accept are only referenced, and the activity hides them itself.
 */
package com.calvolio.andr.server.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.server.R;

public class ServerConnectMatchBBookActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings are already
     * gone.
     */
    private ServerConnectMatchBBookActivity target;

    public ServerConnectMatchBBookActivity_ViewBinding(ServerConnectMatchBBookActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws with the field named in the message, so each of
        // these ids must exist in the layout the activity inflates.
        target.mTvTypeTips = Utils.findRequiredViewAsType(source, R.id.tv_type_tips, "field 'mTvTypeTips'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
        target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
        target.mTvAskContent = Utils.findRequiredViewAsType(source, R.id.tv_ask_content, "field 'mTvAskContent'", TextView.class);
        target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
        target.mTvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'mTvRefuse'", TextView.class);
        target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mCtlStatus = Utils.findRequiredViewAsType(source, R.id.ctl_status, "field 'mCtlStatus'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ServerConnectMatchBBookActivity target = this.target;
        // Calling unbind twice throws rather than doing nothing.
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
    }
}
