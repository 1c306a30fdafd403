/*
 * Wires the views of a CampCourseVideoActivity to its fields and click handler when it is built
 * against a root view, and undoes that wiring in unbind. The constructor looks up each required
 * view by id and assigns it to the matching target field. Clicks on the finish and share views are
 * routed to the target's onViewClicked, and both views are kept here so unbind can detach their
 * listeners. unbind may run only once: it clears the target reference first, so a second call
 * throws.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.external.videoui.NicePLVideoPlayer;
import com.calvolio.andr.course.R;

public class CampCourseVideoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private CampCourseVideoActivity target;

    /**
     * Kept so unbind can remove the click listener set on this view; the same view is also
     * assigned to mIvFinish.
     */
    private View ivFinishView;
    private View imgShareView;

    public CampCourseVideoActivity_ViewBinding(final CampCourseVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception quoting this description when the id is missing
        // from the layout, so a layout without iv_finish fails at bind time rather than later.
        ivFinishView = Utils.findRequiredView(source, R.id.iv_finish, "field 'mIvFinish' and method 'onViewClicked'");
        target.mIvFinish = Utils.castView(ivFinishView, R.id.iv_finish, "field 'mIvFinish'", ImageView.class);
        // Debounced: ButterKnife drops further clicks until the current one has been dispatched,
        // so a quick double tap calls onViewClicked once.
        ivFinishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", NicePLVideoPlayer.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'mTvStudyNum'", TextView.class);
        target.mTvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'mTvCourseIntro'", TextView.class);
        target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
        target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
        target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
        // The share view is bound only as a click source and the target has no field for it, so
        // this is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
        imgShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CampCourseVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so the binding already counts as released when the
        // views are dropped.
        this.target = null;

        target.mIvFinish = null;
        target.mVideoPlayer = null;
        target.mTvTitle = null;
        target.mTvStudyNum = null;
        target.mTvCourseIntro = null;
        target.mProBar = null;
        target.mLLNotNetwork = null;
        target.mFraTips = null;

        // Detaching the listeners stops the anonymous listener objects from holding the target
        // activity through the views.
        ivFinishView.setOnClickListener(null);
        ivFinishView = null;
        imgShareView.setOnClickListener(null);
        imgShareView = null;
    }
}
