/*
 * Connects a MainPublishActivity to its layout. The constructor looks up the recycler, the parent
 * layout and two image views, and routes clicks on the close and camp images to the activity's
 * onViewClicked. unbind nulls those fields, detaches both listeners and throws if it is called a
 * second time.
 */
package com.calvolio.andr.popon.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MainPublishActivity_ViewBinding implements Unbinder {
  private MainPublishActivity target;

  private View imgCloseView;

  private View imgCampView;

  @UiThread
  public MainPublishActivity_ViewBinding(final MainPublishActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    // The close image is both a field and a click source, so it is fetched once as a View, cast to
    // ImageView and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener lets only the first of several rapid taps through, so onViewClicked,
    // which both images share, must branch on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelativeLayoutParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRelativeLayoutParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_camp, "field 'mImgCamp' and method 'onViewClicked'");
    target.mImgCamp = Utils.castView(view, R.id.img_camp, "field 'mImgCamp'", ImageView.class);
    imgCampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mImgClose = null;
    target.mRelativeLayoutParent = null;
    target.mImgCamp = null;

    // Detaching the listeners drops their hold on the activity. Both views are set here because
    // the constructor either assigns them or throws.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgCampView.setOnClickListener(null);
    imgCampView = null;
  }
}
