/*
 * Binds a right-side chat row holder to its views: the constructor finds each id from R.id under
 * the row's root view and stores the typed view in the matching holder field, and unbind later
 * nulls all of those same fields. The constructor has to run before the adapter reads any holder
 * field. unbind may run only once per binding, since a second call finds the stored holder cleared
 * and throws. Every lookup is required, so the row layout must contain all of these ids, each with
 * a view of the stated class or a subclass; otherwise construction fails with an
 * IllegalStateException that names the field.
 */
package com.calvolio.andr.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDRoundAngleImageView;

/**
 * Implements Unbinder so the holder's view references can be released through one call, without
 * the caller knowing the field list.
 */
public class ChatMsgAdapter$ItemRightHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound: non-null from construction until unbind and null afterward, which is how
   * unbind detects a repeated call.
   */
  private ChatMsgAdapter.ItemRightHolder holder;

  /**
   * Marked for the UI thread because it reads the view tree of source; source is the root of one
   * inflated row, and every id is searched beneath it.
   */
  @UiThread
  public ChatMsgAdapter$ItemRightHolder_ViewBinding(ChatMsgAdapter.ItemRightHolder holder,
      View source) {
    this.holder = holder;

    // The quoted string only feeds the error text: if tv_time is absent or is not a TextView, the
    // thrown message names mTvTime, so the mismatch can be traced to this field.
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    holder.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // Custom view classes are checked the same way, so replacing the layout's avatar with a plain
    // ImageView would make this line throw instead of binding.
    holder.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    holder.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    holder.mTvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mTvRole'", TextView.class);
    holder.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    holder.mTvTransLine = Utils.findRequiredViewAsType(source, R.id.tv_trans_line, "field 'mTvTransLine'", TextView.class);
    holder.mTvTrans = Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'mTvTrans'", TextView.class);
    holder.mLlText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mLlText'", LinearLayout.class);

    // Audio-named views are looked up unconditionally, like every group in this constructor, so
    // none of them may be left out of the layout.
    holder.mIvAudioPlay = Utils.findRequiredViewAsType(source, R.id.iv_audio_play, "field 'mIvAudioPlay'", ImageView.class);
    holder.mIvAudioAnim = Utils.findRequiredViewAsType(source, R.id.iv_audio_anim, "field 'mIvAudioAnim'", ImageView.class);
    holder.mTvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'mTvAudioTime'", TextView.class);
    holder.mLlAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'mLlAudio'", LinearLayout.class);

    // This group mixes view types: pb_pic_upload must be a ProgressBar and riv_pic a
    // WDRoundAngleImageView or a subclass of it.
    holder.mRivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'mRivPic'", WDRoundAngleImageView.class);
    holder.mPbPicUpload = Utils.findRequiredViewAsType(source, R.id.pb_pic_upload, "field 'mPbPicUpload'", ProgressBar.class);
    holder.mTvPicUpload = Utils.findRequiredViewAsType(source, R.id.tv_pic_upload, "field 'mTvPicUpload'", TextView.class);
    holder.mRelaPic = Utils.findRequiredViewAsType(source, R.id.rela_pic, "field 'mRelaPic'", RelativeLayout.class);

    // Each lookup is independent of the others, so the order of lines inside the constructor has
    // no effect on the result.
    holder.mRelaPp = Utils.findRequiredViewAsType(source, R.id.rela_pp, "field 'mRelaPp'", RelativeLayout.class);
    holder.mIvDefeat = Utils.findRequiredViewAsType(source, R.id.iv_defeat, "field 'mIvDefeat'", ImageView.class);
    holder.mPbSendBar = Utils.findRequiredViewAsType(source, R.id.pb_send_bar, "field 'mPbSendBar'", ProgressBar.class);

    // Fifteen share-named lookups follow, and each is matched by a null assignment in unbind; a
    // view added here without being cleared there would stay referenced after unbind.
    holder.mRelaShare = Utils.findRequiredViewAsType(source, R.id.rela_share, "field 'mRelaShare'", RelativeLayout.class);
    holder.mTvShareType = Utils.findRequiredViewAsType(source, R.id.tv_share_type, "field 'mTvShareType'", TextView.class);
    holder.mImgShareCover = Utils.findRequiredViewAsType(source, R.id.img_share_cover, "field 'mImgShareCover'", ImageView.class);
    holder.mLlShareTitle = Utils.findRequiredViewAsType(source, R.id.ll_share_title, "field 'mLlShareTitle'", LinearLayout.class);
    holder.mTvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'mTvShareTitle'", TextView.class);
    holder.mTvShareDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_desc, "field 'mTvShareDesc'", TextView.class);
    holder.mTvShareTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_share_title_center, "field 'mTvShareTitleCenter'", TextView.class);
    holder.mRelaShareUser = Utils.findRequiredViewAsType(source, R.id.rela_share_user, "field 'mRelaShareUser'", RelativeLayout.class);
    holder.mCivShareUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_share_user_avatar, "field 'mCivShareUserAvatar'", WDCircleImageView.class);
    holder.mTvShareUserName = Utils.findRequiredViewAsType(source, R.id.tv_share_user_name, "field 'mTvShareUserName'", TextView.class);
    holder.mImgLevelShareUser = Utils.findRequiredViewAsType(source, R.id.img_level_share_user, "field 'mImgLevelShareUser'", ImageView.class);
    holder.mImgNativeShareUser = Utils.findRequiredViewAsType(source, R.id.img_native_share_user, "field 'mImgNativeShareUser'", ImageView.class);
    holder.mTvSecondTipsShareUser = Utils.findRequiredViewAsType(source, R.id.tv_second_tips_share_user, "field 'mTvSecondTipsShareUser'", TextView.class);
    holder.mImgSecondShareUser = Utils.findRequiredViewAsType(source, R.id.img_second_share_user, "field 'mImgSecondShareUser'", ImageView.class);
    holder.mTvCountryShareUser = Utils.findRequiredViewAsType(source, R.id.tv_country_share_user, "field 'mTvCountryShareUser'", TextView.class);

    holder.mRelaCampStartend = Utils.findRequiredViewAsType(source, R.id.rela_camp_startend, "field 'mRelaCampStartend'", RelativeLayout.class);
    holder.mImgCampStartendCover = Utils.findRequiredViewAsType(source, R.id.img_camp_startend_cover, "field 'mImgCampStartendCover'", ImageView.class);
    holder.mTvCampStartendTips = Utils.findRequiredViewAsType(source, R.id.tv_camp_startend_tips, "field 'mTvCampStartendTips'", TextView.class);
    holder.mTvCampStartendTime = Utils.findRequiredViewAsType(source, R.id.tv_camp_startend_time, "field 'mTvCampStartendTime'", TextView.class);

    // The task-named views continue past the blank lines below, through mTvTaskLearnerLook, and
    // all of them belong to the same required set.
    holder.mRelaCampTask = Utils.findRequiredViewAsType(source, R.id.rela_camp_task, "field 'mRelaCampTask'", RelativeLayout.class);
    holder.mImgCampTaskCover = Utils.findRequiredViewAsType(source, R.id.img_camp_task_cover, "field 'mImgCampTaskCover'", ImageView.class);
    holder.mTvCampTaskType = Utils.findRequiredViewAsType(source, R.id.tv_camp_task_type, "field 'mTvCampTaskType'", TextView.class);
    holder.mTvCampTaskFrom = Utils.findRequiredViewAsType(source, R.id.tv_camp_task_from, "field 'mTvCampTaskFrom'", TextView.class);
    holder.mTvTaskDay = Utils.findRequiredViewAsType(source, R.id.tv_task_day, "field 'mTvTaskDay'", TextView.class);

    holder.mTvTaskHour = Utils.findRequiredViewAsType(source, R.id.tv_task_hour, "field 'mTvTaskHour'", TextView.class);
    holder.mTvTaskMin = Utils.findRequiredViewAsType(source, R.id.tv_task_min, "field 'mTvTaskMin'", TextView.class);
    holder.mTvTaskSecond = Utils.findRequiredViewAsType(source, R.id.tv_task_second, "field 'mTvTaskSecond'", TextView.class);

    holder.mTvTaskEnd = Utils.findRequiredViewAsType(source, R.id.tv_task_end, "field 'mTvTaskEnd'", TextView.class);
    holder.mLLCampTaskTimeHourS = Utils.findRequiredViewAsType(source, R.id.ll_camp_task_time_hour_s, "field 'mLLCampTaskTimeHourS'", LinearLayout.class);
    holder.mTvTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'mTvTaskContent'", TextView.class);
    holder.mTvTaskLearnerStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_learner_status, "field 'mTvTaskLearnerStatus'", TextView.class);
    holder.mTvTaskLearnerLook = Utils.findRequiredViewAsType(source, R.id.tv_task_learner_look, "field 'mTvTaskLearnerLook'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so the holder
   * fields still get cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's own fields are reset.
    ChatMsgAdapter.ItemRightHolder holder = this.holder;
    // A second unbind sees null here and throws instead of silently doing nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this before the field resets marks the binding as spent.
    this.holder = null;

    // Each field set in the constructor is reset to null here, so the row's views can be collected
    // even while the holder object itself lives on.
    holder.mTvTime = null;
    holder.mTvTip = null;
    holder.mCivAvatar = null;
    holder.mTvName = null;
    holder.mTvRole = null;
    holder.mTvText = null;
    holder.mTvTransLine = null;
    holder.mTvTrans = null;
    holder.mLlText = null;

    holder.mIvAudioPlay = null;
    holder.mIvAudioAnim = null;
    holder.mTvAudioTime = null;
    holder.mLlAudio = null;

    holder.mRivPic = null;
    holder.mPbPicUpload = null;
    holder.mTvPicUpload = null;
    holder.mRelaPic = null;

    holder.mRelaPp = null;
    holder.mIvDefeat = null;
    holder.mPbSendBar = null;

    holder.mRelaShare = null;
    holder.mTvShareType = null;
    holder.mImgShareCover = null;
    holder.mLlShareTitle = null;
    holder.mTvShareTitle = null;
    holder.mTvShareDesc = null;
    holder.mTvShareTitleCenter = null;
    holder.mRelaShareUser = null;
    holder.mCivShareUserAvatar = null;
    holder.mTvShareUserName = null;
    holder.mImgLevelShareUser = null;
    holder.mImgNativeShareUser = null;
    holder.mTvSecondTipsShareUser = null;
    holder.mImgSecondShareUser = null;
    holder.mTvCountryShareUser = null;

    holder.mRelaCampStartend = null;
    holder.mImgCampStartendCover = null;
    holder.mTvCampStartendTips = null;
    holder.mTvCampStartendTime = null;

    holder.mRelaCampTask = null;
    holder.mImgCampTaskCover = null;
    holder.mTvCampTaskType = null;
    holder.mTvCampTaskFrom = null;
    holder.mTvTaskDay = null;
    holder.mTvTaskHour = null;
    holder.mTvTaskMin = null;
    holder.mTvTaskSecond = null;
    holder.mTvTaskEnd = null;
    holder.mLLCampTaskTimeHourS = null;
    holder.mTvTaskContent = null;
    holder.mTvTaskLearnerStatus = null;
    holder.mTvTaskLearnerLook = null;
  }
}
