/*
 * Shows a small menu with a single report entry in a popup and dims the host activity while it is
 * open. The constructor inflates the layout, binds tv_report, sizes the popup to its content and
 * sets the activity window alpha to 0.5. The dismiss listener resets the alpha to 1. A tap on
 * report is passed to the listener set through setListener, if there is one.
 */
package com.calvolio.andr.course.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

public class CoMenuPopupWindow extends PopupWindow {

    @BindView(R2.id.tv_report)
    TextView mTvReport;

    /**
     * Kept so the dismiss listener can restore the same activity's window alpha.
     */
    private Activity activity;
    OnReportClickListener listener;

    /**
     * Dimming starts in the constructor, before the popup is shown.
     */
    public CoMenuPopupWindow(Activity context) {
        super(context);
        activity = context;
        initView(activity);
    }

    private void initView(final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent, so the root's layout params are ignored and the size comes from
        // the WRAP_CONTENT calls below.
        View view = inflater.inflate(R.layout.co_pop_menu, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key and outside touches, so taps outside or back can
        // dismiss it.
        setFocusable(true);//获取焦点
        setTouchable(true);//可点击
        // A fully transparent background gives the popup a non-null background without any visible
        // fill.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        setWindowAlpha(activity, 0.5f);
        // Every dismissal, however it happens, restores full opacity.
        setOnDismissListener(new OnDismissListener() {//在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        // Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND; restoring alpha
        // to 1 leaves that flag set.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    @OnClick(R2.id.tv_report)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_report) {
            // With no listener set, a report tap does nothing.
            if (listener != null) {
                listener.onReportClick();
            }
        }
    }

    public void setListener(OnReportClickListener listener) {
        this.listener = listener;
    }

    public interface OnReportClickListener {
        void onReportClick();
    }
}
