/*
 * Looks up five views in the given root view by id and stores them in the fragment's fields, and
 * unbind drops those references so the fragment stops holding the view tree.
 */
package com.calvolio.andr.course.album.create;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.course.R;

public class CourseSelectTagFrgment_ViewBinding implements Unbinder {
  private CourseSelectTagFrgment target;

  @UiThread
  public CourseSelectTagFrgment_ViewBinding(CourseSelectTagFrgment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the error.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'vLineTop'");
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.flowLabel = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLabel'", WDFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSelectTagFrgment target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTop = null;
    target.vLineTop = null;
    target.tvHint = null;
    target.tvOk = null;
    target.flowLabel = null;
  }
}
