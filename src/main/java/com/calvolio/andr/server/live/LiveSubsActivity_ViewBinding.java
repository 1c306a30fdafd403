/*
 * Ties each view of the scheduled live session layout to a field of LiveSubsActivity. Clicks on
 * the back button, the end button, the message controls, the courseware and audio tabs and the
 * local video area all go to the single onViewClicked method. The constructor does every lookup at
 * once, so binding either completes or throws before the activity can use a half-filled set of
 * fields. The clickable views are also kept in the binder's own fields, because unbind first nulls
 * the activity's fields and then strips the listeners from these saved views; unbind may run only
 * once.
 */
package com.calvolio.andr.server.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.mm.WDMMPullDownView;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.server.R;

/**
 * Binds the scheduled live session screen to the activity's fields and routes its buttons, the
 * local video and the message field to onViewClicked; unbind undoes both.
 */
public class LiveSubsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is what a repeated unbind checks.
   */
  private LiveSubsActivity target;

  /**
   * Each view field below is a clicked view saved for unbind, which removes its listener; after
   * unbind it is null.
   */
  private View viewImgBack;

  private View viewTvEndGo;

  private View viewEdtMsg;

  private View viewImgMsgSend;

  private View viewImgMsgPic;

  private View viewImgMsgOpen;

  private View viewImgMsgClose;

  private View viewTvCourseware;

  private View viewTvAudio;

  private View viewRelaLocalVideo;

  /**
   * Must run on the main thread with source as the inflated root; the first missing or mistyped
   * view throws and leaves the rest unbound.
   */
  @UiThread
  public LiveSubsActivity_ViewBinding(final LiveSubsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    // castView checks the view found above against ImageView before it is stored.
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // The view is kept so that unbind can remove its listener after the field is cleared.
    viewImgBack = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same method with itself, so onViewClicked must tell the
        // views apart by the one it is given.
        target.onViewClicked(v);
      }
    });
    // Views without a listener are found and type-checked in a single call.
    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
    target.mRelaAvatarTopend = Utils.findRequiredViewAsType(source, R.id.rela_avatar_topend, "field 'mRelaAvatarTopend'", RelativeLayout.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    target.mLlAvatarTips = Utils.findRequiredViewAsType(source, R.id.ll_avatar_tips, "field 'mLlAvatarTips'", LinearLayout.class);
    target.mTvEndTips = Utils.findRequiredViewAsType(source, R.id.tv_end_tips, "field 'mTvEndTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_go, "field 'mTvEndGo' and method 'onViewClicked'");
    target.mTvEndGo = Utils.castView(view, R.id.tv_end_go, "field 'mTvEndGo'", TextView.class);
    viewTvEndGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These lookups fill the fields for the small avatar bar, course container, message panel and
    // chat list, none of which gets a listener.
    target.mLLAvatarSmall = Utils.findRequiredViewAsType(source, R.id.ll_avatar_small, "field 'mLLAvatarSmall'", LinearLayout.class);
    target.mCivAvatarSmall = Utils.findRequiredViewAsType(source, R.id.civ_avatar_small, "field 'mCivAvatarSmall'", WDCircleImageView.class);
    target.mTvNameSmall = Utils.findRequiredViewAsType(source, R.id.tv_name_small, "field 'mTvNameSmall'", TextView.class);
    target.mTvFollowSmall = Utils.findRequiredViewAsType(source, R.id.tv_follow_small, "field 'mTvFollowSmall'", TextView.class);
    target.mFraCourseContainer = Utils.findRequiredViewAsType(source, R.id.fra_course_container, "field 'mFraCourseContainer'", FrameLayout.class);
    target.mLlMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'mLlMsg'", LinearLayout.class);
    target.mLvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'mLvChat'", ListView.class);
    // The message field is typed as TextView and takes taps like a button, so they reach
    // onViewClicked too.
    view = Utils.findRequiredView(source, R.id.edt_msg, "field 'mEdtMsg' and method 'onViewClicked'");
    target.mEdtMsg = Utils.castView(view, R.id.edt_msg, "field 'mEdtMsg'", TextView.class);
    viewEdtMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg_send, "field 'mImgMsgSend' and method 'onViewClicked'");
    target.mImgMsgSend = Utils.castView(view, R.id.img_msg_send, "field 'mImgMsgSend'", ImageView.class);
    viewImgMsgSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg_pic, "field 'mImgMsgPic' and method 'onViewClicked'");
    target.mImgMsgPic = Utils.castView(view, R.id.img_msg_pic, "field 'mImgMsgPic'", ImageView.class);
    viewImgMsgPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg_open, "field 'mImgMsgOpen' and method 'onViewClicked'");
    target.mImgMsgOpen = Utils.castView(view, R.id.img_msg_open, "field 'mImgMsgOpen'", ImageView.class);
    viewImgMsgOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg_close, "field 'mImgMsgClose' and method 'onViewClicked'");
    target.mImgMsgClose = Utils.castView(view, R.id.img_msg_close, "field 'mImgMsgClose'", ImageView.class);
    viewImgMsgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Countdown text, progress bar and start time are bound as plain fields with no listener.
    target.mTvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'mTvTimeDown'", TextView.class);
    target.mPbTime = Utils.findRequiredViewAsType(source, R.id.pb_time, "field 'mPbTime'", ProgressBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_courseware, "field 'mTvCourseware' and method 'onViewClicked'");
    target.mTvCourseware = Utils.castView(view, R.id.tv_courseware, "field 'mTvCourseware'", TextView.class);
    viewTvCourseware = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'mTvAudio' and method 'onViewClicked'");
    target.mTvAudio = Utils.castView(view, R.id.tv_audio, "field 'mTvAudio'", TextView.class);
    viewTvAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // On this screen the chat pull-down view comes from the id mm_pull_chat.
    target.mChatPullDownView = Utils.findRequiredViewAsType(source, R.id.mm_pull_chat, "field 'mChatPullDownView'", WDMMPullDownView.class);
    // The local video area gets a listener but no field, so the activity sees it only as the view
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rela_local_video, "method 'onViewClicked'");
    viewRelaLocalVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Runs once, when the views are torn down; afterwards every bound field of the activity is null,
   * so later access to them throws NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared first while the method still works on the
    // activity.
    LiveSubsActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a retry after a failure in a later step also reports the
    // bindings as already cleared.
    this.target = null;

    // The fields are nulled in the order they were bound; a field added to the constructor needs a
    // matching line here.
    target.mImgBack = null;
    target.mRelaAll = null;
    target.mRelaAvatarTopend = null;
    target.mCivAvatar = null;
    target.mLlAvatarTips = null;
    target.mTvEndTips = null;
    target.mTvEndGo = null;
    target.mLLAvatarSmall = null;
    target.mCivAvatarSmall = null;
    target.mTvNameSmall = null;
    target.mTvFollowSmall = null;
    target.mFraCourseContainer = null;
    target.mLlMsg = null;
    target.mLvChat = null;
    target.mEdtMsg = null;
    target.mImgMsgSend = null;
    target.mImgMsgPic = null;
    target.mImgMsgOpen = null;
    target.mImgMsgClose = null;
    target.mTvTimeDown = null;
    target.mPbTime = null;
    target.mTvStartTime = null;
    target.mTvCourseware = null;
    target.mTvAudio = null;
    target.mChatPullDownView = null;

    // The listeners hold the target, so removing them lets the views release it.
    viewImgBack.setOnClickListener(null);
    // Each saved view is nulled right after its listener is removed, so the binder ends up holding
    // no views.
    viewImgBack = null;
    viewTvEndGo.setOnClickListener(null);
    viewTvEndGo = null;
    viewEdtMsg.setOnClickListener(null);
    viewEdtMsg = null;
    viewImgMsgSend.setOnClickListener(null);
    viewImgMsgSend = null;
    viewImgMsgPic.setOnClickListener(null);
    viewImgMsgPic = null;
    viewImgMsgOpen.setOnClickListener(null);
    viewImgMsgOpen = null;
    viewImgMsgClose.setOnClickListener(null);
    viewImgMsgClose = null;
    viewTvCourseware.setOnClickListener(null);
    viewTvCourseware = null;
    viewTvAudio.setOnClickListener(null);
    viewTvAudio = null;
    // The local video area has no activity field, so removing its listener is the only cleanup it
    // needs.
    viewRelaLocalVideo.setOnClickListener(null);
    viewRelaLocalVideo = null;
  }
}
