/*
 * Copies the "extra_tribe_id" string extra of the starting intent into the activity's tribeId
 * field; target must be that activity type or the cast throws, and a missing extra gives null.
 */
package com.calvolio.andr.shortvd.record;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShortVdRecordStartActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShortVdRecordStartActivity substitute = (ShortVdRecordStartActivity)target;
    substitute.tribeId = substitute.getIntent().getStringExtra("extra_tribe_id");
  }
}
