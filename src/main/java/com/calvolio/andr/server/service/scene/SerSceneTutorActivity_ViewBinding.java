/*
 * Connects the tutor's scene session layout to SerSceneTutorActivity. The constructor looks up
 * each required view by id and stores it in the activity's field. On six of those views it
 * installs a debouncing click listener that forwards to the activity's single onClick. It keeps
 * its own references to those six views so that unbind can detach their listeners. The constructor
 * runs once, after the layout exists; unbind nulls the activity's fields first, then removes the
 * listeners, and a second call throws.
 */
package com.calvolio.andr.server.service.scene;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
 * Binds the tutor's scene session screen to the activity's fields and routes the close, recall,
 * photo, send and scene clicks to onClick; unbind undoes both.
 */
public class SerSceneTutorActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SerSceneTutorActivity target;

  /**
   * These six fields hold the views that got a click listener. Four of them (close, both recall
   * views and photo) have no field on the activity, so these references are the only way unbind
   * reaches them.
   */
  private View viewFraScene;

  private View viewImgMsgSend;

  private View viewImgClose;

  private View viewImgRecall;

  private View viewTvToolbarRecall;

  private View viewImgMsgPhoto;

  @UiThread
  public SerSceneTutorActivity_ViewBinding(final SerSceneTutorActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup; the description string names both the field and the
    // method, so a failed lookup reports which binding needed the view.
    View view;
    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mChatPullDownView = Utils.findRequiredViewAsType(source, R.id.mm_lv_service, "field 'mChatPullDownView'", WDMMPullDownView.class);
    target.mLvChat = Utils.findRequiredViewAsType(source, R.id.lv_service, "field 'mLvChat'", ListView.class);
    // The view is fetched untyped and then cast, rather than found as a type, because the same
    // untyped view also gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.fra_scene, "field 'mFraScene' and method 'onClick'");
    target.mFraScene = Utils.castView(view, R.id.fra_scene, "field 'mFraScene'", FrameLayout.class);
    // The view is kept so that unbind can remove its listener after the field is cleared.
    viewFraScene = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the clicked view, so a single method on the activity serves all six listeners.
        target.onClick(v);
      }
    });
    target.mLlChatTool = Utils.findRequiredViewAsType(source, R.id.rl_chat_tool, "field 'mLlChatTool'", LinearLayout.class);
    target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_extip, "field 'mTvExHint'", TextView.class);
    target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
    target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_down_extime, "field 'mTvExDown'", TextView.class);
    target.mImgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mImgLevel'", ImageView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_other, "field 'mCivAvatar'", WDCircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTvName'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_team_follow, "field 'mTvFollow'", TextView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvSecondTips = Utils.findRequiredViewAsType(source, R.id.tv_task_tips, "field 'mTvSecondTips'", TextView.class);
    target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_language, "field 'mImgNative'", ImageView.class);
    target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_language2, "field 'mImgSecond'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvTime'", TextView.class);
    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'mRelaAll'", RelativeLayout.class);
    target.mEdtChatMsg = Utils.findRequiredViewAsType(source, R.id.rl_chat_other, "field 'mEdtChatMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_msg_send, "field 'mImgSend' and method 'onClick'");
    target.mImgSend = Utils.castView(view, R.id.img_msg_send, "field 'mImgSend'", ImageView.class);
    viewImgMsgSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Close, recall, toolbar recall and photo only need the click, so they are found without a
    // cast and no activity field is set.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_recall, "method 'onClick'");
    viewImgRecall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_recall, "method 'onClick'");
    viewTvToolbarRecall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg_photo, "method 'onClick'");
    viewImgMsgPhoto = view;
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
    // Copying to a local lets this.target be nulled straight away, so the binding reads as cleared
    // while the rest of the method runs.
    SerSceneTutorActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views with an activity field are cleared here; the four listener-only views are handled
    // below.
    target.mChatPullDownView = null;
    target.mLvChat = null;
    target.mFraScene = null;
    target.mLlChatTool = null;
    target.mTvExHint = null;
    target.mLlEx = null;
    target.mTvExDown = null;
    target.mImgLevel = null;
    target.mCivAvatar = null;
    target.mTvName = null;
    target.mTvFollow = null;
    target.mImgSex = null;
    target.mTvSecondTips = null;
    target.mImgNative = null;
    target.mImgSecond = null;
    target.mTvTime = null;
    target.mRelaAll = null;
    target.mEdtChatMsg = null;
    target.mImgSend = null;

    // The listeners hold the target, so removing them lets the views release it.
    viewFraScene.setOnClickListener(null);
    // Nulling after detaching drops this binding's own reference to the view.
    viewFraScene = null;
    viewImgMsgSend.setOnClickListener(null);
    viewImgMsgSend = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewImgRecall.setOnClickListener(null);
    viewImgRecall = null;
    viewTvToolbarRecall.setOnClickListener(null);
    viewTvToolbarRecall = null;
    viewImgMsgPhoto.setOnClickListener(null);
    viewImgMsgPhoto = null;
  }
}
