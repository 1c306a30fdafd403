/*
 * Fills LiveSubsActivity's liveInfoStr from its launching intent; inject needs that activity as
 * its target, since the cast fails on any other object, and it also fetches ARouter's
 * serialization service.
 */
package com.calvolio.andr.server.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveSubsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveSubsActivity substitute = (LiveSubsActivity)target;
    // Null when the extra is absent; onCreate then relies on the serializable extra.
    substitute.liveInfoStr = substitute.getIntent().getStringExtra("extra_liveinfo_str");
  }
}
