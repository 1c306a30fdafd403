/*
 * Looks up each view DynamicPublishActivity needs in source and assigns it to the matching field.
 * Clicks on five of those views are routed to target.onViewClicked. The five views are kept so
 * that unbind can remove their listeners after clearing the fields. The target reference is the
 * only state, and clearing it makes a second unbind fail.
 */
package com.calvolio.andr.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.dynamic.R;

/**
 * Binds the publish screen's views and click handlers by id. unbind undoes both.
 */
public class DynamicPublishActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private DynamicPublishActivity target;

  /**
   * The views given click listeners, kept only so unbind can detach those listeners.
   */
  private View tvPermissionView;
  private View imgAudioPlayView;
  private View imgPictureView;
  private View imgVoiceView;
  private View imgAudioDeleteView;

  /**
   * Must run on the main thread, since it reads and changes views.
   */
  @UiThread
  public DynamicPublishActivity_ViewBinding(final DynamicPublishActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of another type fails with an exception naming the field, so
    // layout and field types must agree.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'mRvImages'", WDNoScrollRecyclerView.class);
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_permission, "field 'mTvPermission' and method 'onViewClicked'");
    target.mTvPermission = Utils.castView(view, R.id.tv_permission, "field 'mTvPermission'", TextView.class);
    tvPermissionView = view;
    // Each listener is a debouncing one, which ignores rapid repeat clicks; all five call the same
    // onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlAudioAll = Utils.findRequiredViewAsType(source, R.id.llayout_audio_all, "field 'mLlAudioAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'mImgAudioPlay' and method 'onViewClicked'");
    target.mImgAudioPlay = Utils.castView(view, R.id.iv_audio_play, "field 'mImgAudioPlay'", ImageView.class);
    imgAudioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgAudioAnim = Utils.findRequiredViewAsType(source, R.id.iv_audio_anim, "field 'mImgAudioAnim'", ImageView.class);
    target.mImgAudioDelete = Utils.findRequiredViewAsType(source, R.id.iv_audio_delete, "field 'mImgAudioDelete'", ImageView.class);
    target.mTvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'mTvAudioTime'", TextView.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mRelaAllContent = Utils.findRequiredViewAsType(source, R.id.rl_all_content, "field 'mRelaAllContent'", RelativeLayout.class);
    target.mLayBottom = Utils.findRequiredViewAsType(source, R.id.llayout_bottom, "field 'mLayBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_picture, "field 'mImgPicture' and method 'onViewClicked'");
    target.mImgPicture = Utils.castView(view, R.id.img_picture, "field 'mImgPicture'", ImageView.class);
    imgPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'mImgVoice' and method 'onViewClicked'");
    target.mImgVoice = Utils.castView(view, R.id.img_voice, "field 'mImgVoice'", ImageView.class);
    imgVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlayoutVideo = Utils.findRequiredViewAsType(source, R.id.flayout_video, "field 'mFlayoutVideo'", FrameLayout.class);
    // img_audio_delete only gets a click handler and has no field. It differs from
    // iv_audio_delete, which is bound to mImgAudioDelete but gets no click handler.
    view = Utils.findRequiredView(source, R.id.img_audio_delete, "method 'onViewClicked'");
    imgAudioDeleteView = view;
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
    // The target is read once into a local, so the field can be cleared before the target's fields
    // are nulled.
    DynamicPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind hits the check above and throws.
    this.target = null;

    target.mToolbar = null;
    target.mRvImages = null;
    target.mTvWordNum = null;
    target.mTvPermission = null;
    target.mLlAudioAll = null;
    target.mImgAudioPlay = null;
    target.mImgAudioAnim = null;
    target.mImgAudioDelete = null;
    target.mTvAudioTime = null;
    target.mEdtContent = null;
    target.mRelaAllContent = null;
    target.mLayBottom = null;
    target.mImgPicture = null;
    target.mImgVoice = null;
    target.mFlayoutVideo = null;

    // The listeners hold the target, so detaching them keeps the views from holding on to the
    // activity.
    tvPermissionView.setOnClickListener(null);
    tvPermissionView = null;
    imgAudioPlayView.setOnClickListener(null);
    imgAudioPlayView = null;
    imgPictureView.setOnClickListener(null);
    imgPictureView = null;
    imgVoiceView.setOnClickListener(null);
    imgVoiceView = null;
    imgAudioDeleteView.setOnClickListener(null);
    imgAudioDeleteView = null;
  }
}
