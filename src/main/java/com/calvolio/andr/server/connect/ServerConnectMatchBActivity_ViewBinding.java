/*
 * Binds the views of an inflated ServerConnectMatchBActivity layout to that activity's fields, and
 * clears them again. The constructor looks up each view by id under the given root and writes it
 * straight into the matching field of the target. unbind nulls exactly the same set of fields, so
 * the two lists must be kept in step. No click listeners are attached here; the binder only moves
 * view references in and out.
 */
package com.calvolio.andr.server.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.server.R;

public class ServerConnectMatchBActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null value afterwards is the only marker that the
     * bindings were already released.
     */
    private ServerConnectMatchBActivity target;

    @UiThread
    public ServerConnectMatchBActivity_ViewBinding(ServerConnectMatchBActivity target, View source) {
        this.target = target;

        target.mLLAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLLAll'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTypeTips = Utils.findRequiredViewAsType(source, R.id.tv_type_tips, "field 'mTvTypeTips'", TextView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
        target.mTvLearnLevel = Utils.findRequiredViewAsType(source, R.id.tv_learn_level, "field 'mTvLearnLevel'", TextView.class);
        target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
        // The plain findRequiredView form is used because this field is declared as a bare View,
        // so no type check or cast is needed.
        target.mVLineCountry = Utils.findRequiredView(source, R.id.v_line_country, "field 'mVLineCountry'");
        target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
        target.mImgsecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgsecond'", ImageView.class);
        target.mLLHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLLHistory'", LinearLayout.class);
        target.mTvHisTimes = Utils.findRequiredViewAsType(source, R.id.tv_his_times, "field 'mTvHisTimes'", TextView.class);
        target.mTvHisPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_his_popcoin, "field 'mTvHisPopcoin'", TextView.class);
        target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
        target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
        target.mLlPopcoin = Utils.findRequiredViewAsType(source, R.id.ll_popcoin, "field 'mLlPopcoin'", LinearLayout.class);
        target.mTvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'mTvRefuse'", TextView.class);
        target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mCtlStatus = Utils.findRequiredViewAsType(source, R.id.ctl_status, "field 'mCtlStatus'", ConstraintLayout.class);
        target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
        target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    }

    /**
     * Must be called at most once per binder; it detaches the activity from its view references so
     * they are not held past its lifetime.
     */
    @Override
    @CallSuper
    public void unbind() {
        ServerConnectMatchBActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder's own reference is dropped before the fields are cleared, so even if clearing
        // were interrupted the binder no longer counts as bound.
        this.target = null;

        // Every field assigned in the constructor is nulled here in the same order; a field added
        // to the constructor but not here would keep its view alive after unbind.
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
        target.mTvFrom = null;
        target.mTvTopic = null;
    }
}
