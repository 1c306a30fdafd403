package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

/**
 * 功能：加载中对话框，全局只显示一个
 */
public class WDProgressDialogLoading extends Dialog {

    /**
     * The dialog last created. createDialog closes it before making a new one, so at most one
     * loading dialog shows at a time and dismissDialog needs no reference from the caller.
     */
    private static WDProgressDialogLoading mDialog;

    private TextView mTvMessage;

    private TextView mTvProgress;

    private WDProgressDialogLoading(Context context, boolean cancelable) {
        super(context, R.style.WDLoadingDialog);
        setContentView(R.layout.wd_dialog_progress_loading);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        mTvMessage = (TextView) findViewById(R.id.tv_loading_msg);
        mTvProgress = (TextView) findViewById(R.id.tv_loading_progress);
    }

    /**
     * The optional flag says whether the back key may close the dialog; it defaults to false.
     */
    public static synchronized WDProgressDialogLoading createDialog(Context context, boolean... cancelable) {
        dismissDialog();
        boolean canCancel = null != cancelable && cancelable.length > 0 && cancelable[0];
        mDialog = new WDProgressDialogLoading(context, canCancel);
        return mDialog;
    }

    /**
     * An empty message hides the text line and shows the spinner alone.
     */
    public WDProgressDialogLoading showMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(message);
        }
        return this;
    }

    /**
     * Shows a progress text such as "40%" under the message of the current dialog.
     */
    public static synchronized void setProgressValue(String value) {
        if (null == mDialog) {
            return;
        }
        mDialog.mTvProgress.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        mDialog.mTvProgress.setText(value);
    }

    public static synchronized void dismissDialog() {
        if (null != mDialog) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDialog = null;
        }
    }

    /**
     * Like dismissDialog, but through cancel, so an OnCancelListener set on the dialog runs.
     */
    public static synchronized void cancelDialog() {
        if (null != mDialog) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDialog = null;
        }
    }
}
