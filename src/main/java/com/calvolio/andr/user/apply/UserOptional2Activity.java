/*
 * Collects the optional part of an application form: up to three extra languages with a level
 * each, one education background and up to three certificate photos, then forwards them to the
 * next step. onCreate reads the incoming bundle and tag lists from the intent, starts a request
 * for the selectable languages and builds both recycler lists, each seeded with one empty row. Row
 * taps open selection popups or a photo dialog; a picked image path comes back through
 * getImagePathListener, is uploaded, and the returned key replaces the certificate row remembered
 * in mClickedPos. On Next, the validated choices are written into the received bundle, which is
 * passed on together with the tag lists.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.bean.UserOption2Lng;
import com.calvolio.andr.corelib.entity.bean.UserOptionLng;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderExtTagsResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.LanguageResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Optional language and certification
 */

public class UserOptional2Activity extends UserBaseActivity implements WDBaseActivity.IGetImagePathListener {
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
    // Language
    @BindView(R2.id.recycler_lng)
    RecyclerView mRecyclerLng;
    @BindView(R2.id.ll_add_lng)
    LinearLayout mLlAddLng;
    // Education
    @BindView(R2.id.tv_education)
    TextView mTvEdu;
    @BindView(R2.id.rl_education)
    RelativeLayout mRlEdu;
    // Certification
    @BindView(R2.id.recycler_certification)
    RecyclerView mRecyclerCertification;
    @BindView(R2.id.ll_add_certification)
    LinearLayout mLlAddCertification;
    // Next
    @BindView(R2.id.tv_next)
    TextView mTvNext;

    /**
     * Bundle received from the previous step; the Next handler adds the "lng", "edu" and "cer"
     * entries to this same object before passing it on.
     */
    private Bundle extraBundle;

    // Languages data
    private ListSimpleAdapter<UserOptionLng, String> mLngAdapter;
    // Education
    private WDTagBean mEducationBean;
    /**
     * Id of the chosen education; validateLngSelection refuses to continue while it is empty.
     */
    private String mEducationID;
    // Certificate
    private ListSimpleAdapter<String, String> mCertAdapter;
    /**
     * Index of the certificate row last tapped, kept so the asynchronous upload result lands in
     * that row and not in whichever row is tapped later.
     */
    private int mClickedPos;

    /**
     * Languages offered in the language popup; filled by loadNativeLanguages and requested again
     * when a row is tapped while it is still empty.
     */
    private List<WDTagBean> mLanguageList = new ArrayList<>();
    /**
     * Backing list of the language adapter; each entry's language and level stay null until
     * chosen, so either may be missing.
     */
    private List<UserOptionLng> mLngs = new ArrayList<>();
    /**
     * Tag lists passed in by launch; supplies the level choices for the level popup and the
     * education choices for the education dialog, and is handed on unchanged to the next screen.
     */
    private ProviderExtTagsResponse.ResultBean tagsResult;
    /**
     * Output list cleared and rebuilt on each Next tap from the rows of mLngs that have both a
     * language and a level.
     */
    private List<UserOption2Lng> mLngResults = new ArrayList<>();

    /**
     * Backing list of the certificate adapter; an empty string marks a row without an uploaded
     * image, any other value is the key returned by the upload.
     */
    private List<String> mCertResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_optional2);

        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Keys "bundle" and "tags" are the ones launch puts into the intent.
        extraBundle = getIntent().getBundleExtra("bundle");
        tagsResult = (ProviderExtTagsResponse.ResultBean) getIntent().getSerializableExtra("tags");

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // The request only starts here; mLanguageList is filled later by its callback, and stays
        // empty when offline or when the request fails.
        loadNativeLanguages();
        setupAdapters();

        // Registers this activity as receiver of the paths chosen through showPhotoDialog.
        setIGetImagePathListener(this);
    }

    /**
     * Starts this screen with the previous step's bundle and the tag lists that onCreate reads
     * back under the same keys.
     */
    public static void launch(Activity context, Bundle bundle, ProviderExtTagsResponse.ResultBean tags) {
        Intent it = new Intent(context, UserOptional2Activity.class);
        it.putExtra("bundle", bundle);
        it.putExtra("tags",tags);
        context.startActivity(it);
    }

    private void setupAdapters() {
        initLngList();
        initCertList();
    }

    @Override
    public void getImagePathListener(String imagePath) {

    }

    /**
     * Only the first path is uploaded; a null or empty list is ignored.
     */
    @Override
    public void getImagePathListener(List<String> imagePathList) {
        if (imagePathList != null && imagePathList.size() > 0) {
            uploadCertImage(imagePathList.get(0));
        }
    }

    /**
     * Appends an empty language row, but not past three rows and not while any existing row lacks
     * a language or a level. Example: rows [complete, complete] become three rows and the add
     * button is hidden, so a fourth can never be requested.
     */
    private void addLngItem() {
        if (mLngs.size() == 3) {
            return;
        }

        for (int i = 0; i < mLngs.size(); i++) {
            if (mLngs.get(i).lngBean == null || mLngs.get(i).levelBean == null) {
                showToastByStr(getString(R.string.user_plz_select));
                return;
            }
        }

        UserOptionLng lng = new UserOptionLng();
        mLngs.add(lng);
        if (null != mLngAdapter)
            mLngAdapter.notifyDataSetChanged();

        if (mLngs.size() == 3) {
            mLlAddLng.setVisibility(View.GONE);
        }
    }

    /**
     * Appends an empty certificate row under the same rules: at most three rows, and a row whose
     * string is still empty blocks adding and shows a prompt.
     */
    private void addCertItem() {
        if (mCertResults.size() == 3) {
            return;
        }
        for (int i = 0; i < mCertResults.size(); i++) {
            if (TextUtils.isEmpty(mCertResults.get(i))) {
                showToastByStr(getString(R.string.user_plz_select));
                return;
            }
        }

        mCertResults.add("");
        if (null != mCertAdapter)
            mCertAdapter.notifyDataSetChanged();

        if (mCertResults.size() == 3) {
            mLlAddCertification.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the language list; the blank row is appended after the adapter is attached so the
     * screen opens with one entry to fill.
     */
    private void initLngList() {
        WDContentLinearLayoutManager linearLayoutManager = new WDContentLinearLayoutManager(this);
        mRecyclerLng.setHasFixedSize(true);
        mRecyclerLng.setItemAnimator(new DefaultItemAnimator());
        mRecyclerLng.setLayoutManager(linearLayoutManager);
        mLngAdapter = new ListSimpleAdapter<UserOptionLng, String>(
                this,
                mLngs,
                false,
                R.layout.user_item_other_lng) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String itemData, int viewType, int itemPosition) {
                bindHead(holder, itemData, viewType, itemPosition);
            }

            @Override
            public void convertItem(final SuperRecyclerHolder holder, final UserOptionLng itemData, int viewType, final int itemPosition) {
                bindLngItem(holder, itemData, viewType, itemPosition);
            }

            public void bindHead(SuperRecyclerHolder holder, String itemData, int viewType, int itemPosition) {

            }

            // Row titles use the 1-based position, so position 0 shows the label followed by 1.
            // The flag image is looked up in the app config language map by the chosen language
            // id.
            public void bindLngItem(final SuperRecyclerHolder holder, final UserOptionLng itemData, int viewType, final int itemPosition) {
                if (itemData == null) return;

                TextView mTitle = (TextView) holder.getViewById(R.id.tv_title);
                final ImageView mLngImg = (ImageView) holder.getViewById(R.id.img_lng);
                final RelativeLayout rlLng = (RelativeLayout) holder.getViewById(R.id.rl_lng);
                final RelativeLayout rlLv = (RelativeLayout) holder.getViewById(R.id.rl_lv);
                final TextView mLngTv = (TextView) holder.getViewById(R.id.tv_lng);
                final TextView mTvLv = (TextView) holder.getViewById(R.id.tv_lv);

                mTitle.setText(getString(R.string.user_other_lng) + (itemPosition + 1));

                if (itemData.lngBean == null) {
                    mLngImg.setVisibility(View.GONE);
                    mLngTv.setText("");
                } else if (itemData.lngBean != null) {
                    mLngImg.setVisibility(View.VISIBLE);
                    mLngImg.setImageResource(WDAppConfigsInfo.getInstance().getLngMap().get(itemData.lngBean.id));
                    mLngTv.setText(itemData.lngBean.display);
                } else {
                    mLngImg.setVisibility(View.GONE);
                    mLngTv.setText("");
                }
                if (itemData.levelBean == null) {
                    mTvLv.setText("");
                } else if (itemData.levelBean != null) {
                    mTvLv.setText(itemData.levelBean.display);
                } else {
                    mTvLv.setText("");
                }

                rlLng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // While the language list is not loaded yet, a tap retries the request
                        // instead of opening the popup, so the user must tap again once it
                        // arrives.
                        if (mLanguageList == null || mLanguageList.size() == 0) {
                            loadNativeLanguages();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        final UserLngPopupWindow window = new UserLngPopupWindow(UserOptional2Activity.this, mLanguageList, rlLng.getWidth(), true);
                        window.showAsDropDown(rlLng, 0, 30);
                        window.setListener(new UserLngPopupWindow.LngSelectListener() {
                            @Override
                            public void onSelect(WDTagBean languageBean) {
                                // Rejects the current user's native language and any language
                                // already held by a row; the loop checks every row including this
                                // one, so re-picking the same language also shows the tip. On
                                // rejection the popup stays open.
                                if (languageBean.id.equals(WDApplication.getInstance().getUserInfo().nativeLanguage.id)) {
                                    showToastByStr(getString(R.string.user_lng_same_tip));

                                } else {
                                    boolean canset = true;
                                    for (int i = 0; i < mLngs.size(); i++) {
                                        if (mLngs.get(i).lngBean != null) {
                                            if (mLngs.get(i).lngBean.id.equals(languageBean.id)) {
                                                canset = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (canset) {
                                        itemData.lngBean = languageBean;
                                        // Only this row is rebound to show the new choice.
                                        notifyItemChanged(itemPosition);
                                        window.dismiss();
                                    } else {
                                        showToastByStr(getString(R.string.user_lng_same_tip));
                                    }
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                rlLv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Level choices come from tagsResult; any picked level is accepted without
                        // further checks.
                        final UserLngPopupWindow window = new UserLngPopupWindow(UserOptional2Activity.this, tagsResult.languageLevelTypes, rlLv.getWidth(), false);
                        window.showAsDropDown(rlLv, 0, 30);
                        window.setListener(new UserLngPopupWindow.LngSelectListener() {
                            @Override
                            public void onSelect(WDTagBean languageBean) {
                                itemData.levelBean = languageBean;
                                notifyItemChanged(itemPosition);
                                window.dismiss();
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mRecyclerLng.setAdapter(mLngAdapter);

        mLngs.add(new UserOptionLng());
        mLngAdapter.notifyDataSetChanged();
    }

    private void initCertList() {
        WDContentLinearLayoutManager linearLayoutManager = new WDContentLinearLayoutManager(this);
        mRecyclerCertification.setHasFixedSize(true);
        mRecyclerCertification.setItemAnimator(new DefaultItemAnimator());
        mRecyclerCertification.setLayoutManager(linearLayoutManager);
        mCertAdapter = new ListSimpleAdapter<String, String>(
                this,
                mCertResults,
                false,
                R.layout.user_item_certificate_add) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String itemData, int viewType, int itemPosition) {
                bindHead(holder, itemData, viewType, itemPosition);
            }

            @Override
            public void convertItem(final SuperRecyclerHolder holder, final String itemData, int viewType, final int itemPosition) {
                bindCertItem(holder, itemData, viewType, itemPosition);
            }

            public void bindHead(SuperRecyclerHolder holder, String itemData, int viewType, int itemPosition) {

            }

            // The image view is shown only when the row holds a key; the key itself is given to
            // the image loader as the source.
            public void bindCertItem(final SuperRecyclerHolder holder, String itemData, int viewType, final int itemPosition) {
                ImageView mImg = (ImageView) holder.getViewById(R.id.img_);
                TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
                tvTitle.setText(getString(R.string.user_upload_cer_photo) + (itemPosition + 1));
                if (!TextUtils.isEmpty(itemData)) {
                    mImg.setVisibility(View.VISIBLE);
                    WDImageLoaderManager.getInstance().showImage(
                            WDImageLoaderManager.getDefaultOptions(
                                    mImg,
                                    itemData));
                } else {
                    mImg.setVisibility(View.GONE);
                }
                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Position is stored before the dialog opens because the chosen path
                        // arrives later through getImagePathListener.
                        mClickedPos = itemPosition;
                        showPhotoDialog(1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mRecyclerCertification.setAdapter(mCertAdapter);

        mCertResults.add("");
        mCertAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the four views wired in the binding class; taps are dropped while
     * WDCommonUtil.isNotFastDoubleClick returns false, in addition to the debouncing listener
     * installed there.
     */
    @OnClick({R2.id.ll_add_lng, R2.id.ll_add_certification, R2.id.rl_education, R2.id.tv_next})
    public void onViewClicked(View view) {
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.ll_add_lng) {
            addLngItem();
        } else if (id == R.id.ll_add_certification) {
            addCertItem();
        } else if (id == R.id.rl_education) {// Education
            // The dialog opens with type 3, the education choices and the current selection; the
            // listener accepts only callbacks of type 3.
            final UserOptionFillFrgment fillFrgment = UserOptionFillFrgment.newInstance(3,
                    tagsResult.educationBgTypes, mEducationBean);
            fillFrgment.show(getSupportFragmentManager(), "dialog");
            fillFrgment.setListener(new UserOptionFillFrgment.OptionSelectListener() {
                @Override
                public void onOptionSelected(int type, WDTagBean optionBean) {
                    if (3 == type) {
                        mEducationBean = optionBean;
                        mEducationID = optionBean.id;
                        mTvEdu.setText(optionBean.display);
                    }
                }
            });
        } else if (id == R.id.tv_next) {
            // Fails when no education is chosen or a row has just one of language and level; rows
            // with neither are simply dropped. Example: rows [language plus level, empty] put a
            // one-entry list under "lng".
            if (validateLngSelection()) {
                if (mLngs.size() > 0) {
                    mLngResults.clear();
                    for (int i = 0; i < mLngs.size(); i++) {
                        UserOption2Lng userLng = new UserOption2Lng();
                        if (mLngs.get(i).lngBean != null && mLngs.get(i).levelBean != null) {
                            userLng.lang = mLngs.get(i).lngBean.id;
                            userLng.level = mLngs.get(i).levelBean.id;
                            mLngResults.add(userLng);
                        }
                    }
                    // mLngs always holds at least the seeded row, so "lng" is always put here,
                    // possibly as an empty list when no row is complete.
                    extraBundle.putSerializable("lng", (Serializable) mLngResults);
                }
                // Always set; validation guarantees it is non-empty at this point.
                extraBundle.putString("edu", mEducationID);
                List<String> certList = new ArrayList<>();
                for (int i = 0; i < mCertResults.size(); i++) {
                    if (!TextUtils.isEmpty(mCertResults.get(i))) {
                        certList.add(mCertResults.get(i));
                    }
                }
                // "cer" is put only when at least one certificate has been uploaded, so the key is
                // absent otherwise.
                if (certList.size() > 0) {
                    extraBundle.putSerializable("cer", (Serializable) certList);
                }
                UserOptional3Activity.start(this, extraBundle,tagsResult);
            }
        }
    }

    /**
     * Shows a loading dialog and posts an empty parameter map; on an HTTP success with body code
     * 200 the language list is replaced, any other code shows the server's message. Every path
     * through both callbacks dismisses the dialog.
     */
    private void loadNativeLanguages() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).show();
        HashMap<String, String> params = new HashMap<String, String>();
        WDMainHttp.getInstance().postNativeLng(params, new WDBaseCallback<LanguageResponse>() {
            @Override
            public void onResponseResult(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                if (response.isSuccessful()) {
                    LanguageResponse lngResponse = response.body();
                    if (null != lngResponse) {
                        if (lngResponse.code == 200) {
                            mLanguageList.clear();
                            mLanguageList.addAll(lngResponse.result);
                        } else {
                            showRequestError(lngResponse.code, lngResponse.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Reached on a non-successful HTTP status or a null body, using the HTTP code and
                // message.
                showRequestError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<LanguageResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postNativeLng onFailure:", t);
                showRequestError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Shows nothing once the activity is finishing; falls back to the generic failure text when
     * the message is empty or null.
     */
    private void showRequestError(int code, String codemsg) {
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Checks the network, shows the dialog and verifies the file exists before uploading; the
     * upload name combines the current milliseconds and the device id.
     */
    private void uploadCertImage(String path) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.wd_dialog_loading)).show();
        File photo = WDFileUtil.getFile(path);
        if (photo == null || !photo.exists()) {
            WDProgressDialogLoading.dismissDialog();
            return;
        }
        WDCommonUtil.putOneFileToQiniu(path, System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId(), new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String key) {
                if (isFinishingActivity()) return;
                WDProgressDialogLoading.dismissDialog();
                // The key is stored only if the remembered index is still inside the certificate
                // list.
                if (mCertResults.size() > mClickedPos) {
                    mCertResults.set(mClickedPos, key);
                    mCertAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void updateQiNiuFailure(String key) {
                // A failed upload only closes the dialog; the row keeps its previous value and no
                // message is shown.
                if (isFinishingActivity()) return;
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Also gates Next on the education choice, returning false without any message when none is
     * chosen; for languages, a row with exactly one of the two fields set shows a prompt and
     * fails.
     */
    private boolean validateLngSelection() {
        if (TextUtils.isEmpty(mEducationID)) {
            return false;
        }
        for (int i = 0; i < mLngs.size(); i++) {
            if (mLngs.get(i).lngBean == null && mLngs.get(i).levelBean != null) {
                showToastByStr(getString(R.string.wd_please_select));
                return false;
            } else if (mLngs.get(i).lngBean != null && mLngs.get(i).levelBean == null) {
                showToastByStr(getString(R.string.wd_please_select));
                return false;
            }
        }
        return true;
    }
}
