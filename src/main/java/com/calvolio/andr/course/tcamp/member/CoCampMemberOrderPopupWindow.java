/*
 * Drop-down menu with two ordering options for the camp member list. It marks the option matching
 * the orderType it was built with and forwards taps to an OrderListener set through
 * setOrderListener. When it is built it dims the host activity window to half alpha, and its
 * dismiss listener restores full alpha. Taps that arrive in quick succession are ignored.
 */
package com.calvolio.andr.course.tcamp.member;

import android.app.Activity;
import android.content.Context;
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
 * Camp Member
 */
public class CoCampMemberOrderPopupWindow extends PopupWindow {

    @BindView(R2.id.tv_1)
    TextView mTv1;
    @BindView(R2.id.tv_2)
    TextView mTv2;

    OrderListener orderListener;

    private Activity activity;
    /**
     * 1 highlights the first option and 2 the second. Any other value leaves both options in the
     * colors from the layout.
     */
    private int orderType = 0;

    public CoCampMemberOrderPopupWindow(Activity activity, int orderType) {
        super(activity);
        this.activity = activity;
        this.orderType = orderType;
        setupPopup(this.activity);
    }

    private void setupPopup(final Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.co_camp_member_order_pop_menu, null);
        // Binding has to happen before highlightSelected runs, because mTv1 and mTv2 are null
        // until then.
        ButterKnife.bind(this, contentView);

        //设置弹出窗体的View
        this.setContentView(contentView);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // The dimming happens at construction rather than when the popup is shown, and it is
        // undone only when the popup is dismissed.
        setWindowAlpha(activity, 0.5f);
        //添加pop窗口关闭事件
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });

        if (1 == orderType) {
            highlightSelected(mTv1);
        } else if (2 == orderType) {
            highlightSelected(mTv2);
        }
    }

    private void highlightSelected(TextView tv) {
        // Both options are reset to clr_main_2 and then the chosen one gets clr_text_h1, so
        // exactly one option stands out.
        mTv1.setTextColor(ContextCompat.getColor(activity, R.color.clr_main_2));
        mTv2.setTextColor(ContextCompat.getColor(activity, R.color.clr_main_2));
        tv.setTextColor(ContextCompat.getColor(activity, R.color.clr_text_h1));
    }


    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.alpha = alpha;
        // Sets the dim flag on every call, including when alpha is restored to 1f.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(wl);
    }

    @OnClick({R2.id.tv_1, R2.id.tv_2})
    public void onViewClicked(View view) {
        // A repeated tap within the fast-click window is dropped, so neither the listener nor the
        // highlight change runs.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Annotations use R2 ids but this runtime comparison uses R ids. The listener runs before
        // the highlight moves, and taps still update the highlight when no listener is set.
        if (id == R.id.tv_1) {
            if (orderListener != null) {
                orderListener.onFirstSelected();
            }
            highlightSelected(mTv1);
        } else if (id == R.id.tv_2) {
            if (orderListener != null) {
                orderListener.onSecondSelected();
            }
            highlightSelected(mTv2);
        }
    }

    /**
     * 排序菜单选择
     */
    public interface OrderListener {
        void onFirstSelected();

        void onSecondSelected();
    }

    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }
}
