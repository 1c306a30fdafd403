/*
 * Shows the user's scenes in two tabbed lists plus a separate search result list, and lets the
 * user batch-delete checked scenes, create one by scanning a QR code, or approve a QR login.
 * onCreate binds views, builds the search pane and the ViewPager, then registers on the Otto bus.
 * The tab adapter fills the two list fragment fields, and every other method reaches them through
 * null checks. The toolbar menu item drives a two-step delete: the first tap puts both lists in
 * edit mode, and the second gathers checked items into sceneList, asks for confirmation and posts
 * them to the server. Scan results either post a login authorization or open a web view, and bus
 * events can reset both lists.
 */
package com.calvolio.andr.course.scene;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.CourseData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialogViewListner;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description: Scene list
 */
public class CourseSceneListsActivity extends CourseBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.img_search)
    ImageView mImgSearch;
    @BindView(R2.id.edt_search)
    EditText mEdtSearch;
    @BindView(R2.id.img_clear)
    ImageView mImgClear;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;
    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.scrollview)
    WDNoScrollViewPager mViewPager;
    @BindView(R2.id.line)
    View mLine;
    @BindView(R2.id.fra_search)
    FrameLayout mFraSearch;

    /**
     * Kept as a field so the create button's click listener, which is built before the dialog
     * exists, can dismiss it.
     */
    private WDCustomDialog createDialog;

    /**
     * True from the first tap of the menu action until either an empty confirm or a successful
     * server delete; it decides what the next tap does and which menu title is shown.
     */
    private boolean deleteMode;

    /**
     * Captured in onPrepareOptionsMenu; toggleDeleteMode retitles its first item, so it must be
     * set before delete mode is toggled.
     */
    private Menu optionsMenu;

    /**
     * Reused buffer filled by getCheckedScenes; deleteSelectedScenes reads it later, so it holds
     * the selection gathered at the last delete tap.
     */
    private List<SceneCourseBean> sceneList = new ArrayList<>();
    /**
     * Assigned only by SceneTabAdapter, so it stays null until the pager creates or restores page
     * 0; the same holds for createListFragment and page 1.
     */
    private CourseSceneListFragment claimListFragment;
    private CourseSceneListFragment createListFragment;
    /**
     * Created once in setupSearch and shown in fra_search only while a search is active.
     */
    private CourseSceneListFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_album_lists);
        // Must run after setContentView so the bound views exist for the title and setupViews
        // calls below.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.course_my_scene));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setupViews();
        // Registered last so bus events reach refreshData only after the pager is set up;
        // unregistered in onDestroy.
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Titles the action_text item as Delete, which matches the title toggleDeleteMode uses
        // when delete mode is off.
        getMenuInflater().inflate(R.menu.menu_text, menu);
        if (menu != null) {
            MenuItem menuitem = menu.findItem(R.id.action_text);
            menuitem.setTitle(getString(R.string.wd_delete));
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Two-step flow: outside delete mode a tap enables checkboxes in both lists and switches
        // the title to confirm; inside it, the tap tries to delete what is checked. Tracking is
        // reported before returning in both branches.
        if (item.getItemId() == R.id.action_text) {
            if (deleteMode) {
                onDeleteClicked();
            } else {
                setFragmentsEditMode(true);
                toggleDeleteMode();
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }

        boolean flag = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return flag;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    private void toggleDeleteMode() {
        // Flips the state and keeps the menu title in step: true shows the confirm label and false
        // restores Delete. It is called from the menu, from an empty confirm and after a
        // successful delete.
        deleteMode = !deleteMode;

        if (deleteMode) {
            optionsMenu.getItem(0).setTitle(getString(R.string.wd_confirm_ok));
        } else {
            optionsMenu.getItem(0).setTitle(getString(R.string.wd_delete));
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CourseSceneListsActivity.class);
        activity.startActivity(intent);
    }

    private void setupViews() {
        // The search pane is built first because it creates searchFragment, which onViewClicked
        // needs; the tabs come after.
        setupSearch();
        setupViewPager();
    }

    private void setupSearch() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mImgClear.setVisibility(View.GONE);
                } else {
                    mImgClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // The search list lives outside the pager in fra_search and is only revealed by
        // onViewClicked; its newInstance argument differs from those of the two tab lists.
        searchFragment = CourseSceneListFragment.newInstance("10");
        replaceFragment(R.id.fra_search, searchFragment);
    }

    private void setupViewPager() {
        SceneTabAdapter adapter = new SceneTabAdapter(getSupportFragmentManager());
        // With two tabs the limit is 2, so both list fragments stay alive while the other is
        // shown, letting edit mode and checked items span both.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        // setupWithViewPager takes the tab labels from getPageTitle.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // The null checks skip any tab fragment the adapter has not created yet.
        if (claimListFragment != null) {
            claimListFragment.setListener(new CourseSceneListFragment.CourseSceneListener() {
            });
        }
        if (createListFragment != null) {
            createListFragment.setListener(new CourseSceneListFragment.CourseSceneListener() {
            });
        }
    }

    private List<SceneCourseBean> getCheckedScenes() {
        // Rebuilds the shared list from scratch on each call so earlier selections do not pile up;
        // claim-tab items come before create-tab items.
        sceneList.clear();
        if (claimListFragment != null) {
            sceneList.addAll(claimListFragment.getCheckedItems());
        }
        if (createListFragment != null) {
            sceneList.addAll(createListFragment.getCheckedItems());
        }
        return sceneList;
    }

    private void onDeleteClicked() {
        // With no checked items, delete mode ends and the checkboxes are hidden. Otherwise the
        // count goes into the confirm message; for example, three checked scenes give "3".
        if (getCheckedScenes().size() == 0) {
            toggleDeleteMode();
            setFragmentsEditMode(false);
        } else {
            showDeleteConfirm("" + getCheckedScenes().size());
        }
    }

    /**
     * Only the confirm button acts; cancel leaves delete mode and the checks untouched so the user
     * can adjust the selection.
     */
    private void showDeleteConfirm(String numSafeTip) {
        final WDCommonYesNoDialog.Builder builder = new WDCommonYesNoDialog.Builder(this);
        builder.setTitle(getString(R.string.wd_attention_tips));
        builder.setMessage(getString(R.string.course_del_x_album, numSafeTip));
        builder.setCancelStr(getString(R.string.wd_cancel_dialog));
        builder.setOkStr(getString(R.string.wd_confirm_dialog));
        builder.setListener(new WDCommonYesNoDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                deleteSelectedScenes();
            }

            @Override
            public void doCancle() {
            }
        });
        builder.build().show();
    }

    /**
     * Applies the same edit flag to whichever tab fragments exist.
     */
    private void setFragmentsEditMode(boolean editMode) {
        if (claimListFragment != null) {
            claimListFragment.setEditMode(editMode);
        }
        if (createListFragment != null) {
            createListFragment.setEditMode(editMode);
        }
    }

    /**
     * Asks each existing list fragment to cancel edit mode; used after a successful delete and
     * when a bus event asks for a refresh.
     */
    private void refreshFragments() {
        if (claimListFragment != null) {
            claimListFragment.cancelEditMode();
        }
        if (createListFragment != null) {
            createListFragment.cancelEditMode();
        }
    }

    @OnClick({R2.id.img_clear, R2.id.tv_search, R2.id.tv_create})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Clearing also leaves search mode: the tabs and pager come back and the search pane
        // hides.
        if (id == R.id.img_clear) {
            mEdtSearch.setText("");
            mTab.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mFraSearch.setVisibility(View.GONE);
        } else if (id == R.id.tv_search) {
            // Blank or whitespace-only text such as "   " is ignored; otherwise the pager is
            // swapped for the search pane and the trimmed keyword goes to searchFragment.
            if (!TextUtils.isEmpty(mEdtSearch.getText().toString().trim())) {
                mTab.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mFraSearch.setVisibility(View.VISIBLE);
                searchFragment.setSearchKeyword(mEdtSearch.getText().toString().trim());
            }
        } else if (id == R.id.tv_create) {
            showCreateDialog();
        }
    }

    private void showCreateDialog() {
        // The dialog offers two actions: copy a configured link to the clipboard, or start a QR
        // scan.
        createDialog = new WDCustomDialog.Builder(this).setCustomView(R.layout.course_create_scene_dialog, new WDCustomDialogViewListner() {

            @Override
            public void setCustomView(View view) {
                TextView tv_link = view.findViewById(R.id.tv_link);
                TextView tv_create = view.findViewById(R.id.tv_create);

                tv_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //Get the clipboard management object
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        //Putting text on clipboard
                        String content = WDApplication.getInstance().getConfigsInfo().login_authorize_qrcode_redirect_v2_url;
                        // The copied text comes from the app config held by WDApplication; the
                        // clip label is fixed.
                        clip.setPrimaryClip(ClipData.newPlainText("Label", content));
                        showToastByStr(getString(R.string.wd_copy_ed));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tv_create.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        startQrScan();
                        createDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        }).setCancelTouchOut(true).build();
        createDialog.show();
    }

    /**
     * Scan QR code
     */
    private void startQrScan() {
        // Scanner options are set through the library's builder; the two string resources supply
        // user-facing text.
        QrConfig scanConfig = new QrConfig.Builder()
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
                .l(false).create();
        // Results arrive through this callback; a null result or empty content is ignored.
        QrManager.getInstance().init(scanConfig).startScan(CourseSceneListsActivity.this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                if (result != null && !TextUtils.isEmpty(result.getContent())) {
                    WDL.d(WD_TAG, "onScanSuccess: " + result.getContent());

                    String qrStr = result.getContent();
                    // Content with the OMS_LOGIN prefix is treated as a login token and sent whole
                    // to loginByQrCode; anything else is opened as a URL in the routed web view.
                    if (qrStr.startsWith("OMS_LOGIN")) {
                        loginByQrCode(qrStr);
                    } else {
                        ARouter.getInstance()
                                .build("/po/userwebview")
                                .withString("wd_extra_h5_type", "type_common")
                                .withString("wd_extra_url", qrStr)
                                .navigation();
                    }
                }
            }
        });
    }

    /*
     * Scan code login
     */
    private void loginByQrCode(String token) {
        // Without a network, only a toast is shown, and neither the loading dialog nor the request
        // is started.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // The loading dialog is dismissed on every callback path below.
        WDProgressDialogLoading.createDialog(this).show();

        // The request carries the logged-in user's id, the full scanned string as token, and the
        // fixed type "login".
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("token", token);
        map.put("type", "login");
        WDMainHttp.getInstance().postQrCodeAuthorize2(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // Three outcomes: a body code of 200 shows success, any other body code shows the
                // server's codemsg, and an unsuccessful or empty response shows the HTTP status
                // message.
                if (response.isSuccessful()) {
                    WDBaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            // If the screen is closing, the dialog is dismissed and the toast is
                            // skipped.
                            if (isFinishingActivity()) { WDProgressDialogLoading.dismissDialog(); return; }
                            showToastByStr(getString(R.string.wd_operator_success));
                        } else {
                            showLoginError(baseBean.code, baseBean.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                showLoginError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postQrCodeAuthorize onFailure:", t);
                // Transport failures show the shared timeout tip.
                showLoginError(-1, WDCommonUtil.getRequestTimeoutTips());
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void showLoginError(int code, String message) {
        // Toasts are skipped once the screen is finishing.
        if (isFinishingActivity()) return;
        showToastByStr(message);
    }

    /*
     * Marks the checked scenes as deleted on the server
     */
    private void deleteSelectedScenes() {
        // Without a network, only a toast is shown and no request is sent.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // Joins the ids of scenes still marked isCheck in the list gathered at the last delete
        // tap; each id gets a trailing comma, so ids 7 and 9 yield "7,9,".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sceneList.size(); i++) {
            if (sceneList.get(i).isCheck) {
                sb.append(sceneList.get(i).id);
                sb.append(",");
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        // Status "false" is sent as the new scene status; the ids key is left out when nothing was
        // appended.
        map.put("status", "false");
        if (!TextUtils.isEmpty(sb.toString())) {
            map.put("ids", sb.toString());
        }
        WDMainHttp.getInstance().postUpdateSceneStatus(map, new WDBaseCallback<WDBaseBeanJava>() {

            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        // On code 200 the screen leaves delete mode and both lists cancel edit
                        // mode, unless the screen is finishing.
                        if (baseBean.code == 200) {
                            if (isFinishingActivity()) return;
                            showToastByStr(getString(R.string.wd_success));
                            toggleDeleteMode();
                            refreshFragments();
                        } else {
                            showDeleteError(baseBean.code, baseBean.codemsg);
                        }
                        return;
                    }
                }
                // An unsuccessful HTTP response or an empty body falls back to the HTTP status
                // message.
                showDeleteError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postUpdateSceneStatus onFailure:", t);
                // The null message makes showDeleteError use the generic request-failed text.
                showDeleteError(-1, null);
            }
        });
    }

    /**
     * Prefers the given message and falls back to the request-failed string when it is null or
     * empty; nothing is shown once the screen is finishing.
     */
    private void showDeleteError(int code, String message) {
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Two-page adapter for the claim and create tabs; it also writes the activity's fragment
     * fields, which the rest of the activity reads.
     */
    class SceneTabAdapter extends FragmentPagerAdapter {

        private List<String> tabTitles = new ArrayList<>();

        public SceneTabAdapter(FragmentManager fm) {
            super(fm);
            if (tabTitles != null && tabTitles.size() > 0) {
                tabTitles.clear();
            }
            // Title order matches page order: index 0 is the claim list and index 1 the create
            // list.
            tabTitles.add(getString(R.string.course_i_claim));
            tabTitles.add(getString(R.string.course_i_create));
        }

        @Override
        public Fragment getItem(int i) {
            // Creates each tab fragment once and reuses the field afterwards; the two lists differ
            // only in their newInstance argument. Positions past 1 get a NullFragment.
            if (i == 0) {
                if (claimListFragment == null) {
                    claimListFragment = CourseSceneListFragment.newInstance("5");
                }
                return claimListFragment;
            } else if (i == 1) {
                if (createListFragment == null) {
                    createListFragment = CourseSceneListFragment.newInstance("");
                }
                return createListFragment;
            }
            return NullFragment.newInstance("");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            // When FragmentManager restores existing fragments, for example after recreation,
            // getItem is not called, so the fields are reset from what the superclass returns to
            // keep them pointing at the attached instances.
            Object item = super.instantiateItem(container, i);
            if (i == 0 && item instanceof CourseSceneListFragment) {
                claimListFragment = (CourseSceneListFragment) item;
            } else if (i == 1 && item instanceof CourseSceneListFragment) {
                createListFragment = (CourseSceneListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Two titles give a count of 2, which also sets the offscreen limit in setupViewPager.
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

    }

    /* Refreshes the lists when a course event requests it
     */
    @Subscribe
    public void refreshData(CourseData courseData) {
        // Events are dropped while the screen is finishing or when the event is null; only
        // refreshList set to true triggers refreshFragments.
        if (isFinishingActivity()) return;

        if (courseData == null) return;

        if (courseData.refreshList) {
            refreshFragments();
        }
    }

}
