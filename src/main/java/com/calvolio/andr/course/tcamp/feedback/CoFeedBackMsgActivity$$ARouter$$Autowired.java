/*
 * Copies the "extra_feedback_id" string extra from the launching intent into the activity's
 * feedbackId field when ARouter's inject is called. A missing extra leaves the field null. It also
 * looks up a serialization service.
 */
package com.calvolio.andr.course.tcamp.feedback;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CoFeedBackMsgActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CoFeedBackMsgActivity substitute = (CoFeedBackMsgActivity) target;
        substitute.feedbackId = substitute.getIntent().getStringExtra("extra_feedback_id");
    }

}
