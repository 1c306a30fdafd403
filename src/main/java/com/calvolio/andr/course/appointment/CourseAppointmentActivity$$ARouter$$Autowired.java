/*
 * Copies the intent extras "providerId", "courseId" and "type" into the course appointment
 * activity's fields when the router injects it.
 */
package com.calvolio.andr.course.appointment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseAppointmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseAppointmentActivity substitute = (CourseAppointmentActivity)target;
    substitute.providerId = substitute.getIntent().getStringExtra("providerId");
    substitute.courseId = substitute.getIntent().getStringExtra("courseId");
    // A missing "type" extra leaves courseType at whatever value it already held.
    substitute.courseType = substitute.getIntent().getIntExtra("type", substitute.courseType);
  }
}
