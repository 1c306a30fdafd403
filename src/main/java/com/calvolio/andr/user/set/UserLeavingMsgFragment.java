/*
 * Builds a report form about one target user, with a single-choice type list, a text field capped
 * at 600 characters and a grid of up to three images. Text edits and type taps call
 * updateSubmitState, which stores the trimmed text in content. Submit is enabled only while that
 * text is non-empty and a type is selected. On submit the code checks the network, uploads any
 * images and posts a field map that includes the returned image paths. Success shows a toast and
 * finishes the host activity, while failures show the server message or a generic one.
 */
package com.calvolio.andr.user.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.common.WDImageAddAdapter;
import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryActivity;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDScrollEditText;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserLeavingMsgFragment extends WDBaseFragment implements WDBaseFragment.IGetImagePathListener,
        WDImageAddAdapter.IImageAddAdapterListener {
    private static final String ARG_TARGET_USERID = "arg_target_userid";
    private static final String ARG_TARGET_USERNAME = "arg_target_username";
    @BindView(R2.id.tv_report_top)
    TextView mTvReportTop;
    @BindView(R2.id.rv_type)
    WDNoScrollRecyclerView mRvType;
    @BindView(R2.id.edt_content)
    WDScrollEditText mEdtContent;
    @BindView(R2.id.recycler_view)
    WDNoScrollRecyclerView mRecyclerView;
    @BindView(R2.id.tv_pic_num)
    TextView mTvPicNum;
    @BindView(R2.id.tv_commit)
    TextView mTvCommit;

    /**
     * targetUserId is sent as keyId in the report, and targetUserName is shown in the header text.
     */
    private String targetUserId;
    private String targetUserName;

    private ListSimpleAdapter<WDFlagBean, String> typeAdapter;
    private List<WDFlagBean> typeItems = new ArrayList<>();
    /**
     * initTypeList sets this to the first type, so it is non-null after initViews. It changes only
     * when the user taps an unselected row.
     */
    private WDFlagBean selectedFlag;
    /**
     * The trimmed text from the last updateSubmitState call; submitReport sends this value, not
     * the live text of the field.
     */
    private String content;
    private WDImageAddAdapter imageAdapter;
    /**
     * Local image paths in display order. showPhotoPicker keeps the count at three or fewer, and
     * the list is sent for upload on submit.
     */
    private List<String> imagePaths;
    /**
     * Set to true when the gallery preview opens and to false when the picker opens.
     * getImagePathListener reads it to choose between replacing the list and appending to it.
     */
    private boolean pendingGalleryResult;

    /**
     * Passes both values through the arguments bundle, which survives fragment recreation;
     * onCreate reads them back.
     */
    public static UserLeavingMsgFragment newInstance(String userId, String userName) {
        UserLeavingMsgFragment fragment = new UserLeavingMsgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TARGET_USERID, userId);
        args.putString(ARG_TARGET_USERNAME, userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            targetUserId = getArguments().getString(ARG_TARGET_USERID);
            targetUserName = getArguments().getString(ARG_TARGET_USERNAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_leaving_msg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // A new list is made each time the view is created, so images picked for an earlier view
        // are not kept.
        imagePaths = new ArrayList<>();
        setIGetImagePathListener(this);
        mEdtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(600)});// 输入最大值
        GridLayoutManager picGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(picGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new WDImageAddAdapter(getContext(), imagePaths, 3);
        imageAdapter.setListener(this);
        mRecyclerView.setAdapter(imageAdapter);
        // The counter is rewritten as "n/3" each time imagePaths changes.
        mTvPicNum.setText("0/3");
        initTypeList();
        bindContentWatcher();
        // Submit starts disabled, even though a type is preselected, because content is still
        // empty; the text watcher enables it.
        setSubmitEnabled(false);
        mTvReportTop.setText(getString(R.string.user_problem_tips, targetUserName));
    }

    @Override
    public void getImagePathListener(String path) {
    }

    /**
     * Picker results (pendingGalleryResult false) are appended. After a preview with images
     * present, the incoming list counts as the whole selection: a different size replaces the
     * current list, and the same size counts as unchanged. For example, 3 current images and a
     * returned list of 2 gives clear plus 2 added, while a returned list of 3 changes nothing.
     */
    @Override
    public void getImagePathListener(List<String> paths) {
        if (paths != null) {
            if (pendingGalleryResult && imagePaths.size() > 0) {
                if (imagePaths.size() != paths.size()) {
                    imagePaths.clear();
                } else {
                    return;
                }
            }
            imagePaths.addAll(paths);
            if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
            mTvPicNum.setText(imagePaths.size() + "/3");
        }
    }

    @Override
    public void onFootClickListener() {
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        showPhotoPicker();
    }

    /**
     * Opens the preview at the tapped index, with the current paths as both the full list and the
     * selected list. It flags pendingGalleryResult so the returned list replaces the current one.
     * The ArrayList casts hold because initViews creates imagePaths as an ArrayList.
     */
    @Override
    public void onItemClickListener(int position) {
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        pendingGalleryResult = true;
        Intent intent = new Intent(getActivity(), WDGalleryActivity.class);
        intent.putExtra("extra_type", "preview_publish");
        intent.putExtra("extra_index", position);
        intent.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) imagePaths);
        intent.putStringArrayListExtra("extra_image_selected_urls", (ArrayList<String>) imagePaths);
        startActivityForResult(intent, 601);
    }

    @Override
    public void onItemDeleteListener(int position) {
        // The bounds check turns stale positions into no-ops; for example, with 2 images, position
        // 2 removes nothing.
        if (imagePaths != null && imagePaths.size() > position) {
            imagePaths.remove(position);
            if (imageAdapter != null)
                imageAdapter.notifyDataSetChanged();
            mTvPicNum.setText(imagePaths.size() + "/3");
        }
    }

    @Override
    public void onAddFailure() {
        showToastByStr(getString(R.string.wd_not_found_photo));
    }

    private void uploadImagesAndSubmit(final List<String> images) {
        // The network check comes before the dialog is shown, so this early return leaves no
        // dialog to dismiss.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(getContext(), true).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        // A null or empty list skips the upload and submits directly, and submitReport then leaves
        // out the image field.
        if (images != null && images.size() != 0) {
            List<File> fileList = new ArrayList<>();
            final List<String> filePaths = new ArrayList<>();

            for (int i = 0; i < images.size(); i++) {
                File file = WDFileUtil.getFile(images.get(i));
                // One missing file stops the whole submit before any upload starts.
                if (file == null || !file.exists()) {
                    WDProgressDialogLoading.dismissDialog();
                    showToastByStr(getString(R.string.wd_not_found_photo));
                    return;
                }
                // Each remote name joins the current time, the device id and the index; the second
                // image's name ends in "_image_1".
                String filePath = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_image_" + i;
                fileList.add(file);
                filePaths.add(filePath);
            }
            WDCommonUtil.putMoreFileToQiniu(fileList, filePaths, new WDCommonUtil.IUploadMoreFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(List<String> images_path) {
                    // The upload counts as successful only with one returned path per local image;
                    // for example, 3 images with 2 paths goes to the failure toast.
                    if (images_path != null && images_path.size() == images.size()) {
                        // The dialog stays open here, and submitReport's callbacks dismiss it.
                        submitReport(images_path);
                    } else {
                        onReportFailure(-2, "images failure");
                        WDProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void updateQiNiuFailure(String msg) {
                    onReportFailure(-2, "images failure:" + msg);
                    WDProgressDialogLoading.dismissDialog();
                }
            });
        } else {
            submitReport(images);
        }
    }

    /**
     * Fills the map with the logged-in user id, targetUserId as keyId, fixed type and channel
     * values, the selected type id and the stored content. Image paths go in as one JSON array
     * string, such as ["a","b"], and the field is left out when there are no paths.
     */
    private void submitReport(List<String> images_path) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("keyId", targetUserId);
        map.put("type", "3");
        map.put("channel", "2");
        if (images_path != null && images_path.size() > 0) {
            map.put("image", new Gson().toJson(images_path));
        }
        map.put("enumId", selectedFlag.id);
        map.put("content", content);
        WDMainHttp.getInstance().postReportCreate(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // Success needs both an HTTP success and a body code of 200. A non-200 body code
                // shows the body's codemsg. An HTTP error or a null body falls through and shows
                // the response code and message.
                if (response.isSuccessful()) {
                    WDBaseBeanJava bean = response.body();
                    if (bean != null) {
                        if (bean.code == 200) {
                            onReportSuccess();
                        } else {
                            onReportFailure(bean.code, bean.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                onReportFailure(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable arg0) {
                WDL.e(WD_TAG, "onFailure: ", arg0);
                // The message passed here is null, so onReportFailure shows the generic
                // request-failed text.
                onReportFailure(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void onReportSuccess() {
        // Callbacks can arrive after the user has left the screen, so nothing is shown unless
        // checkActivityAttached returns true.
        if (!checkActivityAttached()) return;
        showToastByStr(getString(R.string.wd_operator_success));
        getActivity().finish();
    }

    private void onReportFailure(int code, String msg) {
        if (!checkActivityAttached()) return;
        // An empty or null message falls back to the generic request-failed string.
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * Builds two fixed types and preselects the first in both its flag and selectedFlag, so the
     * list and the submit state agree from the start.
     */
    private void initTypeList() {
        for (int i = 0; i < 2; i++) {
            WDFlagBean bean = new WDFlagBean();
            if (i == 0) {
                bean.id = "2"; // 言语骚扰
                bean.display = getString(R.string.user_verbal_harassment);
                bean.flag = true;
                selectedFlag = bean;
            } else {
                bean.id = "7"; // 其他
                bean.display = getString(R.string.wd_other);
                bean.flag = false;
            }
            typeItems.add(bean);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvType.setHasFixedSize(true);
        mRvType.setItemAnimator(new DefaultItemAnimator());
        mRvType.setLayoutManager(linearLayoutManager);
        typeAdapter = new ListSimpleAdapter<WDFlagBean, String>(getContext(), typeItems, false, R.layout.user_item_feedback) {
            @Override
            public void convertHead(SuperRecyclerHolder superHolder, String o, int itemViewType, int position) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder superHolder, final WDFlagBean o, int itemViewType, final int position) {
                TextView tvType = (TextView) superHolder.getViewById(R.id.tv_type);
                ImageView imgSelet = (ImageView) superHolder.getViewById(R.id.img_selet);
                View vLine = superHolder.getViewById(R.id.v_line);
                tvType.setText(o.display);
                imgSelet.setSelected(o.flag);
                if (position == typeItems.size() - 1) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
                superHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already selected does nothing. Otherwise every
                        // flag is cleared before the tapped one is set, which keeps exactly one
                        // row selected, and the whole list redraws.
                        if (!o.flag) {
                            for (WDFlagBean bean : typeItems) {
                                bean.flag = false;
                            }
                            typeItems.get(position).flag = true;
                            selectedFlag = typeItems.get(position);
                            typeAdapter.notifyDataSetChanged();
                            updateSubmitState();
                        }
                    }
                });
            }
        };
        mRvType.setAdapter(typeAdapter);
    }

    private void showPhotoPicker() {
        // Clearing the flag makes the picker's results append to the existing list.
        pendingGalleryResult = false;
        if (imagePaths != null && imagePaths.size() < 3) {
            // Passes the number of free slots; for example, 1 current image gives 3 - 1 = 2. With
            // three images the max-picture toast is shown instead.
            showPhotoDialog(3 - imagePaths.size());
        } else {
            showToastByStr(getString(R.string.wd_toast_max_pic, "3"));
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        mTvCommit.setEnabled(enabled);
        mTvCommit.setSelected(enabled);
    }

    private void bindContentWatcher() {
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            @SuppressLint("NewApi")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @SuppressLint("NewApi")
            public void afterTextChanged(Editable s) {
                // Every edit reruns the check, so clearing the text or typing only spaces disables
                // submit again.
                updateSubmitState();
            }
        });
    }

    /**
     * Trimming makes whitespace-only text count as empty; for example, "  hi " is stored and later
     * sent as "hi".
     */
    private void updateSubmitState() {
        content = mEdtContent.getText().toString().trim();
        boolean enabled = !TextUtils.isEmpty(content) && selectedFlag != null;
        setSubmitEnabled(enabled);
    }

    @OnClick({R2.id.tv_commit})
    public void onViewClicked(View v) {
        // The guard runs before any network check or dialog, so a dropped tap starts nothing.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.tv_commit) {
            uploadImagesAndSubmit(imagePaths);
        }
    }
}
