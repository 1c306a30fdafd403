/*
 * Shows a query and its translated text in an inflated layout, with a send button that hands the
 * query back to a registered listener. Both strings arrive through newInstance's argument bundle
 * and are read in onCreate. They are pushed into the views in onViewCreated, after ButterKnife has
 * bound those views in onCreateView. If no listener is set, a tap only records the click for
 * analytics.
 */
package com.calvolio.andr.server.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.corelib.base.WDBaseFragment;

/**
 * 翻译结果
 */

public class TransFragment extends WDBaseFragment {

    @BindView(R2.id.tv_trans_query)
    TextView mTvTransQuery;

    @BindView(R2.id.tv_trans_phonetic)
    TextView mTvTransPhonetic;

    @BindView(R2.id.tv_trans_content)
    TextView mTvTransContent;

    @BindView(R2.id.tv_trans_send)
    TextView mTvTransSend;

    @BindView(R2.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * An optional receiver of the send action. It may stay null, in which case sending is skipped.
     */
    private OnTransSendListener listener;
    private String query;

    private String transText;

    public interface OnTransSendListener {
        void onSend(String input);
    }

    /**
     * The strings travel in a Bundle rather than constructor parameters, so the framework can
     * recreate the fragment with the same text. Either value may be null.
     */
    public static TransFragment newInstance(String query, String transText) {
        TransFragment fragment = new TransFragment();
        Bundle args = new Bundle();
        args.putString("arg_query", query);
        args.putString("arg_trans", transText);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnTransSendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, query and transText stay null, and the text views later show empty
        // text.
        if (getArguments() != null) {
            transText = getArguments().getString("arg_trans");
            query = getArguments().getString("arg_query");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.server_fragment_trans, container, false);
        // Binding has to happen here, before onViewCreated, which reads the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTransQuery.setText(query);
        mTvTransContent.setText(transText);
        mTvTransSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null or empty query, or a missing listener, makes the tap send nothing. The
                // click is still tracked below.
                if (!TextUtils.isEmpty(query) && listener != null) {
                    listener.onSend(query);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
