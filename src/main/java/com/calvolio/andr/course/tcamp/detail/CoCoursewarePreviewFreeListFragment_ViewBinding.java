/*
 * Binds the list fragment's recycler and parent frame fields to the views with those ids under the
 * given root, and sets both fields back to null on unbind.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.course.R;

public class CoCoursewarePreviewFreeListFragment_ViewBinding implements Unbinder {
  private CoCoursewarePreviewFreeListFragment target;

  public CoCoursewarePreviewFreeListFragment_ViewBinding(
      CoCoursewarePreviewFreeListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // the layout must provide both views.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", WDNoScrollRecyclerView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CoCoursewarePreviewFreeListFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mParent = null;
  }
}
