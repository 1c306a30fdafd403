/*
 * Wires the views of a profile-editing screen into fields of a ProfileEditAty instance and routes
 * clicks on its rows to that instance. The constructor looks up each view by resource id in a
 * given root view, stores it in the target's fields, and attaches click listeners that all call
 * target.onViewClicked. The binding keeps its own references to every clickable view so that
 * unbind can later detach those listeners. The intended order is one construction followed by at
 * most one unbind; a second unbind throws.
 */
package com.calvolio.andr.user.profileedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.user.R;

/**
 * Holds the target and the clickable views between construction and unbind, so no binding state
 * lives in the target itself beyond its view fields.
 */
public class ProfileEditAty_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value marks the binding as
     * already released.
     */
    private ProfileEditAty target;

    /**
     * Each View field below is kept only so unbind can remove the click listener from it. Several
     * of these rows, such as the avatar and name rows, are never stored in the target, so this is
     * the only reference to them.
     */
    private View rlPhoneView;

    private View rlRealNameView;

    private View rlLivingView;

    private View tvConnectView;

    private View rlAvatarView;

    private View rlNameView;

    private View rlSecLngView;

    private View rlSignatureView;

    private View rlGoodAtView;

    private View rlSpeechView;

    private View rlAlbumView;

    private View rlBindingView;

    private View rlSexView;

    private View rlBirthdayView;

    private View rlHometownView;

    private View rlTeachView;

    private View rlSchoolView;

    private View rlOccupationView;

    /**
     * Must run on the UI thread because it reads and changes views. Any id missing from source
     * makes the lookup throw at once, so the layout must contain every id listed here. Lookups run
     * in order, so a failure leaves the earlier target fields already assigned.
     */
    @UiThread
    public ProfileEditAty_ViewBinding(final ProfileEditAty target, View source) {
        this.target = target;

        // Reused for each view that has both a target field and a click handler, so the same
        // instance can be cast for the field and then given a listener.
        View view;
        // The quoted description goes into the exception message when the id is missing or the
        // view has another type, naming which field failed.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
        target.mTvSpeech = Utils.findRequiredViewAsType(source, R.id.tv_speech, "field 'mTvSpeech'", TextView.class);
        target.mTvSecLng = Utils.findRequiredViewAsType(source, R.id.tv_sec_lng, "field 'mTvSecLng'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mImgArrowPhone = Utils.findRequiredViewAsType(source, R.id.img_arrow_phone, "field 'mImgArrowPhone'", ImageView.class);
        // Uses the untyped lookup here because the same view serves two purposes, a field and a
        // click source; its description mentions both so a failure names each use.
        view = Utils.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'onViewClicked'");
        // Cast separately to RelativeLayout; if the layout declares another view type under
        // rl_phone, this throws instead of storing a wrongly typed view.
        target.mRlPhone = Utils.castView(view, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
        // Saved before the listener is attached so unbind can reach this view even though the
        // target also holds it in mRlPhone, which unbind nulls first.
        rlPhoneView = view;
        // The debouncing listener from ButterKnife drops a click that arrives while an earlier one
        // is still being handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every row passes its own view to one shared handler; the target tells rows apart
                // by the view it receives, typically by its id.
                target.onViewClicked(v);
            }
        });
        target.mTvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'mTvRealname'", TextView.class);
        target.mImgArrowRealname = Utils.findRequiredViewAsType(source, R.id.img_arrow_realname, "field 'mImgArrowRealname'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_realname, "field 'mRlRealName' and method 'onViewClicked'");
        target.mRlRealName = Utils.castView(view, R.id.rl_realname, "field 'mRlRealName'", RelativeLayout.class);
        rlRealNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvBinding = Utils.findRequiredViewAsType(source, R.id.tv_binding, "field 'mTvBinding'", TextView.class);
        target.mImgArrowLiving = Utils.findRequiredViewAsType(source, R.id.img_arrow_living, "field 'mImgArrowLiving'", ImageView.class);
        target.mTvLiving = Utils.findRequiredViewAsType(source, R.id.tv_living, "field 'mTvLiving'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_living, "field 'mRlLiving' and method 'onViewClicked'");
        target.mRlLiving = Utils.castView(view, R.id.rl_living, "field 'mRlLiving'", RelativeLayout.class);
        rlLivingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvHometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'mTvHometown'", TextView.class);
        target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
        target.mTvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'mTvOccupation'", TextView.class);
        target.mTvTeach = Utils.findRequiredViewAsType(source, R.id.tv_teach, "field 'mTvTeach'", TextView.class);
        target.mTvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'mTvGoodAt'", TextView.class);
        target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
        // Same pattern as the rows above, but the connect control is a TextView, so the cast
        // checks for TextView instead of RelativeLayout.
        view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
        target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
        tvConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are assigned to the target but get no listener, so unbind only clears their
        // fields.
        target.mTvNoNetworkTip = Utils.findRequiredViewAsType(source, R.id.tv_no_network_tip, "field 'mTvNoNetworkTip'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mNsc = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsc'", NestedScrollView.class);
        // Rows from here on are bound only for clicks: the target has no field for them, and the
        // description names the method alone.
        view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClicked'");
        rlAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
        rlNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sec_lng, "method 'onViewClicked'");
        rlSecLngView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_signature, "method 'onViewClicked'");
        rlSignatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_good_at, "method 'onViewClicked'");
        rlGoodAtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_speech, "method 'onViewClicked'");
        rlSpeechView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_album, "method 'onViewClicked'");
        rlAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_binding, "method 'onViewClicked'");
        rlBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
        rlSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
        rlBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_hometown, "method 'onViewClicked'");
        rlHometownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_teach, "method 'onViewClicked'");
        rlTeachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_school, "method 'onViewClicked'");
        rlSchoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_occupation, "method 'onViewClicked'");
        rlOccupationView = view;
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
        // Copied into a local so the field can be cleared before the views are touched, while the
        // target's fields can still be reached through the local.
        ProfileEditAty target = this.target;
        // Guards against a repeated call. After the first unbind this.target is null, so a second
        // call throws instead of calling setOnClickListener on view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so even if a later step throws, a retry reports the bindings as cleared
        // instead of running the teardown again.
        this.target = null;

        // Nulling the target's view fields lets the view tree be collected while the target object
        // lives on, and makes later use of these fields fail visibly.
        target.mToolbar = null;
        target.mCivAvatar = null;
        target.mTvName = null;
        target.mTvSignature = null;
        target.mTvSpeech = null;
        target.mTvSecLng = null;
        target.mTvPhone = null;
        target.mImgArrowPhone = null;
        target.mRlPhone = null;
        target.mTvRealname = null;
        target.mImgArrowRealname = null;
        target.mRlRealName = null;
        target.mTvBinding = null;
        target.mImgArrowLiving = null;
        target.mTvLiving = null;
        target.mRlLiving = null;
        target.mTvBirthday = null;
        target.mTvSex = null;
        target.mTvHometown = null;
        target.mTvSchool = null;
        target.mTvOccupation = null;
        target.mTvTeach = null;
        target.mTvGoodAt = null;
        target.mTvAlbum = null;
        target.mTvConnect = null;
        target.mTvNoNetworkTip = null;
        target.mProgressBar = null;
        target.mLlNotNetwork = null;
        target.mNsc = null;

        // Each anonymous listener captures target, so a view that outlives the screen would keep
        // it reachable; clearing the listener breaks that link. The stored view is then nulled so
        // the binding itself no longer holds the view.
        rlPhoneView.setOnClickListener(null);
        rlPhoneView = null;
        rlRealNameView.setOnClickListener(null);
        rlRealNameView = null;
        rlLivingView.setOnClickListener(null);
        rlLivingView = null;
        tvConnectView.setOnClickListener(null);
        tvConnectView = null;
        rlAvatarView.setOnClickListener(null);
        rlAvatarView = null;
        rlNameView.setOnClickListener(null);
        rlNameView = null;
        rlSecLngView.setOnClickListener(null);
        rlSecLngView = null;
        rlSignatureView.setOnClickListener(null);
        rlSignatureView = null;
        rlGoodAtView.setOnClickListener(null);
        rlGoodAtView = null;
        rlSpeechView.setOnClickListener(null);
        rlSpeechView = null;
        rlAlbumView.setOnClickListener(null);
        rlAlbumView = null;
        rlBindingView.setOnClickListener(null);
        rlBindingView = null;
        rlSexView.setOnClickListener(null);
        rlSexView = null;
        rlBirthdayView.setOnClickListener(null);
        rlBirthdayView = null;
        rlHometownView.setOnClickListener(null);
        rlHometownView = null;
        rlTeachView.setOnClickListener(null);
        rlTeachView = null;
        rlSchoolView.setOnClickListener(null);
        rlSchoolView = null;
        rlOccupationView.setOnClickListener(null);
        rlOccupationView = null;
    }
}
