/*
 * Shows one paged list of users that match a search text, using the shared list fragment's adapter
 * and paging hooks. onCreate reads a query and a mode from the arguments, and the mode "search"
 * turns off the inherited default load and refresh. For each page number handed to apiMethod,
 * requestUsers posts the query with a fixed page size of 20. It converts every returned user into
 * a UserSimpleInfo and passes the list with the paging totals to postOnSuccess, or passes a code
 * and message to postOnFailure. bindUserItem fills one row from such an object and opens that
 * user's personal page on tap.
 */
package com.calvolio.andr.user.follow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.user.SearchNormalRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.personal.UserPersonalActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Adapter items are the UserSimpleInfo objects built in requestUsers. adapterItemView casts every
 * item to that type, so any other object placed in the list fails with ClassCastException.
 */
public class UserSearchFragment extends ListSimpleFragment {
    /**
     * Bundle keys read in onCreate; the value under param2 is the mode that is compared against
     * the literal "search".
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    /**
     * Stays null when no arguments were given. A null mode or any value other than "search" leaves
     * default loading and refresh enabled.
     */
    private String searchMode;
    private String query;

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, int position, int index) {
        bindUserItem(holder, (UserSimpleInfo) item, position, index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            // The first argument is the text the user typed; each page request sends it as "q".
            query = firstArg;
            searchMode = getArguments().getString(ARG_PARAM2);
        }
        // TextUtils.equals treats null versus "search" as different, so a missing mode leaves the
        // inherited mDefaultLoad flag as it was.
        if (TextUtils.equals(searchMode, "search")) {
            mDefaultLoad = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-list image is set only when the inherited adapter already exists; otherwise
        // this step is skipped.
        if (mAdapter != null) {
            mAdapter.setmEmptyImg(R.drawable.wd_empty_defuat);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void apiMethod(int page) {
        // The page number arrives through this hook and is forwarded unchanged, becoming the "pn"
        // request value.
        requestUsers(page);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.user_item_search_list;
    }

    /**
     * The second-language slot shows at most one language. It shows the learning language when
     * getOtherLng is non-empty, and the server language otherwise; the level badge can appear only
     * in that fallback branch. A language key whose config lookup returns 0 or less shows no icon.
     */
    protected void bindUserItem(SuperRecyclerHolder holder, final UserSimpleInfo simpleUser, final int position, final int index) {
        WDCircleImageView cvAvatar = (WDCircleImageView) holder.getViewById(R.id.civ_avatar);
        TextView tvNickname = (TextView) holder.getViewById(R.id.tv_nickname);
        ImageView imgLevel = (ImageView) holder.getViewById(R.id.img_level);
        TextView tvCountry = (TextView) holder.getViewById(R.id.tv_country);
        View vLineCountry = holder.getViewById(R.id.v_line_country);
        ImageView imgNative = (ImageView) holder.getViewById(R.id.img_native);
        ImageView imgSecond = (ImageView) holder.getViewById(R.id.img_second);
        TextView tvSecondTips = (TextView) holder.getViewById(R.id.tv_second_tips);
        WDCommonUtil.getUPic(getContext(), simpleUser.userAvatar, cvAvatar, simpleUser.getSexCode());
        tvNickname.setText(simpleUser.userNickName);
        // Rows are reused by the list, so every optional view is hidden or cleared first. Without
        // this reset, a previous user's country, icons, caption or badge would remain on this row.
        tvCountry.setVisibility(View.GONE);
        vLineCountry.setVisibility(View.GONE);
        imgSecond.setVisibility(View.GONE);
        tvSecondTips.setVisibility(View.GONE);
        imgLevel.setVisibility(View.GONE);
        imgNative.setImageDrawable(null);
        if (simpleUser.homeCountry != null) {
            tvCountry.setVisibility(View.VISIBLE);
            vLineCountry.setVisibility(View.VISIBLE);
            tvCountry.setText(simpleUser.homeCountry.display);
        }
        if (!TextUtils.isEmpty(simpleUser.getNativeLng())) {
            // getLngMapByKey yields a drawable resource id, and 0 or below means no icon, so the
            // native image then stays empty.
            int res = WDAppConfigsInfo.getInstance().getLngMapByKey(simpleUser.getNativeLng());
            if (res > 0) {
                imgNative.setImageResource(res);
            }
        }
        // Example: a user whose learning language is non-empty but has no icon gets an empty
        // second slot. The server-language and level branch is not tried, because only an empty
        // learning language reaches the else.
        if (!TextUtils.isEmpty(simpleUser.getOtherLng())) {
            int res = WDAppConfigsInfo.getInstance().getLngMapByKey(simpleUser.getOtherLng());
            if (res > 0) {
                imgSecond.setVisibility(View.VISIBLE);
                tvSecondTips.setText(getString(R.string.wd_lng_learn));
                tvSecondTips.setVisibility(View.VISIBLE);
                imgSecond.setImageResource(res);
            }
        } else {
            if (!TextUtils.isEmpty(simpleUser.getServerLng())) {
                int res = WDAppConfigsInfo.getInstance().getLngMapByKey(simpleUser.getServerLng());
                if (res > 0) {
                    imgSecond.setVisibility(View.VISIBLE);
                    tvSecondTips.setText(getString(R.string.wd_lng_server));
                    tvSecondTips.setVisibility(View.VISIBLE);
                    imgSecond.setImageResource(res);
                }
            }

            // This is checked separately from the server language, so a user with a mapped level
            // but no server-language icon still gets a badge.
            if (!TextUtils.isEmpty(simpleUser.getServerLevel())) {
                WDAppConfigsInfo.LevelNewResources mapByKey = WDAppConfigsInfo.getInstance().getLevelNewMapByKey(simpleUser.getServerLevel());
                if (mapByKey != null && mapByKey.drawable > 0) {
                    imgLevel.setVisibility(View.VISIBLE);
                    imgLevel.setImageResource(mapByKey.drawable);
                }
            }
        }

        // A new listener is set on every bind and captures this row's simpleUser, so a recycled
        // row always opens the profile of the user it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UserPersonalActivity.start(getActivity(), simpleUser.userId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected boolean canRefresh() {
        // Mirrors the check in onCreate: a null mode returns true, and only the exact string
        // "search" disables refresh.
        return !TextUtils.equals(searchMode, "search");
    }

    /**
     * 普通搜索用户
     */
    private void requestUsers(final int pageIndex) {
        // With no network, the failure path runs through networkError and no request is sent, so
        // no callback follows for this page.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        // The request carries the logged-in user's id, the query as "q", the page as "pn" and a
        // fixed "ps" of 20. For example, pn=2 asks for the second block of twenty matches.
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("q", query);
        params.put("pn", String.valueOf(pageIndex));
        params.put("ps", "20");

        WDMainHttp.getInstance().postSearchNormalPage(params, new WDBaseCallback<SearchNormalRsp>() {
            @Override
            public void onResponseResult(Call<SearchNormalRsp> call, Response<SearchNormalRsp> response) {
                // There are three outcomes. HTTP success with a body and code 200 goes to
                // postOnSuccess. A body with any other code reports the server's code and codemsg.
                // A failed HTTP response or a missing body reports the HTTP status and message.
                if (response.isSuccessful() && response.body() != null) {
                    SearchNormalRsp rsp = response.body();
                    if (rsp.code == 200) {
                        // A raw List is used because adapter items are handled as plain Objects,
                        // as adapterItemView's parameter shows.
                        List listData = new ArrayList<>();
                        List<SearchNormalRsp.UserNormalInfo> items = rsp.result.items;
                        // A null or empty items list still reaches postOnSuccess, with an empty
                        // list and the server's totals. An empty result page therefore counts as
                        // success, not failure.
                        if (items != null && items.size() > 0) {
                            for (SearchNormalRsp.UserNormalInfo info : items) {
                                // Only id, name, avatar, sex, home country, native and learning
                                // language are copied. Every other field of the new object keeps
                                // its initial value when bindUserItem reads it.
                                UserSimpleInfo user = new UserSimpleInfo();
                                user.userId = info.id;
                                user.userNickName = info.name;
                                user.userAvatar = info.avatar;
                                user.sex = info.sex;
                                user.homeCountry = info.homeCountry;
                                user.nativeLanguage = info.nativeLanguage;
                                user.learningLanguage = info.learningLanguage;
                                listData.add(user);
                            }
                        }
                        postOnSuccess(rsp.result.totalItemsCount, rsp.result.lastPage, listData);
                    } else {
                        postOnFailure(rsp.code, rsp.codemsg);
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<SearchNormalRsp> call, Throwable t) {
                // Transport-level failures end here; they are logged under WD_TAG and reported
                // with code -1 and no message.
                WDL.e(WD_TAG, "postSearchNormalPage onFailure:", t);
                postOnFailure(-1, null);
            }
        });

    }
}
