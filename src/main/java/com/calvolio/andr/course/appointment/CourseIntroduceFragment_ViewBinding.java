/*
 * Binds the introduction fragment's rich editor field to its required view in the source and
 * clears it on unbind, which may run only once.
 */
package com.calvolio.andr.course.appointment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.course.R;

public class CourseIntroduceFragment_ViewBinding implements Unbinder {
  private CourseIntroduceFragment target;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(CourseIntroduceFragment target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", YHRichEditor.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroduceFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, the fragment's setIntroHtml does nothing.
    target.mTvContent = null;
  }
}
