/*
 * Lets a user pick a native language and a second "teach" language, then moves on to a speaking
 * test. onCreate reads the sign flag and may prefill the native language from stored user info. It
 * then builds the views and requests both language lists, filling nativeList and teachList.
 * Tapping a row sets selectType, copies the matching list into displayList (the list the
 * bottom-sheet RecyclerView shows) and expands the sheet. Tapping an item stores it in nativeLang
 * or teachLang according to selectType and hides the sheet. Next needs both picks, and back
 * without the sign flag asks to sign out instead of leaving.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.user.LanguageResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.iprovider.WDSignOutIProvider;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

public class UserChooseLanguageActivity extends UserBaseActivity {

    /**
     * Read from the "extra_is_sign" extra and false when absent. So start() leaves it false, and
     * back then shows the sign-out dialog instead of finishing.
     */
    private boolean isSign;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.img_1)
    ImageView mImg1;
    @BindView(R2.id.img_2)
    ImageView mImg2;
    @BindView(R2.id.img_3)
    ImageView mImg3;
    @BindView(R2.id.tv_native)
    TextView mTvNative;
    @BindView(R2.id.img_native_arrow)
    ImageView mImgNativeArrow;
    @BindView(R2.id.rl_native)
    RelativeLayout mRlNative;
    @BindView(R2.id.tv_serveLng)
    TextView mTvServeLng;
    @BindView(R2.id.tv_teach)
    TextView mTvTeach;
    @BindView(R2.id.rl_teach)
    RelativeLayout mRlTeach;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.mask_view)
    View mMask;
    @BindView(R2.id.view_line)
    View mViewLine;
    @BindView(R2.id.recycler)
    RecyclerView mRecycler;
    @BindView(R2.id.bottom_sheet)
    NestedScrollView mBottomSheet;

    /**
     * Assigned in initViews during onCreate. Every later state change goes through it to open or
     * hide the picker sheet.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private ListSimpleAdapter<WDTagBean, String> adapter;

    /**
     * Passed to the adapter at construction, so it is refilled in place with clear and addAll
     * rather than replaced by a new list.
     */
    private List<WDTagBean> displayList = new ArrayList<>();
    /**
     * Caches filled by the two loaders. An empty cache, meaning not loaded yet or the load failed,
     * makes the row tap reload instead of opening the sheet.
     */
    private List<WDTagBean> nativeList = new ArrayList<>();
    private List<WDTagBean> teachList = new ArrayList<>();

    /**
     * Stays 0 until a row is tapped. While it is 0, an item tap changes neither selection and only
     * hides the sheet.
     */
    private int selectType; //1为第一个，2为第二个
    /**
     * May be prefilled from the user's stored native language; teachLang is only ever set by
     * tapping an item.
     */
    private WDTagBean nativeLang;
    private WDTagBean teachLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_choose_language);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        isSign = getIntent().getBooleanExtra("extra_is_sign", false);

        // The prefill happens only when the stored identify has a non-empty id, and its display
        // text is copied into both display and name. For example, an identify with id "x" and
        // display "Y" yields a WDTagBean with id "x" and display "Y".
        WDIdentify identify = WDApplication.getInstance().getUserInfo().nativeLanguage;
        if (identify != null && !TextUtils.isEmpty(identify.id)) {
            if (null == nativeLang) {
                nativeLang = new WDTagBean();
            }
            nativeLang.id = identify.id;
            nativeLang.display = identify.display;
            nativeLang.name = identify.display;
        }

        // initViews must run after the prefill, because it locks the native row when nativeLang
        // already has an id. The loads come after it so the adapter exists when the lists arrive.
        initViews();
        loadNativeLanguages();
        loadTeachLanguages();
    }

    @Override
    public void onBackPressed() {
        if (isSign) {
            super.onBackPressed();
        } else {
            showLogoutDialog();
        }
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar home button goes through onBackPressed, so it also shows the sign-out dialog
        // when isSign is false.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        // Called for every menu item, after the item has been handled.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    private void showLogoutDialog() {
        // The button slots carry each other's labels: the ok slot shows the cancel text and the
        // cancel slot shows the confirm text. doCancle, tied to the confirm label, signs out,
        // while doConfirm takes no action.
        new WDProDialog4YesNo.Builder(this).setMessage(getString(R.string.user_log_out_tip))
                .setOkStr(getString(R.string.wd_cancel_dialog))
                .setCancelStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doCancle() {
                        signOut2();
                    }

                    @Override
                    public void doConfirm() {

                    }
                }).build().show();
    }

    private void signOut2() {
        // The sign-out provider is looked up by its route path and cast to WDSignOutIProvider, and
        // this activity is passed as both arguments.
        WDSignOutIProvider iProvider = (WDSignOutIProvider) ARouter.getInstance().build("/po/signoutipro").navigation();
        iProvider.signOut(this, this);
    }

    private void initViews() {
        // When the native language is already known, its row no longer responds and its arrow is
        // hidden, so only the teach language can be chosen here.
        if (null != nativeLang && !TextUtils.isEmpty(nativeLang.id)) {
            mRlNative.setEnabled(false);
            mRlNative.setClickable(false);
            mImgNativeArrow.setVisibility(View.INVISIBLE);
            mTvNative.setText(nativeLang.display);
        }

        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The dimming mask shows only when fully expanded and goes away when collapsed or
                // hidden. Dragging and settling states leave it unchanged.
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    mMask.setVisibility(View.VISIBLE);
                } else if (BottomSheetBehavior.STATE_COLLAPSED == newState || BottomSheetBehavior.STATE_HIDDEN == newState) {
                    mMask.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


        mViewLine.setBackground(WDCommonUtil.getShapeBackgroud("#FFA4A29E", "#FFA4A29E", 2.0F));


        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(this);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.setLayoutManager(layoutManager);
        // Rows come from displayList using one item layout. convertHead delegates to an empty
        // method, so no header content is bound.
        adapter = new ListSimpleAdapter<WDTagBean, String>(this, displayList, false,
                R.layout.user_item_choose_language) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int position, final int viewType) {
                bindHeaderItem(holder, item, position, viewType);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, final WDTagBean item,
                                    final int position, final int viewType) {
                bindLanguageItem(holder, item, position, viewType);
            }

            public void bindHeaderItem(final SuperRecyclerHolder holder, String item,
                                       final int position, final int viewType) {
            }

            public void bindLanguageItem(final SuperRecyclerHolder holder, final WDTagBean item,
                                         final int position, final int viewType) {

                // A null entry is left unbound.
                if (null == item) {
                    return;
                }

                ImageView imgIcon = holder.getViewById(R.id.img_icon);
                TextView tvName = holder.getViewById(R.id.tv_name);
                TextView tvDes = holder.getViewById(R.id.tv_des);


                tvName.setText(item.display);
                imgIcon.setVisibility(View.VISIBLE);
                // Every listed id needs an entry in getLngMap(), because the map's Integer value
                // is unboxed for setImageResource.
                imgIcon.setImageResource(WDAppConfigsInfo.getInstance().getLngMap().get(item.id));
                tvDes.setVisibility(View.GONE);


                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // selectType decides which slot the tapped item fills. The picked
                        // WDTagBean is stored by reference, not copied.
                        if (selectType == 1) {
                            nativeLang = item;
                            mTvNative.setText(item.display);
                        } else if (selectType == 2) {
                            teachLang = item;
                            mTvTeach.setText(item.display);
                        }

                        // Hiding the sheet fires onStateChanged with STATE_HIDDEN, which also
                        // removes the mask.
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        };
        mRecycler.setAdapter(adapter);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserChooseLanguageActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithSign(Activity activity, boolean isSign) {
        Intent intent = new Intent(activity, UserChooseLanguageActivity.class);
        intent.putExtra("extra_is_sign", isSign);
        activity.startActivity(intent);
    }

    @OnClick({R2.id.tv_next, R2.id.rl_native, R2.id.rl_teach, R2.id.mask_view})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here, on top of the debouncing listeners installed by the
        // view binding.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_next) {
            //跳转到考试

            if (hasBothLanguages()) {
                trackEvent("PTSignLangNextClick");

                // hasBothLanguages checks only for null, so a picked item with an empty id is sent
                // as "". For example, a native pick with id "" and a teach pick with id "b" give
                // nl="" and sl="b".
                String nId = "";
                if (nativeLang != null && !TextUtils.isEmpty(nativeLang.id)) {
                    nId = nativeLang.id;
                }
                String sId = "";
                if (teachLang != null && !TextUtils.isEmpty(teachLang.id)) {
                    sId = teachLang.id;
                }

                Bundle bundle = new Bundle();
                // The two ids travel to UserSpeakTestActivity under the keys "nl" and "sl".
                bundle.putString("nl", nId);
                bundle.putString("sl", sId);
                UserSpeakTestActivity.start(this, bundle);
            } else {
                showToastByStr(getString(R.string.wd_please_put_info));
            }
        } else if (id == R.id.rl_native) {
            trackEvent("PTSignNativeLangClick");

            // selectType is set before the load branch. When the cache is empty, this tap only
            // starts a reload, and a later tap opens the sheet once nativeList is filled.
            selectType = 1;
            if (null == nativeList || nativeList.size() == 0) {
                loadNativeLanguages();
            } else {
                // For example, a nativeList of 5 items replaces whatever teachList items the sheet
                // last showed, and notifyDataSetChanged redraws all rows.
                displayList.clear();
                displayList.addAll(nativeList);
                adapter.notifyDataSetChanged();
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

        } else if (id == R.id.rl_teach) {
            trackEvent("PTApplyServiceLangClick");

            selectType = 2;
            if (null == teachList || teachList.size() == 0) {
                loadTeachLanguages();
            } else {
                displayList.clear();
                displayList.addAll(teachList);
                adapter.notifyDataSetChanged();
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

        } else if (id == R.id.mask_view) {
            // Tapping the mask outside the sheet closes it without changing either selection.
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }

        }
    }

    /**
     * A prefilled nativeLang counts as chosen, so the user may only need to pick the teach
     * language.
     */
    private boolean hasBothLanguages() {
        if (nativeLang == null) {
            return false;
        }
        if (teachLang == null) {
            return false;
        }
        return true;
    }

    private void loadNativeLanguages() {
        // Without a network, only a toast appears: no request is made and nativeList keeps its
        // previous contents.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).show();

        HashMap<String, String> params = new HashMap<>();
        // The request sends an empty parameter map.
        WDMainHttp.getInstance().postNativeLng(params, new WDBaseCallback<LanguageResponse>() {
            @Override
            public void onResponseResult(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                // A successful HTTP response with a body always dismisses the loader and returns.
                // Code 200 replaces the list, and any other code shows the server's codemsg. A
                // failed status or a null body falls through to the HTTP code and message below.
                if (response.isSuccessful()) {
                    LanguageResponse responseInfo = response.body();
                    if (responseInfo != null) {
                        if (responseInfo.code == 200) {
                            // Clearing first means a reload replaces the cached list instead of
                            // appending duplicates to it.
                            nativeList.clear();
                            nativeList.addAll(responseInfo.result);
                        } else {
                            showError(responseInfo.code, responseInfo.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // For example, an HTTP 500 shows response.message() as the toast, or the generic
                // failure text when that message is empty.
                showError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<LanguageResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postNativeLng onFailure:", t);
                // With no message, the generic failure text becomes the toast.
                showError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void loadTeachLanguages() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).show();

        HashMap<String, String> params = new HashMap<>();
        // Same flow as loadNativeLanguages, but against the learn-language endpoint, and it fills
        // teachList.
        WDMainHttp.getInstance().postLearnLng(params, new WDBaseCallback<LanguageResponse>() {
            @Override
            public void onResponseResult(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                if (response.isSuccessful()) {
                    LanguageResponse responseInfo = response.body();
                    if (responseInfo != null) {
                        if (responseInfo.code == 200) {
                            teachList.clear();
                            teachList.addAll(responseInfo.result);
                        } else {
                            showError(responseInfo.code, responseInfo.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                showError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<LanguageResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postNativeLng onFailure:", t);
                showError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * The toast depends only on errorNo: a non-empty value is shown as is, and anything else shows
     * the generic request-failure string. Nothing is shown once the activity is finishing.
     */
    private void showError(int errorCode, String errorNo) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(errorNo)) {
            showToastByStr(errorNo);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Built once by the static initializer and shared by every trackEvent call. It describes a
     * setSensorData method taking one String named click.
     */
    private static JoinPoint.StaticPart sJoinPoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserChooseLanguageActivity.java", UserChooseLanguageActivity.class);

        sJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.user.apply.UserChooseLanguageActivity", "java.lang.String", "click", "", "void"), 433);
    }

    /**
     * Wraps the event name in a join point, with this activity as both this and target, and hands
     * it to the AspectUtils aspect. Any Throwable it raises is rethrown unchanged.
     */
    private void trackEvent(String click) {
        try {

            JoinPoint aroundJoinPoint = Factory.makeJP(sJoinPoint, this, this, click);
            AspectUtils.aspectOf().onUserChooseLanguageActivity(aroundJoinPoint);

        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without being declared. Returning
     * RuntimeException lets the caller write "throw rethrow(...)" so its branch clearly ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
