/*
 * Shows the user's album resources as four tabbed list fragments plus a separate search fragment,
 * and handles multi-select deletion, keyword search and a create-album dialog. The single options
 * menu item toggles select mode. The first tap puts every tab fragment into edit mode. The second
 * tap gathers checked items from all tabs into albumItems, asks for confirmation and posts their
 * ids for deletion. Tab fragment fields are filled lazily by TabPagerAdapter, so each method that
 * calls into them checks for null; QR scans started from the create dialog either authorize a
 * login or open a web view.
 */
package com.calvolio.andr.course.album.myalbums;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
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
import com.calvolio.andr.course.album.create.CourseCreateAlbumActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 多个资源列表页
 */

public class CourseAlbumListsActivity extends CourseBaseActivity {

    /**
     * Bound from the layout by ButterKnife.bind in onCreate, so these view fields are null before
     * that call and must not be used earlier.
     */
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
     * Cached tab pages, one per ViewPager position 0 to 3; TabPagerAdapter sets each when its page
     * is created or restored, so each stays null until then.
     */
    private CourseAlbumListFragment firstTabFragment;//tab 1 fragment
    private CourseAlbumListFragment secondTabFragment;//tab 2 fragment
    private CourseAlbumListFragment thirdTabFragment;//tab 3 fragment
    private CourseAlbumListFragment fourthTabFragment;//tab 4 fragment

    /**
     * Shown in the fra_search container in place of the tabs while a keyword search is active;
     * created once in initSearchBar with type string "4".
     */
    private CourseAlbumListFragment searchFragment;// 搜索页面

    /**
     * Captured in onPrepareOptionsMenu so toggleSelectMode can retitle item 0; it is null until
     * the menu has been prepared.
     */
    private Menu optionsMenu;
    /**
     * True while the tabs are in multi-select mode. It is flipped only by toggleSelectMode and
     * read by onOptionsItemSelected to choose between entering select mode and starting deletion.
     */
    private boolean selectMode;
    //已选择的条目
    private List<CourseAlbumListRsp.ItemsBean> albumItems = new ArrayList<>();

    /**
     * Kept as a field so the dialog's own click listeners can dismiss it; it is assigned in
     * showCreateAlbumDialog before the dialog is shown, so it is set by the time any button is
     * tapped.
     */
    private WDCustomDialog createAlbumDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_album_lists);
        // Binding must follow setContentView, and the toolbar setup and initViews below both rely
        // on the bound view fields.
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.course_album_res);
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        initViews();
        // Registered after the views and pager exist, since refreshData reaches the fragments;
        // onDestroy unregisters so events stop arriving after the activity goes away.
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the one text action that this activity relabels between delete
        // and confirm; toggleSelectMode later addresses it as item 0.
        getMenuInflater().inflate(R.menu.menu_text, menu);// 删除
        if (menu != null) {
            MenuItem deleteItem = menu.findItem(R.id.action_text);
            deleteItem.setTitle(getString(R.string.wd_delete));
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Outside select mode, the tap first switches every tab fragment into edit mode, then
        // flips the flag to true and retitles the item to confirm. Inside select mode, it starts
        // the delete flow instead. Both branches record the tap for analytics before consuming the
        // event.
        if (item.getItemId() == R.id.action_text) {
            if (selectMode) {
                onDeleteClicked();
            } else {
                setSelectMode(true);
                toggleSelectMode();
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        // Other items go to the base handler, and the tap is still tracked before its result is
        // returned.
        boolean onOptionsItem = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItem;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        optionsMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Flips selectMode and retitles menu item 0 to match, so it must only run once optionsMenu is
     * set; it does not touch the fragments' edit mode, which setSelectMode handles separately.
     */
    private void toggleSelectMode() {
        selectMode = !selectMode;
        if (selectMode) {
            optionsMenu.getItem(0).setTitle(getString(R.string.wd_confirm_ok));
        } else {
            optionsMenu.getItem(0).setTitle(getString(R.string.wd_delete));
        }
    }

    /**
     * Opens this screen from any activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CourseAlbumListsActivity.class);
        activity.startActivity(intent);
    }

    private void initViews() {
        initSearchBar();// 初始化搜索框
        setupViewPager();// 初始化ViewPager
    }

    private void initSearchBar() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field has text; tapping it empties the
                // field, which hides the icon again through this watcher.
                if (TextUtils.isEmpty(s)) {
                    mImgClear.setVisibility(View.GONE);
                } else {
                    mImgClear.setVisibility(View.VISIBLE);
                }
            }
        });

        // The search list lives in its own container outside the ViewPager, so it is created here
        // rather than by the adapter; it gets its keyword later from onViewClicked.
        searchFragment = CourseAlbumListFragment.newInstance("4");

        replaceFragment(R.id.fra_search, searchFragment);
    }

    /**
     * 初始化
     */
    private void setupViewPager() {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // With the limit equal to the page count of 4, the ViewPager keeps all four tab fragments
        // attached once created, so the cached fields keep pointing at live pages while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(tabPagerAdapter.getCount());
        mViewPager.setAdapter(tabPagerAdapter);
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        // 选中状态变化监听（暂无处理）
        if (firstTabFragment != null) {
            // The adapter may not have created any page yet when this runs, which is why each
            // field is null-checked; listeners go only to fragments that already exist.
            firstTabFragment.setCheckListener(new CourseAlbumListFragment.CheckChangeListener() {
                @Override
                public void onCheckChanged() {
                }
            });
        }
        if (secondTabFragment != null) {
            secondTabFragment.setCheckListener(new CourseAlbumListFragment.CheckChangeListener() {
                @Override
                public void onCheckChanged() {
                }
            });
        }
        if (thirdTabFragment != null) {
            thirdTabFragment.setCheckListener(new CourseAlbumListFragment.CheckChangeListener() {
                @Override
                public void onCheckChanged() {
                }
            });
        }
        if (fourthTabFragment != null) {
            fourthTabFragment.setCheckListener(new CourseAlbumListFragment.CheckChangeListener() {
                @Override
                public void onCheckChanged() {
                }
            });
        }
    }

    /**
     * 选中的所有条目
     */
    private List<CourseAlbumListRsp.ItemsBean> getSelectedItems() {
        // Rebuilds the shared albumItems list on each call by appending every existing tab's
        // checked items in tab order; for example, 2 checked on tab 1 and 1 on tab 3 give a list
        // of 3. deleteSelectedAlbums later reads this same list, so it reflects the selection at
        // the last call.
        albumItems.clear();
        if (firstTabFragment != null) {
            albumItems.addAll(firstTabFragment.getCheckedItems());
        }
        if (secondTabFragment != null) {
            albumItems.addAll(secondTabFragment.getCheckedItems());
        }
        if (thirdTabFragment != null) {
            albumItems.addAll(thirdTabFragment.getCheckedItems());
        }
        if (fourthTabFragment != null) {
            albumItems.addAll(fourthTabFragment.getCheckedItems());
        }
        return albumItems;
    }

    /**
     * 点击删除，出现对话框
     */
    private void onDeleteClicked() {
        // With nothing checked, the tap just leaves select mode: the flag flips back to false, the
        // title returns to delete, and then every fragment leaves edit mode. Otherwise the item
        // count, such as "3", fills the confirmation message.
        if (getSelectedItems().size() == 0) {
            toggleSelectMode();
            setSelectMode(false);
        } else {
            showDeleteConfirmDialog(getSelectedItems().size() + "");
        }
    }

    /**
     * 显示删除dialog
     */
    private void showDeleteConfirmDialog(String itemsCount) {
        // Confirming runs the delete request; cancelling does nothing, so the activity stays in
        // select mode with the checked items intact.
        WDCommonYesNoDialog yesNoDialog = new WDCommonYesNoDialog.Builder(this)
                .setTitle(getString(R.string.wd_attention_tips))
                .setMessage(getString(R.string.course_del_x_album, itemsCount))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        deleteSelectedAlbums();
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build();
        yesNoDialog.show();
    }

    /**
     * 设置各页面的多选模式
     */
    private void setSelectMode(boolean selectMode) {
        // The parameter shadows the field: only the fragments' edit mode changes here, and callers
        // pair this with toggleSelectMode to keep selectMode in step.
        if (firstTabFragment != null) {
            firstTabFragment.setEditMode(selectMode);
        }
        if (secondTabFragment != null) {
            secondTabFragment.setEditMode(selectMode);
        }
        if (thirdTabFragment != null) {
            thirdTabFragment.setEditMode(selectMode);
        }
        if (fourthTabFragment != null) {
            fourthTabFragment.setEditMode(selectMode);
        }
    }

    /**
     * 刷新所有页面
     */
    private void refreshAllFragments() {
        // Calls cancelEdit on each tab fragment that exists; the search fragment is not included.
        if (firstTabFragment != null) {
            firstTabFragment.cancelEdit();
        }
        if (secondTabFragment != null) {
            secondTabFragment.cancelEdit();
        }
        if (thirdTabFragment != null) {
            thirdTabFragment.cancelEdit();
        }
        if (fourthTabFragment != null) {
            fourthTabFragment.cancelEdit();
        }
    }

    @OnClick({R2.id.img_clear, R2.id.tv_search, R2.id.tv_create})
    public void onViewClicked(View view) {
        // Taps that the shared fast-double-click check rejects are ignored for all three buttons.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.img_clear) {
            // Clearing the text also hides the clear icon through the text watcher, and the tabs
            // return in place of the search container.
            mEdtSearch.setText("");
            mTab.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mFraSearch.setVisibility(View.GONE);
        } else if (i == R.id.tv_search) {
            // A blank or whitespace-only keyword leaves the current view unchanged; otherwise the
            // trimmed keyword goes to the search fragment and its container replaces the tabs.
            if (!TextUtils.isEmpty(mEdtSearch.getText().toString().trim())) {
                mTab.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mFraSearch.setVisibility(View.VISIBLE);
                searchFragment.setSearchKeyword(mEdtSearch.getText().toString().trim());

            }
        } else if (i == R.id.tv_create) {
            // 创建资源包入口
            showCreateAlbumDialog();
        }
    }

    private void showCreateAlbumDialog() {
        // The dialog offers three choices: copy a configured link to the clipboard, start a QR
        // scan, or open the album-creation screen with null as its data. The scan and create
        // choices dismiss the dialog through the createAlbumDialog field, while the copy choice
        // leaves it open.
        createAlbumDialog = new WDCustomDialog.Builder(this).
                setCustomView(R.layout.course_create_album_dialog, new WDCustomDialogViewListner() {
                    @Override
                    public void setCustomView(View view) {
                        TextView tvLink = (TextView) view.findViewById(R.id.tv_link);
                        TextView tvCreate = (TextView) view.findViewById(R.id.tv_create);
                        TextView tvCreateNow = (TextView) view.findViewById(R.id.tv_create_now);
                        tvLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                // The copied text is the login_authorize_qrcode_redirect_v2_url
                                // value from the application's configuration info, under the clip
                                // label "Label".
                                ClipData clipData = ClipData.newPlainText("Label", WDApplication.getInstance().getConfigsInfo().login_authorize_qrcode_redirect_v2_url);
                                clipboardManager.setPrimaryClip(clipData);
                                showToastByStr(getString(R.string.wd_copy_ed));
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        tvCreate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                startQrScan();
                                createAlbumDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        tvCreateNow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                CourseCreateAlbumActivity.start(CourseAlbumListsActivity.this, null);
                                createAlbumDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }).setCancelTouchOut(true)
                .build();
        createAlbumDialog.show();
        createAlbumDialog.setCancelable(true);
    }

    private void startQrScan() {
        // The scanner settings are fixed here, apart from the strings taken from resources.
        QrConfig scanConfig = new QrConfig.Builder().a(getString(R.string.qr_scan_tip)).d(true).b(true).a(true).c(false).e(false).
                c(Color.parseColor("#45d5e5")).b(Color.parseColor("#45d5e5")).a(3000).f(1).h(1).g(13).f(false).g(false).
                b(getString(R.string.qr_qr_name)).d(Color.parseColor("#ffffff")).e(Color.parseColor("#2d2f31")).h(false).i(false).j(false).
                k(false).i(1).c("选择要识别的图片").l(false).create();
        QrManager.getInstance().init(scanConfig).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                // Only results with non-empty content are handled. Content starting with OMS_LOGIN
                // is sent for login authorization. Anything else is routed through ARouter to
                // /po/userwebview, with the content as the wd_extra_url extra and type_common as
                // the page type.
                if (result != null && !TextUtils.isEmpty(result.content)) {
                    WDL.d(WDBaseActivity.WD_TAG, "onScanSuccess: " + result.getContent());
                    String msg = result.getContent();
                    if (msg.startsWith("OMS_LOGIN")) {
                        authorizeQrLogin(msg);
                    } else {
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/po/userwebview")
                                .withString("wd_extra_h5_type", "type_common")
                                .withString("wd_extra_url", msg)
                                .navigation();
                    }
                }
            }
        });
    }

    private void authorizeQrLogin(String msg) {
        // Without a network connection it only shows a toast and sends nothing.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(this).show();
        Map<String, String> map = new HashMap<>();
        // The whole scanned string, prefix included, is sent as the token, together with the
        // logged-in user id and the fixed type "login".
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("token", msg);
        map.put("type", "login");
        WDMainHttp.getInstance().postQrCodeAuthorize2(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // An HTTP success whose body has code 200 shows a success toast, and a body with
                // any other code shows its codemsg. An unsuccessful response or a null body falls
                // through to the HTTP status message. The loading dialog is dismissed on every
                // path, including when the activity is finishing.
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
                            showRequestError(body.code, body.codemsg);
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
                // A transport failure shows the shared timeout text.
                WDL.e(WDBaseActivity.WD_TAG, "postQrCodeAuthorize onFailure:", t);
                showRequestError(-1, WDCommonUtil.getRequestTimeoutTips());
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void showRequestError(int op, String msg) {
        // Toasts are skipped once the activity is finishing.
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(msg);
    }

    /**
     * 执行删除操作
     */
    private void deleteSelectedAlbums() {
        // With no network it toasts and returns before building any request.
        if (WDCommonUtil.checkNetwork()) {

        } else {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        // Reads albumItems as last filled by getSelectedItems and keeps only entries whose isCheck
        // is set, each id followed by a space: ids 12 and 34 give "12 34 ". If none qualify, the
        // ids parameter is left out of the request.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < albumItems.size(); i++) {
            if (albumItems.get(i).isCheck) {
                sb.append(albumItems.get(i).id).append(" ");
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        if (!TextUtils.isEmpty(sb.toString())) {
            map.put("ids", sb.toString());
        }
        WDMainHttp.getInstance().postDeleteAlbums(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // Both callbacks dismiss the loading dialog first. On code 200 the activity leaves
                // select mode through toggleSelectMode and every tab runs cancelEdit. Other codes
                // show the server message, and HTTP errors or a null body show the HTTP status
                // message.
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            if (isFinishingActivity()) {
                                return;
                            }
                            showToastByStr(getString(R.string.wd_success));
                            toggleSelectMode();
                            refreshAllFragments();
                        } else {
                            showDeleteError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                showDeleteError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                // Passing a null message makes showDeleteError fall back to the generic
                // request-failure text.
                showDeleteError(-1, null);
            }
        });
    }

    private void showDeleteError(int op, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // An empty or null message is replaced by the generic request-failure string, so a toast
        // appears on every error unless the activity is finishing.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Supplies the four tab pages and their titles, and copies each page's fragment into the
     * activity's tab fields so the select, delete and refresh methods reach the fragments actually
     * shown.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private List<String> pageTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // The four titles added here set both the tab labels and, through getCount, the page
            // count of 4.
            if (pageTitles != null && pageTitles.size() > 0) {
                pageTitles.clear();
            }
            pageTitles.add(getString(R.string.course_my_res));
            pageTitles.add(getString(R.string.course_daishangjia));
            pageTitles.add(getString(R.string.course_album_tab3));
            pageTitles.add(getString(R.string.course_album_tab4));
        }

        @Override
        public Fragment getItem(int position) {
            // Each position from 0 to 3 creates its list fragment once with the type string shown
            // and reuses the cached field afterwards; any other position gets an empty
            // NullFragment, though getCount never asks for one.
            if (position == 0) {
                if (firstTabFragment == null) {
                    firstTabFragment = CourseAlbumListFragment.newInstance("1");
                }
                return firstTabFragment;
            } else if (position == 1) {
                if (secondTabFragment == null) {
                    secondTabFragment = CourseAlbumListFragment.newInstance("2");
                }
                return secondTabFragment;
            } else if (position == 2) {
                if (thirdTabFragment == null) {
                    thirdTabFragment = CourseAlbumListFragment.newInstance("3");
                }
                return thirdTabFragment;
            } else if (position == 3) {
                if (fourthTabFragment == null) {
                    fourthTabFragment = CourseAlbumListFragment.newInstance("2");
                }
                return fourthTabFragment;
            } else {
                return NullFragment.newInstance("");
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the FragmentManager already holds a fragment for this page, such as after the
            // activity is recreated, it returns that one without calling getItem; copying it into
            // the field keeps the cached references on the attached fragments.
            Object item = super.instantiateItem(container, position);
            if (item instanceof CourseAlbumListFragment) {
                CourseAlbumListFragment fragment = (CourseAlbumListFragment) item;
                if (position == 0) {
                    firstTabFragment = fragment;
                } else if (position == 1) {
                    secondTabFragment = fragment;
                } else if (position == 2) {
                    thirdTabFragment = fragment;
                } else if (position == 3) {
                    fourthTabFragment = fragment;
                }
            }
            return item;
        }

        @Override
        public int getCount() {
            // Returns 4 once the constructor has filled the titles.
            return pageTitles == null ? 0 : pageTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }

    // methods used for OttoData start

    /**
     * 刷新数据
     */
    @Subscribe
    public void refreshData(CourseData returnData) {
        // Events that arrive while the activity is finishing, and null payloads, are ignored; only
        // events with refreshList set make the tabs run cancelEdit.
        if (isFinishingActivity()) {
            return;
        }
        if (returnData == null) {
            return;
        }
        if (returnData.refreshList) {
            refreshAllFragments();
        }
    }

    // methods used for OttoData end

}
