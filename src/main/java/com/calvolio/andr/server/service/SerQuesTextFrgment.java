/*
 * Shows a given question text in a bottom-sheet dialog and closes it when the close icon or the
 * line view is tapped. The text travels through the fragment arguments. newInstance stores it,
 * onCreate reads it back, and onViewCreated puts it into the text view that ButterKnife bound in
 * onCreateView.
 */
package com.calvolio.andr.server.service;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;

public class SerQuesTextFrgment extends FixBottomSheetDialogFragment {

    private static final String ARG_PARAM1 = "param1";

    private String questionText;

    @BindView(R2.id.tv_text)
    TextView mTvText;

    /**
     * The text goes in the arguments bundle rather than a field, so it is restored when the system
     * recreates the fragment.
     */
    public static SerQuesTextFrgment newInstance(String questionText) {
        SerQuesTextFrgment fragment = new SerQuesTextFrgment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, questionText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, questionText stays null.
        if (getArguments() != null) {
            questionText = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.server_fragment_ser_ques_text, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTvText.setText(questionText);
    }

    @Override
    public void onStart() {
        super.onStart();
        final View view = getView();
        // The post defers the work until the view is attached, so its parent, the bottom-sheet
        // container, exists. Clearing that container's background stops it from painting behind
        // the fragment's own layout.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both ids close the sheet. The id check means a click from any other view is ignored.
     */
    @OnClick({R2.id.img_close, R2.id.v_line})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_close || id == R.id.v_line) {
            dismiss();
        }
    }
}
