/*
 * Looks up the answer-editing screen's views in a source view and stores them in
 * PoEditAnswerActivity's fields. It also attaches a click listener to eight of those views, and
 * each listener forwards to the activity's single onViewClicked method. Every click-wired view is
 * also kept in its own field (view2 to view9), so unbind can later detach its listener. The
 * constructor must run before unbind, and unbind works only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.ExpendTextView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class PoEditAnswerActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings are cleared, and unbind checks this
     * before doing anything.
     */
    private PoEditAnswerActivity target;

    public PoEditAnswerActivity_ViewBinding(PoEditAnswerActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once with findRequiredView, then cast
        // into the activity field and saved in a viewN field.
        View view;
        // If the id is absent or the view has the wrong type, the lookup throws, and the quoted
        // description names the field in the error message.
        target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
        target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", WDNoScrollRecyclerView.class);
        // The description names both the field and the method because this one view fills
        // mImgPicture and also receives the click handler.
        view = Utils.findRequiredView(source, R.id.img_picture, "field 'mImgPicture' and method 'onViewClicked'");
        target.mImgPicture = Utils.castView(view, R.id.img_picture, "field 'mImgPicture'", ImageView.class);
        // Kept only so unbind can clear this view's listener; the activity field alone would be
        // nulled before that step.
        view2 = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
        // the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this binding calls the same onViewClicked, so that
                // method must branch on v's id.
                target.onViewClicked(v);
            }
        });
        target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", TextView.class);
        target.mRelaAllContent = Utils.findRequiredViewAsType(source, R.id.rela_all_content, "field 'mRelaAllContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onViewClicked'");
        target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", ExpendTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
        target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'mImgAudioPlay' and method 'onViewClicked'");
        target.mImgAudioPlay = Utils.castView(view, R.id.iv_audio_play, "field 'mImgAudioPlay'", ImageView.class);
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mImgAudioAnim = Utils.findRequiredViewAsType(source, R.id.iv_audio_anim, "field 'mImgAudioAnim'", ImageView.class);
        target.mTvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'mTvAudioTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_audio_delete, "field 'mImgAudioDelete' and method 'onViewClicked'");
        target.mImgAudioDelete = Utils.castView(view, R.id.img_audio_delete, "field 'mImgAudioDelete'", ImageView.class);
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlAudioAll = Utils.findRequiredViewAsType(source, R.id.ll_audio_all, "field 'mLlAudioAll'", LinearLayout.class);
        // img_record has no field in the activity; it is bound only for its click, so view9 is the
        // only reference to it.
        view = Utils.findRequiredView(source, R.id.img_record, "method 'onViewClicked'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Order of binding: picture, back, publish, scan, open, audio play, audio delete, record;
     * unbind clears them in the same order.
     */
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first makes any later unbind call hit the
        // IllegalStateException.
        PoEditAnswerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields means the activity keeps no references to these views once
        // unbind has run.
        target.mEdtContent = null;
        target.mRvImages = null;
        target.mImgPicture = null;
        target.mTvWordNum = null;
        target.mRelaAllContent = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.tvPublish = null;
        target.mTvScan = null;
        target.mTvQuestion = null;
        target.tvOpen = null;
        target.mRecycler = null;
        target.mImgAudioPlay = null;
        target.mImgAudioAnim = null;
        target.mTvAudioTime = null;
        target.mImgAudioDelete = null;
        target.mLlAudioAll = null;

        // The anonymous listeners capture target, so removing them from the views drops the views'
        // last path back to the activity.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
    }
}
