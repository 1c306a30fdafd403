package com.calvolio.andr.corelib.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.view.WDCirclePercentView;

/**
 * Binds the record-and-send panel's record button, ring, tips and time to the fragment's fields;
 * unbind clears them.
 */
public class WDRecordSendFragment_ViewBinding implements Unbinder {
  private WDRecordSendFragment target;

  @UiThread
  public WDRecordSendFragment_ViewBinding(WDRecordSendFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mIvRecordBg = Utils.findRequiredViewAsType(source, R.id.iv_record_bg, "field 'mIvRecordBg'", WDCirclePercentView.class);
    target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    target.mTvRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_record_tips, "field 'mTvRecordTips'", TextView.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mRelaRecord = Utils.findRequiredViewAsType(source, R.id.rela_record, "field 'mRelaRecord'", RelativeLayout.class);
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WDRecordSendFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRecordBg = null;
    target.mIvRecord = null;
    target.mTvRecordTips = null;
    target.mTvRecordTime = null;
    target.mRelaRecord = null;
    target.mLlRecord = null;
  }
}
