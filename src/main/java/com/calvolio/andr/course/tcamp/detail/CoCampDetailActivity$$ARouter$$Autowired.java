/*
 * Copies the "extra_camp_id" string extra from the target's launching Intent into its campId
 * field; the target passed to inject must be a CoCampDetailActivity, or the cast throws
 * ClassCastException.
 */
package com.calvolio.andr.course.tcamp.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CoCampDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CoCampDetailActivity substitute = (CoCampDetailActivity)target;
    substitute.campId = substitute.getIntent().getStringExtra("extra_camp_id");
  }
}
