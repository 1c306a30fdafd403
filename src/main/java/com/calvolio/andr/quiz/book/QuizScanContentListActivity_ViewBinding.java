/*
 * Wires the activity's views and its back-button click. The constructor looks up each required
 * view in source, assigns it to the matching field on the target, and attaches a debouncing click
 * listener that calls onViewClicked. unbind nulls those fields and removes the listener.
 */
package com.calvolio.andr.quiz.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.quiz.R;

public class QuizScanContentListActivity_ViewBinding implements Unbinder {
  private QuizScanContentListActivity target;

  private View ivBackView;

  public QuizScanContentListActivity_ViewBinding(final QuizScanContentListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back view is kept so that unbind can detach its click listener.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    target.tvSceneNum = Utils.findRequiredViewAsType(source, R.id.tv_scene_num, "field 'tvSceneNum'", TextView.class);
    target.tvSceneType = Utils.findRequiredViewAsType(source, R.id.tv_scene_type, "field 'tvSceneType'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuizScanContentListActivity target = this.target;
    // Clearing target first makes a second unbind call throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSceneName = null;
    target.tvSceneNum = null;
    target.tvSceneType = null;
    target.mRecycler = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
