/*
 * Attaches the post editor's views to the TribePostEditActivity fields and sends each tool click
 * to its onViewClicked. The constructor looks up each view by id and casts it to the field's type.
 * For every clickable view it also keeps the View in a field of its own and gives it a debouncing
 * click listener. unbind must be called at most once: it drops the target, nulls every bound field
 * and removes every listener through the kept Views. Because every click goes to the same
 * onViewClicked(View), that method has to tell the buttons apart by the view it receives.
 */
package com.calvolio.andr.tribe.tribepost;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.tribe.R;

/**
 * Binds the post editor's views and its tool clicks by id. unbind undoes both.
 */
public class TribePostEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private TribePostEditActivity target;

  /**
   * One field for each view that has a click listener, kept only so unbind can remove that
   * listener. Views bound without a listener have no field here.
   */
  private View tvBackView;
  private View tvPublishView;
  private View imgBoldView;
  private View imgItalicsView;
  private View imgShortNumView;
  private View imgSortPointView;
  private View imgEmphasis1View;
  private View imgEmphasis2View;
  private View imgEmphasis3View;
  private View imgEmphasis4View;
  private View imgPopView;
  private View tvTextStyleView;
  private View imgImageView;
  private View imgDeperateView;
  private View imgUndoView;
  private View imgRedoView;

  /**
   * Must run on the UI thread and needs every listed id in source. Butter Knife's findRequiredView
   * fails on a missing id, and the description string names the field and method for that error.
   */
  @UiThread
  public TribePostEditActivity_ViewBinding(final TribePostEditActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is bound in three steps: look it up, cast it into the target's field,
    // and keep it in a field of this class for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", ImageView.class);
    tvBackView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeated clicks. The click is then
    // handed to target.onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The publish button follows the same pattern and shares onViewClicked with all the other
    // tools.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title box gets no listener, so findRequiredViewAsType does the lookup and the cast in
    // one call and no View is kept.
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    // The formatting buttons from here on are bound the same way. Adding a tool means a new field,
    // a block like this one and matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.img_bold, "field 'mImgBold' and method 'onViewClicked'");
    target.mImgBold = Utils.castView(view, R.id.img_bold, "field 'mImgBold'", ImageView.class);
    imgBoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_italics, "field 'mImgItalics' and method 'onViewClicked'");
    target.mImgItalics = Utils.castView(view, R.id.img_italics, "field 'mImgItalics'", ImageView.class);
    imgItalicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_short_num, "field 'mImgShortNum' and method 'onViewClicked'");
    target.mImgShortNum = Utils.castView(view, R.id.img_short_num, "field 'mImgShortNum'", ImageView.class);
    imgShortNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sort_point, "field 'mImgSortPoint' and method 'onViewClicked'");
    target.mImgSortPoint = Utils.castView(view, R.id.img_sort_point, "field 'mImgSortPoint'", ImageView.class);
    imgSortPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_emphasis1, "field 'mImgEmphasis1' and method 'onViewClicked'");
    target.mImgEmphasis1 = Utils.castView(view, R.id.img_emphasis1, "field 'mImgEmphasis1'", ImageView.class);
    imgEmphasis1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_emphasis2, "field 'mImgEmphasis2' and method 'onViewClicked'");
    target.mImgEmphasis2 = Utils.castView(view, R.id.img_emphasis2, "field 'mImgEmphasis2'", ImageView.class);
    imgEmphasis2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_emphasis3, "field 'mImgEmphasis3' and method 'onViewClicked'");
    target.mImgEmphasis3 = Utils.castView(view, R.id.img_emphasis3, "field 'mImgEmphasis3'", ImageView.class);
    imgEmphasis3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_emphasis4, "field 'mImgEmphasis4' and method 'onViewClicked'");
    target.mImgEmphasis4 = Utils.castView(view, R.id.img_emphasis4, "field 'mImgEmphasis4'", ImageView.class);
    imgEmphasis4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pop, "field 'mImgPop' and method 'onViewClicked'");
    target.mImgPop = Utils.castView(view, R.id.img_pop, "field 'mImgPop'", ImageView.class);
    imgPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id img_text_style is bound to the field mTvTextStyle as an ImageView; the id and the
    // field name do not match.
    view = Utils.findRequiredView(source, R.id.img_text_style, "field 'mTvTextStyle' and method 'onViewClicked'");
    target.mTvTextStyle = Utils.castView(view, R.id.img_text_style, "field 'mTvTextStyle'", ImageView.class);
    tvTextStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_image, "field 'mImgImage' and method 'onViewClicked'");
    target.mImgImage = Utils.castView(view, R.id.img_image, "field 'mImgImage'", ImageView.class);
    imgImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_deperate, "field 'mImgDeperate' and method 'onViewClicked'");
    target.mImgDeperate = Utils.castView(view, R.id.img_deperate, "field 'mImgDeperate'", ImageView.class);
    imgDeperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_undo, "field 'mImgUndo' and method 'onViewClicked'");
    target.mImgUndo = Utils.castView(view, R.id.img_undo, "field 'mImgUndo'", ImageView.class);
    imgUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last clickable view. Every View field above is assigned by this point, which unbind
    // depends on when it clears their listeners.
    view = Utils.findRequiredView(source, R.id.img_redo, "field 'mImgRedo' and method 'onViewClicked'");
    target.mImgRedo = Utils.castView(view, R.id.img_redo, "field 'mImgRedo'", ImageView.class);
    imgRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tool containers and the rich editor are bound without listeners, as with the title box.
    target.mLlOperate1 = Utils.findRequiredViewAsType(source, R.id.ll_operate1, "field 'mLlOperate1'", LinearLayout.class);
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", YHRichEditor.class);
    target.mRlOperate2 = Utils.findRequiredViewAsType(source, R.id.rl_operate2, "field 'mRlOperate2'", RelativeLayout.class);
    target.mRelativeLayoutTools = Utils.findRequiredViewAsType(source, R.id.relativeLayout_tools, "field 'mRelativeLayoutTools'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribePostEditActivity target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call is caught by the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no views after
    // unbind.
    target.mTvBack = null;
    target.mTvPublish = null;
    target.mEtTitle = null;
    target.mImgBold = null;
    target.mImgItalics = null;
    target.mImgShortNum = null;
    target.mImgSortPoint = null;
    target.mImgEmphasis1 = null;
    target.mImgEmphasis2 = null;
    target.mImgEmphasis3 = null;
    target.mImgEmphasis4 = null;
    target.mImgPop = null;
    target.mTvTextStyle = null;
    target.mImgImage = null;
    target.mImgDeperate = null;
    target.mImgUndo = null;
    target.mImgRedo = null;
    target.mLlOperate1 = null;
    target.editor = null;
    target.mRlOperate2 = null;
    target.mRelativeLayoutTools = null;

    // Each kept View drops its listener, which holds a reference to the target. The field is then
    // nulled, which makes a second unbind impossible.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    imgBoldView.setOnClickListener(null);
    imgBoldView = null;
    imgItalicsView.setOnClickListener(null);
    imgItalicsView = null;
    imgShortNumView.setOnClickListener(null);
    imgShortNumView = null;
    imgSortPointView.setOnClickListener(null);
    imgSortPointView = null;
    imgEmphasis1View.setOnClickListener(null);
    imgEmphasis1View = null;
    imgEmphasis2View.setOnClickListener(null);
    imgEmphasis2View = null;
    imgEmphasis3View.setOnClickListener(null);
    imgEmphasis3View = null;
    imgEmphasis4View.setOnClickListener(null);
    imgEmphasis4View = null;
    imgPopView.setOnClickListener(null);
    imgPopView = null;
    tvTextStyleView.setOnClickListener(null);
    tvTextStyleView = null;
    imgImageView.setOnClickListener(null);
    imgImageView = null;
    imgDeperateView.setOnClickListener(null);
    imgDeperateView = null;
    imgUndoView.setOnClickListener(null);
    imgUndoView = null;
    imgRedoView.setOnClickListener(null);
    imgRedoView = null;
  }
}
