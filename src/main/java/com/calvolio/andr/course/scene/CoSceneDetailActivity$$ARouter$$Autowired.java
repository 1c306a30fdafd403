/*
 * Fills the routed fields of a CoSceneDetailActivity: inject looks up the router's
 * SerializationService, casts the target to the activity and copies the launching intent's
 * "extra_scene_id" string into sceneId.
 */
package com.calvolio.andr.course.scene;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CoSceneDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CoSceneDetailActivity substitute = (CoSceneDetailActivity)target;
    substitute.sceneId = substitute.getIntent().getStringExtra("extra_scene_id");
  }
}
