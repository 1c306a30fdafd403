/*
 * Second step of creating a tribe: it collects a target language, tags and, if the device can be
 * located, a location, then posts them with the name, intro and cover from the earlier step.
 * onCreate binds views and starts a location check. The language and tag dialogs and the location
 * listener fill fields that updateNextButton reads to enable Next. Tapping Next joins the tag ids
 * and calls createTribe, whose success callback caches the new tribe on the user info, opens the
 * next step and closes the earlier steps. Click handlers report events through an AspectJ join
 * point built in a static initializer.
 */
package com.calvolio.andr.tribe.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.appself.WDTribeIdBean;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.request.PutUserInfoRequest;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeCreateRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.popon.service.LocationService;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.iprovider.PoLocationServiceIProvider;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.tribe.TribeBaseActivity;
import com.calvolio.andr.tribe.member.TribeTutorWelcomeActivity;
import com.calvolio.andr.tribe.setting.fragment.TribeSelectTagFrgment;
import com.calvolio.andr.tribe.setting.fragment.TribeSelectTarLangFrgment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

public class TribeCreate2Activity extends TribeBaseActivity {
    /**
     * Built once by initJoinPoints in the static block and shared by every trackEvent call, so it
     * is set before any click can be tracked.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    @BindView(R.layout.user_fragment_address_list)
    Toolbar toolbar;
    @BindView(R.layout.activity_co_camp_group_content_view)
    AppBarLayout appbar;
    @BindView(com.calvolio.andr.tribe.R.layout.wd_select_images_item_album)
    TextView tvLangTip;
    @BindView(com.calvolio.andr.tribe.R.layout.wd_select_images_item_empty_album)
    TextView tvLanguage;
    @BindView(R.layout.po_activity_app_lng)
    ImageView imgArrowLang;
    @BindView(R.layout.co_fragment_avatar_name)
    ConstraintLayout clLanguage;
    @BindView(R.layout.co_item_album_select)
    ConstraintLayout clTag;
    @BindView(com.calvolio.andr.tribe.R.layout.window_order_enter_22)
    TextView mTvLiving;
    @BindView(R.layout.po_activity_change_pwd)
    ImageView imgArrowLoc;
    @BindView(R.layout.co_fragment_five_state_views_record)
    ConstraintLayout clLocation;
    @BindView(2131493499)
    TextView tvNext;

    @BindView(2131493545)
    TextView tvTag;
    @BindView(2131493491)
    TextView tvLocTip;
    @BindView(2131493546)
    TextView tvTagTip;


    @BindView(R.layout.po_activity_main)
    ImageView imgArrowTag;

    /**
     * Both must be true for Next to be enabled; each is set only by its dialog's callback and
     * never reset to false.
     */
    private boolean languageSelected;
    private boolean tagSelected;
    private String languageId;
    /**
     * Replaced wholesale by the tag dialog's list; its ids are joined for the request and its
     * display strings are shown in tvTag.
     */
    private List<WDTagBean> selectedTags = new ArrayList<>();

    /**
     * Extras from the previous step, read in createTribe under the keys name, intro and url, so it
     * must be non-null by the time Next is tapped.
     */
    private Bundle bundle;

    /**
     * Created lazily by startLocationService and set back to null by stopLocation, so a retry
     * after a stop builds a fresh service.
     */
    private LocationService locationService;
    /**
     * Stored as decimal strings taken from BDLocation doubles and sent only when non-empty; they
     * stay null until a fix is accepted.
     */
    private String latitude;
    private String longitude;
    /**
     * Country, province and city joined for display and for the request; an empty join counts as
     * no location.
     */
    private String location;
    private boolean locationReceived;
    private String tribeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvolio.andr.tribe.R.layout.tribe_activity_create_2);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        bundle = getIntent().getBundleExtra("bundle");
        toolbar.setTitle(com.calvolio.andr.tribe.R.string.tribe_tribe_infos);
        setSupportActionBar(toolbar);
        setupLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops and unregisters the location listener before the base teardown, so no fix is
        // delivered to a destroyed activity.
        stopLocation();
        super.onDestroy();
    }

    /**
     * The caller's bundle is nested under the extra key bundle, the same key onCreate reads back.
     */
    public static void start(Activity fromActivity, Bundle bundle) {
        Intent intent = new Intent(fromActivity, TribeCreate2Activity.class);
        intent.putExtra("bundle", bundle);
        fromActivity.startActivity(intent);
    }

    @OnClick({2131492963, 2131492966, 2131492964, 2131493499})
    public void onViewClicked(View view) {
        // Returns early when WDCommonUtil judges the tap a fast repeat, so a quick double tap on
        // Next does not post two create requests.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Dispatches by view id; each branch tracks its event first, then acts and returns.
        int id = view.getId();
        if (id == com.calvolio.andr.tribe.R.id.cl_language) {
            trackEvent("PTTribeCreateLangClick");
            showLanguageDialog();
            return;
        }
        if (id == com.calvolio.andr.tribe.R.id.cl_tag) {
            trackEvent("PTTribeCreateTagClick");
            showTagDialog();
            return;
        }
        if (id == com.calvolio.andr.tribe.R.id.cl_location) {
            trackEvent("PTTribeCreateLocationClick");
            checkLocationPermission();
            return;
        }
        // Next is only enabled once language and tags are chosen. Each tag id is followed by one
        // space, e.g. ids 4 and 9 give "4 9 "; with no tags the string is empty.
        if (id == com.calvolio.andr.tribe.R.id.tv_next) {
            trackEvent("PTTribeCreateStep2NextClick");
            StringBuilder tagSb = new StringBuilder();
            for (int pos = 0; pos < selectedTags.size(); pos++) {
                tagSb.append(selectedTags.get(pos).id);
                tagSb.append(" ");
            }
            createTribe(tagSb.toString());
        }
    }

    private void setupLocation() {
        // Sets Next to disabled at open, since neither flag is set yet, then runs the base class
        // permission check.
        updateNextButton();
        checkLocationPermission();
    }

    private void updateNextButton() {
        // Location is not part of the gate: Next enables with language and tags even when locating
        // failed.
        if (languageSelected && tagSelected) {
            // Selected and enabled change together so the button's look matches whether it can be
            // tapped.
            tvNext.setSelected(true);
            tvNext.setEnabled(true);
        } else {
            tvNext.setSelected(false);
            tvNext.setEnabled(false);
        }
    }

    private void showLanguageDialog() {
        // A new dialog is built on each tap and its listener is attached after show; the callback
        // sets the flag and id, then shows the display name for the chosen language id.
        TribeSelectTarLangFrgment selectLanguageFragment = TribeSelectTarLangFrgment.newInstance();
        selectLanguageFragment.show(getSupportFragmentManager(), "dialog");
        selectLanguageFragment.setCancelable(true);
        selectLanguageFragment.setOnLanguageSelectedListener(new TribeSelectTarLangFrgment.OnLanguageSelectedListener() {
            @Override
            public void onLanguageSelected(final String lngId) {
                languageSelected = true;
                updateNextButton();
                languageId = lngId;
                tvLanguage.setText(WDCommonUtil.getLngDisplayByLngId(TribeCreate2Activity.this, lngId));
            }
        });
    }

    private void showTagDialog() {
        // Copies the current selection into fresh beans with flag set to true and passes them to
        // the dialog, so the dialog never receives the stored beans themselves; the set collapses
        // entries equal under WDTagBean's equals and hashCode.
        Set<WDTagBean> tagBeans = new HashSet<>();
        if (selectedTags != null && selectedTags.size() > 0) {
            for (WDTagBean tag : selectedTags) {
                WDTagBean tagBean = new WDTagBean();
                tagBean.id = tag.id;
                tagBean.display = tag.display;
                tagBean.name = tag.name;
                tagBean.flag = true;
                tagBeans.add(tagBean);
            }
        }
        TribeSelectTagFrgment tagFrgment = TribeSelectTagFrgment.newInstance(tagBeans);
        tagFrgment.show(getSupportFragmentManager(), "dialog");
        tagFrgment.setCancelable(true);
        tagFrgment.setOnTagsSelectedListener(new TribeSelectTagFrgment.OnTagsSelectedListener() {
            @Override
            public void onTagsSelected(List<WDTagBean> tags) {
                // tagSelected becomes true even if the list is empty. The list replaces the
                // selection as given, and display names are shown two spaces apart, e.g. A and B
                // give "A  B  ".
                tagSelected = true;
                updateNextButton();
                selectedTags = tags;
                StringBuilder tagSb = new StringBuilder();
                for (int pos = 0; pos < selectedTags.size(); pos++) {
                    tagSb.append(selectedTags.get(pos).display);
                    tagSb.append("  ");
                }
                tvTag.setText(tagSb.toString());
            }

        });
    }

    @Override
    protected void startLocation() {
        super.startLocation();
        if (isFinishingActivity()) {
            return;
        }
        startLocationService();
    }

    /**
     * Unregisters before stopping, then drops the reference; any exception is only logged so
     * teardown and failure handling go on.
     */
    private void stopLocation() {
        try {
            if (locationService != null) {
                locationService.unregisterListener(locationListener);
                locationService.stopLocation();
                locationService = null;
            }
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    /**
     * Reuses an existing service and registers the listener only when creating one, so the
     * listener is never added twice to the same service. Any exception is reported as a location
     * failure.
     */
    private void startLocationService() {
        try {
            if (locationService == null) {
                locationService = new LocationService(getApplicationContext());
                locationService.registerListener(locationListener);
            }
            locationService.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            onLocationFailed();
        }
    }

    /**
     * Accepts a fix only for network or offline location types; any other type, a null location or
     * an exception thrown before success is set leaves success false and ends in onLocationFailed.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            boolean success = false;

            if (null != location) {
                try {
                    if (location.getLocType() != BDLocation.TypeServerError) {
                        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                            success = true;
                        }
                        else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                            success = true;
                        }
                        else if (location.getLocType() == BDLocation.TypeServerError) {
                        }
                        else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                        }
                        else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                        }
                        else {
                        }
                        WDL.i(WD_TAG, "百度定位:getLocType" + location.getLocType());

                        if (success) {
                            // Coordinates are kept as strings, e.g. 31.2 becomes "31.2".
                            latitude = String.valueOf(location.getLatitude());
                            longitude = String.valueOf(location.getLongitude());
                            // Set parts joined by single spaces, e.g. "country province city".
                            TribeCreate2Activity.this.location = PoLocationServiceIProvider.joinAddressParts(location.getCountry(),
                                    location.getProvince(), location.getCity());
                            // Only a non-empty address is shown; the service is then stopped so no
                            // later fix replaces it, and Next is re-evaluated.
                            if (!TextUtils.isEmpty(TribeCreate2Activity.this.location)) {
                                showLocation(TribeCreate2Activity.this.location);
                                PutUserInfoRequest request = new PutUserInfoRequest();
                                request.setLocation(TribeCreate2Activity.this.location);
                                request.setLocationLat(latitude);
                                request.setLocationLon(longitude);
                                stopLocation();
                                locationReceived = true;
                                updateNextButton();
                            }
                        }
                    }
                } catch (Exception e) {
                    // failure is reported in finally
                } finally {
                    // Runs after the try and after any swallowed exception, so a rejected type or
                    // an early exception still reports failure.
                    if (!success) {
                        onLocationFailed();
                    }
                }
            }
            else {
                // A null location is treated the same as a rejected fix.
                onLocationFailed();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    private void showLocation(String address) {
        // The tag records the outcome on the view, and the row is disabled so a shown address
        // cannot start another lookup.
        mTvLiving.setTag("success");
        mTvLiving.setText(address);
        clLocation.setEnabled(false);
    }

    private void onLocationFailed() {
        // Stops the service first so a retry starts fresh; the text is cleared so the failure hint
        // shows, and the row is re-enabled so tapping it runs the permission check again.
        stopLocation();
        mTvLiving.setTag("failure");
        mTvLiving.setText("");
        mTvLiving.setHint(getString(com.calvolio.andr.tribe.R.string.wd_position_fail));
        clLocation.setEnabled(true);
    }

    private void createTribe(String tags) {
        // Connectivity is checked before the loading dialog is shown, so no dialog is left open
        // when offline.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(com.calvolio.andr.tribe.R.string.wd_network_not_tip);
            return;
        }

        WDProgressDialogLoading.createDialog(this).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // name, intro and url come from the bundle passed to start; languageId is set once a
        // language is chosen, which Next requires.
        params.put("name", bundle.getString("name"));
        params.put("description", bundle.getString("intro"));
        params.put("cover", bundle.getString("url"));
        params.put("tags", tags);
        params.put("languages", languageId);
        // The location fields are optional and added only when non-empty, so a failed fix sends
        // none of them.
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }

        if (!TextUtils.isEmpty(longitude)) {
            params.put("locationLon", longitude);
        }

        if (!TextUtils.isEmpty(latitude)) {
            params.put("locationLat", latitude);
        }
        WDMainHttp.getInstance().postTribeCreate(params, new WDBaseCallback<TribeCreateRsp>() {
            @Override
            public void onResponseResult(Call<TribeCreateRsp> call, Response<TribeCreateRsp> response) {
                // Success needs an HTTP success, a body and a body code of 200. A body code other
                // than 200 shows the body's message; the other two failures show the HTTP status
                // code and message.
                if (response.isSuccessful()) {
                    TribeCreateRsp tribeCreateRsp = response.body();
                    if(null!=tribeCreateRsp){
                        if (tribeCreateRsp.code == 200) {

                                // When the activity is finishing, the dialog is dismissed and
                                // nothing is cached or started.
                                if (isFinishingActivity()) {
                                    WDProgressDialogLoading.dismissDialog();
                                    return;
                                }
                                // The new id is kept in a field and passed to step three.
                                tribeId = tribeCreateRsp.result.id;
                                WDProgressDialogLoading.dismissDialog();

                                // The cached tribe list on the user info is emptied and then holds
                                // only the new tribe, after which the whole user info is saved as
                                // JSON.
                                List<WDTribeIdBean> userTribeList = new ArrayList<>();
                                WDTribeIdBean tribe = new WDTribeIdBean();
                                tribe.id=tribeCreateRsp.result.id;
                                tribe.auditStatus=tribeCreateRsp.result.auditStatus;
                                tribe.status=tribeCreateRsp.result.status;
                                userTribeList.add(tribe);
                                WDUserBasicDetailInfo userBasicDetail = WDApplication.getInstance().getUserInfo();
                                if (userBasicDetail.tribes == null) {
                                    userBasicDetail.tribes = new ArrayList<WDTribeIdBean>();
                                } else {
                                    userBasicDetail.tribes.clear();
                                }
                                userBasicDetail.tribes.addAll(userTribeList);
                                WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(userBasicDetail), userBasicDetail);
                                // Opens step three, then closes the welcome and step one screens
                                // and this one, so back navigation skips the create flow.
                                TribeCreate3Activity.start(TribeCreate2Activity.this,tribeId);
                                WDAppManager.getAppManager().finishActivity(TribeTutorWelcomeActivity.class);
                                WDAppManager.getAppManager().finishActivity(TribeCreate1Activity.class);
                                finish();

                        } else {
                            showRequestError(tribeCreateRsp.code, tribeCreateRsp.codemsg);
                        }
                    }else{
                        showRequestError(response.code(), response.message());
                    }
                }else{
                    showRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<TribeCreateRsp> call, Throwable error) {
                // Transport failures pass -1 and no message, so showRequestError falls back to the
                // generic request-failed text.
                WDL.e(WD_TAG, "postBusinsNews onFailure:", error);
                showRequestError(-1, null);
            }
        });
    }

    /**
     * Only dismisses the loading dialog once finishing. A blank message falls back to the generic
     * request-failed string.
     */
    private void showRequestError(int code, String msg) {
        if (isFinishingActivity()) {
            WDProgressDialogLoading.dismissDialog();
            return;
        }
        // The code is never shown; only the message decides the toast text.
        WDProgressDialogLoading.dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(com.calvolio.andr.tribe.R.string.wd_request_fail));
        }
    }


    /**
     * Builds the static part once: a method-execution signature for setSensorData taking one
     * String named click, which trackEvent fills with the event name.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TribeCreate2Activity.java", TribeCreate2Activity.class);

        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.tribe.setting.TribeCreate2Activity", "java.lang.String", "click", "", "void"), 443);
    }

    private void trackEvent(String eventname) {
        try {
            // Each call binds this activity as both this and target and the event name as the only
            // argument, then hands the join point to the AspectUtils aspect.
            JoinPoint jpObj = Factory.makeJP(clickJoinPoint, this, this, eventname);
            AspectUtils.aspectOf().onTribeCreate2Activity(jpObj);

        } catch (Throwable throwable) {
            // Anything the aspect throws, checked or not, is rethrown unchanged rather than
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; the method
     * never returns normally, and its return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
