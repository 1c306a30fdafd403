/*
 * Binds ServerGuideConnectActivity's fields to views in its inflated layout and attaches debounced
 * click listeners to the refuse and accept views, both of which call the activity's onViewClicked.
 * The constructor fills the fields and stores the two clickable views in this binder. unbind nulls
 * the fields, then detaches and releases those two listeners, so it may run only once and only
 * after a completed constructor.
 */
package com.calvolio.andr.server.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.server.R;

public class ServerGuideConnectActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here means the bindings were already
     * released.
     */
    private ServerGuideConnectActivity target;

    /**
     * Kept separately from the activity's fields so unbind can still reach these views to remove
     * their listeners after the fields are nulled.
     */
    private View acceptView;
    private View refuseView;

    @UiThread
    public ServerGuideConnectActivity_ViewBinding(final ServerGuideConnectActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, if the id is missing under source
        // or the view has the wrong class.
        target.mLLAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLLAll'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.calvolio.andr.server.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTypeTips = Utils.findRequiredViewAsType(source, com.calvolio.andr.server.R.id.tv_type_tips, "field 'mTvTypeTips'", TextView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, com.calvolio.andr.server.R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
        target.mTvLearnLevel = Utils.findRequiredViewAsType(source, com.calvolio.andr.server.R.id.tv_learn_level, "field 'mTvLearnLevel'", TextView.class);
        target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
        target.mVLineCountry = Utils.findRequiredView(source, R.id.v_line_country, "field 'mVLineCountry'");
        target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
        target.mImgsecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgsecond'", ImageView.class);
        target.mLLHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLLHistory'", LinearLayout.class);
        target.mTvHisTimes = Utils.findRequiredViewAsType(source, com.calvolio.andr.server.R.id.tv_his_times, "field 'mTvHisTimes'", TextView.class);
        target.mTvHisPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_his_popcoin, "field 'mTvHisPopcoin'", TextView.class);
        target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
        target.mTvPopcoin = Utils.findRequiredViewAsType(source, com.calvolio.andr.server.R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
        target.mLlPopcoin = Utils.findRequiredViewAsType(source, com.calvolio.andr.server.R.id.ll_popcoin, "field 'mLlPopcoin'", LinearLayout.class);
        // A single lookup serves both the field and the click binding; the description names the
        // method too, so a missing view reports both uses.
        View view = Utils.findRequiredView(source, com.calvolio.andr.server.R.id.tv_refuse, "field 'mTvRefuse' and method 'onViewClicked'");
        target.mTvRefuse = Utils.castView(view, com.calvolio.andr.server.R.id.tv_refuse, "field 'mTvRefuse'", TextView.class);
        refuseView = view;
        // The debouncing base class drops a click that follows another too closely and otherwise
        // passes it to doClick, which forwards to onViewClicked; the activity branches on the view
        // id there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The view variable is reused for the accept button; the refuse view has already been
        // stored in refuseView, so nothing is lost.
        view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept' and method 'onViewClicked'");
        target.mTvAccept = Utils.castView(view, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views get no listeners, only field assignments.
        target.mTvStatus = Utils.findRequiredViewAsType(source, com.calvolio.andr.server.R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mCtlStatus = Utils.findRequiredViewAsType(source, R.id.ctl_status, "field 'mCtlStatus'", ConstraintLayout.class);
        target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerGuideConnectActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLLAll = null;
        target.mTvTitle = null;
        target.mToolbar = null;
        target.mTvTypeTips = null;
        target.mCivAvatar = null;
        target.mTvNickname = null;
        target.mImgSex = null;
        target.mTvLearnLevel = null;
        target.mTvCountry = null;
        target.mVLineCountry = null;
        target.mImgNative = null;
        target.mImgsecond = null;
        target.mLLHistory = null;
        target.mTvHisTimes = null;
        target.mTvHisPopcoin = null;
        target.mTvCourse = null;
        target.mTvPopcoin = null;
        target.mLlPopcoin = null;
        target.mTvRefuse = null;
        target.mTvAccept = null;
        target.mTvStatus = null;
        target.mCtlStatus = null;
        target.mTvTopic = null;

        // Listeners are removed only after the fields are cleared; because the constructor always
        // sets both views, neither is null on the first call.
        refuseView.setOnClickListener(null);
        refuseView = null;
        acceptView.setOnClickListener(null);
        acceptView = null;
    }
}
