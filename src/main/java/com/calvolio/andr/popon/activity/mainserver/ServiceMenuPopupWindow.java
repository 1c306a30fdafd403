/*
 * Shows a five-item menu in a PopupWindow over the given Activity and reports which item was
 * tapped to a ServiceMenuListener. The constructor inflates the layout, binds the item views with
 * ButterKnife and at once dims the Activity window to half opacity. The dismiss listener restores
 * full opacity. Taps pass a fast double-click guard before being forwarded.
 */
package com.calvolio.andr.popon.activity.mainserver;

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

import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.popon.R;

public class ServiceMenuPopupWindow extends PopupWindow {

    /**
     * Stays null until setListener is called; while it is null, every tap is silently ignored.
     */
    ServiceMenuListener listener;

    @BindView(R.id.tv_review_tribe)
    TextView mTvReviewTribe;//审查分众
    @BindView(R.id.tv_share)
    TextView mTvShare;//分享
    @BindView(R.id.tv_setting)
    TextView mTvSetting;//设置
    @BindView(R.id.tv_announcement)
    TextView mTvAnnouncement;//公告
    @BindView(R.id.tv_scan)
    TextView mTvScan;//扫描

    private Activity activity;

    public ServiceMenuPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        setUp(activity);
    }

    private void setUp(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.po_service_pop_menu, null);
        // Fills the @BindView fields from view and attaches the @OnClick handler below to the five
        // items.
        ButterKnife.bind(this, view);
        setContentView(view);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置菜单可聚焦，否则无法响应点击事件
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Dimming happens at construction, not when the popup is shown, so the Activity stays at
        // 0.5 alpha until this popup is dismissed.
        setWindowAlpha(activity, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole Activity window, not of the popup; the attributes are edited
     * in place and then reapplied with setAttributes so the change takes effect.
     */
    public void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
    }

    @OnClick({R.id.tv_review_tribe,
            R.id.tv_share,
            R.id.tv_setting,
            R.id.tv_announcement,
            R.id.tv_scan})
    public void onViewClicked(View view) {
        // Returns at once when WDCommonUtil reports that this tap came too soon after the previous
        // one.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // Dispatches by the clicked view's id; the popup does not dismiss itself after any item.
        switch (view.getId()) {
            //分众
            case R.id.tv_review_tribe:
                if (listener != null) {
                    listener.onReviewTribeClick();
                }
                break;
            //分享
            case R.id.tv_share:
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            //设置
            case R.id.tv_setting:
                if (listener != null) {
                    listener.onSettingClick();
                }
                break;
            //公告
            case R.id.tv_announcement:
                if (listener != null) {
                    listener.onAnnouncementClick();
                }
                break;
            //扫描
            case R.id.tv_scan:
                if (listener != null) {
                    listener.onScanClick();
                }
                break;
            default:
                break;
        }
    }

    public void setListener(ServiceMenuListener listener) {
        this.listener = listener;
    }

    public interface ServiceMenuListener {
        void onReviewTribeClick();

        void onShareClick();

        void onSettingClick();

        void onAnnouncementClick();

        void onScanClick();
    }
}
