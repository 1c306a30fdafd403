package com.calvolio.andr.tribe.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeCreateRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.TribeBaseActivity;
import com.calvolio.andr.tribe.setting.fragment.TribeSelectTagFrgment;
import com.calvolio.andr.tribe.setting.fragment.TribeSelectTarLangFrgment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Settings of the user's own tribe: cover, name and introduction (each edited in
 * TribeInfoModifyActivity), target language and tags (bottom sheets). Every change is saved at
 * once with postTribeModify; the rows show the saved values.
 */
public class TribeNewSettingActivity extends TribeBaseActivity {

    static final int TYPE_COVER = 1;
    static final int TYPE_NAME = 2;
    static final int TYPE_INTRO = 3;

    private ImageView mImgCover;
    private TextView mTvName;
    private TextView mTvIntro;
    private TextView mTvLanguage;
    private TextView mTvTag;

    private String tribeId;
    private TribeDetailRsp.TribeDetailInfo tribeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_setting);
        tribeId = getIntent().getStringExtra("extra_tribe_id");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tribe_tribe_infos));
        setSupportActionBar(toolbar);
        mImgCover = findViewById(R.id.img_cover);
        mTvName = findViewById(R.id.tv_name);
        mTvIntro = findViewById(R.id.tv_intro);
        mTvLanguage = findViewById(R.id.tv_language);
        mTvTag = findViewById(R.id.tv_tag);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClicked(v.getId());
            }
        };
        findViewById(R.id.fra_cover).setOnClickListener(clickListener);
        findViewById(R.id.cl_name).setOnClickListener(clickListener);
        findViewById(R.id.cl_intro).setOnClickListener(clickListener);
        findViewById(R.id.cl_language).setOnClickListener(clickListener);
        findViewById(R.id.cl_tag).setOnClickListener(clickListener);
        loadTribe();
    }

    /**
     * Rows do nothing until the tribe has been loaded.
     */
    private void onRowClicked(int id) {
        if (tribeInfo == null || !WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (id == R.id.fra_cover) {
            TribeInfoModifyActivity.start(this, TYPE_COVER, TYPE_COVER, tribeInfo);
        } else if (id == R.id.cl_name) {
            TribeInfoModifyActivity.start(this, TYPE_NAME, TYPE_NAME, tribeInfo);
        } else if (id == R.id.cl_intro) {
            TribeInfoModifyActivity.start(this, TYPE_INTRO, TYPE_INTRO, tribeInfo);
        } else if (id == R.id.cl_language) {
            TribeSelectTarLangFrgment fragment = TribeSelectTarLangFrgment.newInstance();
            fragment.show(getSupportFragmentManager(), "dialog");
            fragment.setCancelable(true);
            fragment.setOnLanguageSelectedListener(new TribeSelectTarLangFrgment.OnLanguageSelectedListener() {
                @Override
                public void onLanguageSelected(String lngId) {
                    Map<String, String> params = new HashMap<>();
                    params.put("languages", lngId);
                    saveTribe(params);
                }
            });
        } else if (id == R.id.cl_tag) {
            Set<WDTagBean> tags = new HashSet<>();
            if (tribeInfo.tags != null) {
                tags.addAll(tribeInfo.tags);
            }
            TribeSelectTagFrgment fragment = TribeSelectTagFrgment.newInstance(tags);
            fragment.show(getSupportFragmentManager(), "dialog");
            fragment.setCancelable(true);
            fragment.setOnTagsSelectedListener(new TribeSelectTagFrgment.OnTagsSelectedListener() {
                @Override
                public void onTagsSelected(List<WDTagBean> selected) {
                    Map<String, String> params = new HashMap<>();
                    params.put("tags", joinTagIds(selected));
                    saveTribe(params);
                }
            });
        }
    }

    /**
     * Tag ids each followed by one space, the same form the creation step sends: ids 3 and 7
     * give "3 7 ".
     */
    static String joinTagIds(List<WDTagBean> tags) {
        StringBuilder tagSb = new StringBuilder();
        if (tags != null) {
            for (WDTagBean tag : tags) {
                tagSb.append(tag.id);
                tagSb.append(" ");
            }
        }
        return tagSb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (requestCode == TYPE_COVER && !TextUtils.isEmpty(data.getStringExtra("cover"))) {
            params.put("cover", data.getStringExtra("cover"));
        } else if (requestCode == TYPE_NAME && !TextUtils.isEmpty(data.getStringExtra("name"))) {
            params.put("name", data.getStringExtra("name"));
        } else if (requestCode == TYPE_INTRO && data.getStringExtra("intro") != null) {
            params.put("description", data.getStringExtra("intro"));
        } else {
            return;
        }
        saveTribe(params);
    }

    private void loadTribe() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("tribeId", tribeId);
        WDMainHttp.getInstance().postTribeDetail(map, new WDBaseCallback<TribeDetailRsp>() {
            @Override
            public void onResponseResult(Call<TribeDetailRsp> call, Response<TribeDetailRsp> response) {
                if (isFinishingActivity()) {
                    return;
                }
                TribeDetailRsp body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    bindTribe(body.result.tribe);
                } else {
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<TribeDetailRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postTribeDetail onFailure:", t);
                if (!isFinishingActivity()) {
                    showError(null);
                }
            }
        });
    }

    private void bindTribe(TribeDetailRsp.TribeDetailInfo info) {
        tribeInfo = info;
        if (info == null) {
            return;
        }
        WDCommonUtil.showImage(mImgCover, info.cover, R.drawable.wd_default_empty);
        mTvName.setText(info.name);
        mTvIntro.setText(info.description);
        StringBuilder lngSb = new StringBuilder();
        if (info.languages != null) {
            for (WDIdentify language : info.languages) {
                lngSb.append(language.display);
                lngSb.append("  ");
            }
        }
        mTvLanguage.setText(lngSb.toString().trim());
        StringBuilder tagSb = new StringBuilder();
        if (info.tags != null) {
            for (WDTagBean tag : info.tags) {
                tagSb.append(tag.display);
                tagSb.append("  ");
            }
        }
        mTvTag.setText(tagSb.toString().trim());
    }

    /**
     * Sends the changed fields with the tribe id; on success the tribe is reloaded so the rows
     * show what the server saved.
     */
    private void saveTribe(Map<String, String> params) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("tribeId", tribeId);
        WDProgressDialogLoading.createDialog(this).show();
        WDMainHttp.getInstance().postTribeModify(params, new WDBaseCallback<TribeCreateRsp>() {
            @Override
            public void onResponseResult(Call<TribeCreateRsp> call, Response<TribeCreateRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) {
                    return;
                }
                TribeCreateRsp body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    showToastByID(R.string.wd_operator_success);
                    loadTribe();
                } else {
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<TribeCreateRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                if (!isFinishingActivity()) {
                    showError(null);
                }
            }
        });
    }

    private void showError(String msg) {
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    public static void start(Activity activity, String tribeId) {
        Intent intent = new Intent(activity, TribeNewSettingActivity.class);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivity(intent);
    }
}
