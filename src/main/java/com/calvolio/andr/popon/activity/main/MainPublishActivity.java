/*
 * Shows a four-column grid of publishing functions over a background bitmap passed in the
 * launching intent, plus a separate camp image. On create it reads the user's tribe id. With no
 * tribe id it fills the grid with five locked defaults; otherwise it posts the user and tribe ids
 * to the tribe-function service. A good reply replaces the grid with the returned functions,
 * leaving out NOMM and CPMM and keeping the CPMM entry for the camp image. Each tile click passes
 * a chain of checks before opening a creation screen; the SCMM tile instead opens a dialog that
 * leads to QR scanning. Scan results go to one of two authorization requests or to an in-app web
 * page, and every list fill ends by showing a one-page newbie guide over the grid.
 */
package com.calvolio.andr.popon.activity.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.clan.TribeFunctionResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialogViewListner;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.guide.NewbieGuide;
import com.calvolio.andr.corelib.widget.guide.core.Controller;
import com.calvolio.andr.corelib.widget.guide.model.GuidePage;
import com.calvolio.andr.corelib.widget.guide.model.RelativeGuide;
import com.calvolio.andr.course.album.create.CourseCreateAlbumActivity;
import com.calvolio.andr.course.scene.CourseSceneListsActivity;
import com.calvolio.andr.course.tcamp.creat.CoCampCreateActivity;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.tribe.announcement.TribeAnnouncementCreatActivity;
import com.calvolio.andr.tribe.tribepost.TribePostEditActivity;
import com.calvolio.andr.user.apply.UserOptional1Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发布页面
 */


public class MainPublishActivity extends WDBaseActivity {
    /**
     * Describes setSensorData for the analytics aspect. It is built once, in the static block
     * below, and reused by every setSensorData call.
     */
    private static JoinPoint.StaticPart sensorDataJoinPoint = null;

    static {
        // Runs when the class loads, so sensorDataJoinPoint is set before any instance can call
        // setSensorData.
        initJoinPoints();
    }

    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.img_camp)
    ImageView mImgCamp;
    @BindView(R.id.rl_parent)
    RelativeLayout mRelativeLayoutParent;

    /**
     * Background image read from intent extra "b" and possibly null. onDestroy recycles it, so
     * nothing may draw it after the activity is destroyed.
     */
    private Bitmap mBitmap;

    /**
     * Created in initView. Every path that calls notifyDataSetChanged must run after initView, and
     * onCreate keeps that order.
     */
    private ListSimpleAdapter<TribeFunctionResponse.FunctionBean, String> adapter;
    /**
     * The same list object is handed to the adapter and is only cleared and refilled in place,
     * never reassigned, so the adapter always sees the current contents.
     */
    private List<TribeFunctionResponse.FunctionBean> functionList = new ArrayList<>();

    /**
     * Read once in onCreate. Empty means the user has no tribe, and the tile and camp click
     * handlers then return without a message.
     */
    private String tribeId;
    /**
     * The CPMM entry from a successful reply. It stays null with the defaults or after a failed
     * request, and the camp image click then does nothing.
     */
    private TribeFunctionResponse.FunctionBean campFunction;

    //埋点切面的连接点
    private static void initJoinPoints() {
        // The method signature given here mirrors setSensorData: declaring class, a single String
        // parameter named click, and a void return.
        Factory factory = new Factory("MainPublishActivity.java", MainPublishActivity.class);
        sensorDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.activity.main.MainPublishActivity",
                        "java.lang.String", "click", "", "void"), 746);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before ButterKnife binds the annotated fields, and initView then
        // relies on those bound fields.
        setContentView(R.layout.tribe_activity_main_publish);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Read once. A tribe id that changes while this screen is open is not picked up.
        tribeId = WDApplication.getInstance().getUserInfo().getTribeId();
        // Set by start3 under the same "b" key. It is null when the activity is started any other
        // way, and the background is then left unchanged.
        mBitmap = getIntent().getParcelableExtra("b");
        // Must come before both branches below because each of them ends in
        // adapter.notifyDataSetChanged.
        initView();

        if (TextUtils.isEmpty(tribeId)) {
            //未加入部落
            useDefaultFunctions();
        } else {
            loadTribeFunctions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycle errors are swallowed so that teardown cannot fail because of the bitmap.
        try {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        } catch (Exception e) {
        }
    }

    private void loadTribeFunctions() {
        // Kept as a separate entry point. All the work, including the network and tribe-id checks,
        // happens in requestFunctions.
        requestFunctions();
    }

    //使用默认的功能(未加入部落或没有功能权限)
    private void useDefaultFunctions() {
        // Clearing first keeps exactly five entries even when this runs after a failed request
        // that followed an earlier fill.
        functionList.clear();
        //默认显示所有的权限
        TribeFunctionResponse.FunctionBean functionBean1 = new TribeFunctionResponse.FunctionBean();
        // canDo is false for every default, so each tile shows its lock and its click stops at the
        // no-permission toast.
        functionBean1.canDo = false;
        functionBean1.fun = "VOMM";
        functionList.add(functionBean1);

        TribeFunctionResponse.FunctionBean functionBean2 = new TribeFunctionResponse.FunctionBean();
        functionBean2.canDo = false;
        functionBean2.fun = "POMM";
        functionList.add(functionBean2);

        TribeFunctionResponse.FunctionBean functionBean3 = new TribeFunctionResponse.FunctionBean();
        functionBean3.canDo = false;
        functionBean3.fun = "SCMM";
        functionList.add(functionBean3);

        TribeFunctionResponse.FunctionBean functionBean4 = new TribeFunctionResponse.FunctionBean();
        functionBean4.canDo = false;
        functionBean4.fun = "SEMM";
        functionList.add(functionBean4);

        TribeFunctionResponse.FunctionBean functionBean5 = new TribeFunctionResponse.FunctionBean();
        functionBean5.canDo = false;
        functionBean5.fun = "AMMM";
        functionList.add(functionBean5);

        // The grid is refreshed before the guide is shown so that the highlighted recycler already
        // holds the new tiles.
        adapter.notifyDataSetChanged();
        showGuide();
    }

    private void initView() {
        // The camp image is chosen by UI language: the first drawable for "Chinese" in any letter
        // case, the English one otherwise.
        if ("Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())) {
            mImgCamp.setImageResource(R.drawable.po_camp_publish);
        } else {
            mImgCamp.setImageResource(R.drawable.po_camp_publish_en);
        }

        if (mBitmap != null) {
            BitmapDrawable bd = new BitmapDrawable(getResources(), mBitmap);
            mRelativeLayoutParent.setBackground(bd);
        }

        // With the five defaults this lays out as one full row of four tiles and a second row
        // holding one.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);// 设置为四列
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setHasFixedSize(true);
        //设置增加或删除条目的动画
        mRecycler.setItemAnimator(new DefaultItemAnimator());

        adapter = new ListSimpleAdapter<TribeFunctionResponse.FunctionBean, String>(this, functionList, false,
                R.layout.po_item_publish) {

            @Override
            public void convertHead(SuperRecyclerHolder holder, String s, int position, int viewType) {
                bindHead(holder, s, position, viewType);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, TribeFunctionResponse.FunctionBean function, int position, int viewType) {
                bindFunction(holder, function, position, viewType);
            }

            // Binds one tile: the lock icon, then a label and a selected or unselected icon chosen
            // by the fun code, then a click listener. A code not matched below sets neither label
            // nor icon.
            public void bindFunction(SuperRecyclerHolder holder, final TribeFunctionResponse.FunctionBean function, final int position, final int viewType) {
                // A null entry leaves the recycled view exactly as it was and attaches no click
                // listener.
                if (function == null) {
                    return;
                }
                ImageView imgIcon = (ImageView) holder.getViewById(R.id.img_icon);
                ImageView imgLock = (ImageView) holder.getViewById(R.id.img_lock);
                TextView tvName = (TextView) holder.getViewById(R.id.tv_name);

                // Both flags must be true for a tile to count as usable; the same test picks the
                // selected icon below and gates the click.
                if (function.canDo && function.has) {
                    //有权限的
                    imgLock.setVisibility(View.GONE);
                } else {
                    imgLock.setVisibility(View.VISIBLE);
                }
                if (function.fun.equals("VOMM")) {
                    tvName.setText(getString(R.string.user_shortvd));
                    if (function.has && function.canDo) {
                        imgIcon.setImageResource(R.drawable.wd_video_select);
                    } else {
                        imgIcon.setImageResource(R.drawable.wd_icon_video_unselect);
                    }
                } else if (function.fun.equals("POMM")) {
                    tvName.setText(getString(R.string.tribe_pic_text));
                    if (function.has && function.canDo) {
                        imgIcon.setImageResource(R.drawable.wd_tuwen_select);
                    } else {
                        imgIcon.setImageResource(R.drawable.wd_icon_tuwen_unselect);
                    }
                } else if (function.fun.equals("NOMM")) {
                    tvName.setText(getString(R.string.po_tribe_announcement));
                    if (function.has && function.canDo) {
                        imgIcon.setImageResource(R.drawable.wd_announcement_select);
                    } else {
                        imgIcon.setImageResource(R.drawable.wd_announcement_uselect);
                    }
                } else if (function.fun.equals("SCMM")) {
                    tvName.setText(getString(R.string.po_light_course));
                    if (function.has && function.canDo) {
                        imgIcon.setImageResource(R.drawable.wd_ligntcourse_select);
                    } else {
                        imgIcon.setImageResource(R.drawable.wd_ligntcourse_unselect);
                    }
                } else if (function.fun.equals("CPMM")) {
                    tvName.setText(getString(R.string.tribe_camp));
                    if (function.has && function.canDo) {
                        imgIcon.setImageResource(R.drawable.wd_camp_select);
                    } else {
                        imgIcon.setImageResource(R.drawable.wd_camp_unselect);
                    }
                } else if (function.fun.equals("SEMM")) {
                    tvName.setText(R.string.po_scene_study);
                    if (function.has && function.canDo) {
                        imgIcon.setImageResource(R.drawable.wd_scene_study_select);
                    } else {
                        imgIcon.setImageResource(R.drawable.wd_scene_study_unselect);
                    }
                } else if (function.fun.equals("AMMM")) {
                    tvName.setText(R.string.po_album);
                    if (function.has && function.canDo) {
                        imgIcon.setImageResource(R.drawable.wd_album_select);
                    } else {
                        imgIcon.setImageResource(R.drawable.wd_album_unselect);
                    }
                }

                // The checks run in a fixed order: fast double click, server state, permission,
                // tribe id, removal from the tribe. Each early return still calls
                // trackViewOnClick, so the click is recorded on every exit path.
                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (!WDCommonUtil.isNotFastDoubleClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!WDCommonUtil.isServer()) {
                            showToastByStr(getString(R.string.po_cannot_operate));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        if (!function.canDo || !function.has) {
                            showToastByStr(getString(R.string.po_no_func_permission));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // With no tribe id the tiles come from the defaults, whose canDo is false,
                        // so the permission check above has normally already returned.
                        if (TextUtils.isEmpty(tribeId)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        //用户被部落移除，不能用部落功能
                        if (!WDApplication.getInstance().getUserInfo().canTribeUsed()) {
                            showToastByStr(getString(R.string.po_tribe_be_remove));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Routes by code. VOMM, POMM and SCMM also send an analytics event before
                        // opening their screen.
                        if (function.fun.equals("VOMM")) {
                            setSensorData("PTPublishVideoClick");
                            ARouter.getInstance().build("/shortvd/creat")
                                    .withString("extra_tribe_id", tribeId).navigation();
                        } else if (function.fun.equals("POMM")) {
                            setSensorData("PTPublishPostClick");
                            TribePostEditActivity.start(MainPublishActivity.this, tribeId);
                        } else if (function.fun.equals("NOMM")) {
                            TribeAnnouncementCreatActivity.start(MainPublishActivity.this, tribeId);
                        } else if (function.fun.equals("SCMM")) {
                            setSensorData("PTPublishCourseClick");
                            showCourseDialog();
                        } else if (function.fun.equals("SEMM")) {
                            CourseSceneListsActivity.start(MainPublishActivity.this);
                        } else if (function.fun.equals("AMMM")) {
                            CourseCreateAlbumActivity.start(MainPublishActivity.this, null);
                        }
                        // SCMM keeps this activity open because its dialog is built on it and the
                        // later scan result is handled here. Every other code closes the screen
                        // after opening its target.
                        if (!function.fun.equals("SCMM")) {
                            finish();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            public void bindHead(SuperRecyclerHolder holder, String string, int position, int viewType) {
            }

            @Override
            public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                animateItem(holder);
            }
        };
        mRecycler.setAdapter(adapter);
    }

    /**
     * One shared instance with the default scale of 0.5 serves every tile.
     */
    private ScaleAnimator animator = new ScaleAnimator();

    /**
     * Builds a matching pair of X and Y scale animators that grow a view from a start scale up to
     * full size.
     */
    public class ScaleAnimator {
        private final float scale;

        public ScaleAnimator() {
            this(0.5f);

        }

        public ScaleAnimator(float scale) {
            this.scale = scale;
        }

        /**
         * For example, with the default 0.5 a tile grows from half width and half height to 1.0 on
         * both axes.
         */
        public Animator[] createAnimators(View view) {
            ObjectAnimator animators = ObjectAnimator.ofFloat(view, "scaleX", scale, 1f);
            ObjectAnimator animatorsY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1f);
            return new ObjectAnimator[]{animators, animatorsY};
        }
    }

    /**
     * Each animator is started with a 300 ms duration, and an overshoot interpolator is then set
     * on it.
     */
    private void animateItem(RecyclerView.ViewHolder holder) {
        for (Animator anim : animator.createAnimators(holder.itemView)) {
            anim.setDuration(300).start();
            anim.setInterpolator(new OvershootInterpolator());
        }
    }

    /**
     * A single-button dialog: the cancel button is hidden, a touch outside dismisses it, and the
     * OK button starts scanQrCode. Its custom view holds a link text that copies a configured
     * address.
     */
    private void showCourseDialog() {
        new WDCommonYesNoDialog.Builder(this).setTitle(getString(R.string.wd_attention_tips))
                .setCancelBtnVisibility(View.GONE).setCancelTouchOut(true)
                .setOkStr(getString(R.string.tribe_create_light_course))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        scanQrCode();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).setCustomView(R.layout.po_lightcourse_dialog, new WDCustomDialogViewListner() {
            @Override
            public void setCustomView(View view) {
                TextView tvLink = view.findViewById(R.id.tv_link);
                tvLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Copies the configured login_authorize_qrcode_redirect_url as plain text
                        // under the label "Label", then confirms with a toast.
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", WDApplication.getInstance().getConfigsInfo().login_authorize_qrcode_redirect_url);
                        clipboard.setPrimaryClip(clip);
                        showToastByStr(getString(R.string.wd_copy_ed));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }).build().show();
    }

    /**
     * Passes the bitmap as a Parcelable extra under "b", which is the key onCreate reads back.
     */
    public static void start3(Activity activity, Bitmap bitmap) {
        Intent intent = new Intent(activity, MainPublishActivity.class);
        intent.putExtra("b", bitmap);
        activity.startActivity(intent);
    }

    /**
     * Both bound views share this handler. The fast double click guard runs first, so a quick
     * second tap on close is ignored too.
     */
    @OnClick({R.id.img_close, R.id.img_camp})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (id == R.id.img_close) {
            finish();
        } else if (id == R.id.img_camp) {
            // Checks run in the same order as for a grid tile, except that the camp entry must
            // also have come from the server reply.
            if (!WDCommonUtil.isServer()) {
                showToastByStr(getString(R.string.po_cannot_operate));
                return;
            }

            if (campFunction == null) {
                return;
            }
            if (!campFunction.canDo || !campFunction.has) {
                showToastByStr(getString(R.string.po_no_func_permission));
                return;
            }
            if (TextUtils.isEmpty(tribeId)) {
                return;
            }
            //用户被部落移除，不能用部落功能
            if (!WDApplication.getInstance().getUserInfo().canTribeUsed()) {
                showToastByStr(getString(R.string.po_tribe_be_remove));
                return;
            }
            // The camp create screen opens and this screen then closes.
            CoCampCreateActivity.start(this);
            finish();
        }
    }

    private void requestFunctions() {
        // Without a network this shows a toast and returns before any fill, so the grid stays
        // empty and no guide is shown.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        if (TextUtils.isEmpty(tribeId)) {
            return;
        }
        // The request body carries the logged-in user id and the tribe id.
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("tribeId", tribeId);
        WDMainHttp.getInstance().postTribeFun(params, new WDBaseCallback<TribeFunctionResponse>() {
            @Override
            public void onResponseResult(Call<TribeFunctionResponse> call, Response<TribeFunctionResponse> response) {
                // Runs first in both callbacks so that any loading dialog is closed whatever the
                // outcome.
                WDProgressDialogLoading.dismissDialog();
                // There are three failure shapes. A non-200 code in the body reports the body's
                // code and message. A failed HTTP status or an empty body reports the HTTP status
                // and message. A transport error reports -1 with no message (the generic text is
                // shown). Every failure falls back to the locked defaults.
                if (response.isSuccessful()) {
                    TribeFunctionResponse body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            onFunctionsLoaded(body.result);
                        } else {
                            onRequestFailed(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                onRequestFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<TribeFunctionResponse> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();

                // The throwable is logged before the generic failure path runs.
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);

                onRequestFailed(-1, null);
            }
        });
    }

    /**
     * The parameter shadows the field, so this.functionList is the grid's list and functionList is
     * the reply. A finishing activity or a null or empty reply leaves the grid unchanged and shows
     * no guide.
     */
    private void onFunctionsLoaded(List<TribeFunctionResponse.FunctionBean> functionList) {
        if (isFinishingActivity()) {
            return;
        }

        if (functionList == null || functionList.size() == 0) {
            return;
        }

        // For example, a reply of VOMM, NOMM, CPMM, POMM shows the tiles VOMM and POMM and stores
        // the CPMM entry in campFunction.
        this.functionList.clear();
        //公告和训练营不在列表中显示，训练营单独保存
        for (int i = 0; i < functionList.size(); i++) {
            if (!functionList.get(i).fun.equals("NOMM") && !functionList.get(i).fun.equals("CPMM")) {
                this.functionList.add(functionList.get(i));
            }
            // If the reply holds several CPMM entries, the last one is kept.
            if (functionList.get(i).fun.equals("CPMM")) {
                campFunction = functionList.get(i);
            }
        }
        adapter.notifyDataSetChanged();
        showGuide();
    }

    /**
     * The server's message is shown when present; otherwise the generic request-failure text is
     * shown. The grid is then reset to the locked defaults.
     */
    private void onRequestFailed(int statusCode, String errorMessage) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showToastByStr(errorMessage);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
        useDefaultFunctions();
    }

    //授权码识别
    private void scanQrCode() {
        // Scanner options are set before the scan starts and are passed in through init(options)
        // below.
        cn.bertsir.zbar.QrConfig options = new cn.bertsir.zbar.QrConfig.Builder()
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
                .c("选择要识别的图片")
                .l(false)
                .create();

        // The options are applied through init before startScan. The callback then routes on the
        // scanned text.
        cn.bertsir.zbar.QrManager.getInstance().init(options)
                .startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult scanResult) {
                        // A missing result or empty content is ignored, with nothing logged and no
                        // toast.
                        if (scanResult == null || TextUtils.isEmpty(scanResult.getContent())) {
                            return;
                        }
                        WDL.d(WD_TAG, "onScanSuccess: " + scanResult.getContent());
                        String token = scanResult.getContent();
                        // Routing is by prefix. "AT." sends an analytics event and calls
                        // authorizeQrCode, "OMS_LOGIN" calls authorizeLogin, and an http or https
                        // address opens the in-app web view. Any other text is dropped.
                        if (token.startsWith("AT.")) {
                            setSensorData("PTPublishCourseSuccess");
                            authorizeQrCode(token);
                        } else if (token.startsWith("OMS_LOGIN")) {
                            authorizeLogin(token);
                        } else if (isWebUrl(token)) {
                            ARouter.getInstance().build("/po/userwebview")
                                    .withString("wd_extra_h5_type", "type_common")
                                    .withString("wd_extra_url", token).navigation();
                        }
                    }
                });
    }

    /**
     * The scheme is compared ignoring case after trimming, so " HTTPS:..." counts as a web
     * address. Text with no scheme yields a null scheme and returns false.
     */
    private static boolean isWebUrl(String content) {
        String scheme = Uri.parse(content.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Shows a loading dialog, then posts the user id and the scanned code. Every exit of both
     * callbacks dismisses the dialog, and the toast is skipped when the activity is finishing.
     */
    private void authorizeQrCode(String token) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(MainPublishActivity.this).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("qrCode", token);
        WDMainHttp.getInstance().postQrCodeAuthorize(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava body = response.body();
                    if (body != null) {
                        // Only a 200 code in the body counts as success. Any other code shows the
                        // body's codemsg as the toast text.
                        if (body.code == 200) {
                            if (isFinishingActivity()) {
                                WDProgressDialogLoading.dismissDialog();
                                return;
                            }
                            showToastByStr(getString(R.string.wd_operator_success));
                        } else {
                            showErrorToast(body.code, body.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Reached for a failed HTTP status or an empty body, and shows the HTTP status
                // message.
                showErrorToast(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postQrCodeAuthorize onFailure:", t);
                // A transport error shows the shared timeout text.
                showErrorToast(-1, WDCommonUtil.getRequestTimeoutTips());
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Same flow and outcomes as authorizeQrCode, but it calls postQrCodeAuthorize2 and sends the
     * scanned text as token together with type "login".
     */
    private void authorizeLogin(String token) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(MainPublishActivity.this).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("token", token);
        params.put("type", "login");
        WDMainHttp.getInstance().postQrCodeAuthorize2(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            if (isFinishingActivity()) {
                                WDProgressDialogLoading.dismissDialog();
                                return;
                            }
                            showToastByStr(getString(R.string.wd_operator_success));
                        } else {
                            showErrorToast(body.code, body.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                showErrorToast(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postQrCodeAuthorize onFailure:", t);
                showErrorToast(-1, WDCommonUtil.getRequestTimeoutTips());
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Shows the message unchanged unless the activity is finishing, so results that arrive after
     * the screen closes do not produce toasts.
     */
    private void showErrorToast(int requestCode, String message) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(message);
    }

    /**
     * 显示新手指引
     */
    private void showGuide() {
        // The preference flag is set before the guide is built, on every call, whichever fill led
        // here.
        WDPreferenceUtils.setPrefBoolean("wd_guide_main_last", true);
        // The guide is labelled "serve_3" and highlights the whole recycler, with its layout
        // placed above it.
        NewbieGuide.with(this).setLabel("serve_3")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mRecycler, new RelativeGuide(R.layout.po_serve_guide_6, Gravity.TOP) {
                            @Override
                            protected void onLayoutInflated(View view, final Controller controller) {
                                TextView tvNext = view.findViewById(R.id.tv_next);
                                tvNext.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        // The Next button removes the guide and closes this
                                        // activity. First, a user with an empty server level and
                                        // no hasProviderExt is also sent to UserOptional1Activity.
                                        controller.remove();
                                        if (TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().getServerLevel()) &&
                                                !WDApplication.getInstance().getUserInfo().hasProviderExt) {
                                            UserOptional1Activity.start(MainPublishActivity.this);
                                        }
                                        finish();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        })
                        .setEverywhereCancelable(false))
                .show();
    }

    //埋点，交给切面处理
    private void setSensorData(String click) {
        // Builds a join point for this method with this instance and the event name as its
        // argument, then hands it to the aspect's onMainPublishActivity. Any Throwable it raises
        // is rethrown unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(sensorDataJoinPoint, this, this, click);
            AspectUtils.aspectOf().onMainPublishActivity(joinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
