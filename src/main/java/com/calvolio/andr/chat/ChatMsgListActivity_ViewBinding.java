/*
 * Binds ChatMsgListActivity's mToolbar field to the R.id.toolbar view under source, and clears
 * that field again in unbind.
 */
package com.calvolio.andr.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatMsgListActivity_ViewBinding implements Unbinder {
  private ChatMsgListActivity activity;

  @UiThread
  public ChatMsgListActivity_ViewBinding(ChatMsgListActivity activity, View source) {
    this.activity = activity;

    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChatMsgListActivity activity = this.activity;
    // Unbinding twice throws, because the first call already nulled the stored activity.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mToolbar = null;
  }
}
