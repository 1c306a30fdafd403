/*
 * Binds the web fragment's text field to the tv_content view under the given root, and sets it
 * back to null on unbind.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CoCoursewarePreviewFreeWebFragment_ViewBinding implements Unbinder {
  private CoCoursewarePreviewFreeWebFragment target;

  public CoCoursewarePreviewFreeWebFragment_ViewBinding(
      CoCoursewarePreviewFreeWebFragment target, View source) {
    this.target = target;

    // Throws if the root has no tv_content view or that view is not a TextView.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CoCoursewarePreviewFreeWebFragment target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
