/*
 * Copies the launching intent's extra_camp_id string into the activity's campId when ARouter
 * injects the target; the target must be a CoCoursewarePreviewFreeActivity or the cast throws, and
 * a missing extra leaves campId null.
 */
package com.calvolio.andr.course.tcamp.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CoCoursewarePreviewFreeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CoCoursewarePreviewFreeActivity substitute = (CoCoursewarePreviewFreeActivity)target;
    substitute.campId = substitute.getIntent().getStringExtra("extra_camp_id");
  }
}
