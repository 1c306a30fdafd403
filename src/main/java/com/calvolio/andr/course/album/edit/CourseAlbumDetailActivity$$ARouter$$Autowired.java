/*
 * Copies the "id" string extra from the launching Intent into the target activity's albumId field,
 * after looking up a SerializationService through ARouter. The target passed to inject must be a
 * CourseAlbumDetailActivity, or the cast fails.
 */
package com.calvolio.andr.course.album.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseAlbumDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseAlbumDetailActivity substitute = (CourseAlbumDetailActivity)target;
    substitute.albumId = substitute.getIntent().getStringExtra("id");
  }
}
