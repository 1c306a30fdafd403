/*
 * Binds PoAboutActivity's toolbar, texts and divider views by id, and routes clicks on six of the
 * texts to target.onClick through ButterKnife's debouncing listeners. Each clickable view is also
 * kept in its own field so that unbind can detach its listener later. unbind nulls the activity's
 * fields, removes the listeners, and throws if it is called a second time.
 */
package com.calvolio.andr.popon.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class PoAboutActivity_ViewBinding implements Unbinder {
  private PoAboutActivity target;

  /**
   * Each of these view fields holds a clickable view whose listener unbind must remove. They are
   * set only in the constructor.
   */
  private View whatPopinView;

  private View privatePolicyView;

  private View termsServiceView;

  private View facebookView;

  private View twitterView;

  private View sinaWeiboView;

  @UiThread
  public PoAboutActivity_ViewBinding(final PoAboutActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // A single lookup serves both the field and the listener. The description names the field and
    // the method so that a missing view reports both.
    view = Utils.findRequiredView(source, R.id.tv_what_popin, "field 'mTvWhatPopin' and method 'onClick'");
    target.mTvWhatPopin = Utils.castView(view, R.id.tv_what_popin, "field 'mTvWhatPopin'", TextView.class);
    whatPopinView = view;
    // The debouncing listener filters repeated clicks before they reach onClick, which then
    // applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_policy, "field 'mTvPrivatePolicy' and method 'onClick'");
    target.mTvPrivatePolicy = Utils.castView(view, R.id.tv_private_policy, "field 'mTvPrivatePolicy'", TextView.class);
    privatePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_service, "field 'mTvTermsService' and method 'onClick'");
    target.mTvTermsService = Utils.castView(view, R.id.tv_terms_service, "field 'mTvTermsService'", TextView.class);
    termsServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facebook, "field 'mTvFacebook' and method 'onClick'");
    target.mTvFacebook = Utils.castView(view, R.id.tv_facebook, "field 'mTvFacebook'", TextView.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_twitter, "field 'mTvTwitter' and method 'onClick'");
    target.mTvTwitter = Utils.castView(view, R.id.tv_twitter, "field 'mTvTwitter'", TextView.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider views have no click handler, so they are bound as plain Views with no cast.
    target.mVFacebook = Utils.findRequiredView(source, R.id.v_facebook, "field 'mVFacebook'");
    target.mVTwitter = Utils.findRequiredView(source, R.id.v_twitter, "field 'mVTwitter'");
    view = Utils.findRequiredView(source, R.id.tv_sinaweibo, "field 'mTvSinaWeibo' and method 'onClick'");
    target.mTvSinaWeibo = Utils.castView(view, R.id.tv_sinaweibo, "field 'mTvSinaWeibo'", TextView.class);
    sinaWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call to unbind fails at the null check.
    this.target = null;

    target.mToolbar = null;
    target.mTvVersion = null;
    target.mTvWhatPopin = null;
    target.mTvPrivatePolicy = null;
    target.mTvTermsService = null;
    target.mTvFacebook = null;
    target.mTvTwitter = null;
    target.mVFacebook = null;
    target.mVTwitter = null;
    target.mTvSinaWeibo = null;

    // Each listener captures the activity. Removing the listeners stops the views from keeping the
    // activity reachable after unbind, and nulling the fields releases the views too.
    whatPopinView.setOnClickListener(null);
    whatPopinView = null;
    privatePolicyView.setOnClickListener(null);
    privatePolicyView = null;
    termsServiceView.setOnClickListener(null);
    termsServiceView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    sinaWeiboView.setOnClickListener(null);
    sinaWeiboView = null;
  }
}
