/*
 * Shows a centered dialog whose title, message, second message, icon, confirm text and styling
 * come from a Builder. build() only creates it; once shown, onCreate inflates the layout, sizes
 * the window to 80% of the display width, and applies the Builder's values, skipping empty strings
 * so the layout's own text stays. The confirm button runs the confirm listener and then dismisses;
 * the bottom hint runs the second listener and leaves the dialog open.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.R;

/**
 * 带图标的Dialog.
 */

public class WDIconDialog extends Dialog {
    /**
     * Read in onCreate; Builder changes made before the dialog is first shown still take effect.
     */
    private Builder mBuilder;

    private WDIconDialog(Builder builder) {
        // Defaults to the WDFullHeightDialog theme.
        this(builder, R.style.WDFullHeightDialog);
    }

    private WDIconDialog(Builder builder, int themeResId) {
        super(builder.mContext, themeResId);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.wd_dialog_frg_common_2);

        // 设置window居中
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        // 设置宽度
        Display display = ((WindowManager) mBuilder.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Window width is 80% of the display width, e.g. 1080 px gives 864 px; height wraps
        // content.
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        window.setAttributes(lp);

        // mCancelTouchOut defaults to false, so unless set the dialog ignores the back key and
        // outside touches and closes only through the confirm button.
        setCancelable(mBuilder.mCancelTouchOut);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvConfirmTitle = (TextView) findViewById(R.id.tv_confirm);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvHintBottom = (TextView) findViewById(R.id.tv_hint_bottom);
        TextView tvContent2 = (TextView) findViewById(R.id.tv_content_2);

        // Title-only mode hides the message view; text set on it below stays hidden.
        if (mBuilder.mTitleOnly) {
            tvContent.setVisibility(View.GONE);
        }

        // The title is only made visible when a title is given; otherwise the layout's visibility
        // is kept.
        if (!TextUtils.isEmpty(mBuilder.mTitleStr)) {
            tvTitle.setText(mBuilder.mTitleStr);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mBuilder.mOkStr)) {
            tvConfirmTitle.setText(mBuilder.mOkStr);
        }

        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            tvContent.setText(mBuilder.mMessage);
        }

        if (!TextUtils.isEmpty(mBuilder.mMessage2)) {
            tvContent2.setText(mBuilder.mMessage2);
        }
        // The icon goes to the left of the message; bounds must be set because
        // setCompoundDrawables does not size the drawable itself.
        if (mBuilder.iconResource > 0) {
            Drawable drawable = ContextCompat.getDrawable(mBuilder.mContext, mBuilder.iconResource);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvContent.setCompoundDrawables(drawable, null, null, null);
        }
        // Always applied, so the message is centered unless setMessageGravity chose otherwise.
        tvContent.setGravity(mBuilder.mMessageGravity);

        if (mBuilder.rightBtnShape > 0) {
            tvConfirmTitle.setBackgroundResource(mBuilder.rightBtnShape);
        }

        // The hint view is shown only when text is given; its listener is attached regardless.
        if (!TextUtils.isEmpty(mBuilder.mHintBottom)) {
            tvHintBottom.setVisibility(View.VISIBLE);
            tvHintBottom.setText(mBuilder.mHintBottom);
        }

        tvConfirmTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                if (mBuilder.mListener != null) {
                    mBuilder.mListener.doConfirm();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvHintBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // No dismiss here, so the dialog stays open after the hint is tapped.
                if (mBuilder.mListener2 != null) {
                    mBuilder.mListener2.click();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Dialog点击监听接口
     */
    public interface ClickListenerInterface {
        void doConfirm();
    }

    public interface ClickListenerInterface2 {
        void click();
    }

    public static class Builder {
        private Context mContext;
        private String mTitleStr;
        private String mOkStr;
        private String mMessage;
        private String mMessage2;
        /**
         * Gravity for the message text, applied in onCreate.
         */
        private int mMessageGravity = Gravity.CENTER; // 默认居中
        private boolean mTitleOnly = false;
        private int iconResource;
        private int rightBtnShape;
        /**
         * Passed to setCancelable; the default false makes the dialog non-cancelable.
         */
        private boolean mCancelTouchOut;

        private ClickListenerInterface mListener;

        private ClickListenerInterface2 mListener2;

        private String mHintBottom;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setTitle(String title) {
            this.mTitleStr = title;
            return this;
        }

        public Builder setOkStr(String okStr) {
            this.mOkStr = okStr;
            return this;
        }

        public Builder setMessage(String msg) {
            this.mMessage = msg;
            return this;
        }

        public Builder setMessage2(String msg) {
            this.mMessage2 = msg;
            return this;
        }

        public Builder setIcon(@DrawableRes int iconResource) {
            this.iconResource = iconResource;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.mMessageGravity = messageGravity;
            return this;
        }

        public Builder setRightBtnShape(int rightBtnShape) {
            this.rightBtnShape = rightBtnShape;
            return this;
        }

        public Builder setCancelTouchOut(boolean cancel) {
            this.mCancelTouchOut = cancel;
            return this;
        }

        /**
         * true hides the message view, leaving title, confirm button and optional hint.
         */
        public Builder setTitleOnle(boolean onlyOne) {
            this.mTitleOnly = onlyOne;
            return this;
        }

        public Builder setHintBottom(String hintBottom) {
            this.mHintBottom = hintBottom;
            return this;
        }

        public Builder setListener(ClickListenerInterface listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setListener2(ClickListenerInterface2 listener) {
            this.mListener2 = listener;
            return this;
        }

        /**
         * Does not show the dialog; the caller still calls show(), which triggers onCreate.
         */
        public WDIconDialog build() {
            return new WDIconDialog(this);
        }
    }
}
