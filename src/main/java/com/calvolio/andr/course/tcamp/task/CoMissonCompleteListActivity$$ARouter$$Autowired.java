/*
 * Copies the "extra_task_id" and "extra_task_type" intent extras into the activity's taskId and
 * taskType fields when ARouter injects it, after first fetching ARouter's serialization service
 * into a field.
 */
package com.calvolio.andr.course.tcamp.task;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CoMissonCompleteListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any other target type fails here with a ClassCastException.
    CoMissonCompleteListActivity substitute = (CoMissonCompleteListActivity)target;
    substitute.taskId = substitute.getIntent().getStringExtra("extra_task_id");
    substitute.taskType = substitute.getIntent().getStringExtra("extra_task_type");
  }
}
