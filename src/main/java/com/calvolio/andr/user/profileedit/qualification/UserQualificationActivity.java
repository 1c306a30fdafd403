/*
 * Shows and edits a user's teaching qualifications: teaching experience, workplace, highest
 * degree, other languages with levels, and certificate images. onCreate fetches the user's apply
 * detail and, with no dialog, the option tag lists. bindApplyDetail fills the labels and two
 * lists, and each list gets a trailing "-100" add row while it holds fewer than three entries.
 * Each edit goes through submitApply, which posts only the values chosen since the last successful
 * submit, plus the JSON of lngLevelItems. On success those choices are cleared and the detail is
 * reloaded. Option dialogs need extTags; while it is null, loadExtTags is called with the dialog's
 * tag number (1 experience, 3 degree, 4 language level) and opens that dialog once the tags
 * arrive.
 */
package com.calvolio.andr.user.profileedit.qualification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderExtTagsResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.ApplyExtDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.UserBaseActivity;
import com.calvolio.andr.user.apply.UserOptionFillFrgment;
import com.calvolio.andr.user.profileedit.ProfileEditTextActivity;
import com.calvolio.andr.user.profileedit.UserLngFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the image path listener so that picked certificate photos come back through
 * getImagePathListener and are uploaded.
 */
public class UserQualificationActivity extends UserBaseActivity implements WDBaseActivity.IGetImagePathListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.rela_load)
    RelativeLayout mRelaLoad;
    @BindView(R.id.tv_network_tip)
    TextView mTvNetworkTip;
    @BindView(R.id.tv_org)
    TextView mTvOrg;
    @BindView(R.id.rv_qualification)
    WDNoScrollRecyclerView mRvQuali;

    /**
     * Option lists for the pickers. It stays null until loadExtTags succeeds, and each picker
     * checks it before opening.
     */
    private ProviderExtTagsResponse.ResultBean extTags;
    /**
     * Teaching experience picked in this session. submitApply sends it only when non-null, and
     * onSubmitSuccess clears it, so a later submit does not resend it.
     */
    private WDTagBean teachingExperience;
    /**
     * Highest degree picked in this session; it is sent and cleared the same way as
     * teachingExperience.
     */
    private WDTagBean highestDegree;
    /**
     * Backing list of lngAdapter. It is cleared and refilled in place rather than replaced, so the
     * adapter built once keeps seeing the current rows.
     */
    private List<ApplyExtDetailRsp.OtherLngInfo> lngList = new ArrayList<>();
    /**
     * Latest detail from the server, or null before the first successful load. showLngPicker reads
     * its languages and onActivityResult writes workingPlace into it.
     */
    private ApplyExtDetailRsp.ApplyExtDetail applyDetail;
    private ListSimpleAdapter<ApplyExtDetailRsp.OtherLngInfo, String> lngAdapter;
    /**
     * Backing list of certAdapter; like lngList, it is refilled in place.
     */
    private ListSimpleAdapter<ApplyExtDetailRsp.CertificateImgInfo, String> certAdapter;
    private List<ApplyExtDetailRsp.CertificateImgInfo> certList = new ArrayList<>();

    /**
     * Last language picked. Together with lngLevelTag, being non-null is what makes submitApply
     * include otherLanguageList.
     */
    private WDTagBean lngTag;
    /**
     * Last level picked. Tag 4 dialogs opened from loadExtTags use it as the preselection.
     */
    private WDTagBean lngLevelTag;
    /**
     * Language and level pairs sent as otherLanguageList. bindApplyDetail rebuilds them only when
     * the server returns at least one other language; otherwise the earlier pairs stay.
     */
    private List<LangLevelPair> lngLevelItems = new ArrayList<>();
    /**
     * Language whose level dialog is waiting on loadExtTags(4). The tag 4 listener there writes
     * the chosen level into the pair with this id.
     */
    private String pendingLngId;

    // Serialized with Gson, so the field names are the JSON keys: "a" is the language id, "b" the level id
    class LangLevelPair {
        public String a;
        public String b;

        /**
         * Equality and hash use only the language id a, so two pairs for one language with
         * different levels compare equal.
         */
        @Override
        public int hashCode() {
            return a.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            LangLevelPair tmp = (LangLevelPair) obj;
            return null != a && a.equals(tmp.a);
        }
    }

    @BindView(R.id.rv_lng)
    WDNoScrollRecyclerView mRvSecLng;
    @BindView(R.id.tv_synthesize)
    TextView mTvSynthesize;
    @BindView(R.id.tv_education)
    TextView mTvEducation;

    /**
     * Shows the loading overlay first. Both requests start in parallel: the detail drives the
     * screen, and the tags are prefetched with tag -1 so later pickers can open at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_qualification);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.user_profile_teach));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Without this registration, photos picked from the add row would not reach
        // uploadCertImage.
        setIGetImagePathListener(this);

        mRelaLoad.setVisibility(View.VISIBLE);
        mTvNetworkTip.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.VISIBLE);
        loadApplyDetail();
        loadExtTags(-1);
    }

    /**
     * Request code 2 is the workplace editor opened from onViewClicked. Its "extra_content" result
     * only updates the local detail and the label. Request code 1 triggers a full reload of the
     * detail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (1 == requestCode) {
                loadApplyDetail();
            } else if (2 == requestCode) {
                if (null != applyDetail) {
                    applyDetail.workingPlace = data.getStringExtra("extra_content");
                    mTvOrg.setText(applyDetail.workingPlace);
                }
            }
        }
    }

    /**
     * Builds the language list adapter on the first call and only refreshes it on later calls.
     * This relies on lngList being the same list object each time.
     */
    private void initLngAdapter() {
        if (null == lngAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRvSecLng.setHasFixedSize(true);
            mRvSecLng.setItemAnimator(new DefaultItemAnimator());
            mRvSecLng.setLayoutManager(layoutManager);
            lngAdapter = new ListSimpleAdapter<ApplyExtDetailRsp.OtherLngInfo, String>
                    (this, lngList, false, R.layout.user_item_seclng) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int viewType) {
                    bindLngHead(holder, item, position, viewType);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, ApplyExtDetailRsp.OtherLngInfo item, int position, int viewType) {
                    bindLngItem(holder, item, position, viewType);
                }

                // Each row first hides all three views and then shows either the add text or the
                // language and level. Recycled holders therefore never keep views from a row of
                // the other kind.
                public void bindLngItem(SuperRecyclerHolder holder, final ApplyExtDetailRsp.OtherLngInfo lng, int position, int viewType) {
                    TextView tvLang = (TextView) holder.getViewById(R.id.tv_lng);
                    TextView tvLv = (TextView) holder.getViewById(R.id.tv_lng_lv);
                    TextView tvAdd = (TextView) holder.getViewById(R.id.tv_add);

                    tvLang.setVisibility(View.GONE);
                    tvLv.setVisibility(View.GONE);
                    tvAdd.setVisibility(View.GONE);
                    // "-100" marks the trailing "add" placeholder item
                    if (TextUtils.equals(lng.id, "-100")) {
                        tvAdd.setVisibility(View.VISIBLE);
                        tvAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A null tag means a new language, so the selection is appended as
                                // a new pair rather than replacing one.
                                showLngPicker(null);
                            }
                        });
                    } else {
                        tvLang.setVisibility(View.VISIBLE);
                        tvLv.setVisibility(View.VISIBLE);
                        tvLang.setText(lng.display);
                        // The level text and its listener are set only when the language already
                        // has a level; a row without one shows no level to tap.
                        if (null != lng.extra) {
                            tvLv.setText(lng.extra.display);
                            tvLv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stores the language id before the tags load, so the tag 4
                                    // dialog opened by loadExtTags knows which pair to update.
                                    if (null == extTags) {
                                        pendingLngId = lng.id;
                                        loadExtTags(4);
                                        return;
                                    }
                                    showLevelPicker(lng.id, lng.extra);
                                }
                            });
                        }
                        // Passes the row's current id so that showLngPicker replaces that pair's
                        // language instead of adding a pair.
                        tvLang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WDTagBean tag = new WDTagBean();
                                tag.id = lng.id;
                                showLngPicker(tag);
                            }
                        });
                    }
                }

                public void bindLngHead(SuperRecyclerHolder holder, String head, int position, int viewType) {
                }

            };
            mRvSecLng.setAdapter(lngAdapter);
        } else {
            lngAdapter.notifyDataSetChanged();
        }
    }

    /**
     * existIds holds the user's native language followed by every other language in the current
     * detail, and it is handed to the language dialog.
     */
    private void showLngPicker(WDTagBean tag) {
        List<String> existIds = new ArrayList<>();
        existIds.add(WDApplication.getInstance().getUserInfo().getNativeLng());
        if (null != applyDetail && null != applyDetail.otherLanguage && applyDetail.otherLanguage.size() > 0) {
            for (ApplyExtDetailRsp.OtherLngInfo info : applyDetail.otherLanguage) {
                existIds.add(info.id);
            }
        }
        UserLngFragment fragment = UserLngFragment.newInstance("", existIds);
        fragment.show(getSupportFragmentManager(), "dialog");
        fragment.setListener(new UserLngFragment.OnLanguageSelectedListener() {
            @Override
            public void onLanguageSelected(WDTagBean wdTag) {
                lngTag = wdTag;

                // Looks up the pair holding the replaced language's id. With a null tag, or no
                // match, pos stays -1 and a new pair is added. For example, editing a row with id
                // "7" finds the pair whose a is "7" and overwrites a with the new id, keeping its
                // old b until a level is picked.
                int pos = -1;
                if (null != tag) {
                    for (int i = 0; i < lngLevelItems.size(); i++) {
                        LangLevelPair lp = lngLevelItems.get(i);
                        if (TextUtils.equals(lp.a, tag.id)) {
                            pos = i;
                            break;
                        }
                    }
                }
                if (pos > -1) {
                    LangLevelPair lp = lngLevelItems.get(pos);
                    lp.a = lngTag.id;
                } else {
                    LangLevelPair lp = new LangLevelPair();
                    lp.a = lngTag.id;
                    lngLevelItems.add(lp);
                }
                // A level is asked for right after the language. If the tags are not loaded yet,
                // the level dialog comes from loadExtTags(4) instead.
                if (extTags == null) {
                    pendingLngId = lngTag.id;
                    loadExtTags(4);
                } else {
                    showLevelPicker(lngTag.id, null);
                }
            }
        });
    }

    /**
     * Callers check extTags first, because it supplies languageLevelTypes. The dialog cannot be
     * cancelled, so a language choice is followed by a level choice.
     */
    private void showLevelPicker(final String tagId, WDTagBean extra) {
        UserOptionFillFrgment lvFragment = UserOptionFillFrgment.newInstance(4,
                extTags.languageLevelTypes, extra);
        lvFragment.show(getSupportFragmentManager(), "dialog");
        lvFragment.setCancelable(false);
        lvFragment.setListener(new UserOptionFillFrgment.OptionSelectListener() {
            @Override
            public void onOptionSelected(int tag, WDTagBean wdTag) {
                if (4 == tag) {
                    lngLevelTag = wdTag;

                    // Writes the level into the first pair for tagId and then submits at once. The
                    // submit carries no image, so only text fields and language pairs are posted.
                    for (LangLevelPair lp : lngLevelItems) {
                        if (TextUtils.equals(lp.a, tagId)) {
                            lp.b = lngLevelTag.id;
                            break;
                        }
                    }
                    submitApply("");
                }
            }
        });
    }

    /**
     * Same build-once pattern as initLngAdapter, applied to certList.
     */
    private void initCertAdapter() {
        if (null == certAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRvQuali.setHasFixedSize(true);
            mRvQuali.setItemAnimator(new DefaultItemAnimator());
            mRvQuali.setLayoutManager(layoutManager);
            certAdapter = new ListSimpleAdapter<ApplyExtDetailRsp.CertificateImgInfo, String>
                    (this, certList, false, R.layout.user_item_quali) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int viewType) {
                    bindLngHead(holder, item, position, viewType);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, ApplyExtDetailRsp.CertificateImgInfo item, int position, int viewType) {
                    bindCertItem(holder, item, position, viewType);
                }

                public void bindCertItem(SuperRecyclerHolder holder, final ApplyExtDetailRsp.CertificateImgInfo cert, int position, int viewType) {
                    ImageView imgAdd = (ImageView) holder.getViewById(R.id.img_cover);
                    TextView tvStatue = (TextView) holder.getViewById(R.id.tv_status);
                    TextView tvAdd = (TextView) holder.getViewById(R.id.tv_add);

                    imgAdd.setVisibility(View.GONE);
                    tvStatue.setVisibility(View.GONE);
                    tvAdd.setVisibility(View.GONE);
                    // The "-100" row opens the photo dialog. The picked paths come back through
                    // getImagePathListener.
                    if (TextUtils.equals(cert.id, "-100")) {
                        tvAdd.setVisibility(View.VISIBLE);
                        tvAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPhotoDialog(1);
                            }
                        });
                    } else {
                        imgAdd.setVisibility(View.VISIBLE);
                        tvStatue.setVisibility(View.VISIBLE);
                        WDImageLoaderManager.getInstance().showImage(
                                WDImageLoaderManager.getDefaultRoundOptions(imgAdd, cert.certificateImgUrl));
                        // The default status text stays unless authStatus exists with an id other
                        // than "-1". For example, an authStatus whose id is "-1" still shows the
                        // wd_examineing text.
                        tvStatue.setText(getText(R.string.wd_examineing));
                        if (null != cert.authStatus && !TextUtils.equals(cert.authStatus.id, "-1")) {
                            tvStatue.setText(cert.authStatus.display);
                        }
                        // Tapping an existing certificate opens its detail screen with this
                        // certificate.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserQualiPicActivity.start(UserQualificationActivity.this, cert);
                            }
                        });
                    }
                }

                public void bindLngHead(SuperRecyclerHolder holder, String head, int position, int viewType) {
                }

            };
            mRvQuali.setAdapter(certAdapter);
        } else {
            certAdapter.notifyDataSetChanged();
        }
    }

    /**
     * tag -1 is a prefetch with no progress dialog and no picker. 1, 3 and 4 show a progress
     * dialog and then open the matching option dialog once the tags arrive. Without a network
     * connection it returns with no message.
     */
    private void loadExtTags(final int tag) {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        if (tag > -1) {
            WDProgressDialogLoading.createDialog(this).show();
        }
        HashMap<String, String> loginMap = new HashMap<>();
        WDMainHttp.getInstance().postProviderExtTags(loginMap, new WDBaseCallback<ProviderExtTagsResponse>() {
            @Override
            public void onResponseResult(Call<ProviderExtTagsResponse> call, Response<ProviderExtTagsResponse> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    ProviderExtTagsResponse extTagRsp = response.body();
                    if (null != extTagRsp) {
                        if (200 == extTagRsp.code) {
                            extTags = extTagRsp.result;
                            // extTags is stored before the finishing check, so a late response
                            // still caches the tags. Only the dialog is skipped.
                            if (isFinishingActivity()) return;
                            if (-1 == tag) return;
                            List<WDTagBean> tags = null;
                            WDTagBean preTag = null;
                            // Tags 1 and 3 preselect the value from the loaded detail, while the
                            // direct pickers in onViewClicked preselect this session's choice.
                            if (1 == tag) {
                                tags = extTags.teachingExperienceTypes;
                                preTag = applyDetail.teachingExperience;
                            } else if (3 == tag) {
                                tags = extTags.educationBgTypes;
                                preTag = applyDetail.highestDegree;
                            } else if (4 == tag) {
                                tags = extTags.languageLevelTypes;
                                // Tag 4 preselects the last chosen level; selecting here updates
                                // lngLevelTag and the pair of the pending language, then submits.
                                preTag = lngLevelTag;
                            }
                            UserOptionFillFrgment fragment = UserOptionFillFrgment.newInstance(tag, tags, preTag);
                            fragment.show(getSupportFragmentManager(), "dialog");
                            fragment.setListener(new UserOptionFillFrgment.OptionSelectListener() {
                                @Override
                                public void onOptionSelected(int tag, WDTagBean wdTag) {
                                    if (1 == tag) {
                                        teachingExperience = wdTag;
                                        mTvSynthesize.setText(teachingExperience.display);
                                        submitApply("");
                                    } else if (3 == tag) {
                                        highestDegree = wdTag;
                                        mTvEducation.setText(highestDegree.display);
                                        submitApply("");
                                    } else if (4 == tag) {
                                        lngLevelTag = wdTag;
                                        for (LangLevelPair lp : lngLevelItems) {
                                            if (TextUtils.equals(lp.a, pendingLngId)) {
                                                lp.b = lngLevelTag.id;
                                                break;
                                            }
                                        }
                                        submitApply("");
                                    }
                                }
                            });
                        } else if (tag > -1 && !isFinishingActivity()) {
                            showToastByStr(getString(R.string.wd_operator_failure));
                        }
                        if (tag > -1) {
                            WDProgressDialogLoading.dismissDialog();
                        }
                        // A body whose code is not 200 also returns here; only a tapped load shows a failure toast.
                        return;
                    }
                }
                // Reached on an HTTP error or an empty body. The load-error overlay and toast
                // appear even for a tag -1 prefetch.
                showLoadError(response.code(), response.message());
                if (tag > -1) {
                    WDProgressDialogLoading.dismissDialog();
                }
            }

            @Override
            public void onFailureResult(Call<ProviderExtTagsResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postProviderExtTags onFailure:", t);
                if (tag > -1) {
                    WDProgressDialogLoading.dismissDialog();
                }
            }
        });
    }

    /**
     * Without a network connection it shows the overlay with the retry tip instead of the spinner;
     * tapping the tip calls this again.
     */
    private void loadApplyDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            mRelaLoad.setVisibility(View.VISIBLE);
            mTvNetworkTip.setVisibility(View.VISIBLE);
            mPbLoading.setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postApplyExtDetail(params, new Callback<ApplyExtDetailRsp>() {
            @Override
            public void onResponse(Call<ApplyExtDetailRsp> call, Response<ApplyExtDetailRsp> response) {
                // A 200 body is bound. Another body code shows the server's codemsg, and an HTTP
                // error or empty body falls through to the HTTP code and message.
                if (response.isSuccessful()) {
                    ApplyExtDetailRsp applyExtDetailRsp = response.body();
                    if (null != applyExtDetailRsp) {
                        if (200 == applyExtDetailRsp.code) {
                            bindApplyDetail(applyExtDetailRsp.result);
                        } else {
                            showLoadError(applyExtDetailRsp.code, applyExtDetailRsp.codemsg);
                        }
                        return;
                    }
                }
                showLoadError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ApplyExtDetailRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postApplyExtDetail onFailure:", t);
                showLoadError(-1, null);
            }
        });
    }

    /**
     * Ignores results for a closing screen or an empty result, so the overlay stays up in those
     * cases.
     */
    private void bindApplyDetail(ApplyExtDetailRsp.ApplyExtDetail applyExtDetail) {
        if (isFinishingActivity()) return;
        if (null == applyExtDetail) return;
        applyDetail = applyExtDetail;
        mRelaLoad.setVisibility(View.GONE);

        // Labels are set only when the server has a value, so an empty field keeps the text
        // already shown.
        if (null != applyDetail.teachingExperience && !TextUtils.isEmpty(applyDetail.teachingExperience.id)) {
            mTvSynthesize.setText(applyDetail.teachingExperience.display);//教学经验
        }
        if (!TextUtils.isEmpty(applyDetail.workingPlace)) {
            mTvOrg.setText(applyDetail.workingPlace);
        }
        if (null != applyDetail.highestDegree && !TextUtils.isEmpty(applyDetail.highestDegree.id)) {
            mTvEducation.setText(applyDetail.highestDegree.display);
        }

        if (null == certList) {
            certList = new ArrayList<>();
        } else {
            certList.clear();
        }
        if (null != applyDetail.certificateImgs && applyDetail.certificateImgs.size() > 0) {
            certList.addAll(applyDetail.certificateImgs);
        }
        // The add row is appended only while fewer than three entries exist. For example, 2
        // certificates give 3 rows including the add row, while 3 or more give no add row.
        if (certList.size() < 3) {
            ApplyExtDetailRsp.CertificateImgInfo info = new ApplyExtDetailRsp.CertificateImgInfo();
            info.id = "-100";
            certList.add(info);
        }
        initCertAdapter();

        if (null == lngList) {
            lngList = new ArrayList<>();
        } else {
            lngList.clear();
        }
        if (null != applyDetail.otherLanguage && applyDetail.otherLanguage.size() > 0) {
            lngList.addAll(applyDetail.otherLanguage);

            // Each pair starts with the server's language id and, when the language has a level,
            // its level id. Otherwise b stays null, and Gson leaves null fields out by default.
            lngLevelItems.clear();
            for (ApplyExtDetailRsp.OtherLngInfo info : applyDetail.otherLanguage) {
                LangLevelPair lp = new LangLevelPair();
                lp.a = info.id;
                if (null != info.extra) {
                    lp.b = info.extra.id;
                }
                lngLevelItems.add(lp);
            }
        }
        // Same three-entry rule as the certificate list, using the same "-100" id that bindLngItem
        // checks.
        if (lngList.size() < 3) {
            ApplyExtDetailRsp.OtherLngInfo info = new ApplyExtDetailRsp.OtherLngInfo();
            info.id = "-100";
            lngList.add(info);
        }
        initLngAdapter();
    }

    /**
     * Shows the overlay with the retry tip and a toast. An empty codeMsg falls back to the generic
     * request-failure text.
     */
    private void showLoadError(int code, String codeMsg) {
        if (isFinishingActivity()) return;
        mRelaLoad.setVisibility(View.VISIBLE);
        mTvNetworkTip.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
        showToastByStr(TextUtils.isEmpty(codeMsg) ? getString(R.string.wd_request_fail) : codeMsg);
    }

    /**
     * The progress dialog opened here stays up through the upload. On success, submitApply shows
     * its own and closes it when the post finishes.
     */
    private void uploadCertImage(String path) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        File ImgFile = WDFileUtil.getFile(path);
        if (null != ImgFile && ImgFile.exists()) {
            // 上传七牛云
            WDCommonUtil.putOneFileToQiniu(path, System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId(), new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String qiNiuFileName) {
                    if (isFinishingActivity()) {
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                    submitApply(qiNiuFileName);
                }

                @Override
                public void updateQiNiuFailure(String errorMsg) {
                    WDProgressDialogLoading.dismissDialog();
                    if (isFinishingActivity()) return;
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + errorMsg);
                }
            });
        } else {
            // The picked path did not resolve to an existing file, so nothing is uploaded.
            showToastByStr(getString(R.string.wd_operator_failure) + ":null");
            WDProgressDialogLoading.dismissDialog();
        }
    }

    /**
     * fileName is an uploaded image name, or "" when only text or language fields changed.
     */
    private void submitApply(String fileName) {
        if (!WDCommonUtil.checkNetwork()) {
            WDProgressDialogLoading.dismissDialog();
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        // Only fields picked since the last successful submit are included; the server receives no
        // key for the others.
        if (null != teachingExperience) {
            params.put("teachingExperience", teachingExperience.id);
        }
        if (null != highestDegree) {
            params.put("highestDegree", highestDegree.id);
        }

        // otherLanguageList goes out only after a language or level was picked this session. For
        // example, pairs ("7", "3") and ("9", null) serialize as [{"a":"7","b":"3"},{"a":"9"}].
        if ((null != lngTag || null != lngLevelTag) && null != lngLevelItems && lngLevelItems.size() > 0) {
            Gson gson = new Gson();
            String langCollection = gson.toJson(lngLevelItems);
            params.put("otherLanguageList", langCollection);
        }

        // An empty fileName leaves imgList null, so the post carries no image.
        List<String> imgList = null;
        if (!TextUtils.isEmpty(fileName)) {
            imgList = new ArrayList<>();
            imgList.add(fileName);
        }

        WDProgressDialogLoading.createDialog(this).show();
        WDMainHttp.getInstance().postProviderApplyExy(params, imgList, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava wdBaseBean = response.body();
                    if (null != wdBaseBean) {
                        if (200 == wdBaseBean.code) {
                            // A 200 code counts as success; any other code, an HTTP error or an
                            // empty body shows a failure toast.
                            onSubmitSuccess();
                        } else {
                            onSubmitFailure(wdBaseBean.code, wdBaseBean.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                onSubmitFailure(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postProviderApplyExy onFailure:", t);
                onSubmitFailure(-1, null);
            }
        });
    }

    /**
     * Clears the session choices so that later submits do not resend them. The reload then
     * rebuilds both lists and lngLevelItems from the server.
     */
    private void onSubmitSuccess() {
        if (isFinishingActivity()) return;
        showToastByStr(getString(R.string.wd_operator_success));

        teachingExperience = null;
        highestDegree = null;
        lngTag = null;
        lngLevelTag = null;
        loadApplyDetail();
    }

    private void onSubmitFailure(int code, String codeMsg) {
        if (isFinishingActivity()) return;
        showToastByStr(TextUtils.isEmpty(codeMsg) ? getString(R.string.wd_request_fail) : codeMsg);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserQualificationActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.rl_synthesize, R.id.rl_org, R.id.rl_education, R.id.tv_network_tip})
    public void onViewClicked(View view) {
        // Taps that come too quickly after the last one are ignored, so a double tap does not open
        // two dialogs.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.rl_synthesize) {//教学经验
            // Tags not loaded yet: loadExtTags(1) opens this same dialog when they arrive.
            if (null == extTags) {
                loadExtTags(1);
                return;
            }
            UserOptionFillFrgment expFragment = UserOptionFillFrgment.newInstance(1,
                    extTags.teachingExperienceTypes, teachingExperience);
            expFragment.show(getSupportFragmentManager(), "dialog");
            expFragment.setListener(new UserOptionFillFrgment.OptionSelectListener() {
                @Override
                public void onOptionSelected(int tag, WDTagBean wdTag) {
                    if (1 == tag) {
                        teachingExperience = wdTag;
                        mTvSynthesize.setText(teachingExperience.display);
                        submitApply("");
                    }
                }
            });
        } else if (viewId == R.id.rl_org) {
            // Opens the workplace editor with the current text. Its result returns under request
            // code 2 to onActivityResult.
            ProfileEditTextActivity.start(this, "profile_cer_org",
                    mTvOrg.getText().toString(), 60, 2);
        } else if (viewId == R.id.rl_education) {
            // Same lazy loading as above, with tag 3 for the education list.
            if (null == extTags) {
                loadExtTags(3);
                return;
            }
            UserOptionFillFrgment degFragment = UserOptionFillFrgment.newInstance(3,
                    extTags.educationBgTypes, highestDegree);
            degFragment.show(getSupportFragmentManager(), "dialog");
            degFragment.setListener(new UserOptionFillFrgment.OptionSelectListener() {
                @Override
                public void onOptionSelected(int tag, WDTagBean wdTag) {
                    if (3 == tag) {
                        highestDegree = wdTag;
                        mTvEducation.setText(highestDegree.display);
                        submitApply("");
                    }
                }
            });
        } else if (viewId == R.id.tv_network_tip) {
            // The retry tip repeats the two requests from onCreate and hides the tip while they
            // run.
            mTvNetworkTip.setVisibility(View.GONE);
            mPbLoading.setVisibility(View.VISIBLE);
            loadApplyDetail();
            loadExtTags(-1);
        }
    }

    @Override
    public void getImagePathListener(String imagePath) {

    }

    /**
     * Only the first path is uploaded. A null or empty list does nothing.
     */
    @Override
    public void getImagePathListener(List<String> imagePaths) {
        if (null != imagePaths && imagePaths.size() > 0) {
            uploadCertImage(imagePaths.get(0));
        }
    }
}
