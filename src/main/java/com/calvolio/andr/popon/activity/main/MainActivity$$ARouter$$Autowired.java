/*
 * Copies the launching Intent's "is_sign" boolean into a MainActivity's isSign field when ARouter
 * injects that activity.
 */
package com.calvolio.andr.popon.activity.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // Passing the current field value as the default leaves isSign unchanged when the extra is
    // missing.
    substitute.isSign = substitute.getIntent().getBooleanExtra("is_sign", substitute.isSign);
  }
}
