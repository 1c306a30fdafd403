/*
 * Connects SerSceneTalkFragment's view fields to views in its inflated layout and routes clicks on
 * the wave and tv_connect views to onViewClicked. The constructor looks up each required view by
 * id, failing with a message that names the field when a view is missing or has the wrong type. It
 * keeps the two clickable views so unbind can detach their listeners. unbind clears every bound
 * field and both listeners, and it may run only once.
 */
package com.calvolio.andr.server.service.scene;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.SoundWaveView;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.server.R;

public class SerSceneTalkFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private SerSceneTalkFragment target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View waveView;
    private View connectView;

    @UiThread
    public SerSceneTalkFragment_ViewBinding(SerSceneTalkFragment target, View source) {
        this.target = target;

        View view;
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        target.mLLTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLLTop'", LinearLayout.class);
        target.mTvRoleTips = Utils.findRequiredViewAsType(source, R.id.tv_role_tips, "field 'mTvRoleTips'", TextView.class);
        target.mCivAvatar11 = Utils.findRequiredViewAsType(source, R.id.civ_avatar_1, "field 'mCivAvatar11'", WDCircleImageView.class);
        target.mCivAvatar22 = Utils.findRequiredViewAsType(source, R.id.civ_avatar_2, "field 'mCivAvatar22'", WDCircleImageView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRelaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'mRelaBottom'", RelativeLayout.class);
        target.mLLRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLLRecord'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // The wave view is looked up once and serves both as mWave and as a click source; castView
        // checks that it is a SoundWaveView.
        view = Utils.findRequiredView(source, R.id.wave, "field 'mWave' and method 'onViewClicked'");
        target.mWave = Utils.castView(view, R.id.wave, "field 'mWave'", SoundWaveView.class);
        waveView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
        // on the wave end the turn once instead of several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
        target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
        target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
        // tv_connect is not stored in any fragment field; it is bound only as a click source.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        connectView = view;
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
        SerSceneTalkFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields read as null, so code still running in the
        // fragment must not use them.
        target.mImgCover = null;
        target.mLLTop = null;
        target.mTvRoleTips = null;
        target.mCivAvatar11 = null;
        target.mCivAvatar22 = null;
        target.mRv = null;
        target.mRelaBottom = null;
        target.mLLRecord = null;
        target.mTvTime = null;
        target.mWave = null;
        target.mProBar = null;
        target.mLLNotNetwork = null;
        target.mFraTips = null;

        // The listeners are removed so these views no longer hold callbacks into the fragment.
        waveView.setOnClickListener((View.OnClickListener) null);
        waveView = null;
        connectView.setOnClickListener((View.OnClickListener) null);
        connectView = null;
    }

}
