/*
 * Connects a CourseCreateAlbumActivity to the views of its layout and later disconnects it. The
 * constructor finds each view by id in the source view, casts it to the field's type and stores it
 * on the activity. Seven rows and buttons also get a click listener that forwards to the
 * activity's single onViewClicked method, which tells them apart by the view passed in. Those
 * seven views are also kept in this object's own fields so that unbind can detach their listeners
 * after clearing the activity's fields. The binding works once: after unbind has run, a second
 * call throws.
 */
package com.calvolio.andr.course.album.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.course.R;

public class CourseCreateAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the binding as already cleared.
   */
  private CourseCreateAlbumActivity target;

  /**
   * Clickable views are kept here rather than read back from the activity, because unbind nulls
   * the activity's fields before it removes these listeners.
   */
  private View cardCoverView;

  private View clTitleView;

  private View clIntroView;

  private View clChapterView;

  private View clTagView;

  private View clLangView;

  private View tvCreateView;

  /**
   * Must run on the UI thread after the activity's layout is set. Every lookup is required: a
   * missing id or a view of the wrong class makes Butter Knife throw an IllegalStateException
   * whose message names the field, such as 'field mToolbar', instead of leaving the field null.
   */
  @UiThread
  public CourseCreateAlbumActivity_ViewBinding(final CourseCreateAlbumActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. It holds the raw view between the required lookup and the
    // cast, so one instance gets both the field and the listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    // The description names both the field and onViewClicked, so an error for a missing cover card
    // reports everything that depends on it.
    view = Utils.findRequiredView(source, R.id.card_cover, "field 'mCardCover' and method 'onViewClicked'");
    target.mCardCover = Utils.castView(view, R.id.card_cover, "field 'mCardCover'", CardView.class);
    cardCoverView = view;
    // The debouncing listener drops rapid repeated taps, so a quick double tap on the cover leads
    // to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so onViewClicked can branch on its id.
        target.onViewClicked(v);
      }
    });
    target.mTvTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'mTvTitleTip'", TextView.class);
    target.mTvStar1 = Utils.findRequiredViewAsType(source, R.id.tv_star1, "field 'mTvStar1'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgArrowTitle = Utils.findRequiredViewAsType(source, R.id.img_arrow_title, "field 'mImgArrowTitle'", ImageView.class);
    // Title row, bound the same way as the cover card. castView throws if the layout's cl_title is
    // not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.cl_title, "field 'mClTitle' and method 'onViewClicked'");
    target.mClTitle = Utils.castView(view, R.id.cl_title, "field 'mClTitle'", RelativeLayout.class);
    clTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvIntroTip = Utils.findRequiredViewAsType(source, R.id.tv_intro_tip, "field 'mTvIntroTip'", TextView.class);
    target.mTvStar2 = Utils.findRequiredViewAsType(source, R.id.tv_star2, "field 'mTvStar2'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mImgArrowIntro = Utils.findRequiredViewAsType(source, R.id.img_arrow_intro, "field 'mImgArrowIntro'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_intro, "field 'mClIntro' and method 'onViewClicked'");
    target.mClIntro = Utils.castView(view, R.id.cl_intro, "field 'mClIntro'", RelativeLayout.class);
    clIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvChapterTip = Utils.findRequiredViewAsType(source, R.id.tv_chapter_tip, "field 'mTvChapterTip'", TextView.class);
    target.mTvStar3 = Utils.findRequiredViewAsType(source, R.id.tv_star3, "field 'mTvStar3'", TextView.class);
    target.mTvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'mTvChapter'", TextView.class);
    target.mImgArrowChapter = Utils.findRequiredViewAsType(source, R.id.img_arrow_chapter, "field 'mImgArrowChapter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_chapter, "field 'mClChapter' and method 'onViewClicked'");
    target.mClChapter = Utils.castView(view, R.id.cl_chapter, "field 'mClChapter'", RelativeLayout.class);
    clChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The language row is bound before the tag row, unlike the field order above. Each lookup
    // throws at the first missing view, so this order decides which missing view is reported.
    target.mTvLangTip = Utils.findRequiredViewAsType(source, R.id.tv_lang_tip, "field 'mTvLangTip'", TextView.class);
    target.mTvStar4 = Utils.findRequiredViewAsType(source, R.id.tv_star4, "field 'mTvStar4'", TextView.class);
    target.mTvLang = Utils.findRequiredViewAsType(source, R.id.tv_lang, "field 'mTvLang'", TextView.class);
    target.mImgArrowLang = Utils.findRequiredViewAsType(source, R.id.img_arrow_lang, "field 'mImgArrowLang'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_lang, "field 'mClLang' and method 'onViewClicked'");
    target.mClLang = Utils.castView(view, R.id.cl_lang, "field 'mClLang'", RelativeLayout.class);
    clLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTagTip = Utils.findRequiredViewAsType(source, R.id.tv_tag_tip, "field 'mTvTagTip'", TextView.class);
    target.mTvStar5 = Utils.findRequiredViewAsType(source, R.id.tv_star5, "field 'mTvStar5'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mImgArrowTag = Utils.findRequiredViewAsType(source, R.id.img_arrow_tag, "field 'mImgArrowTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_tag, "field 'mClTag' and method 'onViewClicked'");
    target.mClTag = Utils.castView(view, R.id.cl_tag, "field 'mClTag'", RelativeLayout.class);
    clTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvChangeCover = Utils.findRequiredViewAsType(source, R.id.tv_change_cover, "field 'mTvChangeCover'", TextView.class);
    // The create button is the last clickable view and routes to the same onViewClicked as the
    // rows.
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'mTvCreate' and method 'onViewClicked'");
    target.mTvCreate = Utils.castView(view, R.id.tv_create, "field 'mTvCreate'", TextView.class);
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears in a fixed order: the target reference first, so a repeated call fails fast, then every
   * view field on the activity, then the listeners held here.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseCreateAlbumActivity target = this.target;
    // Guards against unbinding twice. The check relies on the constructor having set target to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the view tree. Code that reads these fields
    // afterwards gets null.
    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvAdd = null;
    target.mImgCover = null;
    target.mCardCover = null;
    target.mTvTitleTip = null;
    target.mTvStar1 = null;
    target.mTvTitle = null;
    target.mImgArrowTitle = null;
    target.mClTitle = null;
    target.mTvIntroTip = null;
    target.mTvStar2 = null;
    target.mTvIntro = null;
    target.mImgArrowIntro = null;
    target.mClIntro = null;
    target.mTvChapterTip = null;
    target.mTvStar3 = null;
    target.mTvChapter = null;
    target.mImgArrowChapter = null;
    target.mClChapter = null;
    target.mTvLangTip = null;
    target.mTvStar4 = null;
    target.mTvLang = null;
    target.mImgArrowLang = null;
    target.mClLang = null;
    target.mTvTagTip = null;
    target.mTvStar5 = null;
    target.mTvTag = null;
    target.mImgArrowTag = null;
    target.mClTag = null;
    target.mTvChangeCover = null;
    target.mTvCreate = null;

    // Removing the listeners cuts the link from each view back to the activity through the
    // anonymous listener, which captured target.
    cardCoverView.setOnClickListener(null);
    cardCoverView = null;
    clTitleView.setOnClickListener(null);
    clTitleView = null;
    clIntroView.setOnClickListener(null);
    clIntroView = null;
    clChapterView.setOnClickListener(null);
    clChapterView = null;
    clLangView.setOnClickListener(null);
    clLangView = null;
    clTagView.setOnClickListener(null);
    clTagView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
  }
}
