/*
 * Shows a wrap-content popup with three order choices, colours the current choice and reports taps
 * through an OrderListener. Construction inflates the menu, binds the three text views, dims the
 * host activity's window and highlights the entry for the given type. Dismissing the popup sets
 * the window alpha back to 1. A tap passes a fast-double-click guard, notifies the listener if one
 * is set, then moves the highlight. setListener must be called before the user taps for a choice
 * to be reported; without a listener a tap only changes colours.
 */
package com.calvolio.andr.course.tcamp.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

/**
 * Popup menu offering three order options; the current one is highlighted.
 */
public class CoCampOrderPopupWindow extends PopupWindow {

    @BindView(R2.id.tv_1)
    TextView mTv1;
    @BindView(R2.id.tv_2)
    TextView mTv2;
    @BindView(R2.id.tv_3)
    TextView mTv3;

    /**
     * The host activity supplies the colours and the window whose alpha is changed.
     */
    private Activity activity;
    /**
     * Index of the entry highlighted at construction: 0, 1 and 2 pick the first, second and third
     * entry, and any other value leaves all three in the normal colour.
     */
    private int type = 0;
    OrderListener listener;


    public CoCampOrderPopupWindow(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        initView(activity);
    }

    private void initView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.co_camp_order_pop_menu, null);
        // Binding has to come before the highlight calls below, which read mTv1 to mTv3.
        ButterKnife.bind(this, view);

        setContentView(view);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // 设置SelectPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // A focusable popup with a background can be dismissed by a touch outside it or by the
        // back key, and that fires the dismiss listener which undoes the dimming.
        this.setTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 弹出时调暗背景，关闭时恢复
        setWindowAlpha(activity, 0.5f);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
        if (type == 0) {
            highlightSelected(mTv1);
        }
        if (1 == type) {
            highlightSelected(mTv2);
        }
        if (2 == type) {
            highlightSelected(mTv3);
        }
    }

    /**
     * All three entries go back to the normal text colour before the chosen one is coloured, so
     * exactly one entry is highlighted whatever was highlighted before.
     */
    private void highlightSelected(TextView selected) {
        mTv1.setTextColor(ContextCompat.getColor(activity, R.color.clr_text_h1));
        mTv2.setTextColor(ContextCompat.getColor(activity, R.color.clr_text_h1));
        mTv3.setTextColor(ContextCompat.getColor(activity, R.color.clr_text_h1));

        selected.setTextColor(ContextCompat.getColor(activity, R.color.clr_main_2));
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param activity 所在的 Activity
     * @param alpha    透明度
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        // These are the activity window's own attributes, so the whole screen behind the popup
        // takes this alpha: 0.5 halves it and 1 restores it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 设置变暗
        activity.getWindow().setAttributes(params);
    }

    @OnClick({R2.id.tv_1, R2.id.tv_2, R2.id.tv_3})
    public void onViewClicked(View view) {
        // Rapid repeated taps return here, before the listener or the highlight runs.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // Each branch notifies the listener first and then moves the highlight, so the colours
        // follow the tap even when no listener is set.
        int id = view.getId();
        if (id == R.id.tv_1) {
            if (listener != null) {
                listener.onFirstSelected();
            }

            highlightSelected(mTv1);

        } else if (id == R.id.tv_2) {
            if (listener != null) {
                listener.onSecondSelected();
            }

            highlightSelected(mTv2);

        } else if (id == R.id.tv_3) {
            if (listener != null) {
                listener.onThirdSelected();
            }

            highlightSelected(mTv3);

        }
    }

    /**
     * Tap callback with one method per entry: tv_1, tv_2 and tv_3 call the first, second and third
     * method.
     */
    public interface OrderListener {
        void onFirstSelected();

        void onSecondSelected();

        void onThirdSelected();
    }

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }
}
