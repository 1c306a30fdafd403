/*
 * Ties each view of the live session layout to a field of LiveSubsNowActivity. Clicks on the back
 * button, the message controls, the courseware and audio tabs and the local video area all go to
 * the single onViewClicked method. It binds the same fields as the scheduled screen's binder plus
 * the head image and the ex panel with its hint and down texts, while the end button here is a
 * field with no listener. Clickable views are also kept in the binder's own fields so unbind can
 * null the activity's fields and then strip those listeners; unbind may run only once.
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
 * Binds the live session screen to the activity's fields and routes its buttons, the local video
 * and the message field to onViewClicked; unbind undoes both.
 */
public class LiveSubsNowActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is caught.
   */
  private LiveSubsNowActivity target;

  /**
   * Views saved only for unbind, which removes their listeners; the end button has no entry
   * because it gets no listener on this screen.
   */
  private View viewImgMsgOpen;

  private View viewImgMsgClose;

  private View viewTvCourseware;

  private View viewTvAudio;

  private View viewImgBack;

  private View viewEdtMsg;

  private View viewImgMsgPic;

  private View viewImgMsgSend;

  private View viewRelaLocalVideo;

  /**
   * Must run on the main thread with source as the inflated root; the first missing or mistyped
   * view throws and leaves the rest unbound.
   */
  @UiThread
  public LiveSubsNowActivity_ViewBinding(final LiveSubsNowActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    view = Utils.findRequiredView(source, R.id.img_msg_open, "field 'mImgMsgOpen' and method 'onViewClicked'");
    target.mImgMsgOpen = Utils.castView(view, R.id.img_msg_open, "field 'mImgMsgOpen'", ImageView.class);
    // The view is kept so that unbind can remove its listener after the field is cleared.
    viewImgMsgOpen = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one method and pass themselves, so onViewClicked must
        // branch on the view it is given.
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
    // Views without a listener are found and type-checked in a single call.
    target.mLlMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'mLlMsg'", LinearLayout.class);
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
    target.mTvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'mTvTimeDown'", TextView.class);
    target.mPbTime = Utils.findRequiredViewAsType(source, R.id.pb_time, "field 'mPbTime'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The end button is bound as a field only; unlike on the scheduled screen, tapping it does not
    // reach onViewClicked through this binder.
    target.mTvEndGo = Utils.findRequiredViewAsType(source, R.id.tv_end_go, "field 'mTvEndGo'", TextView.class);
    target.mTvEndTips = Utils.findRequiredViewAsType(source, R.id.tv_end_tips, "field 'mTvEndTips'", TextView.class);
    target.mLlAvatarTips = Utils.findRequiredViewAsType(source, R.id.ll_avatar_tips, "field 'mLlAvatarTips'", LinearLayout.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mLLAvatarSmall = Utils.findRequiredViewAsType(source, R.id.ll_avatar_small, "field 'mLLAvatarSmall'", LinearLayout.class);
    // The head image is not bound by the scheduled screen's binder.
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    target.mCivAvatarSmall = Utils.findRequiredViewAsType(source, R.id.civ_avatar_small, "field 'mCivAvatarSmall'", WDCircleImageView.class);
    target.mTvNameSmall = Utils.findRequiredViewAsType(source, R.id.tv_name_small, "field 'mTvNameSmall'", TextView.class);
    target.mFraCourseContainer = Utils.findRequiredViewAsType(source, R.id.fra_course_container, "field 'mFraCourseContainer'", FrameLayout.class);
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
    view = Utils.findRequiredView(source, R.id.img_msg_pic, "field 'mImgMsgPic' and method 'onViewClicked'");
    target.mImgMsgPic = Utils.castView(view, R.id.img_msg_pic, "field 'mImgMsgPic'", ImageView.class);
    viewImgMsgPic = view;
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
    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
    // The ex panel, its hint text and its down text are fields this screen adds to the shared set.
    target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
    target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_ex_hint, "field 'mTvExHint'", TextView.class);
    target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_ex_down, "field 'mTvExDown'", TextView.class);
    target.mTvFollowSmall = Utils.findRequiredViewAsType(source, R.id.tv_follow_small, "field 'mTvFollowSmall'", TextView.class);
    // Here the chat pull-down view comes from the id chat_list, not from mm_pull_chat as on the
    // scheduled screen.
    target.mChatPullDownView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatPullDownView'", WDMMPullDownView.class);
    target.mRelaAvatarTopend = Utils.findRequiredViewAsType(source, R.id.rela_avatar_topend, "field 'mRelaAvatarTopend'", RelativeLayout.class);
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
    LiveSubsNowActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a retry after a failure in a later step also reports the bindings as
    // already cleared.
    this.target = null;

    target.mImgMsgOpen = null;
    target.mImgMsgClose = null;
    target.mLlMsg = null;
    target.mTvCourseware = null;
    target.mTvAudio = null;
    target.mTvTimeDown = null;
    target.mPbTime = null;
    target.mImgBack = null;
    target.mTvEndGo = null;
    target.mTvEndTips = null;
    target.mLlAvatarTips = null;
    target.mCivAvatar = null;
    target.mTvStartTime = null;
    target.mLLAvatarSmall = null;
    // The screen-specific fields are cleared along with the rest; a field added to the constructor
    // needs a matching line here, or the activity keeps a reference to its view.
    target.mImgHead = null;
    target.mCivAvatarSmall = null;
    target.mTvNameSmall = null;
    target.mFraCourseContainer = null;
    target.mLvChat = null;
    target.mEdtMsg = null;
    target.mImgMsgPic = null;
    target.mImgMsgSend = null;
    target.mRelaAll = null;
    target.mLlEx = null;
    target.mTvExHint = null;
    target.mTvExDown = null;
    target.mTvFollowSmall = null;
    target.mChatPullDownView = null;
    target.mRelaAvatarTopend = null;

    // The listeners hold the target, so removing them lets the views release it.
    viewImgMsgOpen.setOnClickListener(null);
    // Each saved view is nulled right after its listener is removed, so the binder ends up holding
    // no views.
    viewImgMsgOpen = null;
    viewImgMsgClose.setOnClickListener(null);
    viewImgMsgClose = null;
    viewTvCourseware.setOnClickListener(null);
    viewTvCourseware = null;
    viewTvAudio.setOnClickListener(null);
    viewTvAudio = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewEdtMsg.setOnClickListener(null);
    viewEdtMsg = null;
    viewImgMsgPic.setOnClickListener(null);
    viewImgMsgPic = null;
    viewImgMsgSend.setOnClickListener(null);
    viewImgMsgSend = null;
    // The local video area has no activity field, so removing its listener is the only cleanup it
    // needs.
    viewRelaLocalVideo.setOnClickListener(null);
    viewRelaLocalVideo = null;
  }
}
