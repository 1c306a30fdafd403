package com.calvolio.andr.popon.activity.acclogin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * Binds the login chooser's list and sign-up link to the activity's fields and routes the log-in
 * and sign-up clicks to onClick; unbind undoes both.
 */
public class UserLoginSelectActivity_ViewBinding implements Unbinder {
  private UserLoginSelectActivity target;

  private View viewTvSignup;

  private View viewTvLogin;

  @UiThread
  public UserLoginSelectActivity_ViewBinding(final UserLoginSelectActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_signup, "field 'mTvSignup' and method 'onClick'");
    target.mTvSignup = Utils.castView(view, R.id.tv_signup, "field 'mTvSignup'", TextView.class);
    // The view is kept so that unbind can remove its listener after the field is cleared.
    viewTvSignup = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    viewTvLogin = view;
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
    UserLoginSelectActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvSignup = null;

    // The listeners hold the target, so removing them lets the views release it.
    viewTvSignup.setOnClickListener(null);
    viewTvSignup = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
