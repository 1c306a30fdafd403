/*
 * Shows a paged list of praise notices for the logged-in user and lets each row open the praised
 * content. apiMethod, the list hook, starts requestPraises, which posts a query for the current
 * page and reports the outcome through postOnSuccess or postOnFailure. bindItemView fills each row
 * and picks a video or a post layout from info.type. Tapping a video cover fetches short-video
 * details and opens the player, while tapping a post cover routes straight to the post screen.
 * Avatar and content taps are first passed to the AspectUtils analytics aspect through prebuilt
 * join point descriptors.
 */
package com.calvolio.andr.popon.activity.mainmessage;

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
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.external.AspectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoNewPraisesFragment extends ListSimpleFragment {

    // Join point descriptions handed to the sensor-data aspect
    private static JoinPoint.StaticPart sensorDataPart = null;
    private static JoinPoint.StaticPart sensorDataTypePart = null;

    /**
     * Copied from the arguments bundle in onCreate; both stay null when the fragment was created
     * without arguments.
     */
    private String mParam1;
    private String mParam2;

    static {
        // Runs once when the class loads, so both static parts are set before any click handler
        // calls setSensorData or setSensorDataType.
        initJoinPoints();
    }

    /**
     * Describes setSensorData(String) and setSensorDataType(String, String) as method-execution
     * join points; parameter types and names are colon-separated lists in matching order.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PoNewPraisesFragment.java", PoNewPraisesFragment.class);
        sensorDataPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.activity.mainmessage.PoNewPraisesFragment",
                "java.lang.String", "click", "", "void"), 302);
        sensorDataTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorDataType", "com.calvolio.andr.popon.activity.mainmessage.PoNewPraisesFragment",
                "java.lang.String:java.lang.String", "click:type", "", "void"), 306);
    }

    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static PoNewPraisesFragment newInstance(String param1, String param2) {
        PoNewPraisesFragment fragment = new PoNewPraisesFragment();
        Bundle args = new Bundle();
        args.putString("arg_param1", param1);
        args.putString("arg_param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("arg_param1");
            mParam2 = getArguments().getString("arg_param2");
        }
        // Sets a flag on the app-wide config singleton each time this fragment is created, whether
        // or not arguments were given.
        WDAppConfigsInfo.getInstance().setLikeNum(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void apiMethod(int page) {
        requestPraises();
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.po_item_new_praises;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object body, int itemCount, int position) {
        bindItemView(holder, (CommnetQueryRsp.CommnetQueryInfo) body, itemCount, position);
    }

    /**
     * Returns early on a null item. Rows are recycled, so all three covers are hidden first and
     * only the branch for this item's type shows its own; otherwise a row that once showed a video
     * could keep that cover.
     */
    protected void bindItemView(SuperRecyclerHolder holder, CommnetQueryRsp.CommnetQueryInfo info, final int itemCount, final int position) {
        if(info==null){
            return;
        }

        final WDCircleImageView avatarIv = (WDCircleImageView) holder.getViewById(R.id.civ_avatar);
        TextView mTvNickname = (TextView)holder.getViewById(R.id.tv_nickname);
        TextView mTvTime = (TextView)holder.getViewById(R.id.tv_time);
        TextView mTvTips = (TextView)holder.getViewById(R.id.tv_tips);
        final ImageView mImgVideoCover = (ImageView) holder.getViewById(R.id.img_video_cover);
        final ImageView mImgVideoTips = (ImageView) holder.getViewById(R.id.img_video_tips);
        final ImageView mImgPostCover = (ImageView) holder.getViewById(R.id.img_post_cover);

        mImgVideoCover.setVisibility(View.GONE);
        mImgVideoTips.setVisibility(View.GONE);
        mImgPostCover.setVisibility(View.GONE);

        WDCommonUtil.getUPic(getContext(), info.publisherAvatar, avatarIv);
        mTvNickname.setText(info.publisherName);
        mTvTime.setText(WDDateFormatUtils.getSpecificFormateDate(getActivity(), info.createdAtStamp));

        // The listener captures this row's info, so each avatar opens the profile of the publisher
        // bound here, not of a later recycled item.
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                setSensorData("PTChatPraiseAvatarClick");
                ARouter.getInstance().build("/user/personal")
                        .withString("extra_target_userid", info.publisher)
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Types 4 and 5 get the video cover with its overlay icon, types 2 and 3 get the post
        // cover, and any other type leaves all three covers hidden.
        if (info.type == 4 || info.type == 5) {
            mTvTips.setText(R.string.po_praise_product_tip);
            mImgVideoCover.setVisibility(View.VISIBLE);
            mImgVideoTips.setVisibility(View.VISIBLE);
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgVideoCover, info.rootVoCoverUrl));

            mImgVideoCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setSensorDataType("PTChatPraiseContentClick", "" + info.type);
                    // Navigation waits for the detail request, because the player is opened with
                    // the fetched video data, not with this row's fields.
                    requestShortVdDetail(info.rootId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (info.type == 2 || info.type == 3) {
            mTvTips.setText(getString(R.string.po_praise_product_tip));
            mImgPostCover.setVisibility(View.VISIBLE);
            // Both stay empty when rootContentItems is null or parsing throws JSONException.
            String content = "";
            String picUrl = "";
            try {
                if (info.rootContentItems != null) {
                    // rootContentItems is a JSON string; its "contentItems" array is written back
                    // to text and mapped by Gson into beans. A missing key makes getJSONArray
                    // throw JSONException, which is caught below.
                    JSONObject object = new JSONObject(info.rootContentItems);
                    JSONArray array = object.getJSONArray("contentItems");
                    String itemsJson = array.toString();
                    Gson gson = new Gson();
                    List<WDContentItemsBean> items;
                    items = gson.fromJson(itemsJson, new TypeToken<List<WDContentItemsBean>>() {
                    }.getType());
                    // Later matches overwrite earlier ones, so the last "txt" and the last "image"
                    // item win; for items [image A, txt, image B], picUrl ends as B.
                    for (int i = 0; i < items.size(); i++) {
                        if ("txt".equalsIgnoreCase(items.get(i).t)) {
                            content = items.get(i).c;
                        }
                        if ("image".equalsIgnoreCase(items.get(i).t)) {
                            picUrl = items.get(i).url;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgPostCover, picUrl));

            mImgPostCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setSensorDataType("PTChatPraiseContentClick", "" + info.type);
                    ARouter.getInstance()
                            .build("/tribe/post")
                            .withString("postId", info.rootId)
                            .navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });
        }
    }

    /**
     * When offline, networkError is called and no request is sent. Otherwise it asks for 20 items
     * of page mPageNum with action "Praise", aimed at the logged-in user.
     */
    private void requestPraises() {
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("ps", "20");
        map.put("pn", String.valueOf(mPageNum));
        map.put("action", "Praise");
        map.put("targetUserId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postCommnetChaosQueryV2(map, new WDBaseCallback<CommnetQueryRsp>() {
            @Override
            public void onResponseResult(Call<CommnetQueryRsp> call, Response<CommnetQueryRsp> response) {
                // A server code other than 200 or a null result reports the body's code and
                // message; a null body or an HTTP error reports the HTTP status; a transport
                // failure reports -1 with no message.
                if (response.isSuccessful()) {
                    CommnetQueryRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200 && body.result != null) {
                            postOnSuccess(body.result.totalItemsCount, body.result.lastPage, body.result.items);
                        } else {
                            postOnFailure(body.code, body.codemsg);
                        }
                    } else {
                        postOnFailure(response.code(), response.message());
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CommnetQueryRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postCommnetChaosQuery onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * When offline, only a toast is shown and no loading dialog opens. Once the dialog is open,
     * every callback path dismisses it, so it cannot stay on screen after the request ends.
     */
    private void requestShortVdDetail(String itemId) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        WDProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> map = new HashMap<>();
        map.put("id", itemId);
        map.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postShortVdDetails(map, new Callback<ShortVdDetailResponse>() {
            @Override
            public void onResponse(Call<ShortVdDetailResponse> call, Response<ShortVdDetailResponse> response) {
                if (response.isSuccessful()) {
                    ShortVdDetailResponse body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            // The player is opened before the dialog is dismissed; non-200 codes
                            // show the server message instead.
                            openShortVdPlayer(body.result);
                        } else {
                            showFailure(body.code, body.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                    } else {
                        WDProgressDialogLoading.dismissDialog();
                        showFailure(response.code(), response.message());
                    }
                } else {
                    WDProgressDialogLoading.dismissDialog();
                    showFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ShortVdDetailResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postShortVdDetails onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                showFailure(-1, null);
            }
        });
    }

    /**
     * Wraps the single fetched VOBean in a FLowBean and passes it as JSON with list type
     * "shortvd_list_one", position 0 and the last-page flag set. It returns without navigating
     * when the fragment is no longer attached, because the response may arrive after that.
     */
    private void openShortVdPlayer(TribeFlowRsp.VOBean voBean) {
        if (!checkActivityAttached())
            return;

        TribeFlowRsp.FLowBean flowBean = new TribeFlowRsp.FLowBean();
        flowBean.vo = voBean;

        ARouter.getInstance()
                .build("/shortvd/play")
                .withString("extra_video_list_type", "shortvd_list_one")
                .withInt("extra_video_page_position", 0)
                .withBoolean("extra_video_last_page", true)
                .withString("extra_video_page_info", new Gson().toJson(flowBean))
                .navigation();
    }

    /**
     * A null or empty msg falls back to the generic request-failed string; code does not affect
     * the text shown.
     */
    private void showFailure(int code, String msg) {
        if (!checkActivityAttached())
            return;

        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * Builds a runtime join point with this fragment as both this and target and the click name as
     * its argument, then hands it to the aspect. Any throwable is rethrown unchanged.
     */
    private void setSensorData(String click) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sensorDataPart, this, this, click);
            AspectUtils.aspectOf().onPoNewPraisesFragment(joinPoint);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same as setSensorData, but the join point carries the item type string as a second argument.
     */
    private void setSensorDataType(String click, String type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sensorDataTypePart, this, this, click, type);
            AspectUtils.aspectOf().onPoNewPraisesFragmentType(joinPoint);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so even checked throwables pass through undeclared. The
        // RuntimeException return type lets callers write "throw rethrow(t)", which satisfies flow
        // analysis.
        throw (T) thrown;
    }
}
