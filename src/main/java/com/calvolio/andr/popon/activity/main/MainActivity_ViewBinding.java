/*
 * Connects a MainActivity to the views of its layout. The constructor looks up each required view
 * by id, writes it into the activity's fields and wires five bottom-bar containers to the
 * activity's onViewClicked. unbind later nulls those fields and detaches the listeners. The
 * constructor runs on the UI thread once per binding, and unbind may be called only once after it.
 */
package com.calvolio.andr.popon.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.popon.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * These clickable bottom-bar views are kept only so unbind can remove their listeners; only the
   * third one is also exposed as a field on the activity.
   */
  private View relaBottom3View;

  private View relaBottom1View;

  private View relaBottom2View;

  private View relaBottom4View;

  private View relaBottom5View;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the quoted field when the id is
    // missing from source or the view has another type, so a layout change that drops or retypes
    // one of these views makes this constructor fail.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WDNoScrollViewPager.class);
    target.mImgBottom1 = Utils.findRequiredViewAsType(source, R.id.img_bottom_1, "field 'mImgBottom1'", ImageView.class);
    target.mTvBottom1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_1, "field 'mTvBottom1'", TextView.class);
    target.mTvBottom1Red = Utils.findRequiredViewAsType(source, R.id.tv_bottom_1_red, "field 'mTvBottom1Red'", TextView.class);
    target.mImgBottom2 = Utils.findRequiredViewAsType(source, R.id.img_bottom_2, "field 'mImgBottom2'", ImageView.class);
    target.mTvBottom2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_2, "field 'mTvBottom2'", TextView.class);
    target.mTvBottom2Red = Utils.findRequiredViewAsType(source, R.id.tv_bottom_2_red, "field 'mTvBottom2Red'", TextView.class);
    target.mImgBottom3 = Utils.findRequiredViewAsType(source, R.id.img_bottom_3, "field 'mImgBottom3'", ImageView.class);
    target.mTvBottom3 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_3, "field 'mTvBottom3'", TextView.class);
    target.mTvBottom3Red = Utils.findRequiredViewAsType(source, R.id.tv_bottom_3_red, "field 'mTvBottom3Red'", TextView.class);
    View view;
    // The third bottom container is both stored in relaBottom3 and made clickable, so it is
    // fetched once as a plain View and cast afterwards; the quoted description is used in any
    // failure message.
    view = Utils.findRequiredView(source, R.id.rela_bottom_3, "field 'relaBottom3' and method 'onViewClicked'");
    target.relaBottom3 = Utils.castView(view, R.id.rela_bottom_3, "field 'relaBottom3'", RelativeLayout.class);
    relaBottom3View = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches onViewClicked once. All five containers share
    // this handler, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgBottom4 = Utils.findRequiredViewAsType(source, R.id.img_bottom_4, "field 'mImgBottom4'", ImageView.class);
    target.mTvBottom4 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_4, "field 'mTvBottom4'", TextView.class);
    target.mTvBottom4Red = Utils.findRequiredViewAsType(source, R.id.tv_bottom_4_red, "field 'mTvBottom4Red'", TextView.class);
    target.mImgBottom5 = Utils.findRequiredViewAsType(source, R.id.img_bottom_5, "field 'mImgBottom5'", ImageView.class);
    target.mTvBottom5 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_5, "field 'mTvBottom5'", TextView.class);
    target.mTvBottom5Red = Utils.findRequiredViewAsType(source, R.id.tv_bottom_5_red, "field 'mTvBottom5Red'", TextView.class);
    target.mLlCenter = Utils.findRequiredViewAsType(source, R.id.ll_bottom_3, "field 'mLlCenter'", LinearLayout.class);
    target.mLlFunction = Utils.findRequiredViewAsType(source, R.id.layout_function, "field 'mLlFunction'", LinearLayout.class);
    // mLine is kept as a plain View, so any layout element with this id satisfies it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    // Containers 1, 2, 4 and 5 get no field on the activity; only their listener is attached.
    view = Utils.findRequiredView(source, R.id.rela_bottom_1, "method 'onViewClicked'");
    relaBottom1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_bottom_2, "method 'onViewClicked'");
    relaBottom2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_bottom_4, "method 'onViewClicked'");
    relaBottom4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_bottom_5, "method 'onViewClicked'");
    relaBottom5View = view;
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
    // Reading and nulling target before clearing the fields makes a repeated unbind throw instead
    // of running twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParent = null;
    target.mViewPager = null;
    target.mImgBottom1 = null;
    target.mTvBottom1 = null;
    target.mTvBottom1Red = null;
    target.mImgBottom2 = null;
    target.mTvBottom2 = null;
    target.mTvBottom2Red = null;
    target.mImgBottom3 = null;
    target.mTvBottom3 = null;
    target.mTvBottom3Red = null;
    target.relaBottom3 = null;
    target.mImgBottom4 = null;
    target.mTvBottom4 = null;
    target.mTvBottom4Red = null;
    target.mImgBottom5 = null;
    target.mTvBottom5 = null;
    target.mTvBottom5Red = null;
    target.mLlCenter = null;
    target.mLlFunction = null;
    target.mLine = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so these
    // views no longer route clicks to it after unbinding.
    relaBottom3View.setOnClickListener(null);
    relaBottom3View = null;
    relaBottom1View.setOnClickListener(null);
    relaBottom1View = null;
    relaBottom2View.setOnClickListener(null);
    relaBottom2View = null;
    relaBottom4View.setOnClickListener(null);
    relaBottom4View = null;
    relaBottom5View.setOnClickListener(null);
    relaBottom5View = null;
  }
}
