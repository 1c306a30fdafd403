/*
 * Attaches the views of a CoFeedBackMsgActivity layout to that activity's fields and sends clicks
 * on three of them to the activity's onViewClicked. unbind undoes all of this. The constructor
 * looks up each view by id inside the given source view. It fails at once if a required id is
 * missing or the view has the wrong class. The three clickable views are also kept in this
 * object's own fields so their listeners can be removed later. unbind may run only once after
 * construction; a second call throws because target is already null.
 */
package com.calvolio.andr.course.tcamp.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.course.R;

public class CoFeedBackMsgActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private CoFeedBackMsgActivity target;

    /**
     * Views that have click listeners, kept only so unbind can remove those listeners.
     */
    private View imgMsgMoreView;
    private View imgMsgSendView;
    private View tvConnectView;

    @UiThread
    public CoFeedBackMsgActivity_ViewBinding(final CoFeedBackMsgActivity target, View source) {
        this.target = target;

        // The quoted field name is the description ButterKnife puts into its exception when this
        // id is not found or the view is not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvLearnLevel = Utils.findRequiredViewAsType(source, R.id.tv_learn_level, "field 'mTvLearnLevel'", TextView.class);
        target.mImgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'mImgTag'", ImageView.class);
        target.mLlTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'mLlTags'", LinearLayout.class);
        target.mHoScroll = Utils.findRequiredViewAsType(source, R.id.ho_scroll, "field 'mHoScroll'", HorizontalScrollView.class);
        target.mRelaUserinfo = Utils.findRequiredViewAsType(source, R.id.rela_userinfo, "field 'mRelaUserinfo'", RelativeLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        View view;
        // Looked up as a plain View so one reference can be cast into the field and also receive
        // the click listener.
        view = Utils.findRequiredView(source, R.id.img_msg_more, "field 'mImgMsgMore' and method 'onViewClicked'");
        target.mImgMsgMore = Utils.castView(view, R.id.img_msg_more, "field 'mImgMsgMore'", ImageView.class);
        imgMsgMoreView = view;
        // The debouncing listener ignores further clicks until the main thread runs its posted
        // re-enable, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same method, so onViewClicked has to tell the views
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.mEdtMsg = Utils.findRequiredViewAsType(source, R.id.edt_msg, "field 'mEdtMsg'", EditText.class);
        View view1;
        view1 = Utils.findRequiredView(source, R.id.img_msg_send, "field 'mImgMsgSend' and method 'onViewClicked'");
        target.mImgMsgSend = Utils.castView(view1, R.id.img_msg_send, "field 'mImgMsgSend'", ImageView.class);
        imgMsgSendView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRelaMsgEdt = Utils.findRequiredViewAsType(source, R.id.rela_msg_edt, "field 'mRelaMsgEdt'", RelativeLayout.class);
        target.mRvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'mRvMore'", RecyclerView.class);
        // Bound as LinearLayout, so the view with this id in the layout must be a LinearLayout or
        // a subclass of it, or the lookup throws.
        target.mFraMoreContainer = Utils.findRequiredViewAsType(source, R.id.fra_more_container, "field 'mFraMoreContainer'", LinearLayout.class);
        target.mLlChatTool = Utils.findRequiredViewAsType(source, R.id.ll_chat_tool, "field 'mLlChatTool'", LinearLayout.class);
        target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", RelativeLayout.class);
        target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
        target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
        target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
        // tv_connect gets only a click handler and has no activity field, so tvConnectView is its
        // sole reference here. The local view variable is reused after its first listener was set.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        tvConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        CoFeedBackMsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so an exception further down still leaves
        // this binding marked as cleared.
        this.target = null;

        // Every field set in the constructor is reset here, so the activity no longer holds
        // references to the bound views.
        target.mToolbar = null;
        target.mAppbar = null;
        target.mCivAvatar = null;
        target.mTvName = null;
        target.mTvLearnLevel = null;
        target.mImgTag = null;
        target.mLlTags = null;
        target.mHoScroll = null;
        target.mRelaUserinfo = null;
        target.mRv = null;
        target.mImgMsgMore = null;
        target.mEdtMsg = null;
        target.mImgMsgSend = null;
        target.mRelaMsgEdt = null;
        target.mRvMore = null;
        target.mFraMoreContainer = null;
        target.mLlChatTool = null;
        target.mLlAll = null;
        target.mProBar = null;
        target.mLLNotNetwork = null;
        target.mFraTips = null;

        // Each listener's anonymous class captures target, so removing it drops the views' link
        // back to the activity.
        imgMsgMoreView.setOnClickListener(null);
        imgMsgMoreView = null;
        imgMsgSendView.setOnClickListener(null);
        imgMsgSendView = null;
        tvConnectView.setOnClickListener(null);
        tvConnectView = null;
    }
}
