/*
 * Connects the adapter's image view holder to its item views. The constructor looks up the image
 * view and the count label by id in the inflated item and stores them in the holder. unbind clears
 * both fields and drops the holder reference.
 */
package com.calvolio.andr.corelib.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.R;

public class WDImageMaxXUrlAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private WDImageMaxXUrlAdapter.ImageViewHolder target;

  public WDImageMaxXUrlAdapter$ImageViewHolder_ViewBinding(
      WDImageMaxXUrlAdapter.ImageViewHolder target, View source) {
    this.target = target;

    target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
    target.mTvMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_max_num, "field 'mTvMaxNum'", TextView.class);
  }

  @Override
  public void unbind() {
    WDImageMaxXUrlAdapter.ImageViewHolder target = this.target;
    // A second unbind call finds the target already null and throws, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShow = null;
    target.mTvMaxNum = null;
  }
}
