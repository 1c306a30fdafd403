/*
 * Binds MsgMsgFragment's title, four badge text views, a divider, the refresh layout and the list
 * to its fields. It wires four row containers (fans, like, comment, look) to the fragment's single
 * onViewClicked handler, which receives the tapped view to tell the rows apart. Every lookup is
 * required, so a missing id or wrong view type fails at bind time rather than on first use. unbind
 * clears the fields, detaches all four listeners and may run only once per binding.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MsgMsgFragment_ViewBinding implements Unbinder {
    private MsgMsgFragment target;

    /**
     * The four clickable rows are held here only so unbind can remove their listeners; they are
     * not assigned to any fragment field.
     */
    private View viewRelaFans;
    private View viewRelaLike;
    private View viewRelaComment;
    private View viewRelaLook;

    @UiThread
    public MsgMsgFragment_ViewBinding(final MsgMsgFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvFansRed = Utils.findRequiredViewAsType(source, R.id.tv_fans_red, "field 'mTvFansRed'", TextView.class);
        target.mTvLikeRed = Utils.findRequiredViewAsType(source, R.id.tv_like_red, "field 'mTvLikeRed'", TextView.class);
        target.mTvCommentRed = Utils.findRequiredViewAsType(source, R.id.tv_comment_red, "field 'mTvCommentRed'", TextView.class);
        target.mTvLookRed = Utils.findRequiredViewAsType(source, R.id.tv_look_red, "field 'mTvLookRed'", TextView.class);
        // Bound as a plain View with no cast, so any view type at that id is accepted.
        target.mVLineFans = Utils.findRequiredView(source, R.id.v_line_fans, "field 'mVLineFans'");
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // The description names only the method because this row has no matching field; it appears
        // in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.rela_fans, "method 'onViewClicked'");
        viewRelaFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The same pattern repeats for each row. The local view variable is reused, so each
        // reference is copied into its own field before it is overwritten.
        view = Utils.findRequiredView(source, R.id.rela_like, "method 'onViewClicked'");
        viewRelaLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_comment, "method 'onViewClicked'");
        viewRelaComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_look, "method 'onViewClicked'");
        viewRelaLook = view;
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
        MsgMsgFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvFansRed = null;
        target.mTvLikeRed = null;
        target.mTvCommentRed = null;
        target.mTvLookRed = null;
        target.mVLineFans = null;
        target.mSrl = null;
        target.mRv = null;

        // Removing the listeners breaks the path from the row views back to the fragment through
        // the anonymous listeners.
        viewRelaFans.setOnClickListener(null);
        viewRelaFans = null;
        viewRelaLike.setOnClickListener(null);
        viewRelaLike = null;
        viewRelaComment.setOnClickListener(null);
        viewRelaComment = null;
        viewRelaLook.setOnClickListener(null);
        viewRelaLook = null;
    }
}
