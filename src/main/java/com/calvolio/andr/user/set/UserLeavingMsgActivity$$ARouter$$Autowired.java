/*
 * Copies the two string extras from the launching intent into the target activity's userId and
 * userName fields; inject expects a UserLeavingMsgActivity target and leaves a field null when its
 * extra is absent.
 */
package com.calvolio.andr.user.set;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserLeavingMsgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserLeavingMsgActivity substitute = (UserLeavingMsgActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("extra_user_id");
    substitute.userName = substitute.getIntent().getStringExtra("extra_user_name");
  }
}
