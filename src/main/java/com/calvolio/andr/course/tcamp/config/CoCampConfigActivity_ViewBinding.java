/*
 * Binds the views of CoCampConfigActivity's layout into that activity's fields and sends clicks on
 * ten of them to its onViewClicked(View). The constructor looks up each view by id inside source
 * and casts it to the field's type. It also keeps its own reference to every clickable view.
 * unbind() later nulls the activity's fields, detaches those listeners and drops the references.
 * The constructor must run before unbind(), and unbind() may run only once, because a second call
 * finds target null and throws.
 */
package com.calvolio.andr.course.tcamp.config;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.course.R;

public class CoCampConfigActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is how a
   * repeated unbind() is detected.
   */
  private CoCampConfigActivity target;

  /**
   * Each view* field holds a clickable view only so that unbind() can still reach it and clear its
   * listener after the activity's own field has been nulled.
   */
  private View viewBtnDetail;

  private View viewImgCoverNew;

  private View viewPicTips;

  private View viewStart1;

  private View viewEnd1;

  private View viewStart2;

  private View viewEnd2;

  private View viewStart3;

  private View viewEnd3;

  private View viewBtn;

  /**
   * Must run on the main thread. Every lookup here is required: if an id is missing from source,
   * the Utils call fails with an exception whose text is the quoted description naming the field.
   */
  @UiThread
  public CoCampConfigActivity_ViewBinding(final CoCampConfigActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so the same View object can be cast into the
    // field, remembered in a view* field and given a listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvXuyingJiacheng = Utils.findRequiredViewAsType(source, R.id.tv_xuying_jiacheng, "field 'mTvXuyingJiacheng'", TextView.class);
    target.mTvTimeIncome = Utils.findRequiredViewAsType(source, R.id.tv_time_income, "field 'mTvTimeIncome'", TextView.class);
    target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
    target.mAvatar1 = Utils.findRequiredViewAsType(source, R.id.avatar_1, "field 'mAvatar1'", WDCircleImageView.class);
    target.mAvatar2 = Utils.findRequiredViewAsType(source, R.id.avatar_2, "field 'mAvatar2'", WDCircleImageView.class);
    // Clickable views are fetched untyped first and cast second. The description names both the
    // field and onViewClicked, because a missing id breaks both bindings.
    view = Utils.findRequiredView(source, R.id.tv_btn_detail, "field 'mTvBtnDetail' and method 'onViewClicked'");
    target.mTvBtnDetail = Utils.castView(view, R.id.tv_btn_detail, "field 'mTvBtnDetail'", TextView.class);
    viewBtnDetail = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. Every
    // clickable view forwards to the same onViewClicked, which tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvConfig = Utils.findRequiredViewAsType(source, R.id.tv_config, "field 'mTvConfig'", TextView.class);
    // mLine is kept as a plain View, so no cast or type check is applied to it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_name_tip, "field 'mTvNameTip'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvCoverTip = Utils.findRequiredViewAsType(source, R.id.tv_cover_tip, "field 'mTvCoverTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_cover_new, "field 'mImgCoverNew' and method 'onViewClicked'");
    target.mImgCoverNew = Utils.castView(view, R.id.img_cover_new, "field 'mImgCoverNew'", ImageView.class);
    viewImgCoverNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic_tips, "field 'mTvPicTips' and method 'onViewClicked'");
    target.mTvPicTips = Utils.castView(view, R.id.tv_pic_tips, "field 'mTvPicTips'", TextView.class);
    viewPicTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRedTip = Utils.findRequiredViewAsType(source, R.id.tv_red_tip, "field 'mTvRedTip'", TextView.class);
    target.mTvTime1Tip = Utils.findRequiredViewAsType(source, R.id.tv_time1_tip, "field 'mTvTime1Tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_1, "field 'mTvStart1' and method 'onViewClicked'");
    target.mTvStart1 = Utils.castView(view, R.id.tv_start_1, "field 'mTvStart1'", TextView.class);
    viewStart1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_1, "field 'mTvEnd1' and method 'onViewClicked'");
    target.mTvEnd1 = Utils.castView(view, R.id.tv_end_1, "field 'mTvEnd1'", TextView.class);
    viewEnd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime2Tip = Utils.findRequiredViewAsType(source, R.id.tv_time2_tip, "field 'mTvTime2Tip'", TextView.class);
    target.mTvTimeUsed = Utils.findRequiredViewAsType(source, R.id.tv_time_used, "field 'mTvTimeUsed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_2, "field 'mTvStart2' and method 'onViewClicked'");
    target.mTvStart2 = Utils.castView(view, R.id.tv_start_2, "field 'mTvStart2'", TextView.class);
    viewStart2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_2, "field 'mTvEnd2' and method 'onViewClicked'");
    target.mTvEnd2 = Utils.castView(view, R.id.tv_end_2, "field 'mTvEnd2'", TextView.class);
    viewEnd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime3Tip = Utils.findRequiredViewAsType(source, R.id.tv_time3_tip, "field 'mTvTime3Tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_3, "field 'mTvStart3' and method 'onViewClicked'");
    target.mTvStart3 = Utils.castView(view, R.id.tv_start_3, "field 'mTvStart3'", TextView.class);
    viewStart3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_3, "field 'mTvEnd3' and method 'onViewClicked'");
    target.mTvEnd3 = Utils.castView(view, R.id.tv_end_3, "field 'mTvEnd3'", TextView.class);
    viewEnd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field mTvTipStar is bound to the id tv_time3_tip_xing; the field name and the id name
    // differ.
    target.mTvTipStar = Utils.findRequiredViewAsType(source, R.id.tv_time3_tip_xing, "field 'mTvTipStar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClicked'");
    target.mTvBtn = Utils.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    viewBtn = view;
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
    // Copies target to a local before clearing this.target, so the field nulling below still has
    // the activity to work on.
    CoCampConfigActivity target = this.target;
    // A second unbind() stops here with IllegalStateException, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the layout's views.
    target.mToolbar = null;
    target.mImgCover = null;
    target.mTvStatus = null;
    target.mTvTitle = null;
    target.mTvXuyingJiacheng = null;
    target.mTvTimeIncome = null;
    target.mTvPeopleNum = null;
    target.mAvatar1 = null;
    target.mAvatar2 = null;
    target.mTvBtnDetail = null;
    target.mTvConfig = null;
    target.mLine = null;
    target.mTvNameTip = null;
    target.mEtName = null;
    target.mTvCoverTip = null;
    target.mImgCoverNew = null;
    target.mTvPicTips = null;
    target.mTvRedTip = null;
    target.mTvTime1Tip = null;
    target.mTvStart1 = null;
    target.mTvEnd1 = null;
    target.mTvTime2Tip = null;
    target.mTvTimeUsed = null;
    target.mTvStart2 = null;
    target.mTvEnd2 = null;
    target.mTvTime3Tip = null;
    target.mTvStart3 = null;
    target.mTvEnd3 = null;
    target.mTvTipStar = null;
    target.mTvBtn = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture target and would otherwise keep calling into the activity.
    viewBtnDetail.setOnClickListener(null);
    viewBtnDetail = null;
    viewImgCoverNew.setOnClickListener(null);
    viewImgCoverNew = null;
    viewPicTips.setOnClickListener(null);
    viewPicTips = null;
    viewStart1.setOnClickListener(null);
    viewStart1 = null;
    viewEnd1.setOnClickListener(null);
    viewEnd1 = null;
    viewStart2.setOnClickListener(null);
    viewStart2 = null;
    viewEnd2.setOnClickListener(null);
    viewEnd2 = null;
    viewStart3.setOnClickListener(null);
    viewStart3 = null;
    viewEnd3.setOnClickListener(null);
    viewEnd3 = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
