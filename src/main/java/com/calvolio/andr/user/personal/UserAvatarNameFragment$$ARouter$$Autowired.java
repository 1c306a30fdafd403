/*
 * Fills UserAvatarNameFragment's routed field: inject looks up ARouter's SerializationService,
 * casts the target and copies the "arg_target_userid" argument string into targetUserId.
 */
package com.calvolio.andr.user.personal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserAvatarNameFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserAvatarNameFragment substitute = (UserAvatarNameFragment)target;
    substitute.targetUserId = substitute.getArguments().getString("arg_target_userid");
  }
}
