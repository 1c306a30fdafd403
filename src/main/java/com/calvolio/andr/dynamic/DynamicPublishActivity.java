/*
 * Lets the user compose a post and publish it. A post holds text capped at 600 by a byte-length
 * count, up to nine images, one recorded audio clip and a visibility scope. Publishing is an
 * asynchronous chain: uploadImagesAndPublish uploads local images and caches their remote keys in
 * uploadedImages, uploadAudioAndPublish uploads the recording unless it already has a remote key,
 * and postDynamic sends the form to the server. Because later attempts reuse these cached results,
 * any change to the image list clears uploadedImages, and deleting the recording clears its remote
 * key. Audio preview runs through a lazily created WDMediaUtil whose listeners coordinate through
 * a shared "playing" flag in WDAppConfigsInfo.
 */
package com.calvolio.andr.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDImageAddSquareAdapter;
import com.calvolio.andr.corelib.common.WDRecordSendFragment;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDAudioBean;
import com.calvolio.andr.corelib.entity.appself.WDImageBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.DynamicConstants;
import com.calvolio.andr.corelib.utils.WDBitmapUtil;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.utils.WDSoftKeyBroadManager;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryActivity;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with ARouter under this path string as it stands; start(Activity) at the bottom
 * launches the same screen with an explicit intent.
 */
@Route(path = "/dynamic/pulish")
public class DynamicPublishActivity extends DynamicBaseActivity
        implements WDBaseActivity.IGetImagePathListener, WDImageAddSquareAdapter.IImageAddAdapterListener,
        WDRecordSendFragment.IRecordResult, WDSoftKeyBroadManager.SoftKeyboardStateListener {
    /**
     * Local paths of the chosen images. The same list object is handed to imageAdapter, so
     * in-place edits followed by notifyDataSetChanged redraw the grid. openImagePicker keeps it at
     * nine entries or fewer.
     */
    private List<String> imagePaths;
    private WDImageAddSquareAdapter imageAdapter;
    /**
     * True after a thumbnail opens the preview gallery, so the list that next reaches
     * getImagePathListener replaces imagePaths instead of being appended. openImagePicker sets it
     * back to false.
     */
    private boolean returningFromGallery;
    private WDRecordSendFragment recordFragment;

    // 语音
    private WDAudioBean audioBean;
    /**
     * Trimmed editor text, refreshed in afterTextChanged; when it is null or empty, postDynamic
     * leaves out the "content" field and the publish check treats the post as having no text.
     */
    private String content;
    private WDMediaUtil mediaUtil;
    /**
     * Frame animation shown while the preview plays; it is set to null whenever playback stops, so
     * the next play reloads the animated drawable.
     */
    private AnimationDrawable audioAnimation;
    /**
     * These three listeners are created once in initMediaPlayer and reused if the player is
     * released and created again.
     */
    private ErrorListener errorListener;
    private CompletionListener completionListener;
    private PreparedListener preparedListener;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rvImages)
    WDNoScrollRecyclerView mRvImages;
    @BindView(R.id.tv_word_num)
    TextView mTvWordNum;
    @BindView(R.id.tv_permission)
    TextView mTvPermission;
    @BindView(R.id.llayout_audio_all)
    LinearLayout mLlAudioAll;
    @BindView(R.id.iv_audio_play)
    ImageView mImgAudioPlay;
    @BindView(R.id.iv_audio_anim)
    ImageView mImgAudioAnim;
    @BindView(R.id.iv_audio_delete)
    ImageView mImgAudioDelete;
    @BindView(R.id.tv_audio_time)
    TextView mTvAudioTime;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.rl_all_content)
    RelativeLayout mRelaAllContent;
    @BindView(R.id.llayout_bottom)
    LinearLayout mLayBottom;
    @BindView(R.id.img_picture)
    ImageView mImgPicture;
    @BindView(R.id.img_voice)
    ImageView mImgVoice;
    @BindView(R.id.flayout_video)
    FrameLayout mFlayoutVideo;

    /**
     * Watches the root layout and reports keyboard open and close through the
     * SoftKeyboardStateListener methods below.
     */
    private WDSoftKeyBroadManager keyboardManager;
    /**
     * Length value computed in onTextChanged and read in afterTextChanged through
     * trimToContentLimit, which depends on onTextChanged having already run for the same edit.
     */
    private int contentLength;
    private int selectionStart;
    private int selectionEnd;

    /**
     * Remote image records from the last complete image upload, in the same order as imagePaths. A
     * non-empty list lets a retried publish skip the image upload, for example when the images
     * went up but the audio upload failed.
     */
    private List<WDImageBean> uploadedImages = new ArrayList<>();

    // scope
    private String scope = DynamicConstants.DynamicScope.Open.getkey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_activity_publish_news);
        ButterKnife.bind(this);
        // 设置标题
        mToolbar.setTitle(getString(R.string.wd_edit));
        setSupportActionBar(mToolbar);
        // 全透明状态栏
        StatusBarUtil.setImmersiveStatusBar(this, true);

        keyboardManager =  new WDSoftKeyBroadManager(mRelaAllContent);
        keyboardManager.addSoftKeyboardStateListener(this);
        initViews();
        initRecordFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume routes picked or previewed image paths from the base
        // activity back to getImagePathListener.
        setIGetImagePathListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared only while it still points at this class, so a listener
        // registered by another screen is left in place.
        if (getIGetImagePathListener() instanceof DynamicPublishActivity) {
            setIGetImagePathListener(null);
        }
        if (null != keyboardManager) {
            keyboardManager.removeSoftKeyboardStateListener(this);
        }
        // The play button and animation are reset before the player is stopped and released.
        resetAudioPlayState();
        releaseMedia();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the draft is discarded only when the user
        // confirms the quit dialog.
        showQuitDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        if (null != menu) {
            MenuItem send = menu.findItem(R.id.action_text);
            // The shared text menu item is relabelled to act as the publish button.
            send.setTitle(getString(R.string.wd_publish));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_text) {
            // isNotFastDoubleClick returns false for rapid repeat taps; such taps are consumed
            // without publishing.
            if (!WDCommonUtil.isNotFastDoubleClick()) {
                return true;
            }
            // 录音是否完成
            if (recordFragment.getRecode_state() == 1) {
                return true;
            }
            // A post needs at least one of text, an image or a recorded clip. Text made only of
            // spaces trims to "" in afterTextChanged and counts as empty.
            if (TextUtils.isEmpty(content) && (null == imagePaths || imagePaths.size() == 0)
                    && (audioBean == null || TextUtils.isEmpty(audioBean.getVoiceLocal()))) {
                showToastByStr(getString(com.calvolio.andr.corelib.R.string.wd_toast_x_not_null, getString(com.calvolio.andr.corelib.R.string.wd_content)));
                return true;
            }
            // The upload and post chain runs asynchronously, so this returns before the server
            // answers.
            uploadImagesAndPublish();
            return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        imagePaths = new ArrayList<String>();
        mTvPermission.setText(getString(R.string.dynamic_open));

        // A three-column grid; the adapter's limit of 9 matches the cap that openImagePicker
        // enforces.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRvImages.setHasFixedSize(true);
        mRvImages.setLayoutManager(gridLayoutManager);
        mRvImages.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new WDImageAddSquareAdapter(this, imagePaths, 9);
        imageAdapter.setDefaultShowAdd(false);
        imageAdapter.setListener(this);
        mRvImages.setAdapter(imageAdapter);

        // Starting value; onTextChanged later shows contentLength over 600.
        mTvWordNum.setText("0/600");
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null == s) {
                    return;
                }
                contentLength = WDCommonUtil.getByteLengthByGBK(s.toString());
                mTvWordNum.setText(contentLength + "/600");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == s) {
                    return;
                }
                // Trimming runs before content is captured, so content always holds the text after
                // any trim.
                trimToContentLimit(600, s);
                content = s.toString().trim();
            }
        });
    }

    private void initRecordFragment() {
        // The "aac" format given here matches the extension that iRecordResult stores in
        // audioBean.
        recordFragment = WDRecordSendFragment.newInstance(180, "aac");
        recordFragment.setIRecordResult(this);
        // The fragment sits inside mFlayoutVideo, which showAudioPanel and hideAudioPanel make
        // visible or hidden.
        replaceFragment(R.id.flayout_video, recordFragment);
    }

    private void showQuitDialog() {
        new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.wd_dialog_edit_quit_title))
                .setOkStr(getString(R.string.wd_dialog_edit_quit_ok))
                .setCancelStr(getString(R.string.wd_dialog_edit_quit_no))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        // Confirming closes the screen without publishing.
                        finish();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    private void showAudioPanel() {
        // The selected state of mImgVoice also serves as the panel-open flag that startRecord
        // reads.
        mImgVoice.setSelected(true);
        mFlayoutVideo.setVisibility(View.VISIBLE);
    }

    private void hideAudioPanel() {
        mImgVoice.setSelected(false);
        mFlayoutVideo.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard and the recording panel, then asks only for the free slots. For example,
     * with 4 images already chosen it calls showPhotoDialog(5); with 9 it shows the maximum toast
     * instead.
     */
    private void openImagePicker() {
        hideInputForce(this);
        hideAudioPanel();
        // Results from the picker are appended to imagePaths rather than replacing it.
        returningFromGallery = false;
        if (null != imagePaths && imagePaths.size() < 9) {
            showPhotoDialog(9 - imagePaths.size());
        } else {
            showToastByStr(getString(R.string.wd_toast_max_pic, "9"));
        }
    }

    /**
     * Toggles the recording panel. A tap while the panel is open closes it. Opening is refused
     * while a recorded clip exists, because a post may carry only one.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        if (mImgVoice.isSelected()) {
            hideAudioPanel();
        } else {
            if (null != audioBean && !TextUtils.isEmpty(audioBean.getVoiceLocal())) {
                showToastByStr(getString(R.string.wd_toast_max_audio, String.valueOf(1)));
                return;
            }
            hideInputForce(this);
            try {
                // Blocks the calling thread for 200 ms before the panel appears; an interrupt is
                // ignored and the panel is still shown.
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
            showAudioPanel();
        }
    }

    /**
     * Any new list invalidates cached uploads, and the cache is cleared even before the early
     * return below. After a gallery preview, a list of the same size is treated as unchanged; a
     * different size replaces the list, so 5 images coming back as 3 leaves exactly those 3.
     * Picker results are appended.
     */
    @Override
    public void getImagePathListener(List<String> imgPaths) {
        if (null != uploadedImages) {
            uploadedImages.clear();
        }
        if (null != imgPaths) {
            if (returningFromGallery && imagePaths.size() > 0) {
                if (imagePaths.size() == imgPaths.size()) {
                    return;
                }
                imagePaths.clear();
            }
            imagePaths.addAll(imgPaths);
            if (null != imageAdapter) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getImagePathListener(String imgPath) {

    }

    @Override
    public void onFootClickListener() {
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        openImagePicker();
    }

    /**
     * Opens the gallery in preview mode at the tapped index, passing the current list as both the
     * full and the selected set. The flag is set first so the returned list replaces imagePaths.
     */
    @Override
    public void onItemClickListener(int position) {
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        returningFromGallery = true;
        Intent galleryIntent = new Intent(DynamicPublishActivity.this, WDGalleryActivity.class);
        galleryIntent.putExtra("extra_type", "preview_publish");
        galleryIntent.putExtra("extra_index", position);
        // The cast needs imagePaths to be an ArrayList, which initViews guarantees.
        galleryIntent.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) imagePaths);
        galleryIntent.putStringArrayListExtra("extra_image_selected_urls", (ArrayList<String>) imagePaths);
        startActivityForResult(galleryIntent, CHOOSE_MULTIPLE_PHOTO_CODE);
    }

    @Override
    public void onItemDeleteListener(int position) {
        // Out-of-range positions are ignored. A removal shifts the indexes, so the cached upload
        // results no longer line up and are dropped.
        if (null != imagePaths && imagePaths.size() > position) {
            imagePaths.remove(position);
            if (null != uploadedImages) {
                uploadedImages.clear();
            }
            if (null != imageAdapter) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAddFailure() {
        showToastByStr(getString(R.string.wd_not_found_photo));
    }

    @Override
    public void iRecordResult(String fileName, int overTime) {
        // Only a non-empty file name with a positive duration is accepted; otherwise only a test
        // toast is shown.
        if (!TextUtils.isEmpty(fileName) && overTime > 0) {
            // An existing bean is reused, so a new recording overwrites the fields left by a
            // deleted one; the delete handler has already cleared the remote key.
            if (audioBean == null) {
                audioBean = new WDAudioBean();
            }
            audioBean.setVoiceLocal(fileName);
            audioBean.setVoiceTime(String.valueOf(overTime));
            // 给默认值
            audioBean.setVoiceExtension("aac");
            try {
                // The size comes from formetFileSize with a short argument of 2. If it throws, the
                // error is only logged and voiceSize keeps its earlier value, which postDynamic
                // sends as is.
                double fileSize = WDFileUtil.formetFileSize(new File(fileName), (short) 2);
                audioBean.setVoiceSize(fileSize + "");
            } catch (Exception e) {
                WDL.e(WD_TAG, "postPublishDynamic: ", e);
            }
            mLlAudioAll.setVisibility(View.VISIBLE);
            mTvAudioTime.setText(getString(R.string.wd_audio_time, String.valueOf(overTime)));
        } else {
            showToastByStrForTest("fileName == null");
        }
    }

    @Override
    public void iRecordDelete() {

    }

    /**
     * Checks the network, then shows the loading dialog. Whichever later step ends the chain, by
     * success or by failure, dismisses that dialog.
     */
    private void uploadImagesAndPublish() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        if (null == imagePaths || imagePaths.size() == 0) {
            uploadAudioAndPublish();
        } else {
            // Cached remote keys from an earlier attempt mean the images are not uploaded again.
            if (null != uploadedImages && uploadedImages.size() > 0) {
                uploadAudioAndPublish();
                return;
            }
            List<File> fileList = new ArrayList<File>();
            List<String> fileKeys = new ArrayList<String>();
            for (int i = 0; i < imagePaths.size(); i++) {
                File file = WDFileUtil.getFile(imagePaths.get(i));
                // A single missing file stops the whole publish, with the dialog closed and no
                // message shown.
                if (null != file && file.exists()) {
                    // Each key combines the current time, the device id and the image index; the
                    // index keeps keys distinct within a batch whose timestamps can match.
                    String fileKey = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_" + "image_" + i;
                    fileList.add(file);
                    fileKeys.add(fileKey);
                } else {
                    WDProgressDialogLoading.dismissDialog();
                    return;
                }
            }
            WDCommonUtil.putMoreFileToQiniu(fileList, fileKeys, new WDCommonUtil.IUploadMoreFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(List<String> photoKey) {
                    // The number of returned keys must equal imagePaths.size(); a partial result
                    // counts as a failure and nothing is cached. The indexes below also assume
                    // imagePaths did not change during the upload.
                    if (null == photoKey || photoKey.size() != imagePaths.size()) {
                        WDProgressDialogLoading.dismissDialog();
                        if (isFinishingActivity()) {
                            return;
                        }
                        showToastByStr(getString(R.string.wd_operator_failure) + ":" + "some failure");
                        return;
                    }

                    for (int i = 0; i < photoKey.size(); i++) {
                        WDImageBean bean = new WDImageBean();
                        bean.setImageRemote(photoKey.get(i));
                        // Width and height are read from the local file at the same index. If
                        // fewer than two values come back, they are left unset.
                        int[] w_h = WDBitmapUtil.getImageWidthHeight(imagePaths.get(i));
                        if (w_h.length >= 2) {
                            bean.setWidth(w_h[0] + "");
                            bean.setHeight(w_h[1] + "");
                        }
                        uploadedImages.add(bean);
                    }
                    uploadAudioAndPublish();
                }

                @Override
                public void updateQiNiuFailure(String message) {
                    WDProgressDialogLoading.dismissDialog();
                    if (isFinishingActivity()) {
                        return;
                    }
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + message);
                }
            });
        }
    }

    /**
     * Skips the upload when there is no recording, or when the recording already has a remote key
     * from an earlier attempt, and goes straight to postDynamic.
     */
    private void uploadAudioAndPublish() {
        if (null == audioBean || TextUtils.isEmpty(audioBean.getVoiceLocal())
                || !TextUtils.isEmpty(audioBean.getVoiceRemote())) {
            postDynamic();
            return;
        }
        String fileKey = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_" + "audio_0";
        WDCommonUtil.putOneFileToQiniu(audioBean.getVoiceLocal(), fileKey,
                new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                    @Override
                    public void updateQiNiuSuccess(String photoKey) {
                        // The remote key is stored before posting, so a retry after a failed post
                        // does not upload the clip again.
                        audioBean.setVoiceRemote(photoKey);
                        postDynamic();
                    }

                    @Override
                    public void updateQiNiuFailure(String message) {
                        WDProgressDialogLoading.dismissDialog();
                        if (isFinishingActivity()) {
                            return;
                        }
                        showToastByStr(getString(R.string.wd_operator_failure) + ":" + message);
                    }
                });
    }

    /**
     * Builds the form as string pairs. Images go as a Gson JSON array of remote keys, such as
     * ["k1","k2"]. Voice fields are added only when the clip has a remote key, and content only
     * when it is non-empty; the scope is always sent.
     */
    private void postDynamic() {
        if (!WDCommonUtil.checkNetwork()) {
            WDProgressDialogLoading.dismissDialog();
            showNetworkError();
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("publisher", WDApplication.getInstance().getLoginUserId());
        maps.put("targetLanguage", WDApplication.getInstance().getUserInfo().getServerLng());
        if (!TextUtils.isEmpty(content)) {
            maps.put("content", content);
        }
        maps.put("scope", scope);
        if (null != uploadedImages && uploadedImages.size() > 0) {
            List<String> images = new ArrayList<>();
            for (WDImageBean wdImageBean : uploadedImages) {
                images.add(wdImageBean.getImageRemote());
            }
            maps.put("image", new Gson().toJson(images));
        }
        if (null != audioBean && !TextUtils.isEmpty(audioBean.getVoiceRemote())) {
            maps.put("voice", audioBean.getVoiceRemote());
            maps.put("voiceTime", audioBean.getVoiceTime() + "");
            maps.put("voiceSize", audioBean.getVoiceSize());
            maps.put("voiceExtension", audioBean.getVoiceExtension());
        }
        WDMainHttp.getInstance().postPublishDynamic(maps, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // Publishing succeeds only with an HTTP success, a non-null body and a body code
                // of 200. A body with another code shows its codemsg. A failed HTTP response or an
                // empty body falls through and shows the HTTP status message.
                if (response.isSuccessful()) {
                    WDBaseBeanJava Body = response.body();
                    if (Body != null) {
                        if (Body.code == 200) {
                            onPublishSuccess();
                        } else {
                            showPublishError(Body.code, Body.codemsg);
                        }
                        // onPublishSuccess may already have called finish by this point; the
                        // dialog is still dismissed afterwards.
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                WDProgressDialogLoading.dismissDialog();
                showPublishError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postPublishDynamic onFailure:", t);
                // A null message makes showPublishError show the generic failure text.
                showPublishError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void showNetworkError() {
        // Network callbacks can arrive after the screen closes, so the toast is skipped once the
        // activity is finishing.
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.wd_network_not_tip);
    }

    private void onPublishSuccess() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.wd_operator_success));
        // A shared flag records that a post was created, set just before this screen closes.
        WDAppConfigsInfo.getInstance().setCreatDynamic(true);
        finish();
    }

    private void showPublishError(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_operator_failure));
        }
    }

    /**
     * One handler serves the play, delete, picture, voice and scope views, and all of them share
     * the rapid-tap guard.
     */
    @OnClick({R.id.iv_audio_play, R.id.img_audio_delete, R.id.img_picture, R.id.img_voice, R.id.tv_permission})
    public void onViewClicked(View view) {
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_audio_play) {
            if (null == audioBean || TextUtils.isEmpty(audioBean.getVoiceLocal())) {
                return;
            }
            // The play button's selected state is the toggle: selected means playing. Stopping
            // returns the animation to its first static frame.
            if(mImgAudioPlay.isSelected()) {
                mImgAudioPlay.setSelected(false);

                if(audioAnimation != null) {
                    audioAnimation.stop();
                    audioAnimation = null;
                }

                mImgAudioAnim.setImageResource(R.drawable.wd_audio_anim_white_1);
                stopAudio();
            } else {
                mImgAudioPlay.setSelected(true);
                // The cast works only because the resource just set is a frame animation; the
                // drawable is fetched once per playback.
                if (audioAnimation == null) {
                    mImgAudioAnim.setImageResource(R.drawable.wd_anim_audio_play_white);
                    audioAnimation = (AnimationDrawable) mImgAudioAnim.getDrawable();
                }
                audioAnimation.start();
                playAudio(audioBean.getVoiceLocal(), true);
            }
        } else if (id == R.id.img_audio_delete) {
            // Deleting removes the file from disk, hides the audio row and clears both the local
            // and remote paths. The next publish then sends no voice fields, and startRecord
            // allows a new recording.
            if (null != audioBean && !TextUtils.isEmpty(audioBean.getVoiceLocal())) {
                File file = new File(audioBean.getVoiceLocal());
                if (file.exists()) {
                    file.delete();
                }
                mLlAudioAll.setVisibility(View.GONE);
                audioBean.setVoiceLocal(null);
                audioBean.setVoiceRemote(null);
                stopAudio();
                resetAudioPlayState();
            }
        } else if (id == R.id.img_picture) {
            openImagePicker();
        } else if (id == R.id.img_voice) {
            checkRecordPermission();
        } else if (id == R.id.tv_permission) {
            // Shows a two-item sheet; each item sets the scope key sent by postDynamic and the
            // matching label.
            WDSheetDialogFragment dialogFragment = WDSheetDialogFragment.newInstance("");
            dialogFragment.setCancelable(true);
            dialogFragment.addSheetItem(getString(R.string.dynamic_open), R.drawable.wd_menu_open_tips, position -> setScopeOpen(position));
            dialogFragment.addSheetItem(getString(R.string.dynamic_follow_me), R.drawable.wd_menu_follow_tips, position -> setScopeFollow(position));
            dialogFragment.showDialog(getSupportFragmentManager());
        }
    }

    private void setScopeOpen(int position) {
        scope = DynamicConstants.DynamicScope.Open.getkey();
        mTvPermission.setText(getString(R.string.dynamic_open));
    }

    private void setScopeFollow(int position) {
        scope = DynamicConstants.DynamicScope.Follow.getkey();
        mTvPermission.setText(getString(R.string.dynamic_follow_me));
    }

    /**
     * Returns at once if a player exists. Listener objects are created only when missing, so they
     * carry over to a new player after releaseMedia.
     */
    private void initMediaPlayer() {
        if (null != mediaUtil) {
            return;
        }
        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);
        if (null == errorListener) {
            errorListener = new ErrorListener(this);
        }
        if (null == completionListener) {
            completionListener = new CompletionListener(this);
        }
        if (null == preparedListener) {
            preparedListener = new PreparedListener();
        }
        mediaUtil.setOnErrorListener(errorListener);
        mediaUtil.setOnCompletionListener(completionListener);
        mediaUtil.setOnPreparedListener(preparedListener);
    }

    /**
     * message is a file path or a URL, depending on isFilePath. The first call creates the player
     * and later calls call setSpeaker on it. The shared flag is set before the async start, so
     * PreparedListener starts playback only if no stop has cleared the flag in the meantime.
     */
    public void playAudio(String message, boolean isFilePath) {
        if (TextUtils.isEmpty(message)) {
            showToastByStr("path == nulll");
            return;
        }
        if (null != mediaUtil) {
            mediaUtil.setSpeaker();
        } else {
            initMediaPlayer();
        }
        try {
            if (null != mediaUtil) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isFilePath) {
                    mediaUtil.startsWithFPathAsync(message);
                } else {
                    mediaUtil.startsWithURLAsync(message);
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
        }
    }

    /**
     * Stops only while the shared flag says audio is playing. The flag is cleared before stops()
     * is called, so a preparation still pending will not start playback afterwards.
     */
    public void stopAudio() {
        try {
            if (null != mediaUtil && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    public void resetAudioPlayState() {
        mImgAudioPlay.setSelected(false);

        if(audioAnimation != null) {
            audioAnimation.stop();
            audioAnimation = null;
        }

        mImgAudioAnim.setImageResource(R.drawable.wd_audio_anim_white_1);
    }

    /**
     * The player is set to null after release, so a later playAudio builds a new one through
     * initMediaPlayer.
     */
    public void releaseMedia() {
        try {
            stopAudio();
            if (null != mediaUtil) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * Holds the activity weakly, so the player's listener does not keep a closed screen in memory.
     * The playing flag is cleared even if the activity is gone, and the UI reset is posted through
     * post2UIRunnable.
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<DynamicPublishActivity> activityRef;

        public CompletionListener(DynamicPublishActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (null == activityRef) {
                return;
            }
            final DynamicPublishActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            WDApplication.post2UIRunnable(() -> resetAudioUi(activity));
        }

        private static void resetAudioUi(DynamicPublishActivity activity) {
            activity.resetAudioPlayState();
        }
    }

    static class ErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<DynamicPublishActivity> activityRef;

        public ErrorListener(DynamicPublishActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Clears the flag and resets the player, then posts the UI reset. Returning false tells
         * MediaPlayer the error was not handled, so the completion listener is called as well.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (null == activityRef) {
                return false;
            }
            final DynamicPublishActivity activity = activityRef.get();
            if (null == activity) {
                return false;
            }
            if (null != activity.mediaUtil) {
                try {
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> resetAudioUi(activity));
            return false;
        }

        private static void resetAudioUi(DynamicPublishActivity activity) {
            activity.resetAudioPlayState();
        }
    }

    /**
     * When preparation finishes, playback starts only if the shared flag is still set; otherwise a
     * player that is already playing is stopped and reset.
     */
    static class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (null == mp) {
                return;
            }
            try {
                if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                    mp.start();
                } else {
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.reset();
                    }
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }

    /**
     * Opening the keyboard closes the recording panel, so the two are never shown at once.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        hideAudioPanel();
    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    /**
     * When the text is over the limit, removes the range from one before the cursor to the
     * selection end. For example, with the cursor at 300 and no selection, the character at index
     * 299 goes. The delete and setText both fire the watcher again, so contentLength is recomputed
     * and trimming repeats until the text is within the limit. With the cursor at 0 there is
     * nothing before it to remove, so the method returns.
     */
    private void trimToContentLimit(int maxLength, Editable s) {
        if (null == s) {
            return;
        }
        if (contentLength > maxLength) {
            try {
                selectionStart = mEdtContent.getSelectionStart();
                selectionEnd = mEdtContent.getSelectionEnd();
                if (selectionStart == 0 || selectionEnd == 0) {
                    return;
                }
                // 删除多余的内容
                s.delete(selectionStart - 1, selectionEnd);
                mEdtContent.setText(s);
                // The length check keeps the restored cursor within the text before setSelection
                // is called.
                if (s.length() >= selectionStart - 1) {
                    mEdtContent.setSelection(selectionStart - 1);
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "afterTextChanged: ", e);
            }
        }
    }

    /**
     * Launches this screen from any activity with an explicit intent and no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DynamicPublishActivity.class);
        activity.startActivity(intent);
    }
}
