/*
 * Fills CoCampGetActivity.strInfo from the launching Intent's "str_info" string extra when ARouter
 * injection runs on that activity.
 */
package com.calvolio.andr.course.tcamp.config;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CoCampGetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a CoCampGetActivity, or this cast throws ClassCastException.
    CoCampGetActivity substitute = (CoCampGetActivity)target;
    substitute.strInfo = substitute.getIntent().getStringExtra("str_info");
  }
}
