/*
 * Bottom sheet that lists share channels and reports each tap as a numeric channel code plus the
 * resource type to the listener the caller registered. The resource type and publisher id travel
 * in the fragment arguments, are read back in onCreate, and decide whether the report entry stays
 * visible. The fragment does no sharing itself: with no listener set, a tap does nothing.
 */
package com.calvolio.andr.popon.share;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.popon.R;

/**
 * 分享弹窗 of /po/share: one entry a channel. Each tap hands its channel code to the
 * OnShareClickListener (PoShareIProvider matches the same codes): 2 WeChat, 5 WeChat Moments,
 * 0 Facebook, 1 Twitter, 10 followers in the app, 20 QR code, 4 link, 30 copy link, 6 other apps,
 * 31 report. Report passes the resource type as data and is offered only for posts (C_TP) and
 * albums (C_AM) that someone else published.
 */
public class PoShareDialogFragment extends FixBottomSheetDialogFragment {
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_PUBLISHER = "arg_publisher";

    /**
     * Both stay null until onCreate reads the arguments; a fragment built without newInstance
     * keeps them null, and canReport then hides the report entry.
     */
    private String resourceType;
    private String publisherId;
    /**
     * Not kept in the arguments, so after the system recreates the fragment it is null until the
     * caller sets it again.
     */
    private OnShareClickListener onShareClickListener;

    /**
     * Values go into the arguments bundle, not straight into fields, so they are still there when
     * the system recreates the fragment, for example after rotation.
     */
    public static PoShareDialogFragment newInstance(String resourceType, String publisherId) {
        PoShareDialogFragment fragment = new PoShareDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, resourceType);
        args.putString(ARG_PUBLISHER, publisherId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            resourceType = getArguments().getString(ARG_TYPE);
            publisherId = getArguments().getString(ARG_PUBLISHER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.po_dialog_share, container, false);
        bindChannel(rootView, R.id.tv_share_wechat, 2);
        bindChannel(rootView, R.id.tv_share_moments, 5);
        bindChannel(rootView, R.id.tv_share_facebook, 0);
        bindChannel(rootView, R.id.tv_share_twitter, 1);
        bindChannel(rootView, R.id.tv_share_friends, 10);
        bindChannel(rootView, R.id.tv_share_qrcode, 20);
        bindChannel(rootView, R.id.tv_share_link, 4);
        bindChannel(rootView, R.id.tv_share_copy, 30);
        bindChannel(rootView, R.id.tv_share_other, 6);
        // Report is bound like every other channel and only hidden below, so the view must exist
        // in the layout even when reporting is not allowed.
        bindChannel(rootView, R.id.tv_share_report, 31);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs after resourceType and publisherId are set in onCreate, which comes before
        // onCreateView.
        if (!canReport()) {
            rootView.findViewById(R.id.tv_share_report).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final View rootView = getView();
        // Posted so it runs once the view is attached; the parent is the sheet's container, whose
        // background is cleared so only the layout's own background shows.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) rootView.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    /**
     * Only posts and albums can be reported, and only by someone other than their publisher.
     */
    private boolean canReport() {
        // Case is ignored, so "c_tp" also counts; a null type fails both tests and returns false.
        if (!"C_TP".equalsIgnoreCase(resourceType) && !"C_AM".equalsIgnoreCase(resourceType)) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so with no publisher id and no logged-in
        // user the entry is hidden.
        return !TextUtils.equals(publisherId, WDApplication.getInstance().getLoginUserId());
    }

    private void bindChannel(View rootView, int viewId, final int channel) {
        rootView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes too soon after the previous one is dropped here, before the
                // listener is reached.
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                if (onShareClickListener != null) {
                    // Every channel, not only report, passes resourceType as its single data item.
                    onShareClickListener.onShareClick(channel, resourceType);
                }
            }
        });
    }

    public interface OnShareClickListener {
        /**
         * Varargs lets a channel pass any number of values; this fragment always passes exactly
         * one.
         */
        void onShareClick(int shareChannel, String... data);
    }
}
