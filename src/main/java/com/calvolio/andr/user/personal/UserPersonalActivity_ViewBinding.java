/*
 * Connects the personal page's layout to its activity. The constructor looks up each view by id,
 * stores it in the activity's non-private field and, for eight views, installs a listener that
 * forwards the click to the activity's single onViewClicked. Each clickable view is also kept in a
 * field of this class, because three of them have no field in the activity and the activity's
 * fields are cleared before the listeners are removed in unbind. The constructor must run on a
 * layout that holds every id before the activity reads any field; unbind may run only once, and
 * after it all the activity's bound fields are null.
 */
package com.calvolio.andr.user.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.view.WDCirclePercentView;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.user.R;

/**
 * Binds the personal page to the activity's fields and routes the chat, follow, photo, audio,
 * reconnect, fans and followed clicks to onViewClicked; unbind undoes both.
 */
public class UserPersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; null marks the bindings as already
   * released.
   */
  private UserPersonalActivity target;

  /**
   * These eight fields each hold one clickable view for unbind; each is set in the constructor and
   * nulled after its listener is removed.
   */
  private View viewTvFollow;

  private View viewTvFollowEd;

  private View viewImgChat;

  private View viewRlAudio;

  private View viewTvPersonPhoto;

  /**
   * tv_connect, ll_fans_num and ll_follow_num are held only here; the activity gets no field for
   * them, only their clicks.
   */
  private View viewTvConnect;

  private View viewLlFansNum;

  private View viewLlFollowNum;

  @UiThread
  public UserPersonalActivity_ViewBinding(final UserPersonalActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity's field where there
    // is one, and then given its listener.
    View view;
    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mToolbar'", Toolbar.class);
    // Views bound this way get only a field; this class routes no clicks from them.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", WDCircleImageView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
    target.mTvFollowedNum = Utils.findRequiredViewAsType(source, R.id.tv_followed_num, "field 'mTvFollowedNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports which click
    // handler lost its view.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    // castView fails if the found view is not a TextView; the listener below is set on the same
    // view.
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    // The view is kept so that unbind can remove its listener after the field is cleared.
    viewTvFollow = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so the one onViewClicked method serves all eight views.
        target.onViewClicked(v);
      }
    });
    // The followed state is a separate view with its own listener, routed to the same method as
    // the follow button.
    view = Utils.findRequiredView(source, R.id.tv_follow_ed, "field 'mTvFollowed' and method 'onViewClicked'");
    target.mTvFollowed = Utils.castView(view, R.id.tv_follow_ed, "field 'mTvFollowed'", TextView.class);
    viewTvFollowEd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mImgLevel1 = Utils.findRequiredViewAsType(source, R.id.img_level_1, "field 'mImgLevel1'", ImageView.class);
    target.mImgLevel2 = Utils.findRequiredViewAsType(source, R.id.img_level_2, "field 'mImgLevel2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_chat, "field 'mImgChat' and method 'onViewClicked'");
    target.mImgChat = Utils.castView(view, R.id.img_chat, "field 'mImgChat'", ImageView.class);
    viewImgChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSecondTips = Utils.findRequiredViewAsType(source, R.id.tv_second_tips, "field 'mTvSecondTips'", TextView.class);
    target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgSecond'", ImageView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mCivAvatarSmall = Utils.findRequiredViewAsType(source, R.id.civ_avatar_small, "field 'mCivAvatarSmall'", WDCircleImageView.class);
    target.mTvNameSmall = Utils.findRequiredViewAsType(source, R.id.tv_name_small, "field 'mTvNameSmall'", TextView.class);
    // Clicks are taken by the audio row; mImgAudioPlay and mImgAudioLoad below get no listener
    // from this class.
    view = Utils.findRequiredView(source, R.id.rl_audio, "field 'mRlAudio' and method 'onViewClicked'");
    target.mRlAudio = Utils.castView(view, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    viewRlAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    // The pager here uses the id viewpager, as on the forgotten-password screen, while the login
    // screen's binding uses view_pager; each binding must match its own layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WDNoScrollViewPager.class);
    target.mSwl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mSwl'", SwipeRefreshLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.pro_bar, "field 'mProBar'", ProgressBar.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    // The photo label is clickable, while the photo list mRvPersonPhoto below is bound without a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_person_photo, "field 'mTvPersonPhoto' and method 'onViewClicked'");
    target.mTvPersonPhoto = Utils.castView(view, R.id.tv_person_photo, "field 'mTvPersonPhoto'", TextView.class);
    viewTvPersonPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgAudioPlay = Utils.findRequiredViewAsType(source, R.id.img_audio_play, "field 'mImgAudioPlay'", ImageView.class);
    target.mImgAudioLoad = Utils.findRequiredViewAsType(source, R.id.img_audio_load, "field 'mImgAudioLoad'", WDCirclePercentView.class);
    target.mRvPersonPhoto = Utils.findRequiredViewAsType(source, R.id.rv_person_photo, "field 'mRvPersonPhoto'", RecyclerView.class);
    target.mLLAttendanceNum = Utils.findRequiredViewAsType(source, R.id.ll_attendance_num, "field 'mLLAttendanceNum'", LinearLayout.class);
    target.mTvAttendanceNum = Utils.findRequiredViewAsType(source, R.id.tv_attendance_num, "field 'mTvAttendanceNum'", TextView.class);
    target.mRelaFollowAct = Utils.findRequiredViewAsType(source, R.id.rl_follow_act, "field 'mRelaFollowAct'", RelativeLayout.class);
    // Only a listener is installed; the description names the method alone because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    viewTvConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fans and followed counts are clickable as the ll_ views, while mTvFansNum and
    // mTvFollowedNum are bound as plain fields.
    view = Utils.findRequiredView(source, R.id.ll_fans_num, "method 'onViewClicked'");
    viewLlFansNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow_num, "method 'onViewClicked'");
    viewLlFollowNum = view;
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
    // Kept in a local so the activity's fields can still be cleared after this.target is nulled.
    UserPersonalActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later call hits the check above.
    this.target = null;

    // Every field the constructor set is cleared here in the same order; a field added to the
    // constructor needs its own line here as well.
    target.mToolbar = null;
    target.mImgCover = null;
    target.mImgAvatar = null;
    target.mImgSex = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvSignature = null;
    target.mImgNative = null;
    target.mTvFollowedNum = null;
    target.mTvFansNum = null;
    target.mTvFollow = null;
    target.mTvFollowed = null;
    target.mTvState = null;
    target.mImgLevel1 = null;
    target.mImgLevel2 = null;
    target.mImgChat = null;
    target.mTvSecondTips = null;
    target.mImgSecond = null;
    target.mAppbarLayout = null;
    target.mCivAvatarSmall = null;
    target.mTvNameSmall = null;
    target.mRlAudio = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mSwl = null;
    target.mFraTips = null;
    target.mProBar = null;
    target.mLLNotNetwork = null;
    target.mTvPersonPhoto = null;
    target.mImgAudioPlay = null;
    target.mImgAudioLoad = null;
    target.mRvPersonPhoto = null;
    target.mLLAttendanceNum = null;
    target.mTvAttendanceNum = null;
    target.mRelaFollowAct = null;

    // The listeners hold the target, so removing them lets the views release it.
    viewTvFollow.setOnClickListener(null);
    // Each kept view is nulled right after its listener is removed, so the binding holds no views
    // once unbind returns.
    viewTvFollow = null;
    viewTvFollowEd.setOnClickListener(null);
    viewTvFollowEd = null;
    viewImgChat.setOnClickListener(null);
    viewImgChat = null;
    viewRlAudio.setOnClickListener(null);
    viewRlAudio = null;
    viewTvPersonPhoto.setOnClickListener(null);
    viewTvPersonPhoto = null;
    // The three views without an activity field can be reached only through these kept references,
    // so their listeners can only be removed here.
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
    viewLlFansNum.setOnClickListener(null);
    viewLlFansNum = null;
    viewLlFollowNum.setOnClickListener(null);
    // This is the last of the eight; any clickable view added to the constructor needs the same
    // pair of lines here.
    viewLlFollowNum = null;
  }
}
