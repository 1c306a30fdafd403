/*
 * Connects every view of one left-side chat message row to the fields of a
 * ChatMsgAdapter.ItemLeftHolder and later disconnects them. The constructor looks up each id under
 * the given root view and writes the typed view into the matching holder field. unbind() nulls
 * those same fields and drops the holder reference. The only shared state is the target field, so
 * the required order is one constructor call followed by at most one unbind() call.
 */
package com.calvolio.andr.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDRoundAngleImageView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding can keep it and later call
 * unbind() to release the holder's views.
 */
public class ChatMsgAdapter$ItemLeftHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind() runs. A null value marks the binding as already cleared,
   * and unbind() checks for that state.
   */
  private ChatMsgAdapter.ItemLeftHolder target;

  /**
   * The UiThread annotation marks this constructor for the main thread, where views are created
   * and touched. The source must be the inflated row view whose subtree contains every id looked
   * up below.
   */
  @UiThread
  public ChatMsgAdapter$ItemLeftHolder_ViewBinding(ChatMsgAdapter.ItemLeftHolder target,
      View source) {
    // The target is stored before any lookups. If a lookup throws partway through, no binding
    // object is returned, so unbind() can never run against a half-filled holder.
    this.target = target;

    // Each findRequiredViewAsType call finds the id under source and casts the view to the given
    // class. A missing view or a wrong type throws IllegalStateException rather than leaving null.
    // For example, a layout without tv_tip would fail here, and the quoted description "field
    // 'mTvTip'" names the field in the error.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // Avatar, name and role are bound for the sender part of the row; civ_avatar must be a
    // WDCircleImageView in the layout.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    target.mIvTrans = Utils.findRequiredViewAsType(source, R.id.iv_trans, "field 'mIvTrans'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mTvRole'", TextView.class);
    // The text block is bound here: message text, trans line and trans views, all grouped under
    // ll_text.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mTvTransLine = Utils.findRequiredViewAsType(source, R.id.tv_trans_line, "field 'mTvTransLine'", TextView.class);
    target.mTvTrans = Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'mTvTrans'", TextView.class);
    target.mLlText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mLlText'", LinearLayout.class);
    // Audio message views are bound here, with ll_audio as the container, after the text group.
    target.mIvAudioUn = Utils.findRequiredViewAsType(source, R.id.iv_audio_un, "field 'mIvAudioUn'", ImageView.class);
    target.mTvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'mTvAudioTime'", TextView.class);
    target.mIvAudioAnim = Utils.findRequiredViewAsType(source, R.id.iv_audio_anim, "field 'mIvAudioAnim'", ImageView.class);
    target.mIvAudioPlay = Utils.findRequiredViewAsType(source, R.id.iv_audio_play, "field 'mIvAudioPlay'", ImageView.class);
    target.mLlAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'mLlAudio'", LinearLayout.class);
    // The picture is bound with the custom WDRoundAngleImageView type, so the layout's riv_pic
    // must be that class or a subclass for the cast check to pass.
    target.mRivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'mRivPic'", WDRoundAngleImageView.class);
    target.mRelaPic = Utils.findRequiredViewAsType(source, R.id.rela_pic, "field 'mRelaPic'", RelativeLayout.class);
    target.mRelaPp = Utils.findRequiredViewAsType(source, R.id.rela_pp, "field 'mRelaPp'", RelativeLayout.class);
    // The share card views are bound from here through mTvShareTitleCenter; the title is reachable
    // both inside ll_share_title and as a separate centered view.
    target.mRelaShare = Utils.findRequiredViewAsType(source, R.id.rela_share, "field 'mRelaShare'", RelativeLayout.class);
    target.mTvShareType = Utils.findRequiredViewAsType(source, R.id.tv_share_type, "field 'mTvShareType'", TextView.class);
    target.mImgShareCover = Utils.findRequiredViewAsType(source, R.id.img_share_cover, "field 'mImgShareCover'", ImageView.class);
    target.mLlShareTitle = Utils.findRequiredViewAsType(source, R.id.ll_share_title, "field 'mLlShareTitle'", LinearLayout.class);
    target.mTvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'mTvShareTitle'", TextView.class);
    target.mTvShareDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_desc, "field 'mTvShareDesc'", TextView.class);
    target.mTvShareTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_share_title_center, "field 'mTvShareTitleCenter'", TextView.class);
    // A nested user card inside the share section, with its own avatar, name, level, native,
    // second-tips and country views, each looked up by a distinct id.
    target.mRelaShareUser = Utils.findRequiredViewAsType(source, R.id.rela_share_user, "field 'mRelaShareUser'", RelativeLayout.class);
    target.mCivShareUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_share_user_avatar, "field 'mCivShareUserAvatar'", WDCircleImageView.class);
    target.mTvShareUserName = Utils.findRequiredViewAsType(source, R.id.tv_share_user_name, "field 'mTvShareUserName'", TextView.class);
    target.mImgLevelShareUser = Utils.findRequiredViewAsType(source, R.id.img_level_share_user, "field 'mImgLevelShareUser'", ImageView.class);
    target.mImgNativeShareUser = Utils.findRequiredViewAsType(source, R.id.img_native_share_user, "field 'mImgNativeShareUser'", ImageView.class);
    target.mTvSecondTipsShareUser = Utils.findRequiredViewAsType(source, R.id.tv_second_tips_share_user, "field 'mTvSecondTipsShareUser'", TextView.class);
    target.mImgSecondShareUser = Utils.findRequiredViewAsType(source, R.id.img_second_share_user, "field 'mImgSecondShareUser'", ImageView.class);
    target.mTvCountryShareUser = Utils.findRequiredViewAsType(source, R.id.tv_country_share_user, "field 'mTvCountryShareUser'", TextView.class);
    // Camp feedback views: the container, top line, content, image and two reply text views.
    target.mRelaCampFeedback = Utils.findRequiredViewAsType(source, R.id.rela_camp_feedback, "field 'mRelaCampFeedback'", RelativeLayout.class);
    target.mTvCampFeedbackTop = Utils.findRequiredViewAsType(source, R.id.tv_camp_feedback_top, "field 'mTvCampFeedbackTop'", TextView.class);
    target.mTvCampFeedbackContent = Utils.findRequiredViewAsType(source, R.id.tv_camp_feedback_content, "field 'mTvCampFeedbackContent'", TextView.class);
    target.mImgCampFeedbackImg = Utils.findRequiredViewAsType(source, R.id.img_camp_feedback_img, "field 'mImgCampFeedbackImg'", ImageView.class);
    target.mTvCampFeedbackReplyEd = Utils.findRequiredViewAsType(source, R.id.tv_camp_feedback_reply_ed, "field 'mTvCampFeedbackReplyEd'", TextView.class);
    target.mTvCampFeedbackReply = Utils.findRequiredViewAsType(source, R.id.tv_camp_feedback_reply, "field 'mTvCampFeedbackReply'", TextView.class);
    // Camp tasked views use ids spelled camp_tasked while the fields are spelled CampTaskEd, so
    // renaming either side must keep the id literal and the field name each correct.
    target.mRelaCampTaskEd = Utils.findRequiredViewAsType(source, R.id.rela_camp_tasked, "field 'mRelaCampTaskEd'", RelativeLayout.class);
    target.mTvCampTaskEdComplete = Utils.findRequiredViewAsType(source, R.id.tv_camp_tasked_complete, "field 'mTvCampTaskEdComplete'", TextView.class);
    target.mTvCampTaskEdMarkTips = Utils.findRequiredViewAsType(source, R.id.tv_camp_tasked_mark_tips, "field 'mTvCampTaskEdMarkTips'", TextView.class);
    target.mTvCampTaskEdMark = Utils.findRequiredViewAsType(source, R.id.tv_camp_tasked_mark, "field 'mTvCampTaskEdMark'", TextView.class);
    target.mTvCampTaskEdLook = Utils.findRequiredViewAsType(source, R.id.tv_camp_tasked_look, "field 'mTvCampTaskEdLook'", TextView.class);
    // Start and end views: cover image, tips text and time text inside rela_camp_startend.
    target.mRelaCampStartend = Utils.findRequiredViewAsType(source, R.id.rela_camp_startend, "field 'mRelaCampStartend'", RelativeLayout.class);
    target.mImgCampStartendCover = Utils.findRequiredViewAsType(source, R.id.img_camp_startend_cover, "field 'mImgCampStartendCover'", ImageView.class);
    target.mTvCampStartendTips = Utils.findRequiredViewAsType(source, R.id.tv_camp_startend_tips, "field 'mTvCampStartendTips'", TextView.class);
    target.mTvCampStartendTime = Utils.findRequiredViewAsType(source, R.id.tv_camp_startend_time, "field 'mTvCampStartendTime'", TextView.class);
    // Camp task views: cover, type, from, separate day, hour, minute and second texts, an end
    // text, and the ll_camp_task_time_hour_s container.
    target.mRelaCampTask = Utils.findRequiredViewAsType(source, R.id.rela_camp_task, "field 'mRelaCampTask'", RelativeLayout.class);
    target.mImgCampTaskCover = Utils.findRequiredViewAsType(source, R.id.img_camp_task_cover, "field 'mImgCampTaskCover'", ImageView.class);
    target.mTvCampTaskType = Utils.findRequiredViewAsType(source, R.id.tv_camp_task_type, "field 'mTvCampTaskType'", TextView.class);
    target.mTvCampTaskFrom = Utils.findRequiredViewAsType(source, R.id.tv_camp_task_from, "field 'mTvCampTaskFrom'", TextView.class);
    target.mTvTaskDay = Utils.findRequiredViewAsType(source, R.id.tv_task_day, "field 'mTvTaskDay'", TextView.class);
    target.mTvTaskHour = Utils.findRequiredViewAsType(source, R.id.tv_task_hour, "field 'mTvTaskHour'", TextView.class);
    target.mTvTaskMin = Utils.findRequiredViewAsType(source, R.id.tv_task_min, "field 'mTvTaskMin'", TextView.class);
    target.mTvTaskSecond = Utils.findRequiredViewAsType(source, R.id.tv_task_second, "field 'mTvTaskSecond'", TextView.class);
    target.mTvTaskEnd = Utils.findRequiredViewAsType(source, R.id.tv_task_end, "field 'mTvTaskEnd'", TextView.class);
    target.mLLCampTaskTimeHourS = Utils.findRequiredViewAsType(source, R.id.ll_camp_task_time_hour_s, "field 'mLLCampTaskTimeHourS'", LinearLayout.class);
    // The last three task fields are bound; every view listed in this constructor must exist in
    // the row layout, or creating the binding fails.
    target.mTvTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'mTvTaskContent'", TextView.class);
    target.mTvTaskLearnerStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_learner_status, "field 'mTvTaskLearnerStatus'", TextView.class);
    target.mTvTaskLearnerLook = Utils.findRequiredViewAsType(source, R.id.tv_task_learner_look, "field 'mTvTaskLearnerLook'", TextView.class);
  }

  /**
   * The CallSuper annotation means any subclass that overrides unbind() has to call this version
   * so that the holder fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local lets the null check and all the clearing below share one
    // reference even after this.target is set to null.
    ChatMsgAdapter.ItemLeftHolder target = this.target;
    // A second unbind() call finds target already null and throws, so callers must unbind each
    // binding no more than once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are cleared, which leaves the binding in
    // its cleared state from this point on.
    this.target = null;

    // Each field bound in the constructor is set to null here, in the same order, so the holder
    // keeps no view of the row alive. A field added to the constructor needs a matching line here,
    // and code reading these fields after unbind() sees null.
    target.mTvTime = null;
    target.mTvTip = null;
    target.mCivAvatar = null;
    target.mIvTrans = null;
    target.mTvName = null;
    target.mTvRole = null;
    target.mTvText = null;
    target.mTvTransLine = null;
    target.mTvTrans = null;
    target.mLlText = null;
    target.mIvAudioUn = null;
    target.mTvAudioTime = null;
    target.mIvAudioAnim = null;
    target.mIvAudioPlay = null;
    target.mLlAudio = null;
    target.mRivPic = null;
    target.mRelaPic = null;
    target.mRelaPp = null;
    target.mRelaShare = null;
    target.mTvShareType = null;
    target.mImgShareCover = null;
    target.mLlShareTitle = null;
    target.mTvShareTitle = null;
    target.mTvShareDesc = null;
    target.mTvShareTitleCenter = null;
    target.mRelaShareUser = null;
    target.mCivShareUserAvatar = null;
    target.mTvShareUserName = null;
    target.mImgLevelShareUser = null;
    target.mImgNativeShareUser = null;
    target.mTvSecondTipsShareUser = null;
    target.mImgSecondShareUser = null;
    target.mTvCountryShareUser = null;
    target.mRelaCampFeedback = null;
    target.mTvCampFeedbackTop = null;
    target.mTvCampFeedbackContent = null;
    target.mImgCampFeedbackImg = null;
    target.mTvCampFeedbackReplyEd = null;
    target.mTvCampFeedbackReply = null;
    target.mRelaCampTaskEd = null;
    target.mTvCampTaskEdComplete = null;
    target.mTvCampTaskEdMarkTips = null;
    target.mTvCampTaskEdMark = null;
    target.mTvCampTaskEdLook = null;
    target.mRelaCampStartend = null;
    target.mImgCampStartendCover = null;
    target.mTvCampStartendTips = null;
    target.mTvCampStartendTime = null;
    target.mRelaCampTask = null;
    target.mImgCampTaskCover = null;
    target.mTvCampTaskType = null;
    target.mTvCampTaskFrom = null;
    target.mTvTaskDay = null;
    target.mTvTaskHour = null;
    target.mTvTaskMin = null;
    target.mTvTaskSecond = null;
    target.mTvTaskEnd = null;
    target.mLLCampTaskTimeHourS = null;
    target.mTvTaskContent = null;
    target.mTvTaskLearnerStatus = null;
    target.mTvTaskLearnerLook = null;
  }
}
