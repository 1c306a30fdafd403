/*
 * Fills the routed field of DynamicDetailActivity when ARouter injects it: dynamicId is copied
 * from the launching intent's "extra_dynamic_id" string extra.
 */
package com.calvolio.andr.dynamic.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicDetailActivity substitute = (DynamicDetailActivity)target;
    // Getting a string extra yields null when the intent has no such extra, so dynamicId may be
    // null after injection.
    substitute.dynamicId = substitute.getIntent().getStringExtra("extra_dynamic_id");
  }
}
