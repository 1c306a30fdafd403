/*
 * Hosts a rich-text post editor for a tribe: a title field capped at 30 characters, a formatting
 * toolbar driving a YHRichEditor, image insertion and publishing. Toolbar clicks all go through
 * onViewClicked, which toggles button selection states to mirror the editor's formatting. Picked
 * images arrive through getImagePathListener, are uploaded by uploadImage, and their remote URLs
 * and sizes are recorded in two index-aligned lists before the image is inserted into the editor.
 * On publish, validateInput checks the title and images, then submitPost builds a form map plus a
 * contentItems JSON from the editor HTML and those lists. On a 200 reply it notifies other screens
 * through a bus event and broadcasts, records a tracking event, and finishes.
 */
package com.calvolio.andr.tribe.tribepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.TribeDetailData;
import com.calvolio.andr.corelib.utils.WDBitmapUtil;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.R2;
import com.calvolio.andr.tribe.TribeBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 富文本编辑器
 */
public class TribePostEditActivity extends TribeBaseActivity implements WDBaseActivity.IGetImagePathListener, YHRichEditor.IShowDialog {

    /**
     * Built once in the static initializer and reused by trackEvent to make a join point for every
     * tracked event.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPointStaticPart();
    }

    @BindView(R2.id.tv_back)
    ImageView mTvBack;
    @BindView(R2.id.tv_publish)
    TextView mTvPublish;
    @BindView(R2.id.et_title)
    EditText mEtTitle;

    /**
     * 加粗
     */
    @BindView(R2.id.img_bold)
    ImageView mImgBold;
    /**
     * 强调
     */
    @BindView(R2.id.img_italics)
    ImageView mImgItalics;
    /**
     * 短数字列表
     */
    @BindView(R2.id.img_short_num)
    ImageView mImgShortNum;
    /**
     * 缩排点列表
     */
    @BindView(R2.id.img_sort_point)
    ImageView mImgSortPoint;
    /**
     * 标题1
     */
    @BindView(R2.id.img_emphasis1)
    ImageView mImgEmphasis1;
    /**
     * 标题2
     */
    @BindView(R2.id.img_emphasis2)
    ImageView mImgEmphasis2;
    /**
     * 标题3
     */
    @BindView(R2.id.img_emphasis3)
    ImageView mImgEmphasis3;
    /**
     * 标题4
     */
    @BindView(R2.id.img_emphasis4)
    ImageView mImgEmphasis4;


    /**
     * 收起键盘
     */
    @BindView(R2.id.img_pop)
    ImageView mImgPop;
    /**
     * 字体样式
     */
    @BindView(R2.id.img_text_style)
    ImageView mTvTextStyle;
    /**
     * 插入图片
     */
    @BindView(R2.id.img_image)
    ImageView mImgImage;
    /**
     * 分割线
     */
    @BindView(R2.id.img_deperate)
    ImageView mImgDeperate;
    /**
     * 撤销
     */
    @BindView(R2.id.img_undo)
    ImageView mImgUndo;
    /**
     * 重做
     */
    @BindView(R2.id.img_redo)
    ImageView mImgRedo;

    @BindView(R2.id.ll_operate1)
    LinearLayout mLlOperate1;

    @BindView(R2.id.editor)
    YHRichEditor editor;

    /**
     * 点击字体图片展示的控件
     */
    @BindView(R2.id.rl_operate2)
    RelativeLayout mRlOperate2;

    /**
     * 工具栏
     */
    @BindView(R2.id.relativeLayout_tools)
    RelativeLayout mRelativeLayoutTools;

    // editor padding
    private int editorPadding = 16;

    /**
     * Both are rebuilt from scratch on every submitPost call, so nothing carries over between
     * publish attempts.
     */
    private String contentItemsJson;
    private JSONObject contentJson;

    /**
     * Last local path sent for upload; getImagePathListener compares against it to skip picking
     * the same file twice in a row, and failure paths reset it to null so that file can be
     * retried.
     */
    private String imagePath;
    private String uploadUrl;
    /**
     * True only while the title field lacks focus. It stays false until the title first loses
     * focus, because onCreate focuses the title. It gates the style panel, image, divider, undo
     * and redo buttons.
     */
    private boolean editorFocused;
    private String clanId;
    /**
     * Parallel lists: index i of imageSizes holds the "WxH" size (or null) of the URL at index i
     * of imageUrls. uploadImage always appends to both together to keep them aligned.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> imageSizes = new ArrayList<>();

    /**
     * Describes the tracked method's signature once, so trackEvent only has to attach the runtime
     * arguments for each event.
     */
    private static void initJoinPointStaticPart() {
        Factory factory = new Factory("TribePostEditActivity.java", TribePostEditActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.tribe.tribepost.TribePostEditActivity",
                        "java.lang.String", "click", "", "void"), 538);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_post_edit);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Board id supplied by start(); it is sent as tribeId when publishing.
        clanId = getIntent().getStringExtra("clanid");

        editor.setEditorFontSize(16);
        editor.setPadding(editorPadding, editorPadding, editorPadding, editorPadding);

        editor.setPlaceholder(getString(R.string.wd_text_please_input));
        editor.setIShowDialog(this);
        editor.setBackgroundColor(ContextCompat.getColor(this, R.color.clr_activity_bg));

        // Registers this screen to receive picked image paths; onDestroy unregisters it.
        setIGetImagePathListener(this);

        // Every formatting button starts unselected, matching an empty editor.
        mImgBold.setSelected(false);
        mImgItalics.setSelected(false);
        mImgShortNum.setSelected(false);
        mImgSortPoint.setSelected(false);
        mImgEmphasis1.setSelected(false);
        mImgEmphasis2.setSelected(false);
        mImgEmphasis3.setSelected(false);
        mImgEmphasis4.setSelected(false);

        // Focus on the title hides the style panel and the whole toolbar, since formatting only
        // applies to the editor body; losing focus shows the toolbar again and flips
        // editorFocused.
        mEtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRlOperate2.setVisibility(View.GONE);
                    mRelativeLayoutTools.setVisibility(View.GONE);
                } else {
                    mRelativeLayoutTools.setVisibility(View.VISIBLE);
                }
                editorFocused = !hasFocus;
            }
        });

        //最大长度30
        mEtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        //打开软件盘,和设置setSoftInputMode()方法一样
        focusEditText(mEtTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setIGetImagePathListener(null);
    }

    /**
     * One handler for every toolbar and header button, dispatched by view id; the bold, italic and
     * list buttons just toggle their selected state alongside the editor command, so the icons can
     * drift if the editor's formatting changes some other way.
     */
    @OnClick({R2.id.tv_back, R2.id.tv_publish, R2.id.img_bold, R2.id.img_italics, R2.id.img_short_num,
            R2.id.img_sort_point, R2.id.img_pop, R2.id.img_text_style, R2.id.img_image, R2.id.img_deperate,
            R2.id.img_undo, R2.id.img_redo, R2.id.img_emphasis1, R2.id.img_emphasis2, R2.id.img_emphasis3, R2.id.img_emphasis4})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_bold) {//加粗
            editor.setBold();
            mImgBold.setSelected(!mImgBold.isSelected());
        } else if (id == R.id.img_italics) {//强调
            editor.setItalic();
            mImgItalics.setSelected(!mImgItalics.isSelected());
        } else if (id == R.id.img_emphasis1) {//强调1
            editor.removeHeading();
            mImgEmphasis1.setSelected(!mImgEmphasis1.isSelected());
            mImgEmphasis2.setSelected(false);
            mImgEmphasis3.setSelected(false);
            mImgEmphasis4.setSelected(false);
            if (mImgEmphasis1.isSelected()) {
                editor.setHeading(1);
            }
        } else if (id == R.id.img_emphasis2) {//强调2
            editor.removeHeading();
            mImgEmphasis2.setSelected(!mImgEmphasis2.isSelected());
            mImgEmphasis1.setSelected(false);
            mImgEmphasis3.setSelected(false);
            mImgEmphasis4.setSelected(false);
            if (mImgEmphasis2.isSelected()) {
                editor.setHeading(2);
            }
        } else if (id == R.id.img_emphasis3) {//强调3
            editor.removeHeading();
            mImgEmphasis3.setSelected(!mImgEmphasis3.isSelected());
            mImgEmphasis1.setSelected(false);
            mImgEmphasis2.setSelected(false);
            mImgEmphasis4.setSelected(false);
            if (mImgEmphasis3.isSelected()) {
                editor.setHeading(3);
            }
        } else if (id == R.id.img_emphasis4) {//强调4
            editor.removeHeading();
            mImgEmphasis4.setSelected(!mImgEmphasis4.isSelected());
            mImgEmphasis1.setSelected(false);
            mImgEmphasis2.setSelected(false);
            mImgEmphasis3.setSelected(false);
            if (mImgEmphasis4.isSelected()) {
                editor.setHeading(4);
            }
        } else if (id == R.id.img_short_num) {//短数字列表
            editor.setNumbers();
            mImgShortNum.setSelected(!mImgShortNum.isSelected());
        } else if (id == R.id.img_sort_point) {//缩排点列表
            editor.setBullets();
            mImgSortPoint.setSelected(!mImgSortPoint.isSelected());
        } else if (id == R.id.img_pop) {
            hideInputForce(this);
        } else if (id == R.id.img_text_style) {//字体样式
            // The style panel toggles only while the editor side has focus; with the title focused
            // the tap does nothing.
            if (editorFocused) {
                if (mRlOperate2.getVisibility() == View.VISIBLE) {
                    mRlOperate2.setVisibility(View.GONE);
                } else {
                    mRlOperate2.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.img_image) {//插入图片
            if (editorFocused) {
                // Opens the base class picker asking for one image; the result comes back through
                // getImagePathListener(List).
                showPhotoDialog(1);
            }
        } else if (id == R.id.img_deperate) {
            if (editorFocused) {
                editor.horizontalRule();
            }
        } else if (id == R.id.img_undo) {
            if (editorFocused) {
                editor.undo();
            }
        } else if (id == R.id.img_redo) {
            if (editorFocused) {
                editor.redo();
            }
        } else if (id == R.id.tv_back) {
            // Until the guide preference has been set, leaving this screen broadcasts the guide
            // action; the success path in submitPost does the same.
            if (!WDPreferenceUtils.getPrefBoolean("wd_guide_server_connect", false)) {
                Intent intentGuide = new Intent("com.calvolio.andr.popon.po.guide1");
                sendBroadcast(intentGuide);
            }
            finish();
        } else if (id == R.id.tv_publish) {
            // Validation runs before any network work, so an empty title or missing image never
            // shows the loading dialog.
            if (validateInput()) {
                submitPost();
            }
        }
    }


    /**
     * Checks the network and HTML length, shows a loading dialog, then posts the raw HTML along
     * with a contentItems JSON. The callback dismisses that dialog on every outcome.
     */
    private void submitPost() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        // The limit applies to the HTML markup, not the visible text: 1999 characters passes, 2000
        // is rejected.
        if (editor.getHtml().length() >= 2000) {
            showToastByStr(getString(R.string.wd_toast_max_text_length, "2000"));
            return;
        }
        WDProgressDialogLoading.createDialog(TribePostEditActivity.this).show();

        Map<String, String> upMap = new HashMap<>();
        upMap.put("userId", WDApplication.getInstance().getLoginUserId());
        upMap.put("tribeId", clanId);
        upMap.put("content", editor.getHtml());

        // Builds {"contentItems":[{"t":"txt","c":plain
        // text},{"t":"image","url":...,"vrat":"800x600"},...]}: one text item first, then one item
        // per uploaded image in upload order.
        contentJson = new JSONObject();
        JSONArray items = new JSONArray();
        JSONObject item = new JSONObject();

        try {
            item.put("t", "txt");
            item.put("c", stripHtml(editor.getHtml()));
            WDL.d(">>>>>>>>>>>>", stripHtml(editor.getHtml()));
            items.put(item);
            if (imageUrls != null && imageUrls.size() > 0) {
                for (int i = 0; i < imageUrls.size(); ++i) {
                    // Uploaded images later deleted from the editor are no longer in the HTML, so
                    // they are left out of the JSON.
                    if (editor.getHtml().contains(imageUrls.get(i))) {
                        JSONObject item1 = new JSONObject();
                        item1.put("t", "image");
                        item1.put("url", imageUrls.get(i));
                        try {
                            // A null size makes org.json drop the key, so that image item has no
                            // vrat. The catch covers a size index that does not exist.
                            item1.put("vrat", imageSizes.get(i));
                        } catch (Exception e) {
                        }
                        items.put(item1);
                    }
                }
            }
            contentJson.put("contentItems", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a JSONException interrupted the build, this still serialises whatever contentJson
        // holds, possibly an empty object.
        contentItemsJson = contentJson.toString();
        upMap.put("contentItems", contentItemsJson);
        upMap.put("title", mEtTitle.getText().toString().trim());

        WDMainHttp.getInstance().postClanPostCreup(upMap, new WDBaseCallback<WDBaseBeanJava>() {

            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava bean = response.body();
                    if (bean != null) {
                        // Only an application code of 200 counts as success; other codes show the
                        // server's codemsg through showRequestError.
                        if (bean.code == 200) {
                            trackEvent("PTPostPublishSuccess");
                            TribeDetailData data = new TribeDetailData();
                            data.refresh = true;
                            // The refresh event tells listening screens to reload; the
                            // POST_OPERATE broadcast reaches any registered receivers.
                            OttoBus.getInstance().post(data);
                            showToastByStr(getString(R.string.wd_operator_success));
                            final Intent intent = new Intent("POST_OPERATE");
                            sendBroadcast(intent);

                            if (!WDPreferenceUtils.getPrefBoolean("wd_guide_server_connect", false)) {
                                Intent intentGuide = new Intent("com.calvolio.andr.popon.po.guide1");
                                sendBroadcast(intentGuide);
                            }

                            // Hides the keyboard before finishing, because onCreate asked for it
                            // to be always visible.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            hideInputForce(TribePostEditActivity.this);
                            finish();
                        } else {
                            showRequestError(bean.code, bean.codemsg);
                        }
                    } else {
                        showRequestError(response.code(), response.message());
                    }
                } else {
                    //失败
                    showRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                // -1 with a null message makes showRequestError fall back to the generic failure
                // text.
                showRequestError(-1, null);
            }
        });

    }

    /**
     * Does nothing once the activity is finishing, so late callbacks do not toast over another
     * screen. An empty or null msg falls back to the generic request-failed string.
     */
    private void showRequestError(int status, String msg) {
        if (isFinishingActivity())
            return;
        if (!TextUtils.isEmpty(msg))
            showToastByStr(msg);
        else
            showToastByStr(getString(R.string.wd_request_fail));
    }

    /**
     * Uploads one local image and, on success, inserts its remote URL into the editor at the
     * cursor. Every exit path dismisses the loading dialog except the early network check, which
     * runs before the dialog is shown.
     */
    private void uploadImage(String localpath) {
        if (!WDCommonUtil.checkNetwork()) {
            imagePath = null;
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        WDProgressDialogLoading.createDialog(this).
                showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        final File file = WDFileUtil.getFile(localpath);
        if (file != null && file.exists()) {
            // The remote key is the current millisecond time plus the device id, e.g.
            // "1700000000000_<id>", so repeated uploads of one file get distinct keys.
            String key = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId();
            WDCommonUtil.putOneFileToQiniu(localpath, key, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String url) {
                    WDProgressDialogLoading.dismissDialog();
                    imageUrls.add(url);
                    try {
                        // A size that cannot be read still appends null to imageSizes, so index i
                        // stays paired with imageUrls index i.
                        int[] pArry = WDBitmapUtil.getImageWidthHeight(localpath);
                        String imgSize = pArry[0] + "x" + pArry[1];
                        imageSizes.add(imgSize);
                    } catch (Exception e) {
                        imageSizes.add(null);
                    }
                    editor.insertImage(url, "");
                }

                @Override
                public void updateQiNiuFailure(String error) {
                    // Resetting imagePath lets the user pick the same file again after a failed
                    // upload.
                    uploadUrl = null;
                    imagePath = null;
                    WDProgressDialogLoading.dismissDialog();
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + error);
                }
            });
        } else {
            imagePath = null;
            showToastByStr(getString(R.string.wd_operator_failure) + ":null");
            WDProgressDialogLoading.dismissDialog();
        }
    }


    /**
     * Entry point for callers: the board id travels as the "clanid" extra that onCreate reads.
     */
    public static void start(Activity context, String clanid) {
        Intent intent = new Intent(context, TribePostEditActivity.class);
        intent.putExtra("clanid", clanid);
        context.startActivity(intent);

    }

    @Override
    protected boolean isNeedCropImage() {
        return super.isNeedCropImage();
    }

    /**
     * Single-path callback left empty; this screen handles picked images only through the list
     * variant.
     */
    @Override
    public void getImagePathListener(String imagePath) {
    }

    /**
     * Uses only the first path. A path equal to the last one sent is ignored, so picking the same
     * file again after a successful upload inserts nothing.
     */
    @Override
    public void getImagePathListener(List<String> imagePaths) {
        if (null != imagePaths && imagePaths.size() > 0) {
            if (!TextUtils.equals(this.imagePath, imagePaths.get(0))) {
                this.imagePath = imagePaths.get(0);
                uploadImage(this.imagePath);
                uploadUrl = null;
            }
        }
    }

    /**
     * First removes every <...> tag, then strips tabs and carriage returns; e.g. "<p>Hi</p>\t"
     * becomes "Hi". Newlines in the text survive unless followed by "</a>".
     */
    private static String stripHtml(String html) {
        return html.replaceAll("</?[^>]+>", "").replaceAll("<a>\\s*|\t|\r|\n</a>", "");//去除标签
    }

    /**
     * The title is checked first (trimmed, so all spaces counts as empty). Then at least one
     * uploaded image must still appear in the editor HTML; text with no image, or with every image
     * deleted, is rejected with a tip.
     */
    private boolean validateInput() {
        boolean image = true;
        for (int i = 0; i < imageUrls.size(); i++) {
            if (editor.getHtml().contains(imageUrls.get(i))) {
                image = false;
            }
        }
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            showToastByStr(getString(R.string.wd_title_please_input));
            return false;
        }
        if (image) {
            showToastByStr(getString(R.string.tribe_insert_tip));
            return false;
        }

        return true;
    }

    /**
     * 视图获取焦点时弹出虚拟键盘
     */
    public void focusEditText(EditText view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Forces the soft keyboard open for the focused view, equivalent to declaring that input
        // mode for the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Called by the editor on an SSL error; whichever button is pressed, the handler is cancelled,
     * so the load does not proceed.
     */
    @Override
    public void showDialog(final SslErrorHandler handler) {
        WDProDialog4YesNo proDialog4YesNo = new WDProDialog4YesNo.Builder(this)
                .setMessage(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_ssh_tips))
                .setOkStr(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_confirm_goon))
                .setCancelStr(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        handler.cancel();
                    }

                    @Override
                    public void doCancle() {
                        handler.cancel();
                    }
                }).build();
        proDialog4YesNo.show();
    }

    /**
     * 统计分析帖子发帖页面操作事件
     *
     * @param event PTPostPublishSuccess
     */
    private void trackEvent(String event) {
        try {
            JoinPoint jp = Factory.makeJP(joinPointStaticPart, this, this, event);
            AspectUtils.aspectOf().onTribePostEditActivity(jp);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
