/*
 * Fills MsgSystemActivity's isSystemMsg from the launching Intent's "isSys" boolean extra, keeping
 * the field's current value when the extra is absent, after first fetching ARouter's
 * SerializationService.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class MsgSystemActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MsgSystemActivity substitute = (MsgSystemActivity)target;
    substitute.isSystemMsg = substitute.getIntent().getBooleanExtra("isSys", substitute.isSystemMsg);
  }
}
