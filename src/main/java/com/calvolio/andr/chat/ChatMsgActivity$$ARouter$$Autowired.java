/*
 * Copies launch extras from a ChatMsgActivity's Intent into its fields when inject is called with
 * that activity. String extras become null when absent, while the two boolean extras fall back to
 * the value the field already holds.
 */
package com.calvolio.andr.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatMsgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is a ChatMsgActivity; any other object throws ClassCastException
    // here.
    ChatMsgActivity substitute = (ChatMsgActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("extra_userid");
    substitute.userName = substitute.getIntent().getStringExtra("extra_username");
    substitute.userHead = substitute.getIntent().getStringExtra("extra_userhead");
    substitute.canSend = substitute.getIntent().getBooleanExtra("extra_can_send", substitute.canSend);
    substitute.isSs = substitute.getIntent().getBooleanExtra("extra_is_ss", substitute.isSs);
    substitute.chatType = substitute.getIntent().getStringExtra("extra_chat_type");
  }
}
