/*
 * Binds the language sheet's top views and its RecyclerView by id into the fragment's fields, and
 * clears them on unbind.
 */
package com.calvolio.andr.course.album.create;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CourseSelectTarLangFrgment_ViewBinding implements Unbinder {
  private CourseSelectTarLangFrgment target;

  @UiThread
  public CourseSelectTarLangFrgment_ViewBinding(CourseSelectTarLangFrgment target, View source) {
    this.target = target;

    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'vLineTop'");
    // Binding fails here if the layout lacks this id or the view is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSelectTarLangFrgment target = this.target;
    // Unbind can run only once; a later call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTop = null;
    target.vLineTop = null;
    target.recycler = null;
  }
}
