/*
 * Shows a two-option sort menu as a wrap-content popup and forwards taps to an OptionListener.
 * While the popup exists, the host activity window is dimmed. `menuType` picks the labels. Type 2
 * sets publish-time and join-count texts. Type 3 hides the first option and selects the second.
 * Any other type keeps the layout's texts. The option at `selectedIndex` is highlighted when the
 * popup is built, and a tapped option is highlighted afterwards.
 */
package com.calvolio.andr.course.tcamp.detail;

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
 * 学习状态排序PopupWindow
 *
 */
public class CoCampLearnerOrderPopupWindow extends PopupWindow {
    /**
     * 0 highlights `mTv1` and 1 highlights `mTv2`; any other value leaves both in the normal
     * colour.
     */
    private int selectedIndex = 0;
    private Activity activity;
    private int menuType;
    OptionListener listener;

    /**
     * The fields are assigned before `initView` because it reads `menuType` and `selectedIndex`.
     */
    public CoCampLearnerOrderPopupWindow(Activity context, int index, int menuType) {
        super(context);
        activity = context;
        selectedIndex = index;
        this.menuType = menuType;
        initView(activity);
    }

    @BindView(R2.id.tv_1)
    TextView mTv1;
    @BindView(R2.id.tv_2)
    TextView mTv2;

    private void initView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.co_camp_learner_order_pop_menu, null);
        // The bind must come before any use of `mTv1`/`mTv2` below; it also wires their clicks to
        // `onViewClicked`.
        ButterKnife.bind(this, view);
        setContentView(view);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable and has a non-null background drawable, which lets it take
        // touches and be closed from outside.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dimming starts when the popup is constructed, not when it is shown; the dismiss
        // listener below sets the alpha back to 1f.
        setWindowAlpha(activity, 0.5f);
        //消失的话就设置成1f
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
        if (menuType == 2) {
            mTv1.setText(R.string.course_by_publish_time);
            mTv2.setText(R.string.course_by_join_num);
        } else if (3 == menuType) {
            mTv1.setVisibility(View.GONE);
            mTv2.setText(R.string.course_by_called_num);
            // Only the second option remains, so the index is forced to 1 whatever the caller
            // passed; for example, index 0 with type 3 still highlights `mTv2`.
            selectedIndex = 1;
        }

        if (selectedIndex == 0) {
            highlightSelected(mTv1);
        } if (1 == selectedIndex) {
            highlightSelected(mTv2);
        }

    }



    /**
     * Both texts are reset before the chosen one is coloured, so at most one option is highlighted
     * at a time.
     */
    private void highlightSelected(TextView tv) {
        mTv1.setTextColor(ContextCompat.getColor(activity, R.color.clr_text_h1));
        mTv2.setTextColor(ContextCompat.getColor(activity, R.color.clr_text_h1));
        tv.setTextColor(ContextCompat.getColor(activity, R.color.clr_main_2));
    }

    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, including the restore to 1f; only the alpha
        // value changes between the two calls.
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public interface OptionListener {

        void onFirstOptionSelected();
        void onSecondOptionSelected();

    }

    @OnClick({R2.id.tv_1, R2.id.tv_2})
    public void onViewClicked(View view) {
        // The click is ignored whenever `isNotFastDoubleClick()` returns false.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_1) {
            // The listener is optional; the highlight below is applied even when no listener is
            // set.
            if (listener != null) {
                listener.onFirstOptionSelected();
            }
            highlightSelected(mTv1);
        } else if (id == R.id.tv_2) {
            if (listener != null) {
                listener.onSecondOptionSelected();
            }
            highlightSelected(mTv2);
        }
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }
}
