/*
 * Shows one user list, fetched page by page from postFollowPages, on top of the shared list base
 * class. newInstance stores the arguments, and onCreate reads them once; they fix the user, the
 * list and the mode for the fragment's life. apiMethod builds each page request from those values
 * plus the current query. Search mode clears mDefaultLoad and refuses pull-to-refresh, so search
 * is the entry point that stores the query used by every later page. Each row shows avatar,
 * nickname, country, native-language flag and level.
 */
package com.calvolio.andr.user.follow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.user.UserFollowResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.personal.UserPersonalActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 关注 / 粉丝列表 of a user (the signed-in one when none is given), 20 a page (postFollowPages, type "follow" for the people the user
 * follows, "fans" for the followers). In "search" mode nothing loads until search(text) is
 * called, and the text goes with each page as "q". A tap opens the user's page.
 */
public class FollowFragment extends ListSimpleFragment<UserFollowResponse.UserFollowBean> {
    /**
     * Argument keys, read only in onCreate. A fragment built without newInstance keeps isFollowing
     * false and has no user or mode.
     */
    private static final String ARG_IS_FOLLOWING = "arg_is_following";
    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_MODE = "arg_mode";

    /**
     * True lists the people the user follows, false the followers.
     */
    private boolean isFollowing;
    /**
     * Null or empty means the signed-in user, resolved anew on each page request.
     */
    private String targetUserId;
    private String mode;
    /**
     * Last text given to search. It is sent as q while non-empty, so it also applies to every
     * further page.
     */
    private String query;

    public static FollowFragment newInstance(boolean isFollowing, String targetUserId) {
        // An empty mode means the normal list.
        return newInstance(isFollowing, targetUserId, "");
    }

    public static FollowFragment newInstance(boolean isFollowing, String targetUserId, String mode) {
        FollowFragment fragment = new FollowFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FOLLOWING, isFollowing);
        args.putString(ARG_USER_ID, targetUserId);
        args.putString(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key defaults to true, while a fragment with no arguments at all keeps
            // false.
            isFollowing = getArguments().getBoolean(ARG_IS_FOLLOWING, true);
            targetUserId = getArguments().getString(ARG_USER_ID);
            mode = getArguments().getString(ARG_MODE);
        }
        // TextUtils.equals accepts a null mode, which counts as the normal list.
        if (TextUtils.equals(mode, "search")) {
            mDefaultLoad = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-state picture is set only if the base class has already created the adapter.
        if (mAdapter != null) {
            mAdapter.setmEmptyImg(R.drawable.wd_empty_defuat);
        }
    }

    /**
     * Lists the users whose name matches text; an empty text empties the list.
     */
    public void search(String text) {
        // Stored even when empty, so later page requests drop q. An empty text clears the rows at
        // once without a request.
        query = text;
        if (TextUtils.isEmpty(text)) {
            mList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Goes through refreshData; its page requests pick up the query stored above.
        refreshData();
    }

    @Override
    protected boolean canRefresh() {
        // Pull-to-refresh is off in search mode, where the list depends on the typed text.
        return !TextUtils.equals(mode, "search");
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.user_item_search_list;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, final UserFollowResponse.UserFollowBean user, int viewType, int position) {
        WDCircleImageView cvAvatar = (WDCircleImageView) holder.getViewById(R.id.civ_avatar);
        TextView tvNickname = (TextView) holder.getViewById(R.id.tv_nickname);
        ImageView imgLevel = (ImageView) holder.getViewById(R.id.img_level);
        TextView tvCountry = (TextView) holder.getViewById(R.id.tv_country);
        View vLineCountry = holder.getViewById(R.id.v_line_country);
        ImageView imgNative = (ImageView) holder.getViewById(R.id.img_native);
        ImageView imgSecond = (ImageView) holder.getViewById(R.id.img_second);
        TextView tvSecondTips = (TextView) holder.getViewById(R.id.tv_second_tips);
        WDCommonUtil.getUPic(getContext(), user.userAvatar, cvAvatar, user.getSexCode());
        tvNickname.setText(user.userNickName);
        // Every optional part is reset first because rows are reused. Without this, a recycled row
        // would keep the previous user's country, level or flag.
        tvCountry.setVisibility(View.GONE);
        vLineCountry.setVisibility(View.GONE);
        // The second-language views are always hidden in this list.
        imgSecond.setVisibility(View.GONE);
        tvSecondTips.setVisibility(View.GONE);
        imgLevel.setVisibility(View.GONE);
        imgNative.setImageDrawable(null);
        if (user.homeCountry != null) {
            tvCountry.setVisibility(View.VISIBLE);
            vLineCountry.setVisibility(View.VISIBLE);
            tvCountry.setText(user.homeCountry.display);
        }
        // getLngMapByKey yields a resource id, and only a positive one is shown; otherwise the
        // flag stays cleared.
        if (!TextUtils.isEmpty(user.getNativeLng())) {
            int res = WDAppConfigsInfo.getInstance().getLngMapByKey(user.getNativeLng());
            if (res > 0) {
                imgNative.setImageResource(res);
            }
        }
        if (!TextUtils.isEmpty(user.getServerLevel())) {
            WDAppConfigsInfo.LevelNewResources mapByKey = WDAppConfigsInfo.getInstance().getLevelNewMapByKey(user.getServerLevel());
            // The level icon appears only when the config has an entry for the level with a
            // positive drawable id.
            if (mapByKey != null && mapByKey.drawable > 0) {
                imgLevel.setVisibility(View.VISIBLE);
                imgLevel.setImageResource(mapByKey.drawable);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too close together are dropped, so a double tap opens the page
                // once.
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                UserPersonalActivity.start(getActivity(), user.userId);
            }
        });
    }

    @Override
    protected void apiMethod(int page) {
        // Without network the page reports networkError and sends no request.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A given target user id wins. Otherwise the signed-in user's id is read at request time.
        params.put("userId", TextUtils.isEmpty(targetUserId) ? WDApplication.getInstance().getLoginUserId() : targetUserId);
        params.put("type", isFollowing ? "follow" : "fans");
        // pn is the page number the base class passes in; ps fixes 20 rows a page.
        params.put("pn", String.valueOf(page));
        params.put("ps", "20");
        if (!TextUtils.isEmpty(query)) {
            params.put("q", query);
        }
        WDMainHttp.getInstance().postFollowPages(params, new WDBaseCallback<UserFollowResponse>() {
            @Override
            public void onResponseResult(Call<UserFollowResponse> call, Response<UserFollowResponse> response) {
                UserFollowResponse rsp = response.body();
                // There are three outcomes. Code 200 with a result passes the total, last-page
                // flag and rows to postOnSuccess. A body with another code reports the server's
                // code and message. An HTTP error or an empty body reports the HTTP status
                // instead.
                if (response.isSuccessful() && rsp != null) {
                    if (rsp.code == 200 && rsp.result != null) {
                        postOnSuccess(rsp.result.totalItemsCount, rsp.result.lastPage, rsp.result.items);
                    } else {
                        postOnFailure(rsp.code, rsp.codemsg);
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<UserFollowResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postFollowPages onFailure:", t);
                // -1 marks a request that got no response at all.
                postOnFailure(-1, null);
            }
        });
    }
}
