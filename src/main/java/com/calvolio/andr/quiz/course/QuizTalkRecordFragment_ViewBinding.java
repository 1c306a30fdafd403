/*
 * Looks up the fragment's six view fields in the inflated layout, and routes clicks on the
 * translation toggle, play and next views to onViewClicked through debouncing listeners. unbind
 * then clears those fields and listeners, and it may run only once.
 */
package com.calvolio.andr.quiz.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.quiz.R;

public class QuizTalkRecordFragment_ViewBinding implements Unbinder {
  private QuizTalkRecordFragment target;

  private View tvYiView;

  private View imgPlayView;

  private View imgNextView;

  /**
   * source is the inflated root. findRequiredView throws when an id is missing from it, and the
   * description string goes into that exception's message.
   */
  public QuizTalkRecordFragment_ViewBinding(final QuizTalkRecordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_yi, "field 'mTvYi' and method 'onViewClicked'");
    target.mTvYi = Utils.castView(view, R.id.tv_yi, "field 'mTvYi'", TextView.class);
    tvYiView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'mTvYuan'", TextView.class);
    target.mTvYuanYi = Utils.findRequiredViewAsType(source, R.id.tv_yuan_yi, "field 'mTvYuanYi'", TextView.class);
    target.mLLText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mLLText'", LinearLayout.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_play, "field 'mImgPlay' and method 'onViewClicked'");
    target.mImgPlay = Utils.castView(view, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // img_next has no field, only a listener; the view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.img_next, "method 'onViewClicked'");
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    QuizTalkRecordFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYi = null;
    target.mTvYuan = null;
    target.mTvYuanYi = null;
    target.mLLText = null;
    target.mNsv = null;
    target.mImgPlay = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    tvYiView.setOnClickListener(null);
    tvYiView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
  }
}
