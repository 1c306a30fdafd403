/*
 * Shows a message with a single confirm button. The Builder collects the settings, and build()
 * hands the Builder itself to the private constructor. onCreate reads it when the dialog is first
 * shown, so Builder setters called after build() but before show() still apply. The shared
 * two-button layout is reused with its title and cancel button hidden.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

/**
 * 提示对话框：一段提示内容 + 一个确定按钮
 */
public class WDProDialog4Yes extends Dialog {

    /**
     * onCreate reads all settings from the builder on first show.
     */
    private Builder mBuilder;

    private WDProDialog4Yes(Builder builder) {
        super(builder.mContext, R.style.WDFullHeightDialog);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout also holds a title and a cancel button, both hidden below.
        setContentView(R.layout.wd_dialog_common_yes_no);

        // Uses the same window placement helper as WDProDialog4YesNo.
        WDCommonYesNoDialog.centerInWindow(this, mBuilder.mContext);
        // Defaults to false: only the button closes the dialog.
        setCancelable(mBuilder.mCancelTouchOut);
        // Uses the same flag as the back key, so the back key and an outside tap either both close
        // the dialog or neither does.
        setCanceledOnTouchOutside(mBuilder.mCancelTouchOut);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvTitle.setVisibility(View.GONE);
        // A null or empty message hides the text line, leaving only the button.
        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            tvContent.setText(mBuilder.mMessage);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // Empty button text keeps the layout's own label.
        if (!TextUtils.isEmpty(mBuilder.mOkStr)) {
            tvConfirm.setText(mBuilder.mOkStr);
        }
        tvCancel.setVisibility(View.GONE);

        tvConfirm.setOnClickListener(v -> {
            // The listener runs first and the dialog then closes, whether or not one is set.
            if (null != mBuilder.mListener) {
                mBuilder.mListener.doConfirm();
            }
            dismiss();
        });
    }

    /**
     * Dialog点击监听接口
     */
    public interface ClickListenerInterface {
        void doConfirm();
    }

    /**
     * Every setter is optional; unset fields stay null or false, and the context is what the
     * dialog is created with.
     */
    public static class Builder {
        private Context mContext;
        private String mMessage;
        private String mOkStr;
        private boolean mCancelTouchOut;
        private ClickListenerInterface mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setOkStr(String okStr) {
            this.mOkStr = okStr;
            return this;
        }

        public Builder setCancelTouchOut(boolean cancel) {
            this.mCancelTouchOut = cancel;
            return this;
        }

        public Builder setListener(ClickListenerInterface listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * Only creates the dialog. The caller must call show().
         */
        public WDProDialog4Yes build() {
            return new WDProDialog4Yes(this);
        }
    }
}
