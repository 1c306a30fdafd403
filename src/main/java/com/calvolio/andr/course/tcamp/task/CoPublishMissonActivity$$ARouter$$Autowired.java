/*
 * Fills the activity's campId field from the "extra_camp_id" string extra of its launch intent
 * whenever ARouter calls inject, after fetching the serialization service through ARouter
 * navigation.
 */
package com.calvolio.andr.course.tcamp.task;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CoPublishMissonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any object other than this activity.
    CoPublishMissonActivity substitute = (CoPublishMissonActivity)target;
    substitute.campId = substitute.getIntent().getStringExtra("extra_camp_id");
  }
}
