/*
 * Shows a bottom-sheet picker for a daily service window: a start time and an end time, in
 * half-hour steps. It takes the current window as epoch milliseconds and a cross-day flag, and
 * turns them into wheel positions. Moving either wheel updates the summary text and shows the
 * next-day markers whenever the end is not after the start. Confirming rebuilds the milliseconds
 * from today's midnight and posts them with the user id. On success it closes and passes the
 * values to the listener set through setOnEnableSetListener.
 */
package com.calvolio.andr.popon.activity.setting;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCloneUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.adapter.ArrayWheelAdapter;
import com.calvolio.andr.corelib.widget.wheelview.AbstractWheel;
import com.calvolio.andr.corelib.widget.wheelview.OnWheelChangedListener;
import com.calvolio.andr.corelib.widget.wheelview.WheelVerticalView;
import com.calvolio.andr.popon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoServerSettingFragment extends FixBottomSheetDialogFragment {

    @BindView(R.id.tv_time_tip)
    TextView mTvTimeTip;
    @BindView(R.id.v_line_top)
    View mVLineTop;
    @BindView(R.id.wheel_start)
    WheelVerticalView mWheelStart;
    @BindView(R.id.wheel_end)
    WheelVerticalView mWheelEnd;
    @BindView(R.id.tv_time_tips_1)
    TextView mTvTimeTip11;
    @BindView(R.id.tv_time_wheel_1)
    TextView mTvTimeWheel11;

    //enableFrom-开启时间, enableTo-关闭时间,startTime-开启时间format,endTime-关闭时间format
    private long enableFrom;
    private long enableTo;
    private String startTime;
    private String endTime;
    /**
     * True when the end falls on the next day; read from arguments, forced false when either bound
     * is unset, and shown as the visibility of mTvTimeTip11.
     */
    private boolean crossDay;

    //wheel
    private List<WDFlagBean> allTimeItems = new ArrayList<>();
    private List<WDFlagBean> startTimeItems = new ArrayList<>();
    private List<WDFlagBean> endTimeItems = new ArrayList<>();
    private List<String> allTimeDisplays = new ArrayList<>();
    private List<String> startTimeDisplays = new ArrayList<>();
    private List<String> endTimeDisplays = new ArrayList<>();
    /**
     * Wheel positions into the item lists; they keep these defaults when the incoming time matches
     * no half-hour item.
     */
    private int startIndex = 0;
    private int endIndex = 1;

    //listener
    private OnEnableSetListener listener;

    /**
     * Arguments go into the Bundle so the values survive the fragment being recreated by the
     * framework, unlike constructor parameters.
     */
    public static PoServerSettingFragment newInstance(long enableFrom, long enableTo, boolean crossDay) {
        PoServerSettingFragment fragment = new PoServerSettingFragment();
        Bundle args = new Bundle();
        args.putLong("args1", enableFrom);
        args.putLong("args2", enableTo);
        args.putBoolean("args3", crossDay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            enableFrom = getArguments().getLong("args1", 0);
            enableTo = getArguments().getLong("args2", 0);
            crossDay = getArguments().getBoolean("args3", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.po_fragment_server_setting, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshViews();
    }

    /**
     * Posted so the bottom-sheet container exists and has CoordinatorLayout params by the time it
     * is changed; it is made transparent so the layout's own background shows, and not hideable so
     * a downward drag cannot hide the sheet.
     */
    @Override
    public void onStart() {
        super.onStart();
        final View contentView = getView();
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) contentView.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setHideable(false);
            }
        });
    }

    @OnClick({R.id.tv_no, R.id.tv_yes})
    public void onViewClicked(View view) {
        // Drops the click when the helper reports a rapid repeat, so one tap cannot submit twice.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.tv_no:
                dismiss();
                break;
            case R.id.tv_yes:
                // Times are rebuilt from today's local midnight, not the original dates; e.g.
                // start "08:30" gives midnight + 8*3,600,000 + 30*60,000 = midnight + 30,600,000
                // ms.
                long zeroMillis = WDDateFormatUtils.getMillsByStringDateTime(WDDateFormatUtils.getSystemCurrentTime("yyyy/MM/dd") + " 00:00:00");
                String[] startTimes = startTimeItems.get(startIndex).name.split(":");
                enableFrom = zeroMillis + Integer.valueOf(startTimes[0]) * (60 * 60 * 1000) + Integer.valueOf(startTimes[1]) * (60 * 1000);
                // Both copies hold the same 49 items, so endIndex here reads the end wheel's time.
                String[] endTimes = startTimeItems.get(endIndex).name.split(":");
                int endHour = Integer.valueOf(endTimes[0]);
                int endMinute = Integer.valueOf(endTimes[1]);
                // Cross-day comes from the visible marker, which the wheel listeners keep in sync;
                // e.g. 22:00 to 06:00 gives midnight + 21,600,000 + 86,400,000 ms, tomorrow's
                // 06:00.
                boolean crossDay = mTvTimeTip11.getVisibility()==View.VISIBLE;
                if (crossDay) {
                    enableTo = zeroMillis + endHour * (60 * 60 * 1000) + endMinute * (60 * 1000) + (24 * 60 * 60 * 1000);
                } else {
                    enableTo = zeroMillis + endHour * (60 * 60 * 1000) + endMinute * (60 * 1000);
                }
                submitEnable(enableFrom, enableTo, startTime, endTime, crossDay);
                break;
        }
    }

    /**
     * Builds the wheels from the arguments and wires their listeners; it needs the bound views, so
     * it runs from onViewCreated.
     */
    private void refreshViews() {
        mVLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2));
        mTvTimeTip.setText("");

        // A missing bound falls back to 08:00 or 21:00, and that default window is same-day, so
        // crossDay is cleared.
        if (enableFrom > 0) {
            startTime = WDDateFormatUtils.getCustomFormatDate("HH:mm", enableFrom);
        } else {
            startTime = "08:00";
            crossDay = false;
        }
        if (enableTo > 0) {
            endTime = WDDateFormatUtils.getCustomFormatDate("HH:mm", enableTo);
        } else {
            endTime = "21:00";
            crossDay = false;
        }

        initTimeItems();
        // Only exact "HH:mm" matches move the wheel; a stored 08:15 matches nothing and leaves
        // startIndex at its current value.
        for (int i = 0; i < startTimeItems.size(); i++) {
            if (TextUtils.equals(startTime, startTimeItems.get(i).name)) {
                startIndex = i;
                break;
            }
        }
        for (int i = 0; i < endTimeItems.size(); i++) {
            if (TextUtils.equals(endTime, endTimeItems.get(i).name)) {
                endIndex = i;
                break;
            }
        }

        //start
        mWheelStart.setVisibleItems(5);
        ArrayWheelAdapter startAdapter = new ArrayWheelAdapter<>(getContext(), startTimeDisplays.toArray());
        startAdapter.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h1));
        startAdapter.setTextPadding(WDDensityUtil.getInstance(getContext()).dip2px(10));
        startAdapter.setTextTypeface(Typeface.DEFAULT);
        mWheelStart.setViewAdapter(startAdapter);
        mWheelStart.setCurrentItem(startIndex);

        //end
        mWheelEnd.setVisibleItems(5);
        ArrayWheelAdapter endAdapter = new ArrayWheelAdapter<>(getContext(), endTimeDisplays.toArray());
        endAdapter.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h1));
        endAdapter.setTextPadding(WDDensityUtil.getInstance(getContext()).dip2px(10));
        endAdapter.setTextTypeface(Typeface.DEFAULT);
        mWheelEnd.setViewAdapter(endAdapter);
        mWheelEnd.setCurrentItem(endIndex);

        //tip
        mTvTimeTip.setText(startTime + " - " + endTime);
        if (crossDay) {
            mTvTimeTip11.setVisibility(View.VISIBLE);
            mTvTimeWheel11.setVisibility(View.VISIBLE);
        } else {
            mTvTimeTip11.setVisibility(View.GONE);
            mTvTimeWheel11.setVisibility(View.GONE);
        }

        mWheelStart.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // The wheel's current item is used, not newValue; the name is looked up in
                // allTimeItems, which has the same order as the start list.
                startIndex = wheel.getCurrentItem();
                if (allTimeItems != null && allTimeItems.size() > startIndex) {
                    startTime = allTimeItems.get(startIndex).name;
                }
                // Equal positions also count as cross-day, so 08:00 to 08:00 is read as a 24-hour
                // window ending the next morning.
                if (endIndex <= startIndex) {//start大于等于end
                    mTvTimeTip11.setVisibility(View.VISIBLE);
                    mTvTimeWheel11.setVisibility(View.VISIBLE);
                } else {
                    mTvTimeTip11.setVisibility(View.GONE);
                    mTvTimeWheel11.setVisibility(View.GONE);
                }
                mTvTimeTip.setText(startTime + " - " + endTime);
            }
        });

        mWheelEnd.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                endIndex = wheel.getCurrentItem();
                if (allTimeItems != null && allTimeItems.size() > endIndex) {
                    endTime = allTimeItems.get(endIndex).name;
                }
                if (endIndex <= startIndex) {//start大于等于end
                    mTvTimeTip11.setVisibility(View.VISIBLE);
                    mTvTimeWheel11.setVisibility(View.VISIBLE);
                } else {
                    mTvTimeTip11.setVisibility(View.GONE);
                    mTvTimeWheel11.setVisibility(View.GONE);
                }
                mTvTimeTip.setText(startTime + " - " + endTime);
            }
        });
    }

    /**
     * Makes 49 items, i = 0..48, one per half hour: hour = i / 2 and an odd i adds 30 minutes. For
     * example, i = 17 gives "08:30" and i = 48 gives "24:00". The display label puts two spaces
     * where the name has the colon.
     */
    private void initTimeItems() {
        for (int i = 0; i < 49; i++) {
            WDFlagBean flagBean = new WDFlagBean();
            if (i == 0) {
                String tStr = "00  00";
                flagBean.display = tStr;
                String eStr = "00:00";
                flagBean.name = eStr;
            } else if (i == 1) {
                String tStr = "00  30";
                flagBean.display = tStr;
                String eStr = "00:30";
                flagBean.name = eStr;
            } else {
                int hour = i / 2;
                int minutes = i % 2;
                String hourStr = hour < 10 ? "0" + hour : "" + hour;
                String minuteStr = (minutes == 0) ? "00" : "30";
                String tStr = hourStr + "  " + minuteStr;
                flagBean.display = tStr;
                String eStr = hourStr + ":" + minuteStr;
                flagBean.name = eStr;
            }
            allTimeItems.add(flagBean);
            allTimeDisplays.add(flagBean.display);
        }
        // Separate copies per wheel, so each adapter and lookup has its own list.
        startTimeItems = WDCloneUtils.deepCopy(allTimeItems);
        endTimeItems = WDCloneUtils.deepCopy(allTimeItems);
        startTimeDisplays = WDCloneUtils.deepCopy(allTimeDisplays);
        endTimeDisplays = WDCloneUtils.deepCopy(allTimeDisplays);
    }

    /**
     * The parameters are the values computed at confirm time and are kept final so the async
     * callback reports exactly what was sent.
     */
    private void submitEnable(final long enableFrom, final long enableTo, final String startTime, final String endTime, final boolean crossDay) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // The loading dialog is dismissed on each response and failure path below.
        WDProgressDialogLoading.createDialog(getContext())
                .showMessage(getString(R.string.wd_progress_dialog_loading))
                .show();

        //request
        Map<String, String> params = new HashMap<>();
        params.put("enableFrom", String.valueOf(enableFrom));
        params.put("enableTo", String.valueOf(enableTo));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // Only the millisecond bounds and the user id are sent; the strings and cross-day flag are
        // kept locally for the listener.
        WDMainHttp.getInstance().postProviderUpdateEnalbe(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava beanJava = response.body();
                    if (beanJava != null) {
                        // A readable body with code 200 is success. Any other body code shows the
                        // server's codemsg.
                        if (beanJava.code == 200) {
                            onEnableSuccess(enableFrom, enableTo, startTime, endTime, crossDay);
                        } else {
                            showError(beanJava.code, beanJava.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // This path covers an HTTP error or an empty body, and shows the HTTP status
                // message.
                WDProgressDialogLoading.dismissDialog();
                showError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e("", "postProviderUpdateEnalbe onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                // A null message makes showError fall back to the generic request-failed text.
                showError(-1, null);
            }
        });
    }

    /**
     * The network callback can arrive after the fragment has left its activity; the check avoids
     * calling getString and dismiss without one.
     */
    private void onEnableSuccess(long enableFrom, long enableTo, String startTime, String endTime, boolean crossDay) {
        if (!checkActivityAttached()) {
            return;
        }

        showToastByStr(getString(R.string.wd_operator_success));
        // The listener is notified after the sheet is dismissed.
        dismiss();

        if (listener != null) {
            listener.onEnableSet(enableFrom, enableTo, startTime, endTime, crossDay);
        }
    }

    /**
     * The code is accepted but only the message decides the toast; an empty or null message uses
     * the generic failure string.
     */
    private void showError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * Without a listener, a successful save only shows a toast and closes the sheet.
     */
    public void setOnEnableSetListener(OnEnableSetListener listener) {
        this.listener = listener;
    }

    public interface OnEnableSetListener {
        void onEnableSet(long enableFrom, long enableTo, String startTime, String endTime, boolean crossDay);
    }
}
