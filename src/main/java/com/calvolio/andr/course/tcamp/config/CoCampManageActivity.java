/*
 * Shows a camp management screen with a horizontally snapping strip of current camps on top and a
 * pager of camp-list fragments below, both shaped by whether the logged-in user is official.
 * initActivity reads that flag once into officialUser, and it then decides the pager's pages and
 * titles, the fragment list types, whether the invite tag shows and which endpoint fills the
 * strip. Load callbacks pass their items to showOfficialCamps or showProviderCamps, which refill
 * the shared camps list behind campAdapter. A menu item and a bottom button open a dialog that
 * leads to QR scanning, and the scanned text is routed by its prefix to an authorize request, a
 * login request or a web page.
 */
package com.calvolio.andr.course.tcamp.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialogViewListner;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.tcamp.detail.CoCampDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CoCampManageActivity extends CourseBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.cl_bottom)
    ConstraintLayout mClBottom;
    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.fra_tab)
    FrameLayout mFraTab;
    @BindView(R2.id.viewpager)
    WDNoScrollViewPager mViewpager;
    @BindView(R2.id.img_order)
    ImageView mImgOrder;
    @BindView(R2.id.recycler_on)
    RecyclerView mRecyclerOn;
    @BindView(R2.id.tv_empty_on)
    TextView mTvEmptyOn;
    @BindView(R2.id.tv_btn1)
    TextView mTvBtn1;
    @BindView(R2.id.tv_btn2)
    TextView mTvBtn2;
    @BindView(R2.id.tv_configed)
    TextView mTvConfiged;

    /**
     * Assigned once in initActivity before initRecyclerView and the page setup run, because
     * CampPagerAdapter's constructor and getItem and the item binder all read it.
     */
    private boolean officialUser;
    /**
     * These three fields cache the pages that CampPagerAdapter.getItem creates lazily, so each
     * pager position reuses one instance. Position 0 uses officialFragment for both kinds of user,
     * built with a different list type for each.
     */
    private CourseCampListFragment officialFragment;
    private CourseCampListFragment mineFragment;
    private CourseCampListFragment finishedFragment;

    /**
     * The same list instance is given to campAdapter when it is built. The show methods clear and
     * refill this instance rather than assigning a new list, so the adapter keeps reading from it.
     */
    private List<CoCampListRsp.CampViewBean> camps = new ArrayList<>();
    private ListSimpleAdapter<CoCampListRsp.CampViewBean, String> campAdapter;
    /**
     * Holds 0, 1 or 2 for the first, second or third option picked in the order popup, and is
     * passed to each new popup's constructor. It starts at 0.
     */
    private int orderFilter = 0;

    /**
     * Opens this screen with no extras, using the caller as context.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CoCampManageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_camp_manage);
        // Binding must come before any @BindView field is used. The toolbar title is set before
        // the toolbar becomes the action bar.
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.course_camp_manage);
        setSupportActionBar(mToolbar);
        initActivity();
    }

    /**
     * Order matters here: the official flag is read first, then the strip adapter is built, then
     * the pager is set up and the first load is started, all using that flag.
     */
    private void initActivity() {
        StatusBarUtil.setImmersiveStatusBar(this, true);
        officialUser = WDApplication.getInstance().getUserInfo().isOfficial();
        initRecyclerView();
        if (officialUser) {
            setupOfficialPages();
            loadOfficialCamps();
        } else {
            // 服务商
            setupProviderPages();
            loadProviderCamps();
        }
    }

    /**
     * Official users get a single page with an empty title, so the tab strip is hidden and only
     * one list shows.
     */
    private void setupOfficialPages() {
        mTab.setVisibility(View.GONE);
        CampPagerAdapter adapter = new CampPagerAdapter(getSupportFragmentManager());
        // The offscreen limit equals the page count, 1 here and 3 for providers, so every page
        // stays alive once built instead of being rebuilt when the user swipes back.
        mViewpager.setOffscreenPageLimit(adapter.getCount());
        mViewpager.setAdapter(adapter);
        mTab.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }

    /**
     * Providers get three titled tabs and the configured label is hidden. The rest of the setup
     * mirrors setupOfficialPages.
     */
    private void setupProviderPages() {
        mTvConfiged.setVisibility(View.GONE);
        CampPagerAdapter adapter = new CampPagerAdapter(getSupportFragmentManager());
        mViewpager.setOffscreenPageLimit(adapter.getCount());
        mViewpager.setAdapter(adapter);
        mTab.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
        // This listener only reports the selected tab to analytics. Page switching itself comes
        // from setupWithViewPager.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_text, menu);
        // Only the action_text item is retitled, so the menu shows the management label instead of
        // its default text.
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_text);
            item.setTitle(R.string.course_webside_manage);
        }
        return true;
    }

    /**
     * The action_text item opens the same scan dialog as the first bottom button and consumes the
     * event. Any other item, such as home, goes to the superclass. Each path reports the item to
     * analytics before returning.
     */
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_text) {
            showScanDialog();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    /**
     * Shows a confirm-only dialog: the cancel button is hidden and touching outside dismisses it.
     * Confirming starts a QR scan. The custom view's link text copies a configured URL to the
     * clipboard.
     */
    private void showScanDialog() {
        new WDCommonYesNoDialog.Builder(this)
                .setTitle(getString(R.string.wd_attention_tips))
                .setCancelBtnVisibility(View.GONE)
                .setCancelTouchOut(true)
                .setOkStr(getString(R.string.course_scan_manage_camp))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        startQrScan();
                    }

                    @Override
                    public void doCancle() {
                    }
                })
                .setCustomView(R.layout.co_camp_create_dialog, new WDCustomDialogViewListner() {
                    @Override
                    public void setCustomView(View customView) {
                        TextView tvLink = customView.findViewById(R.id.tv_link);
                        tvLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Copies login_authorize_qrcode_redirect_v2_url from the app
                                // configs as plain text, then shows a toast confirming the copy.
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                clipboard.setPrimaryClip(ClipData.newPlainText("Label",
                                        WDApplication.getInstance().getConfigsInfo().login_authorize_qrcode_redirect_v2_url));
                                showToastByStr(getString(R.string.wd_copy_ed));
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                })
                .build()
                .show();
    }

    /**
     * Builds the scanner options from the tip and name strings and the fixed colors and values
     * shown, then starts the scan from this activity.
     */
    private void startQrScan() {
        QrConfig options = new QrConfig.Builder()
                .a(getString(R.string.qr_scan_tip))
                .d(true)
                .b(true)
                .a(true)
                .c(false)
                .e(false)
                .c(Color.parseColor("#45d5e5"))
                .b(Color.parseColor("#45d5e5"))
                .a(3000)
                .f(1)
                .h(1)
                .g(13)
                .f(false)
                .g(false)
                .b(getString(R.string.qr_qr_name))
                .d(Color.parseColor("#ffffff"))
                .e(Color.parseColor("#2d2f31"))
                .h(false)
                .i(false)
                .j(false)
                .k(false)
                .i(1)
                .c("\u9009\u62e9\u8981\u8bc6\u522b\u7684\u56fe\u7247")
                .l(false)
                .create();

        // Only a successful scan calls back here. A null result or empty content is ignored, so
        // nothing happens.
        QrManager.getInstance().init(options).startScan(this, new QrManager.OnScanResultCallback() {

            @Override
            public void onScanSuccess(ScanResult result) {
                if (result != null && !TextUtils.isEmpty(result.content)) {
                    String qrCode = result.getContent();
                    // The whole scanned string, prefix included, is passed on. For example,
                    // content "AT.123" goes to authorizeQrCode as "AT.123". The two prefixes
                    // cannot both match, so the order of these checks does not change the result.
                    if (qrCode.startsWith("AT.")) {
                        authorizeQrCode(qrCode);
                    } else if (qrCode.startsWith("OMS_LOGIN")) {
                        loginByQrCode(qrCode);
                    } else {
                        // Any other text is opened as a URL in the common web view route. It is
                        // passed as wd_extra_url without further checks.
                        ARouter.getInstance().build("/po/userwebview")
                                .withString("wd_extra_h5_type", "type_common")
                                .withString("wd_extra_url", qrCode)
                                .navigation();
                    }
                }
            }
        });
    }

    /**
     * Returns early with a toast when there is no network, before the loading dialog appears.
     * Otherwise it posts the user id and the scanned code. Every callback path below dismisses the
     * dialog: a body code of 200 shows a success toast, another body code shows its codemsg, a
     * non-2xx response or an empty body shows the HTTP code and message, and a transport failure
     * shows the timeout tip.
     */
    private void authorizeQrCode(String qrCode) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(this).show();
        Map<String, String> data = new HashMap<>();
        data.put("userId", WDApplication.getInstance().getLoginUserId());
        data.put("qrCode", qrCode);
        WDMainHttp.getInstance().postQrCodeAuthorize(data, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava base = response.body();
                    if (base != null) {
                        if (base.code == 200) {
                            // If the activity is finishing, the toast is skipped and only the
                            // dialog is dismissed.
                            if (isFinishingActivity()) {
                                WDProgressDialogLoading.dismissDialog();
                                return;
                            }
                            showToastByStr(getString(R.string.wd_operator_success));
                        } else {
                            showRequestError(base.code, base.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Reached when the response is not successful or has no body.
                showRequestError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postQrCodeAuthorize onFailure:", t);
                showRequestError(-1, WDCommonUtil.getRequestTimeoutTips());
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Works the same way as authorizeQrCode but uses a second endpoint. It sends the whole scanned
     * string as token, plus type "login", and handles results identically.
     */
    private void loginByQrCode(String token) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(this).show();
        Map<String, String> data = new HashMap<>();
        data.put("userId", WDApplication.getInstance().getLoginUserId());
        data.put("token", token);
        data.put("type", "login");
        WDMainHttp.getInstance().postQrCodeAuthorize2(data, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava base = response.body();
                    if (base != null) {
                        if (base.code == 200) {
                            if (isFinishingActivity()) {
                                WDProgressDialogLoading.dismissDialog();
                                return;
                            }
                            showToastByStr(getString(R.string.wd_operator_success));
                        } else {
                            showRequestError(base.code, base.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postQrCodeAuthorize onFailure:", t);
                showRequestError(-1, WDCommonUtil.getRequestTimeoutTips());
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }


    /**
     * The code is ignored. The message is toasted as given, with no fallback text, unless the
     * activity is finishing.
     */
    private void showRequestError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(msg);
    }

    /**
     * A horizontal layout with PagerSnapHelper makes each fling settle on one card. The adapter
     * reads the shared camps list and inflates course_item_camp_on for each item. Headers are
     * passed to bindHead, which does nothing.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerOn.setHasFixedSize(true);
        mRecyclerOn.setItemAnimator(new DefaultItemAnimator());
        mRecyclerOn.setLayoutManager(layoutManager);
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mRecyclerOn);
        campAdapter = new ListSimpleAdapter<CoCampListRsp.CampViewBean, String>(CoCampManageActivity.this, camps, false, R.layout.course_item_camp_on) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String head, int realPosition, int position) {
                bindHead(holder, head, realPosition, position);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, CoCampListRsp.CampViewBean item, int realPosition, int position) {
                bindItem(holder, item, realPosition, position);
            }

            // The text depends on processStatus. For 1, it shows the sign-up start date as
            // yyyy-MM-dd. For 3, it shows signing up and hides the day badge. For 7, it shows the
            // day index capped at dayNum: curScheduleNo 9 with dayNum 7 gives (7, 7), and
            // curScheduleNo 3 gives (3, 7). Other values set neither text.
            private void bindItem(SuperRecyclerHolder holder, final CoCampListRsp.CampViewBean item, int realPosition, int viewType) {
                if (item == null) {
                    return;
                }
                final ImageView ivCover = (ImageView) holder.getViewById(R.id.img_cover);
                TextView tvStatus = (TextView) holder.getViewById(R.id.tv_status);
                TextView tvDay = (TextView) holder.getViewById(R.id.tv_day);
                TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
                TextView tvInviteTag = (TextView) holder.getViewById(R.id.tv_invite_tag);
                final View dayBg = holder.getViewById(R.id.day_bg);
                // Status 3 hides the badge, so it is made visible again on every bind. Without
                // this, a recycled holder would keep the badge hidden for later items.
                dayBg.setVisibility(View.VISIBLE);

                // Loads the cover with rounded corners of radius 20, using a gray rounded shape as
                // the placeholder.
                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(ivCover, item.cover,
                        R.drawable.wd_shape_gray_20r, 20));
                tvTitle.setText(item.transTargetName);
                if (1 == item.processStatus) {
                    tvStatus.setText(R.string.course_sign_up_begin_at);
                    tvDay.setText(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", item.signupOpeningAtStamp));
                } else if (3 == item.processStatus) {
                    tvStatus.setText(R.string.course_sign_up_ing);
                    tvDay.setText("");
                    dayBg.setVisibility(View.GONE);
                } else if (7 == item.processStatus) {
                    tvStatus.setText(getString(R.string.wd_going_on));
                    if (item.curScheduleNo > item.dayNum) {
                        tvDay.setText(getString(R.string.course_day_index_x_x, "" + item.dayNum, "" + item.dayNum));
                    } else {
                        tvDay.setText(getString(R.string.course_day_index_x_x,"" + item.curScheduleNo, "" + item.dayNum));
                    }
                }
                // The invite tag shows only for non-official users when both mode and type are 1.
                if (1 == item.mode && 1 == item.type&&!officialUser) {
                    tvInviteTag.setVisibility(View.VISIBLE);
                } else {
                    tvInviteTag.setVisibility(View.GONE);
                }
                // The item is captured as final, so a click opens the detail of the camp bound at
                // that moment.
                holder.setOnItemClickListenner(view -> onItemClick(item, view));
            }

            private void bindHead(SuperRecyclerHolder holder, String head, int realPosition, int position) {

            }

        };
        mRecyclerOn.setAdapter(campAdapter);

    }

    /**
     * Fast repeat taps are dropped by isNotFastDoubleClick before any branch runs.
     */
    @OnClick({R2.id.img_order, R2.id.tv_btn1, R2.id.tv_btn2})
    public void onViewClicked(View view) {
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.img_order) {
            showOrderPopup();
        } else if (id == R.id.tv_btn1) {
            // Opens the same scan dialog as the toolbar menu item.
            showScanDialog();
        } else if (id == R.id.tv_btn2) {
            String officialUid = WDApplication.getInstance().getConfigsInfo().popon_tutor_official_uid;
            // When the official tutor uid is not yet in the configs, this requests the system
            // configs and this tap opens nothing. Once the uid is set, a tap opens a private chat
            // with it, using a fixed name and an empty avatar.
            if (TextUtils.isEmpty(officialUid)) {
                WDCommonUtil.getSystemConfigs();
            } else {
                //开启聊天页面
                ARouter.getInstance().build("/chat/msg").
                        withString("extra_userid", officialUid).
                        withString("extra_username", getString(R.string.course_tutor_helper)).
                        withString("extra_userhead", "").
                        withString("extra_chat_type", ChatConstants.ChatType.PRIVATE.name()).
                        withBoolean("extra_is_ss", false).
                        navigation();
            }
        }
    }

    /**
     * A new popup is built on each tap and given the current orderFilter. Each option dismisses it
     * and stores 0, 1 or 2. It drops down from the order icon, aligned to the end.
     */
    private void showOrderPopup() {
        final CoCampOrderPopupWindow popupWindow = new CoCampOrderPopupWindow(CoCampManageActivity.this, orderFilter);
        popupWindow.setListener(new CoCampOrderPopupWindow.OrderListener() {

            @Override
            public void onFirstSelected() {
                popupWindow.dismiss();
                orderFilter = 0;
            }

            @Override
            public void onSecondSelected() {
                popupWindow.dismiss();
                orderFilter = 1;
            }

            @Override
            public void onThirdSelected() {
                popupWindow.dismiss();
                orderFilter = 2;
            }
        });
        popupWindow.showAsDropDown(mImgOrder, 0, 0, Gravity.END);
    }

    /**
     * Returns with a toast when there is no network. Each callback first dismisses the shared
     * loading dialog, then passes the result's items on if the body code is 200, or otherwise
     * reports the error. A transport failure passes a null message, so showLoadError shows the
     * generic failure text.
     */
    private void loadOfficialCamps() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postCampOfficialBannerPage(data, new WDBaseCallback<CoCampListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampListRsp> call, Response<CoCampListRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampListRsp listRsp = response.body();
                    if (listRsp != null) {
                        if (listRsp.code == 200) {
                            showOfficialCamps(listRsp.result.items);
                        } else {
                            showLoadError(listRsp.code, listRsp.codemsg);
                        }
                        return;
                    }
                }
                showLoadError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCampOfficialBannerPage onFailure:", t);
                showLoadError(-1, null);
            }
        });
    }

    /**
     * Does nothing if the activity is finishing. A null or empty list hides the strip and shows
     * the empty text without clearing camps, so old items stay in the hidden adapter. A non-empty
     * list replaces the contents of camps and refreshes the adapter.
     */
    private void showOfficialCamps(List<CoCampListRsp.CampViewBean> dataList) {
        if (isFinishingActivity()) {
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            mRecyclerOn.setVisibility(View.GONE);
            mTvEmptyOn.setVisibility(View.VISIBLE);
        } else {
            mTvEmptyOn.setVisibility(View.GONE);
            mRecyclerOn.setVisibility(View.VISIBLE);
            camps.clear();
            camps.addAll(dataList);
            campAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flow as loadOfficialCamps, but it calls the provider endpoint and passes the results to
     * showProviderCamps.
     */
    private void loadProviderCamps() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postCampProviderBannerPage(data, new WDBaseCallback<CoCampListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampListRsp> call, Response<CoCampListRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampListRsp listRsp = response.body();
                    if (listRsp != null) {
                        if (listRsp.code == 200) {
                            showProviderCamps(listRsp.result.items);
                        } else {
                            showLoadError(listRsp.code, listRsp.codemsg);
                        }
                        return;
                    }
                }
                showLoadError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCampProviderBannerPage onFailure:", t);
                showLoadError(-1, null);
            }
        });
    }

    /**
     * Same behavior as showOfficialCamps for provider results, including leaving camps unchanged
     * when the list is empty.
     */
    private void showProviderCamps(List<CoCampListRsp.CampViewBean> dataList) {
        if (isFinishingActivity()) {
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            mRecyclerOn.setVisibility(View.GONE);
            mTvEmptyOn.setVisibility(View.VISIBLE);
        } else {
            mTvEmptyOn.setVisibility(View.GONE);
            mRecyclerOn.setVisibility(View.VISIBLE);
            camps.clear();
            camps.addAll(dataList);
            campAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The code is ignored. A null or empty message falls back to the generic request-failed
     * string, so every failure shows some toast unless the activity is finishing.
     */
    private void showLoadError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Opens the camp detail for the item's id, then reports the click to analytics.
     */
    @SensorsDataInstrumented
    private void onItemClick(CoCampListRsp.CampViewBean item, View view) {
        CoCampDetailActivity.launch(this, item.id);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reloads only the top strip, using the endpoint that matches the user kind. The pager
     * fragments are not touched.
     */
    public void refreshCamps() {
        if (officialUser) {
            loadOfficialCamps();
        } else {
            loadProviderCamps();
        }
    }

    /**
     * Selects position 1 only when the tab view exists, the activity is not finishing and there is
     * more than one tab. Official users have a single page, so for them this does nothing.
     */
    public void selectMineTab() {
        if (mTab != null && !isFinishingActivity() && mTab.getTabCount() > 1 && mTab.getTabAt(1) != null) {
            mTab.getTabAt(1).select();
        }
    }

    /**
     * An inner class that reads the activity's officialUser and fragment cache fields. Its titles
     * are fixed in the constructor, so the page count is 1 for official users and 3 for providers.
     */
    class CampPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles = new ArrayList<>();

        public CampPagerAdapter(FragmentManager fm) {
            super(fm);
            if (titles != null && titles.size() > 0) {
                titles.clear();
            }
            if (officialUser) {
                titles.add("");
            } else {
                titles.add(getString(R.string.course_ofiicial));
                titles.add(getString(R.string.course_mine));
                titles.add(getString(R.string.course_finished_camp));
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each position's fragment is created once and stored in the activity field, so
            // repeated calls return the same instance. Position 0 uses list type 3 for official
            // users and 0 for providers, position 1 uses type 1 and position 2 uses type 2. Any
            // other position returns an empty NullFragment.
            if (position == 0) {
                if (officialFragment == null) {
                    if (officialUser) {
                        officialFragment = CourseCampListFragment.newInstance(3);
                    } else {
                        officialFragment = CourseCampListFragment.newInstance(0);
                    }
                }
                return officialFragment;
            } else if (position == 1) {
                if (mineFragment == null) {
                    mineFragment = CourseCampListFragment.newInstance(1);
                }
                return mineFragment;
            } else if (position == 2) {
                if (finishedFragment == null) {
                    finishedFragment = CourseCampListFragment.newInstance(2);
                }
                return finishedFragment;
            }
            return NullFragment.newInstance("");
        }

        @Override
        public int getCount() {
            // The count comes from the titles built in the constructor, so titles and pages always
            // match in number.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For official users the only title is empty, which matches the hidden tab strip.
            return titles.get(position);
        }
    }

}
