/*
 * Shows a centred dialog whose layout, texts, visibilities, click handlers, cancel rules and width
 * all come from a Builder. The Builder collects settings keyed by view id, build() hands it to the
 * private constructor, and onCreateView, onCreateDialog and onStart each read it to set up the
 * content, the cancel behaviour and the window size. The Builder lives only in a field, not in the
 * fragment's arguments.
 */
package com.calvolio.andr.corelib.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calvolio.andr.corelib.R;

/**
 * 自定义布局的DialogFragment：布局、文字、显隐与点击都由Builder给出
 * <p>
 * The settings live in the Builder the dialog was built from; a dialog recreated by the system
 * without one closes itself.
 */
public class WDCustomDialogFrg extends DialogFragment {

    private static final String TAG = "WDCustomDialogFrg";

    /**
     * Null when the system created the fragment through the public constructor; each callback that
     * reads it checks for null first.
     */
    private Builder mBuilder;

    public WDCustomDialogFrg() {
    }

    private WDCustomDialogFrg(Builder builder) {
        this.mBuilder = builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, and onCreate comes before
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WDFullHeightDialog);
        if (null == mBuilder) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == mBuilder) {
            return null;
        }
        View rootView = inflater.inflate(mBuilder.mLayoutId, container, false);
        // Texts go only to TextViews and their subclasses; an id missing from the layout or of
        // another view type is skipped.
        for (int i = 0; i < mBuilder.mTexts.size(); i++) {
            View view = rootView.findViewById(mBuilder.mTexts.keyAt(i));
            if (view instanceof TextView) {
                ((TextView) view).setText(mBuilder.mTexts.valueAt(i));
            }
        }
        for (int i = 0; i < mBuilder.mVisibilities.size(); i++) {
            View view = rootView.findViewById(mBuilder.mVisibilities.keyAt(i));
            if (null != view) {
                view.setVisibility(mBuilder.mVisibilities.valueAt(i));
            }
        }
        for (int i = 0; i < mBuilder.mClicks.size(); i++) {
            View view = rootView.findViewById(mBuilder.mClicks.keyAt(i));
            if (null != view) {
                view.setOnClickListener(mBuilder.mClicks.valueAt(i));
            }
        }
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (null != mBuilder) {
            dialog.setCanceledOnTouchOutside(mBuilder.mCancelTouchout);
            // With cancelBackout(false) the back key is swallowed while the dialog shows.
            final boolean backCancel = mBuilder.mCancelBackout;
            // Returning true consumes the event, so other keys, and a back press with back-cancel
            // on, get the default handling.
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !backCancel);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null == dialog || null == mBuilder) {
            return;
        }
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Sized here, once the window exists: on a 1080 px wide screen the default 0.8 gives
            // 864 px, while the height follows the content.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * mBuilder.mWidthScale);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    public static class Builder {
        private Context mContext;
        private int mLayoutId;
        private float mWidthScale = 0.8f;
        private boolean mCancelTouchout = true;
        private boolean mCancelBackout = true;
        /**
         * SparseArrays keyed by view id, so a second call for the same id replaces the first.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        private final SparseIntArray mVisibilities = new SparseIntArray();
        private final SparseArray<View.OnClickListener> mClicks = new SparseArray<>();

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder view(int layoutId) {
            this.mLayoutId = layoutId;
            return this;
        }

        /**
         * Width as a share of the screen width, e.g. 0.9f.
         */
        public Builder widthScale(float scale) {
            this.mWidthScale = scale;
            return this;
        }

        public Builder cancelTouchout(boolean cancel) {
            this.mCancelTouchout = cancel;
            return this;
        }

        public Builder cancelBackout(boolean cancel) {
            this.mCancelBackout = cancel;
            return this;
        }

        public Builder setTvContent(int viewId, String text) {
            mTexts.put(viewId, text);
            return this;
        }

        public Builder setTvContent(int viewId, int stringId) {
            // The string is looked up now with the Builder's context, not when the dialog shows.
            mTexts.put(viewId, mContext.getString(stringId));
            return this;
        }

        /**
         * visibility is one of View.VISIBLE, View.INVISIBLE or View.GONE and is passed straight to
         * setVisibility.
         */
        public Builder setVisibility(int viewId, int visibility) {
            mVisibilities.put(viewId, visibility);
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            mClicks.put(viewId, listener);
            return this;
        }

        public WDCustomDialogFrg build() {
            // Each call makes a new dialog holding this same Builder, so later changes to the
            // Builder reach dialogs whose views are not built yet.
            return new WDCustomDialogFrg(this);
        }
    }
}
