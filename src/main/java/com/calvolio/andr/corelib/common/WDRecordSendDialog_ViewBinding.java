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
 * Binds the record-and-send sheet's record button, ring, tips and time to the dialog's fields;
 * unbind clears them.
 */
public class WDRecordSendDialog_ViewBinding implements Unbinder {
  private WDRecordSendDialog target;

  @UiThread
  public WDRecordSendDialog_ViewBinding(WDRecordSendDialog target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mRelaRecord = Utils.findRequiredViewAsType(source, R.id.fl_dialog_record, "field 'mRelaRecord'", RelativeLayout.class);
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    target.mIvRecordBg = Utils.findRequiredViewAsType(source, R.id.wd_circle_record, "field 'mIvRecordBg'", WDCirclePercentView.class);
    target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.ib_dialog_record, "field 'mIvRecord'", ImageView.class);
    target.mTvRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_record_tips, "field 'mTvRecordTips'", TextView.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mVLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'mVLineTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WDRecordSendDialog target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelaRecord = null;
    target.mLlRecord = null;
    target.mIvRecordBg = null;
    target.mIvRecord = null;
    target.mTvRecordTips = null;
    target.mTvRecordTime = null;
    target.mVLineTop = null;
  }
}
