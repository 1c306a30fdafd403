/*
 * Shows a bottom-sheet dialog with three wheels (AM/PM, hour 00–11, minute 00–59) and reports the
 * chosen wheel positions to a registered callback. newInstance stores the starting positions in
 * the arguments bundle. onCreate copies them into the three index fields, and onViewCreated builds
 * the wheels and moves them to those positions. Wheel change listeners keep the index fields in
 * step while the user scrolls, and the confirm click passes them to the listener before
 * dismissing. setTimeSelectListener must be called before the user confirms for any result to be
 * delivered.
 */
package com.calvolio.andr.course.tcamp.task;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.widget.adapter.ArrayWheelAdapter;
import com.calvolio.andr.corelib.widget.wheelview.AbstractWheel;
import com.calvolio.andr.corelib.widget.wheelview.OnWheelChangedListener;
import com.calvolio.andr.corelib.widget.wheelview.WheelVerticalView;

import java.util.ArrayList;
import java.util.List;

public class CoSelectTimeFragment extends FixBottomSheetDialogFragment {
    @BindView(R2.id.v_top)
    View mVTop;
    @BindView(R2.id.v_line_top)
    View mVLineTop;
    @BindView(R2.id.tv_time_start)
    TextView mTvTimeStart;
    @BindView(R2.id.tv_time_end)
    TextView mTvTimeEnd;
    @BindView(R2.id.ll_start_end)
    LinearLayout mLlStartEnd;
    @BindView(R2.id.wheel_am_pm)
    WheelVerticalView mWheelAmPm;
    @BindView(R2.id.wheel_start)
    WheelVerticalView mWheelStart;
    @BindView(R2.id.wheel_end)
    WheelVerticalView mWheelEnd;
    @BindView(R2.id.ll_wheel)
    LinearLayout mLlWheel;
    @BindView(R2.id.tv_time_wheel_1)
    TextView mTvTimeWheel1;
    @BindView(R2.id.tv_no)
    TextView mTvNo;
    @BindView(R2.id.tv_yes)
    TextView mTvYes;
    // Hours (00-11) and minutes (00-59)
    private List<String> hours = new ArrayList<>();
    private List<String> minutes = new ArrayList<>();
    /**
     * Display strings for the AM/PM wheel; position 0 holds the AM label and position 1 the PM
     * label, matching the values amPmIndex takes.
     */
    private List<String> amPmItems = new ArrayList<>();

    /**
     * Receives the result when the user confirms; if it is null, confirming only dismisses the
     * dialog.
     */
    private OnTimeSelectedListener listener;
    /**
     * These are wheel positions, not clock values, but the labels are built in index order, so
     * position 7 on the hour wheel shows "07". The defaults (0, 1, AM) stay in effect only when no
     * arguments bundle is set.
     */
    private int startIndex = 0;
    private int endIndex = 1;
    private int amPmIndex = 0;

    /**
     * start is the hour-wheel position (0–11) and end is the minute-wheel position (0–59); isAm is
     * true when the first AM/PM item is selected.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(boolean isAm, int start, int end);
    }

    /**
     * Creates a new instance with the initial wheel positions.
     */
    public static CoSelectTimeFragment newInstance(int startIndex, int endIndex, boolean isAm) {
        CoSelectTimeFragment fragment = new CoSelectTimeFragment();
        Bundle bundle = new Bundle();
        // The keys "args1" to "args3" must match the ones onCreate reads; isAm is stored as a
        // boolean and is turned into a wheel position there.
        bundle.putInt("args1", startIndex);
        bundle.putInt("args2", endIndex);
        bundle.putBoolean("args3", isAm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the field initial values are kept.
        if (getArguments() != null) {
            startIndex = getArguments().getInt("args1");
            endIndex = getArguments().getInt("args2");
            boolean isAm = getArguments().getBoolean("args3");
            // AM maps to wheel position 0 and PM to position 1, the order in which populateData
            // adds the labels.
            amPmIndex = isAm ? 0 : 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.co_fragment_select_time, container, false);
        // Fills the @BindView fields and hooks up onViewClicked; setupWheels, called later in
        // onViewCreated, relies on these fields being set.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupWheels();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View fragmentView = getView();
        // Posted so that it runs once the view has a parent. The parent's background is cleared,
        // and its CoordinatorLayout behavior is cast to BottomSheetBehavior and made non-hideable,
        // so the sheet cannot be dragged away.
        fragmentView.post(new Runnable() {
            @Override
            public void run() {
                View view = (View) fragmentView.getParent();
                view.setBackgroundColor(Color.TRANSPARENT);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                bottomSheetBehavior.setHideable(false);
            }
        });
    }

    @OnClick({R2.id.tv_no, R2.id.tv_yes})
    public void onViewClicked(View view) {
        // Drops the click when isNotFastDoubleClick returns false, so a rapid second tap does not
        // fire the callback twice.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_no) {
            dismiss();
        } else if (id == R.id.tv_yes) {
            if (listener == null) {
                dismiss();
                return;
            }

            // Example: with the AM/PM wheel on PM (1), the hour wheel on 9 and the minute wheel on
            // 30, the listener gets onTimeSelected(false, 9, 30).
            if (amPmIndex == 0) {
                listener.onTimeSelected(true, startIndex, endIndex);
            } else if (1 == amPmIndex) {
                listener.onTimeSelected(false, startIndex, endIndex);
            }
            dismiss();
        }
    }

    private void setupWheels() {
        // Draws the top divider line using a grey shape background.
        mVLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0F));

        // The label lists must be filled before the adapters below copy them with toArray.
        populateData();
        // AM PM
        mWheelAmPm.setVisibleItems(2);
        // The AM/PM wheel shows two items and the hour and minute wheels show five; all three
        // adapters use the same text color, 10dp padding and default typeface.
        ArrayWheelAdapter<Object> amPmAdapter = new ArrayWheelAdapter<Object>(getContext(), amPmItems.toArray());
        amPmAdapter.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h1));
        amPmAdapter.setTextPadding(WDDensityUtil.getInstance(getContext()).dip2px(10.0F));
        amPmAdapter.setTextTypeface(Typeface.DEFAULT);
        mWheelAmPm.setViewAdapter(amPmAdapter);
        // The position comes from onCreate, so the wheel opens on the caller's starting choice.
        mWheelAmPm.setCurrentItem(amPmIndex);
        // hours
        mWheelStart.setVisibleItems(5);
        ArrayWheelAdapter<Object> startAdapter = new ArrayWheelAdapter<Object>(getContext(), hours.toArray());
        startAdapter.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h1));
        startAdapter.setTextPadding(WDDensityUtil.getInstance(getContext()).dip2px(10.0F));
        startAdapter.setTextTypeface(Typeface.DEFAULT);
        mWheelStart.setViewAdapter(startAdapter);
        mWheelStart.setCurrentItem(startIndex);
        // minutes
        mWheelEnd.setVisibleItems(5);
        ArrayWheelAdapter<Object> endAdapter = new ArrayWheelAdapter<Object>(getContext(), minutes.toArray());
        endAdapter.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h1));
        endAdapter.setTextPadding(WDDensityUtil.getInstance(getContext()).dip2px(10.0F));
        endAdapter.setTextTypeface(Typeface.DEFAULT);
        mWheelEnd.setViewAdapter(endAdapter);
        mWheelEnd.setCurrentItem(endIndex);

        // Setting listeners
        mWheelAmPm.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Reads the wheel's current item rather than newValue; this field is what the
                // confirm handler sends.
                amPmIndex = wheel.getCurrentItem();
            }
        });

        mWheelStart.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                startIndex = wheel.getCurrentItem();
            }
        });

        mWheelEnd.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                endIndex = wheel.getCurrentItem();
            }
        });
    }

    private void populateData() {
        // The WDFlagBean objects only supply display text here; only their display strings are
        // added to amPmItems.
        WDFlagBean amLabelBean = new WDFlagBean();
        amLabelBean.display = getString(R.string.wd_am);
        amLabelBean.id = "am";
        WDFlagBean pmLableBean = new WDFlagBean();
        pmLableBean.display = getString(R.string.wd_pm);
        pmLableBean.id = "pm";
        amPmItems.add(amLabelBean.display);
        amPmItems.add(pmLableBean.display);

        // Pads single digits with a leading zero, e.g. 3 becomes "03" while 11 stays "11", so each
        // index matches the number shown.
        for (int i = 0; i < 12; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }
        }

        for (int j = 0; j < 60; j++) {
            if (j < 10) {
                minutes.add("0" + j);
            } else {
                minutes.add(j + "");
            }
        }
    }

    /**
     * A later call replaces the earlier listener; it must be set before the user confirms.
     */
    public void setTimeSelectListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }
}
