/*
 * Copies the launch intent's extras into the matching fields of the ShortvdPlayActivity passed to
 * inject, and also looks up a SerializationService through ARouter and keeps it in a field. String
 * extras become null when absent. The int and boolean reads pass the field's current value as the
 * default, so a missing extra leaves those fields unchanged.
 */
package com.calvolio.andr.shortvd.play;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShortvdPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ShortvdPlayActivity; any other object makes this cast throw
    // ClassCastException before any field is set.
    ShortvdPlayActivity substitute = (ShortvdPlayActivity)target;
    substitute.tribeId = substitute.getIntent().getStringExtra("extra_video_tribe_id");
    substitute.videoContext = substitute.getIntent().getStringExtra("extra_video_context");
    substitute.listType = substitute.getIntent().getStringExtra("extra_video_list_type");
    substitute.pagePosition = substitute.getIntent().getIntExtra("extra_video_page_position", substitute.pagePosition);
    substitute.lastPage = substitute.getIntent().getBooleanExtra("extra_video_last_page", substitute.lastPage);
    substitute.pageInfo = substitute.getIntent().getStringExtra("extra_video_page_info");
    // The key ends in "infoss", and it must match the key the activity reads and the name in its
    // annotation, or the field stays null.
    substitute.pageInfos = substitute.getIntent().getStringExtra("extra_video_page_infoss");
  }
}
