/*
 * An ARouter injector for CoCampPubProjectActivity. When the activity calls ARouter's inject, it
 * copies the "extra_camp_id" intent extra into the activity's campId field.
 */
package com.calvolio.andr.course.tcamp.task;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CoCampPubProjectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CoCampPubProjectActivity substitute = (CoCampPubProjectActivity)target;
    // The field must not be private, because it is assigned directly through the cast target.
    substitute.campId = substitute.getIntent().getStringExtra("extra_camp_id");
  }
}
