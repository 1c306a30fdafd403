/*
 * A dialog that shows only a caller-chosen layout. The Builder stores the layout id, view listener
 * and cancel flag. onCreate inflates the layout, sizes the window through
 * WDCommonYesNoDialog.centerInWindow and passes the root view to the listener.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.calvolio.andr.corelib.R;

/**
 * 自定义布局的Dialog：布局由调用方给出，内容与按钮在WDCustomDialogViewListner里绑定
 */
public class WDCustomDialog extends Dialog {

    private Builder mBuilder;

    private WDCustomDialog(Builder builder) {
        super(builder.mContext, R.style.WDFullHeightDialog);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the root's layout_ attributes.
        View rootView = LayoutInflater.from(mBuilder.mContext).inflate(mBuilder.mLayoutId, null);
        setContentView(rootView);

        // 居中，宽度为屏幕的80%
        WDCommonYesNoDialog.centerInWindow(this, mBuilder.mContext);
        // Defaults to false, so neither the back key nor a touch outside closes the dialog.
        setCancelable(mBuilder.mCancelTouchOut);
        setCanceledOnTouchOutside(mBuilder.mCancelTouchOut);

        // Without a listener, nothing in the layout gets bound, including any buttons.
        if (null != mBuilder.mViewListner) {
            mBuilder.mViewListner.setCustomView(rootView);
        }
    }

    public static class Builder {
        private Context mContext;
        /**
         * Must be set through setCustomView, because inflating the default 0 throws.
         */
        private int mLayoutId;
        private WDCustomDialogViewListner mViewListner;
        private boolean mCancelTouchOut;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCustomView(int layoutId, WDCustomDialogViewListner listner) {
            this.mLayoutId = layoutId;
            this.mViewListner = listner;
            return this;
        }

        /**
         * Also governs the back key, not only touches outside.
         */
        public Builder setCancelTouchOut(boolean cancel) {
            this.mCancelTouchOut = cancel;
            return this;
        }

        /**
         * Only creates the dialog. The caller must call show().
         */
        public WDCustomDialog build() {
            return new WDCustomDialog(this);
        }
    }
}
