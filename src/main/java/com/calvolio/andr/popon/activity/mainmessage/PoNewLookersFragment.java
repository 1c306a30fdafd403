/*
 * Shows a paged list of visit records for the logged-in user: the visitor's avatar and nickname,
 * the visit time and, when the record carries an album, that album's cover. Pages come in through
 * apiMethod, an override of ListSimpleFragment, which calls loadLookers; the result goes back
 * through the inherited postOnSuccess or postOnFailure. bindItemView fills each row from a
 * VisitorPageRsp.VisitorPageInfo item. Creating the fragment also sets the looker flag on the
 * WDAppConfigsInfo singleton.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.msg.VisitorPageRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.course.album.edit.CourseAlbumDetailActivity;
import com.calvolio.andr.popon.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 看过我的人列表
 */
public class PoNewLookersFragment extends ListSimpleFragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";

    private String param1;
    private String param2;

    /**
     * Casts each list item to VisitorPageRsp.VisitorPageInfo before binding; an item of any other
     * type throws ClassCastException here.
     */
    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, int type, int position) {
        bindItemView(holder, (VisitorPageRsp.VisitorPageInfo) item, type, position);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PoNewLookersFragment.
     */
    public static PoNewLookersFragment newInstance(String param1, String param2) {
        PoNewLookersFragment fragment = new PoNewLookersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        // Sets the looker flag on the shared WDAppConfigsInfo singleton to true every time
        // onCreate runs, including when the fragment is recreated.
        WDAppConfigsInfo.getInstance().setLookerNum(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void apiMethod(int page) {
        loadLookers(page);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.po_item_new_look;
    }

    /**
     * A null item returns before anything is touched. The tips text is cleared first and set again
     * only for records with an album, so a reused row does not keep an earlier record's label.
     */
    protected void bindItemView(SuperRecyclerHolder holder, final VisitorPageRsp.VisitorPageInfo info, int type, final int position) {
        if (info == null) {
            return;
        }

        WDCircleImageView civ_avatar = (WDCircleImageView) holder.getViewById(R.id.civ_avatar);
        TextView tv_nickname = (TextView) holder.getViewById(R.id.tv_nickname);
        TextView tv_time = (TextView) holder.getViewById(R.id.tv_time);
        TextView tv_tips = (TextView) holder.getViewById(R.id.tv_tips);
        ImageView img_cover = (ImageView) holder.getViewById(R.id.img_cover);
        ImageView img_cover_tips = (ImageView) holder.getViewById(R.id.img_cover_tips);

        tv_tips.setText("");

        // Avatar and nickname are set only when visitorView is present. Unlike the fans list, the
        // avatar is loaded without a sex code.
        if (info.visitorView != null) {
            WDCommonUtil.getUPic(getContext(), info.visitorView.userAvatar, civ_avatar);
            tv_nickname.setText(info.visitorView.userNickName);
        }

        // The visit time comes from updatedAtStamp and is formatted against the hosting activity.
        tv_time.setText(WDDateFormatUtils.getSpecificFormateDate(getActivity(), info.updatedAtStamp));

        // 相册封面
        if (info.albumView != null) {
            // The cover is loaded with the default rounded options, and tapping it opens the album
            // detail screen for albumView.id.
            tv_tips.setText(R.string.po_see_your_album);
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(img_cover, info.albumView.cover));
            // 跳转相册
            img_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CourseAlbumDetailActivity.start(getActivity(), info.albumView.id);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Without an album the cover and its click listener are both cleared, so a reused row
            // neither shows nor opens a previous record's album.
            img_cover.setImageDrawable(null);
            img_cover.setOnClickListener(null);
        }

        // 头像点击
        civ_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The route uses info.visitor rather than visitorView, so the avatar still opens a
                // profile when visitorView is null.
                ARouter.getInstance().build("/user/personal")
                        .withString("extra_target_userid", info.visitor)
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 获取看过我的列表
     */
    private void loadLookers(int page) {
        // With no network the base networkError is called and no request is made.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        // The page size is fixed at 20, pn is the requested page, and the list is always requested
        // for the logged-in user.
        Map<String, String> params = new HashMap<>();
        params.put("ps", "20");
        params.put("pn", String.valueOf(page));
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postVisitorPage(params, new WDBaseCallback<VisitorPageRsp>() {
            @Override
            public void onResponseResult(Call<VisitorPageRsp> call, Response<VisitorPageRsp> response) {
                // Only a successful HTTP status with body code 200 and a non-null result counts as
                // success. A null body or a failing HTTP status reports the HTTP code and message,
                // and a body with another code reports that code and codemsg.
                if (response.isSuccessful()) {
                    VisitorPageRsp resp = response.body();
                    if (resp != null) {
                        if (resp.code == 200 && resp.result != null) {
                            postOnSuccess(resp.result.totalItemsCount, resp.result.lastPage, resp.result.items);
                        } else {
                            postOnFailure(resp.code, resp.codemsg);
                        }
                    } else {
                        postOnFailure(response.code(), response.message());
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<VisitorPageRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postVisitorPage onFailure:", t);
                // A transport failure has no server code, so it reports -1 with no message.
                postOnFailure(-1, null);
            }
        });
    }
}
