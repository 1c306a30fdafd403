/*
 * A confirm/cancel dialog whose nested Builder only stores values. build() passes the builder to
 * the private constructor, and onCreate applies it to the inflated layout. Title and message show
 * only when non-empty, an optional custom layout is inflated into its frame and handed to the view
 * listener, and any given button texts replace the layout's own. Both buttons call the matching
 * listener method and then dismiss. centerInWindow sizes the window and is also used by
 * WDCustomDialog.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

/**
 * 通用的确定/取消对话框：标题、内容（或自定义布局）、取消与确定两个按钮
 */
public class WDCommonYesNoDialog extends Dialog {

    /**
     * onCreate reads all settings from the builder on first show.
     */
    private Builder mBuilder;

    /**
     * Only stores the builder; nothing is read from it until onCreate.
     */
    private WDCommonYesNoDialog(Builder builder) {
        super(builder.mContext, R.style.WDFullHeightDialog);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_dialog_common_yes_no);

        centerInWindow(this, mBuilder.mContext);
        // Defaults to false: only the two buttons close the dialog.
        setCancelable(mBuilder.mCancelTouchOut);
        setCanceledOnTouchOutside(mBuilder.mCancelTouchOut);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        FrameLayout flCustom = (FrameLayout) findViewById(R.id.fl_custom);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        // Null and empty strings both hide the title, and the message below follows the same rule.
        if (!TextUtils.isEmpty(mBuilder.mTitleStr)) {
            tvTitle.setText(mBuilder.mTitleStr);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            tvContent.setText(mBuilder.mMessage);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // A custom layout goes under the message; the listener binds it once it is inflated.
        if (mBuilder.mCustomLayoutId != 0) {
            // Inflating against flCustom without attaching turns the root's layout_ attributes
            // into FrameLayout params before addView.
            View customView = LayoutInflater.from(mBuilder.mContext).inflate(mBuilder.mCustomLayoutId, flCustom, false);
            flCustom.addView(customView);
            flCustom.setVisibility(View.VISIBLE);
            if (null != mBuilder.mViewListner) {
                mBuilder.mViewListner.setCustomView(customView);
            }
        }
        // A null or empty value keeps the layout's own button texts.
        if (!TextUtils.isEmpty(mBuilder.mOkStr)) {
            tvConfirm.setText(mBuilder.mOkStr);
        }
        if (!TextUtils.isEmpty(mBuilder.mCancelStr)) {
            tvCancel.setText(mBuilder.mCancelStr);
        }
        // The value is passed straight to setVisibility, so it should be View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        tvCancel.setVisibility(mBuilder.mCancelBtnVisibility);

        // mBuilder.mListener is read at click time, so a listener set on the builder after show
        // still receives the click.
        tvConfirm.setOnClickListener(v -> {
            // The listener runs first and the dialog then closes, whether or not one is set.
            if (null != mBuilder.mListener) {
                mBuilder.mListener.doConfirm();
            }
            dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            if (null != mBuilder.mListener) {
                mBuilder.mListener.doCancle();
            }
            dismiss();
        });
    }

    /**
     * Dialog点击监听接口
     */
    public interface ClickListenerInterface {
        void doConfirm();

        void doCancle();
    }

    /**
     * 居中，宽度为屏幕的80%，高度随内容（本包的对话框共用）
     */
    static void centerInWindow(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        // Without a window, the dialog keeps its default size.
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width is 80% of the display width truncated to whole pixels, so 1080 px gives 864
            // px.
            lp.width = (int) (dm.widthPixels * 0.8);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public static class Builder {
        private Context mContext;
        private String mTitleStr;
        private String mMessage;
        private String mOkStr;
        private String mCancelStr;
        /**
         * Defaults to visible; any value is applied as-is in onCreate.
         */
        private int mCancelBtnVisibility = View.VISIBLE;
        /**
         * 0 means no custom layout, and the frame is then left as the layout defines it.
         */
        private int mCustomLayoutId;
        private WDCustomDialogViewListner mViewListner;
        /**
         * Governs both back-key cancelling and touches outside, not only touches.
         */
        private boolean mCancelTouchOut;
        /**
         * Optional; without it the buttons only dismiss.
         */
        private ClickListenerInterface mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitleStr = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setOkStr(String okStr) {
            this.mOkStr = okStr;
            return this;
        }

        public Builder setCancelStr(String cancelStr) {
            this.mCancelStr = cancelStr;
            return this;
        }

        /**
         * View.GONE leaves the confirm button alone.
         */
        public Builder setCancelBtnVisibility(int visibility) {
            this.mCancelBtnVisibility = visibility;
            return this;
        }

        /**
         * The listener may be null; the layout is still inflated and shown.
         */
        public Builder setCustomView(int layoutId, WDCustomDialogViewListner listner) {
            this.mCustomLayoutId = layoutId;
            this.mViewListner = listner;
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
        public WDCommonYesNoDialog build() {
            return new WDCommonYesNoDialog(this);
        }
    }
}
