/*
 * Wires the SerChatpalTutorActivity chat screen. The constructor resolves twenty-seven views into
 * the activity's fields and registers click handlers on eight views, all forwarding to the
 * activity's single onClick method. Four of the clickable views (close, recall, toolbar recall and
 * photo) exist only as click sources, so they are stored here and never written to the activity.
 * unbind nulls the activity's fields, then detaches the eight listeners through the views saved in
 * this object, and it throws if called twice.
 */
package com.calvolio.andr.server.service;

import android.view.View;
import android.widget.EditText;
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
import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.server.R;

public class SerChatpalTutorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by the first unbind, so a second unbind can be
   * detected.
   */
  private SerChatpalTutorActivity target;

  /**
   * Each of these eight fields keeps one clickable view so unbind can remove its listener. They
   * are declared in a different order from the one they are bound in, which has no effect because
   * each is handled on its own.
   */
  private View imgMsgSendView;

  private View tvTopicExpandView;

  private View tvNetworkCourseView;

  private View relaCourseRetractView;

  private View imgCloseView;

  private View imgMsgPhotoView;

  private View imgRecallView;

  private View tvToolbarRecallView;

  /**
   * Lookups run top to bottom. A missing required id throws partway through, leaving earlier
   * activity fields set and no listeners registered after that point.
   */
  @UiThread
  public SerChatpalTutorActivity_ViewBinding(final SerChatpalTutorActivity target, View source) {
    this.target = target;

    View view;
    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // mTvFollow is bound here only as a field, and no click is wired to it.
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mImgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mImgLevel'", ImageView.class);
    target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
    target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgSecond'", ImageView.class);
    target.mTvSecondTips = Utils.findRequiredViewAsType(source, R.id.tv_second_tips, "field 'mTvSecondTips'", TextView.class);
    target.mLvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'mLvChat'", ListView.class);
    target.mChatPullDownView = Utils.findRequiredViewAsType(source, R.id.chat_pull_down_view, "field 'mChatPullDownView'", WDMMPullDownView.class);
    target.mLlChatTool = Utils.findRequiredViewAsType(source, R.id.ll_chat_tool, "field 'mLlChatTool'", LinearLayout.class);
    target.mEdtChatMsg = Utils.findRequiredViewAsType(source, R.id.edt_msg, "field 'mEdtChatMsg'", EditText.class);
    // The description names both the field and onClick, so a missing img_msg_send reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.img_msg_send, "field 'mImgSend' and method 'onClick'");
    target.mImgSend = Utils.castView(view, R.id.img_msg_send, "field 'mImgSend'", ImageView.class);
    imgMsgSendView = view;
    // This listener is debounced: a second tap that arrives before it re-enables on the next
    // main-thread pass is dropped, so a double tap on send yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight handlers call the same onClick, so the activity has only the passed view to
        // tell send, expand, course and the other buttons apart.
        target.onClick(v);
      }
    });
    target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_ex_hint, "field 'mTvExHint'", TextView.class);
    target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_ex_down, "field 'mTvExDown'", TextView.class);
    target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
    target.mTvTopicTips = Utils.findRequiredViewAsType(source, R.id.tv_topic_tips, "field 'mTvTopicTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_topic_expand, "field 'mTvTopicExpand' and method 'onClick'");
    target.mTvTopicExpand = Utils.castView(view, R.id.tv_topic_expand, "field 'mTvTopicExpand'", TextView.class);
    tvTopicExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRelaTopicTips = Utils.findRequiredViewAsType(source, R.id.rela_topic_tips, "field 'mRelaTopicTips'", RelativeLayout.class);
    target.mTvResTitle = Utils.findRequiredViewAsType(source, R.id.tv_res_title, "field 'mTvResTitle'", TextView.class);
    // mYh must be a YHRichEditor. A layout that places a different widget at R.id.yh fails the
    // type check here.
    target.mYh = Utils.findRequiredViewAsType(source, R.id.yh, "field 'mYh'", YHRichEditor.class);
    target.mPbCourse = Utils.findRequiredViewAsType(source, R.id.pb_course, "field 'mPbCourse'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_network_course, "field 'mTvNetworkCourse' and method 'onClick'");
    target.mTvNetworkCourse = Utils.castView(view, R.id.tv_network_course, "field 'mTvNetworkCourse'", TextView.class);
    tvNetworkCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_course_retract, "field 'mRelaCourseRetract' and method 'onClick'");
    target.mRelaCourseRetract = Utils.castView(view, R.id.rela_course_retract, "field 'mRelaCourseRetract'", RelativeLayout.class);
    relaCourseRetractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRelaCourse = Utils.findRequiredViewAsType(source, R.id.rela_course, "field 'mRelaCourse'", RelativeLayout.class);
    // Close, recall, toolbar recall and photo need only a listener. They are looked up without
    // castView, the activity gets no field for them, and the view is still saved here for unbind.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_recall, "method 'onClick'");
    imgRecallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_recall, "method 'onClick'");
    tvToolbarRecallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg_photo, "method 'onClick'");
    imgMsgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SerChatpalTutorActivity target = this.target;
    // A repeat unbind throws here, because the first call nulled target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed. The order makes no difference, because the
    // listeners are reached through this object's saved views, not the activity's fields.
    target.mRelaAll = null;
    target.mTvTime = null;
    target.mCivAvatar = null;
    target.mTvName = null;
    target.mTvFollow = null;
    target.mImgSex = null;
    target.mImgLevel = null;
    target.mImgNative = null;
    target.mImgSecond = null;
    target.mTvSecondTips = null;
    target.mLvChat = null;
    target.mChatPullDownView = null;
    target.mLlChatTool = null;
    target.mEdtChatMsg = null;
    target.mImgSend = null;
    target.mTvExHint = null;
    target.mTvExDown = null;
    target.mLlEx = null;
    target.mTvTopicTips = null;
    target.mTvTopicExpand = null;
    target.mRelaTopicTips = null;
    target.mTvResTitle = null;
    target.mYh = null;
    target.mPbCourse = null;
    target.mTvNetworkCourse = null;
    target.mRelaCourseRetract = null;
    target.mRelaCourse = null;

    // Removing the listeners releases the anonymous classes that captured target, so the views no
    // longer keep the activity reachable.
    imgMsgSendView.setOnClickListener(null);
    imgMsgSendView = null;
    tvTopicExpandView.setOnClickListener(null);
    tvTopicExpandView = null;
    tvNetworkCourseView.setOnClickListener(null);
    tvNetworkCourseView = null;
    relaCourseRetractView.setOnClickListener(null);
    relaCourseRetractView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgRecallView.setOnClickListener(null);
    imgRecallView = null;
    tvToolbarRecallView.setOnClickListener(null);
    tvToolbarRecallView = null;
    imgMsgPhotoView.setOnClickListener(null);
    imgMsgPhotoView = null;
  }
}
