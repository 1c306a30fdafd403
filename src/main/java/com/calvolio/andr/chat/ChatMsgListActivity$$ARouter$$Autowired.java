/*
 * Fills ChatMsgListActivity's extraType from the launching intent's "extra_type" string extra when
 * ARouter injection runs; extraType stays null if that extra is absent.
 */
package com.calvolio.andr.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatMsgListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any other target type fails here with a ClassCastException.
    ChatMsgListActivity substitute = (ChatMsgListActivity)target;
    substitute.extraType = substitute.getIntent().getStringExtra("extra_type");
  }
}
