/*
 * Shows a camp preview's introduction, handed over as an HTML string in the fragment arguments, as
 * styled text with tappable links; the text is set once, when the view is created.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

/**
 * 训练营免费预览的“介绍”页：把介绍（HTML 文本）显示在 tv_content 中
 */
public class CoCoursewarePreviewFreeWebFragment extends WDBaseFragment {

    @BindView(R2.id.tv_content)
    TextView mTvContent;

    private Unbinder unbinder;

    /**
     * Keeping the text in the arguments bundle lets the fragment rebuild the same view after it is
     * recreated.
     */
    public static CoCoursewarePreviewFreeWebFragment newInstance(String introduction) {
        CoCoursewarePreviewFreeWebFragment fragment = new CoCoursewarePreviewFreeWebFragment();
        Bundle args = new Bundle();
        args.putString("introduction", introduction);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.co_fragment_courseware_preview_free_web, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Missing arguments are treated the same as an empty introduction.
        String introduction = getArguments() != null ? getArguments().getString("introduction") : null;
        // An empty introduction leaves tv_content with whatever text the layout gives it.
        if (!TextUtils.isEmpty(introduction)) {
            mTvContent.setText(Html.fromHtml(introduction));
            // Without this movement method, links parsed from the HTML show styled but do not
            // respond to taps.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound text view when the fragment's view goes away.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
