/*
 * Wires a ChatMsgActivity's view fields to views found by ID under a root view, and routes clicks
 * on five image buttons to the activity's single onViewClicked handler. The constructor does all
 * lookups and listener setup, and unbind reverses it once. On unbind it nulls the activity's
 * fields, detaches the listeners through five saved view references and drops its own activity
 * reference. Every lookup is required, so a layout lacking any listed ID, or holding a view of
 * another class, fails during construction.
 */
package com.calvolio.andr.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ChatMsgActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; a null value marks the bindings as already
     * cleared, which unbind checks to refuse a second call.
     */
    private ChatMsgActivity activity;

    /**
     * The five clickable views are kept here as well as in the activity so unbind can still remove
     * their listeners after it has set the activity's own fields to null.
     */
    private View imgMsgOptOpenView;
    private View imgMsgAudioView;
    private View imgMsgFaceView;
    private View imgMsgMoreView;
    private View imgMsgSendView;

    /**
     * Must run on the UI thread. Lookups run in the order written, so the first missing or wrongly
     * typed view throws and leaves any fields assigned before it already set on the activity.
     */
    @UiThread
    public ChatMsgActivity_ViewBinding(final ChatMsgActivity activity, View view) {
        this.activity = activity;

        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mAppbar = Utils.findRequiredViewAsType(view, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        activity.mRv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRv'", RecyclerView.class);
        activity.mCivGroupNoPeo = Utils.findRequiredViewAsType(view, R.id.civ_group_no_peo, "field 'mCivGroupNoPeo'", WDCircleImageView.class);
        activity.mTvGroupNoPeo = Utils.findRequiredViewAsType(view, R.id.tv_group_no_peo, "field 'mTvGroupNoPeo'", TextView.class);
        activity.mCivGroupTutorAvatar = Utils.findRequiredViewAsType(view, R.id.civ_group_tutor_avatar, "field 'mCivGroupTutorAvatar'", WDCircleImageView.class);
        activity.mTvGroupTutorName = Utils.findRequiredViewAsType(view, R.id.tv_group_tutor_name, "field 'mTvGroupTutorName'", TextView.class);
        activity.mLlGroupAvatar = Utils.findRequiredViewAsType(view, R.id.ll_group_avatar, "field 'mLlGroupAvatar'", LinearLayout.class);
        activity.mRelaGroupAvatar = Utils.findRequiredViewAsType(view, R.id.rela_group_avatar, "field 'mRelaGroupAvatar'", RelativeLayout.class);
        activity.mImgSpeaker = Utils.findRequiredViewAsType(view, R.id.img_speaker, "field 'mImgSpeaker'", ImageView.class);
        activity.mTvSpeaker = Utils.findRequiredViewAsType(view, R.id.tv_speaker, "field 'mTvSpeaker'", TextView.class);
        activity.mRelaSpeaker = Utils.findRequiredViewAsType(view, R.id.rela_speaker, "field 'mRelaSpeaker'", LinearLayout.class);
        // Clickable views are found as plain Views first and then cast, so one reference both
        // fills the typed field and is stored for listener removal; the description names the
        // field and the handler so an error points at both.
        View view1 = Utils.findRequiredView(view, R.id.img_msg_opt_open, "field 'mImgMsgOptOpen' and method 'onViewClicked'");
        activity.mImgMsgOptOpen = Utils.castView(view1, R.id.img_msg_opt_open, "field 'mImgMsgOptOpen'", ImageView.class);
        imgMsgOptOpenView = view1;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. All five
        // buttons call the same onViewClicked, which must tell them apart by the clicked view's
        // ID.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.img_msg_audio, "field 'mImgMsgAudio' and method 'onViewClicked'");
        activity.mImgMsgAudio = Utils.castView(view2, R.id.img_msg_audio, "field 'mImgMsgAudio'", ImageView.class);
        imgMsgAudioView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.img_msg_face, "field 'mImgMsgFace' and method 'onViewClicked'");
        activity.mImgMsgFace = Utils.castView(view3, R.id.img_msg_face, "field 'mImgMsgFace'", ImageView.class);
        imgMsgFaceView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.img_msg_more, "field 'mImgMsgMore' and method 'onViewClicked'");
        activity.mImgMsgMore = Utils.castView(view4, R.id.img_msg_more, "field 'mImgMsgMore'", ImageView.class);
        imgMsgMoreView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The text field gets no listener, so it is not saved for unbind.
        activity.mEdtMsg = Utils.findRequiredViewAsType(view, R.id.edt_msg, "field 'mEdtMsg'", EditText.class);
        View view5 = Utils.findRequiredView(view, R.id.img_msg_send, "field 'mImgMsgSend' and method 'onViewClicked'");
        activity.mImgMsgSend = Utils.castView(view5, R.id.img_msg_send, "field 'mImgMsgSend'", ImageView.class);
        imgMsgSendView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.mRelaMsgEdt = Utils.findRequiredViewAsType(view, R.id.rela_msg_edt, "field 'mRelaMsgEdt'", RelativeLayout.class);
        activity.mFraRecordContainer = Utils.findRequiredViewAsType(view, R.id.fra_record_container, "field 'mFraRecordContainer'", FrameLayout.class);
        activity.mFraFaceContainer = Utils.findRequiredViewAsType(view, R.id.fra_face_container, "field 'mFraFaceContainer'", FrameLayout.class);
        // The class given must match the layout element for the ID, so this element has to be a
        // LinearLayout or the cast throws during construction.
        activity.mFraMoreContainer = Utils.findRequiredViewAsType(view, R.id.fra_more_container, "field 'mFraMoreContainer'", LinearLayout.class);
        activity.mLlChatTool = Utils.findRequiredViewAsType(view, R.id.ll_chat_tool, "field 'mLlChatTool'", LinearLayout.class);
        activity.mLlAll = Utils.findRequiredViewAsType(view, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
        activity.mRvMore = Utils.findRequiredViewAsType(view, R.id.rv_more, "field 'mRvMore'", RecyclerView.class);
        activity.mRelaCwords = Utils.findRequiredViewAsType(view, R.id.rela_cwords, "field 'mRelaCwords'", RelativeLayout.class);
        activity.mRvCwords = Utils.findRequiredViewAsType(view, R.id.rv_cwords, "field 'mRvCwords'", RecyclerView.class);
    }

    /**
     * CallSuper makes a subclass that overrides unbind call this one. A second call throws
     * IllegalStateException because the first call clears the activity reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatMsgActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated call is rejected even if a later step here
        // throws.
        this.activity = null;

        activity.mToolbar = null;
        activity.mAppbar = null;
        activity.mRv = null;
        activity.mCivGroupNoPeo = null;
        activity.mTvGroupNoPeo = null;
        activity.mCivGroupTutorAvatar = null;
        activity.mTvGroupTutorName = null;
        activity.mLlGroupAvatar = null;
        activity.mRelaGroupAvatar = null;
        activity.mImgSpeaker = null;
        activity.mTvSpeaker = null;
        activity.mRelaSpeaker = null;
        activity.mImgMsgOptOpen = null;
        activity.mImgMsgAudio = null;
        activity.mImgMsgFace = null;
        activity.mImgMsgMore = null;
        activity.mEdtMsg = null;
        activity.mImgMsgSend = null;
        activity.mRelaMsgEdt = null;
        activity.mFraRecordContainer = null;
        activity.mFraFaceContainer = null;
        activity.mFraMoreContainer = null;
        activity.mLlChatTool = null;
        activity.mLlAll = null;
        activity.mRvMore = null;
        activity.mRelaCwords = null;
        activity.mRvCwords = null;

        // Each listener holds the activity, so removing them stops the views from keeping the
        // activity reachable. The saved references are then dropped as well.
        imgMsgOptOpenView.setOnClickListener(null);
        imgMsgOptOpenView = null;
        imgMsgAudioView.setOnClickListener(null);
        imgMsgAudioView = null;
        imgMsgFaceView.setOnClickListener(null);
        imgMsgFaceView = null;
        imgMsgMoreView.setOnClickListener(null);
        imgMsgMoreView = null;
        imgMsgSendView.setOnClickListener(null);
        imgMsgSendView = null;
    }
}
