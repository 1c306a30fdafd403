/*
 * Screen for writing an answer to a question. It shows the question text, any question images
 * behind an expand toggle and an optional source text, and it takes an answer whose counted length
 * is capped at 600, up to nine images and one recording. Publishing runs as a chain: images are
 * uploaded to Qiniu first, their URLs go to publishWithAudio, which uploads the recording if it
 * still has a local path, and postAnswer then sends userId, questionId and a Gson-encoded answer
 * body. The recording plays through a lazily created WDMediaUtil whose static listeners share a
 * global playing flag in WDAppConfigsInfo with playAudio and stopAudio. Leaving by back or the
 * back icon goes through a confirm dialog.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDICustomClickListener;
import com.calvolio.andr.corelib.common.WDImageAddSquareAdapter;
import com.calvolio.andr.corelib.common.WDImageShowSquareAdapter;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDAudioBean;
import com.calvolio.andr.corelib.entity.appself.WDImageBean;
import com.calvolio.andr.corelib.entity.request.WDImageReq;
import com.calvolio.andr.corelib.entity.responsev2.WDMediaBean;
import com.calvolio.andr.corelib.entity.responsev2.wd.CreateAnswerRsp;
import com.calvolio.andr.corelib.entity.responsev2.wd.QuestionDetailRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryActivity;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryViewActivity;
import com.calvolio.andr.corelib.widget.ExpendTextView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.dynamic.DynamicPublishActivity;
import com.calvolio.andr.popon.R;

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
 * Acts as its own receiver for photo lists from the base class, for clicks in the attachable image
 * grid and for expand clicks on the question text view.
 */
public class PoEditAnswerActivity extends WDBaseActivity implements WDBaseActivity.IGetImagePathListener, WDImageAddSquareAdapter.IImageAddAdapterListener, ExpendTextView.ExpandedClickable {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_question)
    ExpendTextView mTvQuestion;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.img_picture)
    ImageView mImgPicture;
    @BindView(R.id.rv_images)
    WDNoScrollRecyclerView mRvImages;
    @BindView(R.id.rela_all_content)
    LinearLayout mRelaAllContent;
    @BindView(R.id.tv_word_num)
    TextView mTvWordNum;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.iv_audio_play)
    ImageView mImgAudioPlay;
    @BindView(R.id.tv_audio_time)
    TextView mTvAudioTime;
    @BindView(R.id.img_audio_delete)
    ImageView mImgAudioDelete;
    @BindView(R.id.iv_audio_anim)
    ImageView mImgAudioAnim;
    @BindView(R.id.ll_audio_all)
    LinearLayout mLlAudioAll;

    /**
     * Tracks the tv_open toggle only; true while question images are shown through that button.
     */
    private boolean answerExpanded;

    private String questionId;
    /**
     * Question detail passed in by start(); when null, initViews skips the question text, images
     * and source text.
     */
    private QuestionDetailRsp.ResultBean questionBean;
    private String targetName;

    /**
     * Recording returned through onActivityResult; after deletion the object stays but its local
     * path is null, which publishWithAudio treats as no audio.
     */
    private WDAudioBean audioBean;
    /**
     * Duration string from the recording result; shown in the audio bar and later parsed with
     * Integer.parseInt into the media bean's du.
     */
    private String audioTime;

    /**
     * Local paths of attached images, handed to imageAdapter at construction; each change here is
     * followed by notifyDataSetChanged.
     */
    private List<String> imagePaths;
    private WDImageAddSquareAdapter imageAdapter;
    /**
     * True when the gallery was opened as a preview of already attached images, false when opened
     * to pick new ones; getImagePathListener uses it to choose between replacing and appending.
     */
    private boolean returningFromGallery;

    /**
     * Latest length from WDCommonUtil.getByteLengthByGBK for the answer, compared against 600 in
     * limitTextLength.
     */
    private int wordCount;
    private int selectionStart;
    private int selectionEnd;

    /**
     * Source text shown by tv_scan; stays empty when the question has no wordSourceVTO.
     */
    private String scanContent = "";
    /**
     * Trimmed answer text, refreshed after each edit; null until the user types, and sent as the
     * text field of the answer.
     */
    private String answerText;
    private List<WDImageBean> imageBeans = new ArrayList<WDImageBean>();

    /**
     * Listeners are created once in initMediaPlayer and reused for every play.
     */
    private AudioErrorListener audioErrorListener;
    private AudioCompletionListener audioCompletionListener;
    private AudioPreparedListener audioPreparedListener;
    private WDMediaUtil mediaUtil;
    private AnimationDrawable audioAnimation;

    /**
     * Extras are read under the same keys start() writes; a missing name switches the title to the
     * generic answer string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_edit_answer);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        questionId = getIntent().getStringExtra("mQuestionId");
        targetName = getIntent().getStringExtra("name");
        questionBean = (QuestionDetailRsp.ResultBean) getIntent().getSerializableExtra("bean");

        if (targetName != null) {
            tvTitle.setText(getString(R.string.po_for_m_answer, targetName));
        } else {
            tvTitle.setText(getString(R.string.po_answer_content));
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume so photo lists delivered by the base class reach
        // getImagePathListener here.
        setIGetImagePathListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.getIGetImagePathListener() instanceof DynamicPublishActivity) {
            setIGetImagePathListener(null);
        }
        // The play button and animation are reset before the player is released, so no playing
        // look outlives the screen.
        resetAudioView();
        releaseMedia();
    }

    /**
     * Back never finishes directly; the user must confirm in showQuitDialog.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * Fills the question area from questionBean, then sets up the answer image grid and the text
     * watcher; the grid and watcher are set up even when there is no question detail.
     */
    private void initViews() {
        if (questionBean != null && questionBean.bookParagraphQuestionsVTO != null) {
            // quesContent holds the question as a JSON string with text and images; the parsed
            // content may be null, so it is checked before each use.
            QuestionDetailRsp.QuesContentBean content = new Gson().fromJson(questionBean.bookParagraphQuestionsVTO.quesContent, QuestionDetailRsp.QuesContentBean.class);
            mTvQuestion.setText(content != null ? content.text : null);
            if (content != null && content.images != null && content.images.size() > 0) {
                PoEditAnswerActivity activity = this;
                // Whether the expand button shows is decided 200 ms later on the UI thread, from
                // the question view's ismIsShowExpanded state.
                WDApplication.post2UIDelayed(activity::updateOpenButton, 200L);
                // Question images start hidden; tv_open or an expand on the question text shows
                // them.
                mRecycler.setVisibility(View.GONE);
                GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
                mRecycler.setHasFixedSize(true);
                mRecycler.setLayoutManager(linearLayoutManager);
                mRecycler.setItemAnimator(new DefaultItemAnimator());
                mRecycler.setNestedScrollingEnabled(false);
                List<WDImageReq> imageReqs = new ArrayList<>();
                // Each image string is wrapped in a WDImageReq so the shared show adapter can
                // render it.
                for (String s : content.images) {
                    WDImageReq req = new WDImageReq();
                    req.image = s;
                    imageReqs.add(req);
                }
                WDImageShowSquareAdapter adapter = new WDImageShowSquareAdapter(this, imageReqs);
                mRecycler.setAdapter(adapter);
                adapter.setListener(new WDICustomClickListener() {
                    @Override
                    public void onMyClickListener(int index, String... parameters) {
                        Intent intent = new Intent(PoEditAnswerActivity.this, WDGalleryViewActivity.class);
                        intent.putExtra("extra_index", index);
                        intent.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) content.images);
                        startActivity(intent);
                    }
                });
            } else {
                mRecycler.setVisibility(View.GONE);
                tvOpen.setVisibility(View.GONE);
            }

            // The source button appears only when the paragraph carries a wordSourceVTO; its
            // content is kept for the tv_scan dialog.
            if (questionBean.bookParagraphVTO != null && questionBean.bookParagraphVTO.wordSourceVTO != null) {
                mTvScan.setVisibility(View.VISIBLE);
                scanContent = questionBean.bookParagraphVTO.wordSourceVTO.content;
            } else {
                mTvScan.setVisibility(View.GONE);
            }
        }
        mTvQuestion.setExpandedListener(this);


        // The attachment grid starts empty with three columns; images come in through img_picture
        // or the adapter's add tile, both of which open the picker.
        imagePaths = new ArrayList<>();
        GridLayoutManager imageGrid = new GridLayoutManager(this, 3);
        mRvImages.setHasFixedSize(true);
        mRvImages.setLayoutManager(imageGrid);
        mRvImages.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new WDImageAddSquareAdapter(this, imagePaths, 9);
        imageAdapter.setDefaultShowAdd(false);
        imageAdapter.setListener(this);
        mRvImages.setAdapter(imageAdapter);

        // The counter starts at 0/600 and is rewritten on every change with the count from
        // getByteLengthByGBK rather than the character count.
        mTvWordNum.setText("0/600");
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                wordCount = WDCommonUtil.getByteLengthByGBK(s.toString());
                mTvWordNum.setText(wordCount + "/600");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // limitTextLength runs before answerText is taken, so the stored text is the
                    // trimmed one; since editing s re-enters this watcher, the trim repeats until
                    // the count is back within 600.
                    limitTextLength(600, s);
                    answerText = s.toString().trim();
                }
            }
        });
    }

    /**
     * Shows the expand label only when the question view reports it is not in its expanded display
     * state; otherwise hides tv_open.
     */
    private void updateOpenButton() {
        if (!mTvQuestion.ismIsShowExpanded()) {
            tvOpen.setVisibility(View.VISIBLE);
            tvOpen.setText(getString(R.string.wd_expand_detail));
        } else {
            tvOpen.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm finishes the screen without publishing; cancel does nothing here.
     */
    private void showQuitDialog() {
        new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.wd_dialog_edit_quit_title))
                .setOkStr(getString(R.string.wd_dialog_edit_quit_ok))
                .setCancelStr(getString(R.string.wd_dialog_edit_quit_no))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        finish();
                    }

                    @Override
                    public void doCancle() {

                    }
                })
                .build().show();
    }

    /**
     * Hides the keyboard, marks the next photo result as new picks and asks the base class for at
     * most the remaining slots, e.g. 6 attached gives 9 - 6 = 3; with 9 attached only the limit
     * toast is shown.
     */
    private void openPhotoPicker() {
        hideInputForce(this);
        returningFromGallery = false;
        if (imagePaths != null && imagePaths.size() < 9) {
            showPhotoDialog(9 - imagePaths.size());
        } else {
            showToastByStr(getString(R.string.wd_toast_max_pic, "9"));
        }
    }

    /**
     * Extends the base recording entry so that PoEditRoundActivity is opened after
     * super.startRecord returns.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        PoEditRoundActivity.start(this);
    }

    /**
     * Driven by the question text view; sets image visibility from its state alone and leaves
     * answerExpanded and the tv_open label as they are.
     */
    @Override
    public void onExpandedClick(boolean isExpanded) {
        if (isExpanded) {
            mRecycler.setVisibility(View.VISIBLE);
        } else {
            mRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * After a preview (returningFromGallery true), an equal size means nothing was removed, so the
     * list is kept; a different size replaces it, e.g. 3 attached and 2 returned leaves 2. After a
     * fresh pick the photos are appended, e.g. 3 attached plus 2 picked gives 5.
     */
    @Override
    public void getImagePathListener(List<String> photos) {
        if (imageBeans != null) {
            imageBeans.clear();
        }
        if (photos != null) {
            if (returningFromGallery && imagePaths.size() > 0) { // 从预览选择返回，无操作，返回图片起始相等
                if (imagePaths.size() == photos.size()) {
                    return;
                } else { // 从预览选择返回，做了删除图片操作
                    imagePaths.clear();
                }
            }
            imagePaths.addAll(photos);
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getImagePathListener(String photo) {

    }


    /**
     * The adapter's add tile goes through the same double-click guard and picker as img_picture.
     */
    @Override
    public void onFootClickListener() {
        if (!WDCommonUtil.isNotFastDoubleClick()) { // 防止快速点击的处理
            return;
        }
        openPhotoPicker();
    }

    /**
     * Opens the gallery in preview mode on the tapped image, passing the current list as both all
     * and selected images; the flag set here makes the returned list replace the current one.
     */
    @Override
    public void onItemClickListener(int position) {
        if (!WDCommonUtil.isNotFastDoubleClick()) { // 防止快速点击的处理
            return;
        }
        returningFromGallery = true;
        Intent intent = new Intent(this, WDGalleryActivity.class);
        intent.putExtra("extra_type", "preview_publish");
        intent.putExtra("extra_index", position);
        intent.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) imagePaths);
        intent.putStringArrayListExtra("extra_image_selected_urls", (ArrayList<String>) imagePaths);
        startActivityForResult(intent, CHOOSE_MULTIPLE_PHOTO_CODE);
    }

    /**
     * Out-of-range positions are ignored rather than throwing.
     */
    @Override
    public void onItemDeleteListener(int pos) {
        if (imagePaths != null && imagePaths.size() > pos) {
            imagePaths.remove(pos);
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAddFailure() {
        showToastByStr(getString(R.string.wd_not_found_photo));
    }

    /**
     * Only resultCode 100 is handled: it carries the recording bean and its duration, which reveal
     * the audio bar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == -1) {
            return;
        }
        if (resultCode == 100) {
            audioBean = (WDAudioBean) data.getSerializableExtra("mAudioBean");
            audioTime = data.getStringExtra("audio_time");
            mLlAudioAll.setVisibility(View.VISIBLE);
            mTvAudioTime.setText(getString(R.string.wd_audio_time, String.valueOf(audioTime)));
        }
    }

    /**
     * All listed views share one guard, so a tap is dropped whenever isNotFastDoubleClick reports
     * false.
     */
    @OnClick({R.id.img_record, R.id.tv_open, R.id.tv_scan, R.id.img_picture, R.id.tv_back, R.id.tv_publish, R.id.iv_audio_play, R.id.img_audio_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (!WDCommonUtil.isNotFastDoubleClick()) { // 防止快速点击的处理
            return;
        }
        if (id == R.id.iv_audio_play) {
            if (audioBean != null && !TextUtils.isEmpty(audioBean.getVoiceLocal())) {
                // The play button's selected state stands for playing in the UI: selected means
                // this tap stops, unselected means it starts.
                if (mImgAudioPlay.isSelected()) {
                    mImgAudioPlay.setSelected(false);
                    if (audioAnimation != null) {
                        audioAnimation.stop();
                    }
                    audioAnimation = null;
                    mImgAudioAnim.setImageResource(R.drawable.wd_audio_anim_white_1);
                    stopAudio();
                } else {
                    // The animation drawable is created on each start and dropped on stop, so
                    // every play begins from its first frame.
                    if (audioAnimation == null) {
                        mImgAudioAnim.setImageResource(R.drawable.wd_anim_audio_play_white);
                        audioAnimation = (AnimationDrawable) mImgAudioAnim.getDrawable();
                    }
                    audioAnimation.start();
                    mImgAudioPlay.setSelected(true);
                    // Passing true sends playAudio down the local file path route.
                    playAudio(audioBean.getVoiceLocal(), true);
                }
            }
        } else if (id == R.id.img_audio_delete) {
            // Deletes the local recording file and clears both paths, so publishWithAudio will no
            // longer upload audio; the bean object itself stays.
            if (audioBean != null && !TextUtils.isEmpty(audioBean.getVoiceLocal())) {
                File file = new File(audioBean.getVoiceLocal());
                if (file.exists()) {
                    file.delete();
                }
                audioBean.setVoiceLocal(null);
                audioBean.setVoiceRemote(null);

                stopAudio();
                resetAudioView();

                mLlAudioAll.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_open) {
            // answerExpanded flips on each tap and drives both the label and the question image
            // visibility.
            answerExpanded = !answerExpanded;
            if (answerExpanded) {
                tvOpen.setText(getString(R.string.wd_retract));
                mRecycler.setVisibility(View.VISIBLE);
            } else {
                tvOpen.setText(getString(R.string.wd_expand_detail));
                mRecycler.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_scan) {
            // Shows scanContent in a dialog fragment; it is empty when the question had no source.
            PoScanContentFrgment.newInstance(scanContent).show(getSupportFragmentManager(), "content");
        } else if (id == R.id.img_picture) {
            openPhotoPicker();
        } else if (id == R.id.img_record) {
            checkRecordPermission();
        } else if (id == R.id.tv_back) {
            onBackPressed();
        } else if (id == R.id.tv_publish) {
            // With images, publishing starts with their upload; without, publishWithAudio gets the
            // empty list directly, and postAnswer leaves images out of the body.
            if (imagePaths != null && imagePaths.size() != 0) {
                uploadImagesAndPublish();
            } else {
                publishWithAudio(imagePaths);
            }
        }
    }

    /**
     * Uploads every attached image before publishing. A single missing file aborts the whole
     * publish with a toast. Each upload key is built as millis_deviceId_image_i, with i the list
     * position, so keys in one batch differ by index.
     */
    private void uploadImagesAndPublish() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        if (imagePaths != null && imagePaths.size() != 0) {
            List<File> files = new ArrayList<>();
            List<String> filePaths = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                File file = WDFileUtil.getFile(imagePaths.get(i));
                if (file != null && file.exists()) {
                    String imagePath = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_image_" + i;
                    files.add(file);
                    filePaths.add(imagePath);
                } else {
                    WDProgressDialogLoading.dismissDialog();
                    showToastByStr(getString(R.string.wd_not_found_photo));
                    return;
                }

            }
            WDCommonUtil.putMoreFileToQiniu(files, filePaths, new WDCommonUtil.IUploadMoreFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(List<String> mediaUrls) {
                    // The answer is posted only if every image got a URL; e.g. 3 images but 2 URLs
                    // ends with the failure toast carrying "some failure".
                    if (mediaUrls != null && mediaUrls.size() == imagePaths.size()) {
                        publishWithAudio(mediaUrls);
                    } else {
                        WDProgressDialogLoading.dismissDialog();
                        // Once the activity is finishing the toast is skipped, but the dialog is
                        // still dismissed first.
                        if (isFinishingActivity()) {
                            return;
                        }
                        showToastByStr(getString(R.string.wd_operator_failure) + ":" + "some failure");
                    }
                }

                @Override
                public void updateQiNiuFailure(String msg) {
                    WDProgressDialogLoading.dismissDialog();
                    if (isFinishingActivity()) {
                        return;
                    }
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + msg);
                }
            });
        }
    }

    /**
     * Second step of publishing: uploads the recording if it still has a local path, then hands
     * the image URLs and the audio bean to postAnswer; with no recording it goes straight to
     * postAnswer with a null bean.
     */
    private void publishWithAudio(List<String> mediaUrls) {
        if (!WDCommonUtil.checkNetwork()) {
            WDProgressDialogLoading.dismissDialog();
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        if (audioBean != null && audioBean.getVoiceLocal() != null) {
            WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
            // The audio key follows the same millis_deviceId pattern with a fixed _video_1 suffix.
            String key = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_video_1";
            WDCommonUtil.putOneFileToQiniu(audioBean.getVoiceLocal(), key, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(final String mediaUrl) {
                    WDMediaBean mediaBean = new WDMediaBean();
                    mediaBean.url = mediaUrl;
                    // du is audioTime parsed as an int, so audioTime must be a plain integer
                    // string here.
                    mediaBean.du = Integer.parseInt(audioTime);
                    postAnswer(mediaUrls, mediaBean);
                }

                @Override
                public void updateQiNiuFailure(String msg) {
                    WDProgressDialogLoading.dismissDialog();
                    if (isFinishingActivity()) {
                        return;
                    }
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + msg);
                }
            });
        } else {
            postAnswer(mediaUrls, null);
        }
    }

    /**
     * Final step: answerContent is the Gson JSON of a QuesContentBean with the trimmed text, the
     * audio bean if any, and the image URLs only when there are some; Gson leaves null fields out
     * by default.
     */
    private void postAnswer(List<String> mediaUrls, WDMediaBean mediaBean) {
        if (!WDCommonUtil.checkNetwork()) {
            WDProgressDialogLoading.dismissDialog();
            showNetworkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("questionId", questionId);
        QuestionDetailRsp.QuesContentBean contentBean = new QuestionDetailRsp.QuesContentBean();
        contentBean.text = answerText;
        if (mediaBean != null) {
            contentBean.audio = mediaBean;
        }
        if (mediaUrls != null && mediaUrls.size() > 0) {
            contentBean.images = mediaUrls;
        }
        map.put("answerContent", new Gson().toJson(contentBean));
        WDMainHttp.getInstance().postCreateAnswer(map, new Callback<CreateAnswerRsp>() {
            @Override
            public void onResponse(Call<CreateAnswerRsp> call, Response<CreateAnswerRsp> response) {
                // A body code of 200 means success; any other body code shows codemsg. A non-2xx
                // response or an empty body falls through to the HTTP code and message.
                if (response.isSuccessful()) {
                    CreateAnswerRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            onPublishSuccess();
                        } else {
                            showPublishError(rsp.code, rsp.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                WDProgressDialogLoading.dismissDialog();
                showPublishError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<CreateAnswerRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postPublishDynamic onFailure:", t);
                // A transport failure passes no message, so the generic failure text is shown.
                showPublishError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * This and the next two helpers return early when the activity is finishing, so no toast or
     * finish runs on a closing screen.
     */
    private void showNetworkError() {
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
        finish();
    }

    /**
     * The server message is used when it is not empty; otherwise the generic failure string is
     * shown.
     */
    private void showPublishError(int code, String errMsg) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(errMsg)) {
            showToastByStr(errMsg);
        } else {
            showToastByStr(getString(R.string.wd_operator_failure));
        }
    }

    /**
     * 超出字数上限时，删除光标前的一个字符
     */
    private void limitTextLength(int limit, Editable s) {
        if (s == null) {
            return;
        }
        // Example: a paste pushes the count to 602 with the cursor at 300; the text from index 299
        // up to the selection end is removed, the text is set back and the cursor moved to 299.
        // Setting the text fires the watcher again, so this repeats while the count stays above
        // the limit.
        if (wordCount > limit) {
            try {
                selectionStart = mEdtContent.getSelectionStart();
                selectionEnd = mEdtContent.getSelectionEnd();
                // With the cursor at the very start there is nothing before it to remove, so the
                // text is left as it is.
                if (selectionStart == 0 || selectionEnd == 0) {
                    return;
                }
                s.delete(selectionStart - 1, selectionEnd);
                mEdtContent.setText(s);
                // The cursor is moved only if that position still exists in the text.
                if (s.length() >= selectionStart - 1) {
                    mEdtContent.setSelection(selectionStart - 1);
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "afterTextChanged: ", e);
            }
        }
    }

    /**
     * 启动答题的Activity
     *
     * @param activity   启动的原始Activity
     * @param questionId 问题ID
     * @param mName      标题中显示的名字
     * @param bean       问题详情
     */
    public static void start(Activity activity, String questionId, String mName,
                             QuestionDetailRsp.ResultBean bean) {
        // These extra keys must match the ones read in onCreate; the screen is started for result
        // with request code 100.
        Intent intent = new Intent(activity, PoEditAnswerActivity.class);
        intent.putExtra("mQuestionId", questionId);
        intent.putExtra("name", mName);
        intent.putExtra("bean", bean);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Creates the player only once; the listeners are created on first use and kept in fields so
     * later calls reuse them.
     */
    private void initMediaPlayer() {
        if (mediaUtil != null) {
            return;
        }
        //创建MediaUtil对象
        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);
        if (audioErrorListener == null) {
            audioErrorListener = new AudioErrorListener(this);
        }
        if (audioCompletionListener == null) {
            audioCompletionListener = new AudioCompletionListener(this);
        }
        if (audioPreparedListener == null) {
            audioPreparedListener = new AudioPreparedListener();
        }
        mediaUtil.setOnErrorListener(audioErrorListener);
        mediaUtil.setOnCompletionListener(audioCompletionListener);
        mediaUtil.setOnPreparedListener(audioPreparedListener);
    }

    /**
     * Needs a non-empty path. An existing player is reused after setSpeaker; otherwise one is
     * created. The global flag is set before the async start, and onPrepared starts playback only
     * while it is still set, so a stop that arrives first cancels the start. On an exception the
     * flag is cleared and the play button reset.
     */
    public void playAudio(String url, boolean isAsset) {
        if (TextUtils.isEmpty(url)) {
            showToastByStr("path == nulll");
            return;
        }
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaPlayer();
        }
        try {
            if (mediaUtil != null) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isAsset) {
                    mediaUtil.startsWithFPathAsync(url);
                } else {
                    mediaUtil.startsWithURLAsync(url);
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            resetAudioView();
        }
    }

    /**
     * 停止语音
     */
    public void stopAudio() {
        // Stops only when the player exists and the global flag says audio is playing, and clears
        // the flag first so a pending onPrepared will not start playback.
        try {
            if (mediaUtil != null && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * Static and without an activity reference, it decides from the shared flag alone.
     */
    static class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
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
    }

    /**
     * Holds the activity weakly so a queued player callback does not keep a finished screen alive;
     * view updates are posted to the UI thread.
     */
    static class AudioErrorListener implements MediaPlayer.OnErrorListener {

        WeakReference<PoEditAnswerActivity> activityRef;

        public AudioErrorListener(PoEditAnswerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The flag is cleared before anything else so later play and stop calls see the player
            // as idle.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return false;
            }
            final PoEditAnswerActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }
            if (activity.mediaUtil != null) {
                try {
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WDBaseActivity.WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> resetActivityAudio(activity));
            // Returning false makes MediaPlayer also call its completion listener, which resets
            // the view again.
            return false;
        }

        private static void resetActivityAudio(final PoEditAnswerActivity activity) {
            activity.resetAudioView();
        }
    }

    /**
     * Same weak-reference pattern as AudioErrorListener, for the normal end of playback.
     */
    static class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

        WeakReference<PoEditAnswerActivity> activityRef;

        public AudioCompletionListener(PoEditAnswerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return;
            }
            final PoEditAnswerActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            WDApplication.post2UIRunnable(() -> resetActivityAudio(activity));
        }

        private static void resetActivityAudio(final PoEditAnswerActivity activity) {
            activity.resetAudioView();
        }
    }

    /**
     * Returns the play button, animation and its image to the idle look; called after deletion, a
     * playback exception, an error, completion and on destroy.
     */
    public void resetAudioView() {
        mImgAudioPlay.setSelected(false);
        if (audioAnimation != null) {
            audioAnimation.stop();
        }
        audioAnimation = null;
        mImgAudioAnim.setImageResource(R.drawable.wd_audio_anim_white_1);
    }

    /**
     * Stops playback first, then releases the player and nulls the field so a later playAudio
     * would create a new one.
     */
    public void releaseMedia() {
        try {
            stopAudio();
            // 释放播放器
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }
}
