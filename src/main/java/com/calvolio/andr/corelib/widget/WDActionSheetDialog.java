/*
 * Builds a bottom sheet out of a Dialog. builder() creates the dialog from its layout, makes the
 * cancel button dismiss it and stretches the window to full width at the bottom of the screen.
 * Every setter and addSheetItem then works on the views it created. Each addSheetItem call appends
 * one text row per string, and the row numbers come from a counter kept across calls.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

import java.util.List;

/**
 * 底部弹出的选项单：可选标题、若干选项和一个取消按钮
 * <p>
 * Call builder() first, then configure and show(). Options are numbered from 1 in the order
 * they were added; choosing one closes the sheet and reports its number.
 */
public class WDActionSheetDialog {

    /**
     * Each constant holds a hex color string that addSheetItem parses with Color.parseColor;
     * getName returns that string, not the constant's name.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTvTitle;
    private LinearLayout mLlContent;
    /**
     * Counts the rows added so far. Its pre-increment gives each row its number, so two calls of
     * two items each give 1, 2, 3, 4.
     */
    private int mItemCount;

    public WDActionSheetDialog(Context context) {
        this.mContext = context;
    }

    public WDActionSheetDialog builder() {
        mDialog = new Dialog(mContext, R.style.WDFullHeightDialog);
        mDialog.setContentView(R.layout.wd_dialog_action_sheet);
        mTvTitle = mDialog.findViewById(R.id.tv_title);
        mLlContent = mDialog.findViewById(R.id.ll_content);
        // Cancel only dismisses the sheet; no item listener is called.
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> mDialog.dismiss());
        Window window = mDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * @param textSize size in sp
     * @param style    a Typeface style such as Typeface.BOLD
     * @param color    the text color
     */
    public WDActionSheetDialog setTitle(CharSequence title, float textSize, int style, int color) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mTvTitle.setTypeface(Typeface.DEFAULT, style);
        mTvTitle.setTextColor(color);
        return this;
    }

    public WDActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public WDActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public WDActionSheetDialog addSheetItem(List<String> items, SheetItemColor color, OnSheetItemClickListener listener) {
        float density = mContext.getResources().getDisplayMetrics().density;
        for (String item : items) {
            // The counter is copied to a final local so each click reports its own row's number,
            // not the counter's later value.
            final int which = ++mItemCount;
            TextView tvItem = new TextView(mContext);
            tvItem.setText(item);
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // A null color falls back to Blue.
            tvItem.setTextColor(Color.parseColor((null == color ? SheetItemColor.Blue : color).getName()));
            tvItem.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onClick(which);
                }
                // The listener runs before the dismiss, and the sheet closes even without a
                // listener.
                mDialog.dismiss();
            });
            // Row height is 50 dp turned into pixels and truncated, so density 2.75 gives 137 px.
            mLlContent.addView(tvItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * density)));
        }
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
