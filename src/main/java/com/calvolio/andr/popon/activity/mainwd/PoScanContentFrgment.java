/*
 * Carries the text in the fragment's arguments Bundle rather than through a constructor, so the
 * text survives the fragment being recreated. onCreate reads it back, and onCreateView puts it in
 * the text view. After start, the sheet's parent view is made transparent, so the layout's own
 * background shows instead of the container's.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.popon.R;

/**
 * 扫描内容: the book paragraph a question was scanned from, shown in a bottom sheet by
 * PoQuestionDetailActivity and PoEditAnswerActivity. Close dismisses it.
 */
public class PoScanContentFrgment extends FixBottomSheetDialogFragment {
    private static final String ARG_CONTENT = "arg_content";

    private String content;

    /**
     * Use this instead of the constructor. A null content is stored as given and later shows as an
     * empty text view.
     */
    public static PoScanContentFrgment newInstance(String content) {
        PoScanContentFrgment fragment = new PoScanContentFrgment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            content = getArguments().getString(ARG_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.po_fragment_scan_content, container, false);
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        tvContent.setText(content);
        rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final View rootView = getView();
        // The work is posted so it runs after layout, when the root view has been attached to the
        // sheet's container and getParent returns that container.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) rootView.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }
}
