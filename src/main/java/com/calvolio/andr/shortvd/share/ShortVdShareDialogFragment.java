/*
 * Shows a sheet of share targets and maps a tap on one of them to a numeric code for the caller.
 * newInstance puts the extra string into the arguments, onCreate reads it back, and onCreateView
 * wires every target so a tap sends its code and that string to the listener given through
 * setShareActionListener. The listener has to be set before the user taps; a target tapped without
 * one only dismisses the sheet.
 */
package com.calvolio.andr.shortvd.share;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.shortvd.R;

/**
 * Share sheet of a short video. Each entry hands its channel code to the listener, which does the
 * sharing and closes the sheet: 10 send to a friend, 0 Facebook, 1 Twitter, 2 WeChat, 5 WeChat
 * moments, 3 as a video file, 30 copy the link, 31 report. Cancel only closes the sheet.
 */
public class ShortVdShareDialogFragment extends FixBottomSheetDialogFragment {

    /**
     * Each row pairs a view id in shortvd_dialog_share with the code sent for it, and onCreateView
     * adds one click listener per row, so a new target needs a row here and a view with that id in
     * the layout.
     */
    static final int[][] CHANNELS = {
            {R.id.tv_friend, 10}, {R.id.tv_facebook, 0}, {R.id.tv_twitter, 1}, {R.id.tv_wechat, 2},
            {R.id.tv_moments, 5}, {R.id.tv_video, 3}, {R.id.tv_copy, 30}, {R.id.tv_report, 31}
    };

    private String extra;
    private ShareActionListener shareActionListener;

    public interface ShareActionListener {
        /**
         * The extra string is passed as one plain String, so uid always arrives as a one-element
         * array whose only entry is that string, null included.
         */
        void onShareAction(int code, String... uid);
    }

    /**
     * @param extra passed back with every action
     */
    public static ShortVdShareDialogFragment newInstance(String extra) {
        ShortVdShareDialogFragment fragment = new ShortVdShareDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle rather than only in a field, so the value is still there
        // when the system recreates the fragment.
        args.putString("extra", extra);
        fragment.setArguments(args);
        return fragment;
    }

    public void setShareActionListener(ShareActionListener listener) {
        this.shareActionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            extra = getArguments().getString("extra");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shortvd_dialog_share, container, false);
        for (final int[] channel : CHANNELS) {
            view.findViewById(channel[0]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener there is nobody to close the sheet, so the tap closes it
                    // here.
                    if (shareActionListener != null) {
                        shareActionListener.onShareAction(channel[1], extra);
                    } else {
                        dismiss();
                    }
                }
            });
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final View root = getView();
        // Posted so it runs after the view is attached and laid out, when its parent is known;
        // clearing the parent's background leaves only the layout's own background visible.
        root.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) root.getParent();
                if (parent != null) {
                    parent.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }
}
