/*
 * Connects CoMassHairMsgActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks each view up in source by id, failing with an IllegalStateException that
 * names the field when one is missing or of the wrong type. The back, more and send views get a
 * debouncing listener that forwards to onViewClicked. Those three views are also kept here, so
 * unbind can detach their listeners after clearing every field.
 */
package com.calvolio.andr.course.tcamp.member;

import android.view.View;
import android.widget.EditText;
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

import com.calvolio.andr.course.R;

public class CoMassHairMsgActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private CoMassHairMsgActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewImgMsgSend;

  private View viewImgMsgMore;

  private View viewImgBack;

  /**
   * Runs on the UI thread; lookups happen in order, so a missing id throws and leaves the fields
   * bound before it still set.
   */
  @UiThread
  public CoMassHairMsgActivity_ViewBinding(final CoMassHairMsgActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then passes the
    // view to the single onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlGroupAvatar = Utils.findRequiredViewAsType(source, R.id.ll_group_avatar, "field 'mLlGroupAvatar'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_msg_more, "field 'mImgMsgMore' and method 'onViewClicked'");
    target.mImgMsgMore = Utils.castView(view, R.id.img_msg_more, "field 'mImgMsgMore'", ImageView.class);
    viewImgMsgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtMsg = Utils.findRequiredViewAsType(source, R.id.edt_msg, "field 'mEdtMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_msg_send, "field 'mImgMsgSend' and method 'onViewClicked'");
    target.mImgMsgSend = Utils.castView(view, R.id.img_msg_send, "field 'mImgMsgSend'", ImageView.class);
    viewImgMsgSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelaMsgEdt = Utils.findRequiredViewAsType(source, R.id.rela_msg_edt, "field 'mRelaMsgEdt'", RelativeLayout.class);
    target.mRvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'mRvMore'", RecyclerView.class);
    target.mFraMoreContainer = Utils.findRequiredViewAsType(source, R.id.fra_more_container, "field 'mFraMoreContainer'", LinearLayout.class);
    target.mLlChatTool = Utils.findRequiredViewAsType(source, R.id.ll_chat_tool, "field 'mLlChatTool'", LinearLayout.class);
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", RelativeLayout.class);
  }

  /**
   * Clears the target first, so a second unbind throws instead of touching nulled views, then
   * nulls every bound field and removes the three click listeners, whose anonymous classes hold
   * the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    CoMassHairMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImgBack = null;
    target.mLlGroupAvatar = null;
    target.mTvTitle = null;
    target.mRv = null;
    target.mImgMsgMore = null;
    target.mEdtMsg = null;
    target.mImgMsgSend = null;
    target.mRelaMsgEdt = null;
    target.mRvMore = null;
    target.mFraMoreContainer = null;
    target.mLlChatTool = null;
    target.mLlAll = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgMsgMore.setOnClickListener(null);
    viewImgMsgMore = null;
    viewImgMsgSend.setOnClickListener(null);
    viewImgMsgSend = null;
  }
}
