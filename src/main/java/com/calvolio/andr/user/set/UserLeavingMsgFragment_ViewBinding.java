/*
 * Finds the six report-form views of UserLeavingMsgFragment by id and assigns them to its fields,
 * failing if any of them is missing from the layout. Clicks on the submit button go to the
 * fragment's onViewClicked. unbind clears those fields and the click listener, and may be called
 * only once.
 */
package com.calvolio.andr.user.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDScrollEditText;
import com.calvolio.andr.user.R;

public class UserLeavingMsgFragment_ViewBinding implements Unbinder {
  private UserLeavingMsgFragment target;

  private View commitView;

  @UiThread
  public UserLeavingMsgFragment_ViewBinding(final UserLeavingMsgFragment target, View source) {
    this.target = target;

    View view;
    target.mTvReportTop = Utils.findRequiredViewAsType(source, R.id.tv_report_top, "field 'mTvReportTop'", TextView.class);
    target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvType'", WDNoScrollRecyclerView.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", WDScrollEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", WDNoScrollRecyclerView.class);
    target.mTvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'mTvPicNum'", TextView.class);
    // One lookup serves as both the mTvCommit field and the click source; the cast checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLeavingMsgFragment target = this.target;
    // Calling unbind a second time throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReportTop = null;
    target.mRvType = null;
    target.mEdtContent = null;
    target.mRecyclerView = null;
    target.mTvPicNum = null;
    target.mTvCommit = null;

    // Removing the listener drops its reference to the fragment, which it holds through the final
    // target parameter.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
