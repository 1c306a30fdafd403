/*
 * Shows the logged-in user's comment notifications as a paged list, one row per CommnetQueryInfo.
 * The list base class asks for a page through apiMethod, requestComments posts it and hands the
 * results back through postOnSuccess or postOnFailure, and adapterItemView then binds each row
 * through bindItemView. Taps record an analytics event first, through setSensorData or
 * setSensorDataType, which pass join points to AspectUtils. The tap then opens a profile, a
 * dynamic, a post or, after a detail request, the short-video player. The audio fields and
 * mediaUtil are cleared by resetAudioState on pause, and on destroy the player is also released.
 */
package com.calvolio.andr.dynamic.comment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDContentItemsBean;
import com.calvolio.andr.corelib.entity.responsev2.CommnetQueryRsp;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.ShortVdDetailResponse;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.dynamic.R;
import com.calvolio.andr.dynamic.detail.DynamicDetailActivity;
import com.calvolio.andr.popon.external.AspectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on ListSimpleFragment for mPageNum, the row holders and the postOnSuccess and
 * postOnFailure reporting, and supplies the row layout, the binding and the page request.
 */
public class DynamicMsgCommentAllFragment extends ListSimpleFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; both places must use the same
     * keys.
     */
    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";

    /**
     * Built once in the static initializer and only read afterwards; setSensorData and
     * setSensorDataType pass them to Factory.makeJP, so they must be set before any row is tapped.
     */
    private static JoinPoint.StaticPart setSensorDataPoint = null;
    private static JoinPoint.StaticPart setSensorDataTypePoint = null;

    private String param1;
    private String param2;

    private WDMediaUtil mediaUtil;

    /**
     * Set back to true by resetAudioState along with the icon and animation reset.
     */
    boolean audioIdle = true;
    private int playPosition = -1;
    private ImageView audioIcon;
    private ImageView audioAnimView;
    private AnimationDrawable audioAnimDrawable;

    static {
        // Runs once when the class loads, so the join point descriptors exist before any instance
        // can handle a click.
        initJoinPoints();
    }

    // Join point descriptors used by the sensor tracking aspect
    private static void initJoinPoints() {
        // The Factory records this file name and class as the source location of each join point
        // it describes.
        Factory factory = new Factory("DynamicMsgCommentAllFragment.java", DynamicMsgCommentAllFragment.class);
        // Describes private (modifier value 2) void setSensorData taking one String parameter
        // named click.
        setSensorDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.dynamic.comment.DynamicMsgCommentAllFragment",
                "java.lang.String", "click", "", "void"), 624);
        // Describes private void setSensorDataType; parameter types and names are joined by
        // colons, giving two String parameters named click and type.
        setSensorDataTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorDataType", "com.calvolio.andr.dynamic.comment.DynamicMsgCommentAllFragment",
                "java.lang.String:java.lang.String", "click:type", "", "void"), 628);
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, final Object item, final int position, final int index) {
        // The cast assumes every list item is a CommnetQueryInfo, as requestComments delivers
        // through postOnSuccess; any other item type throws ClassCastException here.
        bindItemView(holder, (CommnetQueryRsp.CommnetQueryInfo) item, position, index);
    }

    /**
     * Both strings go into the arguments Bundle rather than into fields, so they are still
     * available to onCreate when the system re-creates the fragment.
     */
    public static DynamicMsgCommentAllFragment newInstance(String param1, String param2) {
        DynamicMsgCommentAllFragment fragment = new DynamicMsgCommentAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android re-creates fragments through this no-argument constructor, so it must stay public
     * and must not take parameters.
     */
    public DynamicMsgCommentAllFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor instead of
        // newInstance; param1 and param2 then stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        // Sets a shared flag on the global config singleton each time this fragment is created.
        WDAppConfigsInfo.getInstance().setCommentNum(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing true stops any playing audio as well as resetting the row icon and animation, so
        // sound does not carry on once the screen leaves the foreground.
        resetAudioState(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The audio state is reset first, and then destroyMedia stops the player and releases it.
        resetAudioState(true);
        destroyMedia();
    }

    @Override
    protected void apiMethod(int page) {
        // The page argument is ignored; requestComments reads the page number from the base class
        // field mPageNum instead.
        requestComments();
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.dynamic_item_msg_comment_all;
    }

    /**
     * Recycled holders keep views from earlier rows, so this first hides all covers and clears the
     * tip. It then picks a branch by info.type: 0 or 1 shows a dynamic cover, 2 or 3 a post cover,
     * 4 or 5 a short-video cover, and any other type shows only the text. Within a branch, later
     * checks overwrite earlier ones in tipTV.
     */
    protected void bindItemView(SuperRecyclerHolder holderView, final CommnetQueryRsp.CommnetQueryInfo info, int position, int index) {
        if(info == null) {
            return;
        }
        // Without the hide and clear steps below, a reused row that once showed a post cover would
        // keep it when bound to a video or a text-only item.
        WDCircleImageView photoIV = (WDCircleImageView) holderView.getViewById(R.id.civ_avatar);
        TextView nickTV = (TextView) holderView.getViewById(R.id.tv_nickname);
        TextView timeTV = (TextView) holderView.getViewById(R.id.tv_time);
        TextView tipTV = (TextView) holderView.getViewById(R.id.tv_tips);
        ImageView videoCover = (ImageView) holderView.getViewById(R.id.img_video_cover);
        ImageView videoTips = (ImageView) holderView.getViewById(R.id.img_video_tips);
        ImageView postCover = (ImageView) holderView.getViewById(R.id.img_post_cover);
        ImageView dynamicCover = (ImageView) holderView.getViewById(R.id.img_dy_cover);

        // 先隐藏展示
        videoCover.setVisibility(View.GONE);
        videoTips.setVisibility(View.GONE);
        postCover.setVisibility(View.GONE);
        dynamicCover.setVisibility(View.GONE);
        tipTV.setText("");

        // 头像
        WDCommonUtil.getUPic(getContext(), info.publisherAvatar, photoIV);

        // 姓名
        nickTV.setText(info.publisherName);
        // 时间
        timeTV.setText(WDDateFormatUtils.getSpecificFormateDate(getActivity(), info.createdAtStamp));
        // A new listener is set on every bind so it captures this row's info, not that of the row
        // the holder showed before.
        photoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setSensorData("PTChatRateAvatarClick");
                // 点击头像跳转到个人详情页面
                ARouter.getInstance().build("/user/personal")
                        .withString("extra_target_userid", info.publisher).navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Example for this branch: content "hi", a non-empty image and an empty voice set the tip
        // first to "hi" and then to the picture string, which stays. With a non-empty voice the
        // tip ends as the sound string.
        if (info.type == 0 || info.type == 1) {
            // 动态
            dynamicCover.setVisibility(View.VISIBLE);
            WDImageLoaderManager.getInstance().showImage(
                    WDImageLoaderManager.getDefaultRoundOptions(dynamicCover, info.rootImage));
            dynamicCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setSensorDataType("PTChatRateContentClick", info.type + "");
                    // 跳转到动态详情页面
                    DynamicDetailActivity.start(getActivity(), info.rootId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 文字
            if (!TextUtils.isEmpty(info.content)) {
                // Plain text is set first so that a picture or voice marker below can replace it.
                tipTV.setText(info.content);
            }
            // 图片
            if (!TextUtils.isEmpty(info.image)) {
                tipTV.setText(getString(R.string.wd_msg_picture));
            }
            // 标注声音
            if (!TextUtils.isEmpty(info.voice)) {
                tipTV.setText(getString(R.string.wd_msg_sound));
            }
        } else if (info.type == 2 || info.type == 3) {
            // 帖子
            postCover.setVisibility(View.VISIBLE);
            // 帖子--图像
            String postImage = "";
            // rootContentItems must be a JSON object with a "contentItems" array; if the key is
            // missing, getJSONArray throws JSONException, and the catch leaves postImage empty.
            try {
                if (info.rootContentItems != null) {
                    JSONObject jsonObject = new JSONObject(info.rootContentItems);
                    String contentItemsStr = jsonObject.getJSONArray("contentItems")
                            .toString();

                    List<WDContentItemsBean> listItem = new Gson().fromJson(contentItemsStr,
                            new TypeToken<List<WDContentItemsBean>>() {
                            }.getType());
                    postImage = "";
                    // Only the last image item is kept: for items image a, txt, image b, postImage
                    // ends as b.
                    for (int i = 0; i < listItem.size(); i++) {
                        // 文字
                        if ("txt".equalsIgnoreCase(listItem.get(i).t)) {
                            String postTxt = listItem.get(i).c;
                        }
                        // 图片
                        if ("image".equalsIgnoreCase(listItem.get(i).t)) {
                            postImage = listItem.get(i).url;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The loader is called even when postImage is still empty, that is, when no image item
            // was found or parsing failed.
            WDImageLoaderManager.getInstance().showImage(
                    WDImageLoaderManager.getDefaultRoundOptions(postCover, postImage));
            postCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The event's type argument is the numeric type as a string, for example "2"
                    // for a type-2 post.
                    setSensorDataType("PTChatRateContentClick", info.type + "");
                    // 跳转到帖子详情页面
                    ARouter.getInstance().build("/tribe/post")
                            .withString("postId", info.rootId).navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // These defaults stay empty if contentItems is null or fails to parse, so tipTV is
            // left empty. The same override order as above applies: audio over image over
            // text.
            String contentTxt = "";
            // Each of these holds only the last item of its kind, because later matches in the
            // loop overwrite earlier ones.
            String contentImage = "";
            String contentAudio = "";
            // Parsed the same way as rootContentItems above: a missing "contentItems" key is
            // caught and the defaults stay empty.
            try {
                if (info.contentItems != null) {
                    JSONObject jsonObject = new JSONObject(info.contentItems);
                    String contentItemsStr = jsonObject.getJSONArray("contentItems")
                            .toString();

                    List<WDContentItemsBean> listItem = new Gson().fromJson(contentItemsStr,
                            new TypeToken<List<WDContentItemsBean>>() {
                            }.getType());
                    for (int i = 0; i < listItem.size(); i++) {
                        // 文字
                        if ("txt".equalsIgnoreCase(listItem.get(i).t)) {
                            contentTxt = listItem.get(i).c;
                        }
                        // 图片
                        if ("image".equalsIgnoreCase(listItem.get(i).t)) {
                            contentImage = listItem.get(i).url;
                        }

                        // 语音
                        if ("audio".equalsIgnoreCase(listItem.get(i).t)) {
                            contentAudio = listItem.get(i).url;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 文字
            if (!TextUtils.isEmpty(contentTxt)) {
                tipTV.setText(contentTxt);
            }
            // 图片
            if (!TextUtils.isEmpty(contentImage)) {
                tipTV.setText(getString(R.string.wd_msg_picture));
            }
            //声音
            if (!TextUtils.isEmpty(contentAudio)) {
                tipTV.setText(getString(R.string.wd_msg_sound));
            }
        } else if (info.type == 4 || info.type == 5) {
            // 短视频
            videoCover.setVisibility(View.VISIBLE);
            // The play marker is shown whenever the row is a short video, whether or not a cover
            // URL is present.
            videoTips.setVisibility(View.VISIBLE);
            // The cover image is loaded only when a static cover URL is present.
            if (!TextUtils.isEmpty(info.rootVoCoverStaticUrl)) {
                videoCover.setVisibility(View.VISIBLE);
                WDImageLoaderManager.getInstance().showImage(
                        WDImageLoaderManager.getDefaultRoundOptions(videoCover, info.rootVoCoverStaticUrl));
            }

            // The tap does not navigate here; it first fetches the video detail with rootId, and
            // requestShortVdDetail opens the player when the response arrives.
            videoCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setSensorDataType("PTChatRateContentClick", info.type + "");
                    // 请求接口 然后跳转到短视频页面
                    requestShortVdDetail(info.rootId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 文字
            if (!TextUtils.isEmpty(info.content)) {
                tipTV.setText(info.content);
            }
        } else {
            // 文字
            if (!TextUtils.isEmpty(info.content)) {
                // Types outside 0 to 5 get no cover and no click target, only the comment text
                // when it is non-empty.
                tipTV.setText(info.content);
            }
        }
    }

    private void requestComments() {
        // When offline, the base class is told through networkError and no request is sent.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // "ps" is fixed at 20 items and "pn" comes from mPageNum; "action" and "targetUserId"
        // select Comment entries addressed to the logged-in user.
        params.put("ps", "20");
        params.put("pn", String.valueOf(mPageNum));
        params.put("action", "Comment");
        params.put("targetUserId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postCommnetChaosQueryV2(params, new WDBaseCallback<CommnetQueryRsp>() {
            @Override
            public void onResponseResult(Call<CommnetQueryRsp> call, Response<CommnetQueryRsp> response) {
                // A transport-level error or an empty body is reported with the HTTP status code
                // and message.
                if (!response.isSuccessful() || null == response.body()) {
                    postOnFailure(response.code(), response.message());
                    return;
                }
                CommnetQueryRsp response1 = response.body();

                // Success needs both an HTTP success and a body code of 200 with a non-null
                // result; the total count, lastPage flag and items then go to the base class.
                if (response1.code == 200 && null != response1.result) {
                    postOnSuccess(response1.result.totalItemsCount,
                            response1.result.lastPage, response1.result.items);
                } else {
                    postOnFailure(response1.code, response1.codemsg);
                }

            }

            @Override
            public void onFailureResult(Call<CommnetQueryRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postCommnetChaosQuery onFailure:", t);
                // A code of -1 with a null message marks a request that failed without any HTTP
                // response.
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * Stop media.
     */
    public void stopMedia(){
        // Stops only when the global config says audio is playing. The flag is cleared before
        // stops() runs, so it reads false even if stopping throws, and any exception is logged
        // rather than passed on.
        try {
            if (mediaUtil != null) {
                if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                    WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                    mediaUtil.stops();
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * Destroy media.
     */
    public void destroyMedia() {
        // stopMedia runs before release; the field is then set to null so later stop or destroy
        // calls find no player and do nothing.
        try {
            stopMedia();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }

    }

    /**
     * 恢复
     *
     * @param isStop
     */
    public void resetAudioState(boolean isStop) {
        // Each view field is null-checked, so this can run before any row has played audio. The
        // animation is stopped and dropped, and its view is put back on the first frame image.
        audioIdle = true;
        if (isStop) {
            stopMedia();
        }
        if (audioIcon != null) {
            audioIcon.setSelected(false);
        }
        if (audioAnimDrawable != null) {
            audioAnimDrawable.stop();
            audioAnimDrawable = null;
        }
        if (audioAnimView != null){
            audioAnimView.setImageResource(R.drawable.wd_audio_anim_white_1);
        }
    }

    // 请求shortVd详情接口
    private void requestShortVdDetail(String shortId) {
        // When offline only a toast is shown, before any loading dialog appears.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // The loading dialog is shown before the request is sent, and every callback path below
        // dismisses it.
        WDProgressDialogLoading.createDialog(getContext())
                .showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();
        params.put("id", shortId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postShortVdDetails(params, new Callback<ShortVdDetailResponse>() {
            @Override
            public void onResponse(Call<ShortVdDetailResponse> call,
                                   Response<ShortVdDetailResponse> response) {
                if (!response.isSuccessful() || null == response.body()) {
                    WDProgressDialogLoading.dismissDialog();
                    showRequestError(response.code(), response.message());
                    return;
                }
                ShortVdDetailResponse response1 = response.body();

                // Only body code 200 opens the player with the returned result; any other code
                // shows the server's codemsg as a toast.
                if (response1.code == 200) {
                    openShortVideo(response1.result);
                } else {
                    showRequestError(response1.code, response1.codemsg);
                }
                // Dismissed after either the navigation or the error toast.
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<ShortVdDetailResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postShortVdDetails onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                // A null message makes showRequestError fall back to the generic failure string.
                showRequestError(-1, null);
            }
        });
    }

    private void openShortVideo(TribeFlowRsp.VOBean voBean) {
        // The response can arrive after the fragment has left its activity; navigation is then
        // skipped.
        if (!checkActivityAttached()) {
            return;
        }

        // The single VOBean is wrapped in a FLowBean so it can be sent to the player as JSON in
        // "extra_video_page_info".
        TribeFlowRsp.FLowBean fLowBean = new TribeFlowRsp.FLowBean();
        fLowBean.vo = voBean;

        // The player is given list type "shortvd_list_one", position 0 and the last-page flag set
        // to true.
        ARouter.getInstance().build("/shortvd/play")
                .withString("extra_video_list_type",
                        "shortvd_list_one")
                .withInt("extra_video_page_position",
                        0)
                .withBoolean("extra_video_last_page", true)
                .withString("extra_video_page_info", new Gson().toJson(fLowBean))
                .navigation();
    }

    /**
     * 错误提示
     *
     * @param code
     * @param message
     */
    private void showRequestError(int code, String message) {
        // Errors that arrive after the fragment has left its activity are dropped rather than
        // shown.
        if (!checkActivityAttached()) {
            return;
        }
        // An empty or null message falls back to the generic failure string; for example,
        // onFailure passes null and shows wd_request_fail.
        showToastByStr(TextUtils.isEmpty(message) ? getString(R.string.wd_request_fail) : message);
    }

    /**
     *
     * 设置事件
     */
    private void setSensorData(String eventName) {
        // Builds a join point from the static descriptor with this fragment as both this and
        // target and eventName as its argument, then hands it to the aspect's advice. Any
        // Throwable from the advice is rethrown as it is.
        try {
            JoinPoint joinPoint = Factory.makeJP(setSensorDataPoint, this, this, eventName);
            AspectUtils.aspectOf().onDynamicMsgCommentAllFragment(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     *
     * 设置事件
     */
    private void setSensorDataType(String eventName, String type) {
        // Works like setSensorData but carries two arguments, the event name and the type string,
        // for example "PTChatRateContentClick" and "4".
        try {
            JoinPoint joinPoint = Factory.makeJP(setSensorDataTypePoint, this, this, eventName, type);
            AspectUtils.aspectOf().onDynamicMsgCommentAllFragmentType(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
