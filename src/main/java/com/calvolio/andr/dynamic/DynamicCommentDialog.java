/*
 * Collects a text comment or a recorded voice clip in a bottom sheet and posts it to the server.
 * newInstance packs its arguments into a Bundle that onCreate reads back into fields. The send
 * button passes the trimmed text to submit. The voice button toggles a child WDRecordSendFragment,
 * whose finished clip returns through iRecordResult, is uploaded, and reaches submit as an upload
 * key. submit picks the endpoint from onDynamic and, on a 200 code, notifies the listener and
 * dismisses the sheet; each callback dismisses the loading dialog shown before an upload or
 * request.
 */
package com.calvolio.andr.dynamic;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.common.WDRecordSendFragment;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Bottom sheet for commenting on a dynamic, or replying to one of its comments. A comment is text
 * or a voice clip recorded here (uploaded to Qiniu first). When the server accepts it the
 * listener gets the dynamic id, the id of the comment replied to ("" for a comment on the
 * dynamic) and the clip's length in seconds (0 for text), and the sheet closes.
 */
public class DynamicCommentDialog extends FixBottomSheetDialogFragment implements WDRecordSendFragment.IRecordResult {

    private static final String TAG = "DynamicCommentDialog";

    private EditText etContent;
    private View fraRecord;
    private TextView tvVoice;

    private int maxRecordSeconds;
    private String audioFormat;
    private String dynamicId;
    private String commentId;
    private String targetUserId;
    private String targetNickName;
    /**
     * Decides two things: which endpoint submit calls, and whether the listener receives parentId
     * or an empty string.
     */
    private boolean onDynamic;
    private String parentId;
    private int position;
    private OnCommentListener onCommentListener;

    public interface OnCommentListener {
        /**
         * parentId is "" when the comment was on the dynamic. voiceSeconds is 0 for a text
         * comment.
         */
        void onCommentSubmitted(String dynamicId, String parentId, int voiceSeconds);
    }

    /**
     * @param onDynamic true for a comment on the dynamic itself, false for a reply to commentId
     */
    public static DynamicCommentDialog newInstance(int maxRecordSeconds, String audioFormat, String dynamicId, String commentId,
                                                   String targetUserId, String targetNickName, boolean onDynamic,
                                                   String parentId, int position) {
        DynamicCommentDialog dialog = new DynamicCommentDialog();
        Bundle args = new Bundle();
        args.putInt("max", maxRecordSeconds);
        args.putString("format", audioFormat);
        args.putString("dynamicId", dynamicId);
        args.putString("commentId", commentId);
        args.putString("targetUserId", targetUserId);
        args.putString("targetNickName", targetNickName);
        args.putBoolean("onDynamic", onDynamic);
        args.putString("parentId", parentId);
        args.putInt("position", position);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.onCommentListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments every field keeps its Java default, so maxRecordSeconds is 0,
        // onDynamic is false and position is 0, not the defaults below.
        if (args != null) {
            // The defaults apply only to missing keys: 60 seconds of recording, a comment on the
            // dynamic, position -1.
            maxRecordSeconds = args.getInt("max", 60);
            audioFormat = args.getString("format");
            dynamicId = args.getString("dynamicId");
            commentId = args.getString("commentId");
            targetUserId = args.getString("targetUserId");
            targetNickName = args.getString("targetNickName");
            onDynamic = args.getBoolean("onDynamic", true);
            parentId = args.getString("parentId");
            position = args.getInt("position", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_dialog_comment, container, false);
        etContent = view.findViewById(R.id.et_content);
        fraRecord = view.findViewById(R.id.fra_record);
        tvVoice = view.findViewById(R.id.tv_voice);
        // A reply target's nickname turns the hint into a "reply to x" prompt; otherwise the
        // layout's own hint stays.
        if (!TextUtils.isEmpty(targetNickName)) {
            etContent.setHint(getString(R.string.dynamic_reply_x, targetNickName));
        }
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the text is trimmed, input of only spaces reaches submit as empty and is
                // refused there.
                if (WDCommonUtil.isNotFastDoubleClick()) {
                    submit(etContent.getText().toString().trim(), null, 0);
                }
            }
        });
        tvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRecorder();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final View root = getView();
        // Posting defers the lookup until the view is attached, so the sheet's container parent
        // exists and can be made transparent.
        root.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) root.getParent();
                if (parent != null) {
                    parent.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    /**
     * Shows the voice recorder in place of the keyboard, or hides it again.
     */
    private void toggleRecorder() {
        if (fraRecord.getVisibility() == View.VISIBLE) {
            fraRecord.setVisibility(View.GONE);
            return;
        }
        fraRecord.setVisibility(View.VISIBLE);
        // A second opening reuses the fragment already attached instead of adding another.
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved.
        if (getChildFragmentManager().findFragmentById(R.id.fra_record) == null) {
            WDRecordSendFragment recordFragment = WDRecordSendFragment.newInstance(maxRecordSeconds, audioFormat);
            recordFragment.setIRecordResult(this);
            getChildFragmentManager().beginTransaction().replace(R.id.fra_record, recordFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Nothing to undo, because a clip is uploaded only once a result arrives.
     */
    @Override
    public void iRecordDelete() {
    }

    /**
     * A finished recording is uploaded and then sent as a voice comment.
     */
    @Override
    public void iRecordResult(final String path, final int recordLength) {
        // A missing file or a clip of zero or negative length is dropped without any upload.
        if (TextUtils.isEmpty(path) || recordLength <= 0) {
            return;
        }
        WDProgressDialogLoading.createDialog(getActivity()).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        // The key has the form "<millis>_<deviceId>_audio_0", so two uploads from one device
        // differ by their timestamp.
        String fileKey = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_" + "audio_0";
        WDCommonUtil.putOneFileToQiniu(path, fileKey, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String key) {
                WDProgressDialogLoading.dismissDialog();
                // Null content sends submit down the voice branch, with the upload key as the
                // clip's reference.
                submit(null, key, recordLength);
            }

            @Override
            public void updateQiNiuFailure(String message) {
                WDProgressDialogLoading.dismissDialog();
                // The toast needs an attached activity, because the upload can finish after the
                // sheet has closed.
                if (checkActivityAttached()) {
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + message);
                }
            }
        });
    }

    /**
     * Sends a text comment (voiceKey null) or a voice comment. Empty text is refused. A comment on
     * the dynamic goes to postDynamicComment, a reply to postCommentsComment.
     */
    void submit(String content, String voiceKey, final int voiceSeconds) {
        // Refuses only when both are empty, so a voice key with no text is accepted.
        if (TextUtils.isEmpty(voiceKey) && TextUtils.isEmpty(content)) {
            showToastByID(R.string.wd_text_please_input);
            return;
        }
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // Every request carries the current login user as publisher, along with the dynamic and
        // the target user.
        Map<String, String> params = new HashMap<>();
        params.put("publisher", WDApplication.getInstance().getLoginUserId());
        params.put("dynamicId", dynamicId);
        params.put("targetUserId", targetUserId);
        // The voice and text fields exclude each other. voiceTime is the length in whole seconds
        // and voiceExtension repeats the format given to the recorder.
        if (!TextUtils.isEmpty(voiceKey)) {
            params.put("voice", voiceKey);
            params.put("voiceTime", String.valueOf(voiceSeconds));
            params.put("voiceExtension", audioFormat);
        } else {
            params.put("content", content);
        }
        WDBaseCallback<WDBaseBeanJava> callback = new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // The loading dialog is dismissed before the attachment check, so it closes even
                // when the fragment has gone.
                WDProgressDialogLoading.dismissDialog();
                if (!checkActivityAttached()) {
                    return;
                }
                WDBaseBeanJava body = response.body();
                // Success needs all three conditions: an HTTP success, a parsed body and a server
                // code of 200.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    if (onCommentListener != null) {
                        // Reports the parentId from the arguments for a reply, not commentId.
                        onCommentListener.onCommentSubmitted(dynamicId, onDynamic ? "" : parentId, voiceSeconds);
                    }
                    // The response may arrive after the state has been saved, where a plain
                    // dismiss could throw.
                    dismissAllowingStateLoss();
                } else if (body != null && !TextUtils.isEmpty(body.codemsg)) {
                    showToastByStr(body.codemsg);
                } else {
                    showToastByID(R.string.wd_request_fail);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(TAG, "comment onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (checkActivityAttached()) {
                    showToastByID(R.string.wd_request_fail);
                }
            }
        };
        // Shown only after every check has passed, so a refused submit leaves no dialog open.
        WDProgressDialogLoading.createDialog(getActivity()).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        if (onDynamic) {
            WDMainHttp.getInstance().postDynamicComment(params, callback);
        } else {
            // Only replies carry commentId and parentCommentId. A comment on the dynamic omits
            // both.
            params.put("commentId", commentId);
            params.put("parentCommentId", parentId);
            WDMainHttp.getInstance().postCommentsComment(params, callback);
        }
    }
}
