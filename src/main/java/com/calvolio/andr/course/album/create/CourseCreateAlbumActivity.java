/*
 * Builds the form for creating an album, or for editing one passed in the launching intent. It
 * keeps each value in activity fields and redraws the whole form through refreshViews after every
 * change. Title, introduction and chapter count come back from CourseInputActivity through
 * onActivityResult, the language and tags from fragments shown with show() through listeners, and
 * the cover from the image-path callback. Saving runs in order: completeness and network checks,
 * an upload of a newly picked local cover, then postSaveAlbum with the uploaded address. The
 * progress dialog opened in save is dismissed on every end of that chain.
 */
package com.calvolio.andr.course.album.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建或编辑专辑：封面、标题、简介、章节数、目标语言和标签都填好后才能保存。
 * 传入专辑时为编辑，保存时带上专辑 id。
 */
public class CourseCreateAlbumActivity extends CourseBaseActivity implements WDBaseActivity.IGetImagePathListener {
    /**
     * Request codes passed to CourseInputActivity; onActivityResult uses them to decide which of
     * the three text fields the returned "info" string fills.
     */
    private static final int CODE_TITLE = 10;
    private static final int CODE_INTRO = 11;
    private static final int CODE_CHAPTER = 12;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_add)
    TextView mTvAdd;
    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.card_cover)
    CardView mCardCover;
    @BindView(R2.id.tv_title_tip)
    TextView mTvTitleTip;
    @BindView(R2.id.tv_star1)
    TextView mTvStar1;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.img_arrow_title)
    ImageView mImgArrowTitle;
    @BindView(R2.id.cl_title)
    RelativeLayout mClTitle;
    @BindView(R2.id.tv_intro_tip)
    TextView mTvIntroTip;
    @BindView(R2.id.tv_star2)
    TextView mTvStar2;
    @BindView(R2.id.tv_intro)
    TextView mTvIntro;
    @BindView(R2.id.img_arrow_intro)
    ImageView mImgArrowIntro;
    @BindView(R2.id.cl_intro)
    RelativeLayout mClIntro;
    @BindView(R2.id.tv_chapter_tip)
    TextView mTvChapterTip;
    @BindView(R2.id.tv_star3)
    TextView mTvStar3;
    @BindView(R2.id.tv_chapter)
    TextView mTvChapter;
    @BindView(R2.id.img_arrow_chapter)
    ImageView mImgArrowChapter;
    @BindView(R2.id.cl_chapter)
    RelativeLayout mClChapter;
    @BindView(R2.id.tv_lang_tip)
    TextView mTvLangTip;
    @BindView(R2.id.tv_star4)
    TextView mTvStar4;
    @BindView(R2.id.tv_lang)
    TextView mTvLang;
    @BindView(R2.id.img_arrow_lang)
    ImageView mImgArrowLang;
    @BindView(R2.id.cl_lang)
    RelativeLayout mClLang;
    @BindView(R2.id.tv_tag_tip)
    TextView mTvTagTip;
    @BindView(R2.id.tv_star5)
    TextView mTvStar5;
    @BindView(R2.id.tv_tag)
    TextView mTvTag;
    @BindView(R2.id.img_arrow_tag)
    ImageView mImgArrowTag;
    @BindView(R2.id.cl_tag)
    RelativeLayout mClTag;
    @BindView(R2.id.tv_change_cover)
    TextView mTvChangeCover;
    @BindView(R2.id.tv_create)
    TextView mTvCreate;

    /**
     * 编辑时传入的专辑，创建时为 null
     */
    private CourseAlbumListRsp.ItemsBean albumItem;

    private String coverUrl;   // 已上传的封面地址
    private String coverPath;  // 本地选择、尚未上传的封面
    private String title;
    private String intro;
    /**
     * Kept as the entered string and sent unchanged as sectionNum; nothing here parses it as a
     * number.
     */
    private String chapterNum;
    private WDIdentify language;
    /**
     * Insertion-ordered, so the "#tag" line and the comma-joined id list follow the order the tags
     * were added; entries equal under WDTagBean.equals are stored once.
     */
    private Set<WDTagBean> tags = new LinkedHashSet<>();

    /**
     * Pass null to open the empty create form; a non-null album switches the screen to edit mode
     * and travels as the serializable "info" extra that onCreate reads back.
     */
    public static void start(Activity activity, CourseAlbumListRsp.ItemsBean albumItem) {
        Intent intent = new Intent(activity, CourseCreateAlbumActivity.class);
        intent.putExtra("info", albumItem);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_activity_create_album);
        ButterKnife.bind(this);

        // Null when launched for creation; this one value decides the toolbar title, the button
        // label and whether postSaveAlbum sends an id.
        albumItem = (CourseAlbumListRsp.ItemsBean) getIntent().getSerializableExtra("info");

        mToolbar.setTitle(albumItem == null ? R.string.course_create_album : R.string.course_edit_album_info);
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        setIGetImagePathListener(this);

        // Editing starts with the album's uploaded cover address in coverUrl and coverPath empty,
        // so saving without picking a new image skips the upload.
        if (albumItem != null) {
            coverUrl = albumItem.cover;
            title = albumItem.mainTitle;
            intro = albumItem.about;
            chapterNum = albumItem.sectionNum;
            language = albumItem.languageVTO;
            if (albumItem.tags != null) {
                tags.addAll(albumItem.tags);
            }
            mTvCreate.setText(R.string.wd_save);
        }
        // Runs in create mode too, so the empty form shows the add prompt and a disabled save
        // button.
        refreshViews();
    }

    private void refreshViews() {
        // A locally picked image wins over the uploaded address, so after a new cover is chosen in
        // edit mode the preview shows the local file until save uploads it.
        boolean hasCover = !TextUtils.isEmpty(coverPath) || !TextUtils.isEmpty(coverUrl);
        if (!TextUtils.isEmpty(coverPath)) {
            WDCommonUtil.showImage(mImgCover, coverPath, 0);
        } else if (!TextUtils.isEmpty(coverUrl)) {
            WDCommonUtil.showImage(mImgCover, coverUrl, 0);
        }
        mTvAdd.setVisibility(hasCover ? View.GONE : View.VISIBLE);
        mTvChangeCover.setVisibility(hasCover ? View.VISIBLE : View.GONE);

        mTvTitle.setText(title == null ? "" : title);
        mTvIntro.setText(intro == null ? "" : intro);
        mTvChapter.setText(chapterNum == null ? "" : chapterNum);
        mTvLang.setText(language == null || language.display == null ? "" : language.display);
        // Tags render as one space-separated line, e.g. displays "grammar" and "kids" give
        // "#grammar #kids"; an empty set gives empty text.
        StringBuilder sb = new StringBuilder();
        for (WDTagBean tag : tags) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append("#").append(tag.display);
        }
        mTvTag.setText(sb.toString());

        // The enabled state is only a hint to the user; save checks isComplete again before doing
        // anything.
        mTvCreate.setEnabled(isComplete());
    }

    /**
     * 五项必填内容和封面都齐了才可保存
     */
    private boolean isComplete() {
        // Either cover source counts; the language must carry a non-empty id because that id, not
        // its display text, is what postSaveAlbum sends.
        return (!TextUtils.isEmpty(coverPath) || !TextUtils.isEmpty(coverUrl))
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(intro)
                && !TextUtils.isEmpty(chapterNum)
                && language != null && !TextUtils.isEmpty(language.id)
                && !tags.isEmpty();
    }

    @OnClick({R2.id.card_cover, R2.id.cl_title, R2.id.cl_intro, R2.id.cl_chapter, R2.id.cl_lang, R2.id.cl_tag, R2.id.tv_create})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.card_cover) {
            // The picked image comes back through getImagePathListener, which this activity
            // registered in onCreate.
            choosePhoto(1);
        } else if (id == R.id.cl_title) {
            // Each text field opens the input screen with its current value and its own request
            // code.
            CourseInputActivity.start(this, CODE_TITLE, title);
        } else if (id == R.id.cl_intro) {
            CourseInputActivity.start(this, CODE_INTRO, intro);
        } else if (id == R.id.cl_chapter) {
            CourseInputActivity.start(this, CODE_CHAPTER, chapterNum);
        } else if (id == R.id.cl_lang) {
            CourseSelectTarLangFrgment fragment = CourseSelectTarLangFrgment.newInstance();
            fragment.setListener(new CourseSelectTarLangFrgment.OnLanguageSelectedListener() {
                @Override
                public void onLanguageSelected(WDIdentify target) {
                    language = target;
                    refreshViews();
                }
            });
            fragment.show(getSupportFragmentManager(), "lang");
        } else if (id == R.id.cl_tag) {
            // The dialog gets a copy of the current tags, so nothing here changes until its
            // callback replaces the whole selection.
            CourseSelectTagFrgment fragment = CourseSelectTagFrgment.newInstance(new LinkedHashSet<>(tags));
            fragment.setOnTagsSelectedListener(new CourseSelectTagFrgment.OnTagsSelectedListener() {
                @Override
                public void onTagsSelected(List<WDTagBean> tagBeans) {
                    // Clearing first makes the callback a full replacement; a null list leaves no
                    // tags, which disables saving.
                    tags.clear();
                    if (tagBeans != null) {
                        tags.addAll(tagBeans);
                    }
                    refreshViews();
                }
            });
            fragment.show(getSupportFragmentManager(), "tag");
        } else if (id == R.id.tv_create) {
            save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input screen, or one that returns no intent, leaves the current values
        // untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A missing extra gives null, which clears that field and makes the form incomplete again.
        String info = data.getStringExtra("info");
        if (requestCode == CODE_TITLE) {
            title = info;
        } else if (requestCode == CODE_INTRO) {
            intro = info;
        } else if (requestCode == CODE_CHAPTER) {
            chapterNum = info;
        } else {
            // Codes other than the three above skip the redraw.
            return;
        }
        refreshViews();
    }

    @Override
    public void getImagePathListener(String path) {
        // An empty path keeps the previous cover.
        if (!TextUtils.isEmpty(path)) {
            coverPath = path;
            refreshViews();
        }
    }

    @Override
    public void getImagePathListener(List<String> paths) {
        // Only the first path is used, since the album has one cover.
        if (paths != null && !paths.isEmpty()) {
            getImagePathListener(paths.get(0));
        }
    }

    /**
     * 本地新选的封面先上传七牛，拿到地址后再保存专辑
     */
    private void save() {
        // Repeats the completeness check in case save is reached while a field is still empty.
        if (!isComplete()) {
            showToastByID(R.string.wd_please_put_info);
            return;
        }
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // From here every path ends by dismissing this dialog: upload failure, a finishing
        // activity, or either outcome of the save request.
        WDProgressDialogLoading.createDialog(this).show();
        if (!TextUtils.isEmpty(coverPath)) {
            // The storage key joins the current time in milliseconds and the device id, so two
            // uploads from one device differ unless they fall in the same millisecond.
            String key = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId();
            WDCommonUtil.putOneFileToQiniu(coverPath, key, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(final String url) {
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // If the screen is closing by the time this runs, only the dialog is
                            // dismissed and the album is not saved.
                            if (isFinishingActivity()) {
                                WDProgressDialogLoading.dismissDialog();
                                return;
                            }
                            coverUrl = url;
                            // Clearing the local path means a retry after a failed save request
                            // reuses this address instead of uploading the file again.
                            coverPath = null;
                            postSaveAlbum();
                        }
                    });
                }

                @Override
                public void updateQiNiuFailure(String response) {
                    WDProgressDialogLoading.dismissDialog();
                    if (isFinishingActivity()) {
                        return;
                    }
                    // The toast is the wd_operator_failure text, a colon, then the raw response
                    // string from the upload.
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + response);
                }
            });
        } else {
            postSaveAlbum();
        }
    }

    private void postSaveAlbum() {
        Map<String, String> params = new HashMap<>();
        // Only edit mode sends the album id; create mode sends the same fields without one.
        if (albumItem != null) {
            params.put("id", albumItem.id);
        }
        params.put("cover", coverUrl);
        params.put("mainTitle", title);
        params.put("about", intro);
        params.put("sectionNum", chapterNum);
        // isComplete was checked in save before this call, and it requires a language with an id.
        params.put("language", language.id);
        List<String> tagIds = new ArrayList<>();
        for (WDTagBean tag : tags) {
            tagIds.add(tag.id);
        }
        // Tag ids go as one comma-separated string, e.g. ids "3" and "7" give "3,7".
        params.put("tags", TextUtils.join(",", tagIds));

        WDMainHttp.getInstance().postSaveAlbum(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) {
                    return;
                }
                WDBaseBeanJava body = response.body();
                // Success needs an HTTP success status, a parsed body and a body code of 200; a
                // body with another code shows its codemsg, and no body shows the generic failure
                // text.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    showToastByID(R.string.wd_save_succ);
                    setResult(RESULT_OK);
                    finish();
                } else if (body != null) {
                    showToastByStr(body.codemsg);
                } else {
                    showToastByID(R.string.wd_request_fail);
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                // Failures of the call itself are logged with the throwable before the dialog is
                // dismissed.
                WDL.e(WD_TAG, "postSaveAlbum onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) {
                    return;
                }
                showToastByID(R.string.wd_request_fail);
            }
        });
    }
}
