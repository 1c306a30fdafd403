/*
 * Lists, page by page, the people a user follows or that user's followers, with a check mark on
 * each row. The selection lives in each row's isSelect flag. A tap clears the flag on every loaded
 * row, sets it on the tapped one and redraws the list. It then hands the user to the hosting
 * FollowActivity and asks it to refresh using the opposite list flag.
 */
package com.calvolio.andr.user.follow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.user.UserFollowResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.user.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 选择关注 / 粉丝: the pages of FollowActivity in share mode. Lists the people the user follows or
 * the followers (postFollowPages, type "follow" or "fans"); one tap selects one user, hands it to
 * FollowActivity.setSelectedUser and reloads the other tab so that only one user stays selected.
 */
public class FollowSelectFragment extends ListSimpleFragment<UserFollowResponse.UserFollowBean> {
    /**
     * Argument keys, read only in onCreate.
     */
    private static final String ARG_IS_FOLLOWING = "arg_is_following";
    private static final String ARG_USER_ID = "arg_user_id";

    /**
     * True for the people the user follows, false for the followers. The host receives the
     * opposite value after a tap.
     */
    private boolean isFollowing;
    /**
     * Sent as userId unchanged; unlike FollowFragment, an empty value is not replaced by the
     * signed-in user.
     */
    private String targetUserId;

    public static FollowSelectFragment newInstance(boolean isFollowing, String targetUserId) {
        FollowSelectFragment fragment = new FollowSelectFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FOLLOWING, isFollowing);
        args.putString(ARG_USER_ID, targetUserId);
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
        }
    }

    /**
     * Loads the list again from its first page, which drops the selection.
     */
    public void refresh() {
        // Skipped until the adapter exists, so a call made before the list is set up does nothing.
        if (mAdapter != null) {
            refreshData();
        }
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.user_item_follow_select;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, final UserFollowResponse.UserFollowBean user, int viewType, final int position) {
        WDCircleImageView cvAvatar = (WDCircleImageView) holder.getViewById(R.id.civ_avatar);
        TextView tvNickname = (TextView) holder.getViewById(R.id.tv_nickname);
        ImageView imgCheck = (ImageView) holder.getViewById(R.id.img_check);
        WDCommonUtil.getUPic(getContext(), user.userAvatar, cvAvatar, user.getSexCode());
        tvNickname.setText(user.userNickName);
        // Shows the row's stored flag, so a reused row displays the right state.
        imgCheck.setSelected(user.isSelect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already chosen user changes nothing and does not refresh the other
                // list.
                if (user.isSelect) {
                    return;
                }
                // Only rows loaded into this list are cleared here; the other list is handled by
                // the host's refresh.
                for (UserFollowResponse.UserFollowBean bean : mList) {
                    bean.isSelect = false;
                }
                user.isSelect = true;
                mAdapter.notifyDataSetChanged();
                // Outside FollowActivity a tap only marks the row.
                if (getActivity() instanceof FollowActivity) {
                    FollowActivity activity = (FollowActivity) getActivity();
                    activity.setSelectedUser(user);
                    // Passes the opposite of this list's isFollowing.
                    activity.refreshFragment(!isFollowing);
                }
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
        params.put("userId", targetUserId);
        params.put("type", isFollowing ? "follow" : "fans");
        params.put("pn", String.valueOf(page));
        // pn is the page number the base class passes in; ps fixes 20 rows a page.
        params.put("ps", "20");
        WDMainHttp.getInstance().postFollowPages(params, new WDBaseCallback<UserFollowResponse>() {
            @Override
            public void onResponseResult(Call<UserFollowResponse> call, Response<UserFollowResponse> response) {
                UserFollowResponse rsp = response.body();
                // Code 200 with a result feeds postOnSuccess. Another server code reports that
                // code and message, and an HTTP error or empty body reports the HTTP status.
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
