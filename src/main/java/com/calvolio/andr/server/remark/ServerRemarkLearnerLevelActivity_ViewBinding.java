/*
 * Looks up every view the learner-level activity uses inside a given root view, stores each in the
 * activity's fields, and wires two clickable views to the activity's onViewClicked handler. The
 * constructor does all of the binding at once. unbind reverses it by clearing the stored fields
 * and detaching both listeners. The binding keeps the activity reference until unbind, so unbind
 * can succeed only once; a second call finds the reference cleared and throws.
 */
package com.calvolio.andr.server.remark;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.server.R;

public class ServerRemarkLearnerLevelActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as released
     * and makes any later unbind fail.
     */
    private ServerRemarkLearnerLevelActivity target;

    /**
     * Kept so unbind can detach the listener from the commit view; view30 does the same for the
     * connect view.
     */
    private View view29;
    private View view30;

    /**
     * Each required lookup throws if the id is missing from source or the view has the wrong type,
     * so the layout passed in must contain every id below. The message string names the field or
     * method that needed the view and is used only for that error.
     */
    public ServerRemarkLearnerLevelActivity_ViewBinding(final ServerRemarkLearnerLevelActivity target, View source) {
        this.target = target;

        // Reused for the two views that also get click listeners, so each one is saved into its
        // own field before the variable is reassigned.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
        target.mCtlName = Utils.findRequiredViewAsType(source, R.id.ctl_name, "field 'mCtlName'", ConstraintLayout.class);
        target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
        target.mTvSecondTips = Utils.findRequiredViewAsType(source, R.id.tv_second_tips, "field 'mTvSecondTips'", TextView.class);
        target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgSecond'", ImageView.class);
        target.mLlLng = Utils.findRequiredViewAsType(source, R.id.ll_lng, "field 'mLlLng'", LinearLayout.class);
        target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        target.mRv11 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'mRv11'", WDNoScrollRecyclerView.class);
        target.mTv11 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv11'", TextView.class);
        target.mRv22 = Utils.findRequiredViewAsType(source, R.id.rv_2, "field 'mRv22'", WDNoScrollRecyclerView.class);
        target.mTv22 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv22'", TextView.class);
        target.mRv33 = Utils.findRequiredViewAsType(source, R.id.rv_3, "field 'mRv33'", WDNoScrollRecyclerView.class);
        target.mTv33 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv33'", TextView.class);
        target.mRbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'mRbYes'", RadioButton.class);
        target.mRbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'mRbNo'", RadioButton.class);
        target.mRadioGr = Utils.findRequiredViewAsType(source, R.id.radio_gr, "field 'mRadioGr'", RadioGroup.class);
        target.mEdt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'mEdt'", EditText.class);
        // The commit view is both a field and a click target. It is found once as a plain View,
        // cast for the field, and kept as the listener target.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        view29 = view;
        // DebouncingOnClickListener drops a click that follows an earlier one too closely, so
        // rapid taps call onViewClicked once. The view passed on lets the activity tell commit
        // from connect by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
        target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
        target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
        // The connect view is only a click target with no field on the activity, so it is found
        // but never cast.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        view30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first while the fields below are still
        // cleared through the copy.
        ServerRemarkLearnerLevelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mCivAvatar = null;
        target.mTvName = null;
        target.mImgSex = null;
        target.mCtlName = null;
        target.mImgNative = null;
        target.mTvSecondTips = null;
        target.mImgSecond = null;
        target.mLlLng = null;
        target.mTvFollow = null;
        target.mRv11 = null;
        target.mTv11 = null;
        target.mRv22 = null;
        target.mTv22 = null;
        target.mRv33 = null;
        target.mTv33 = null;
        target.mRbYes = null;
        target.mRbNo = null;
        target.mRadioGr = null;
        target.mEdt = null;
        target.mTvCommit = null;
        target.mProBar = null;
        target.mLLNotNetwork = null;
        target.mFraTips = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the captured activity.
        view29.setOnClickListener(null);
        view29 = null;
        view30.setOnClickListener(null);
        view30 = null;
    }
}
