/*
 * Shows the logged-in user's fans as a paged list, with a follow or mutual-follow button on each
 * row. Pages come in through apiMethod, an override of ListSimpleFragment, which calls loadFans;
 * its result is handed back through the inherited postOnSuccess or postOnFailure. bindItemView
 * fills each row layout from a UserSimpleInfo item. A row's button either posts an "add" follow at
 * once or, for a mutual follow, asks in confirmUnfollow before posting "remove". Both paths go
 * through followUser, which on success flips canFollow for that item in mList and refreshes only
 * that row.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.user.WDUserFansResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.user.personal.UserPersonalActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 粉丝
 */
public class PoNewFansFragment extends ListSimpleFragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";

    private String param1;
    private String param2;

    /**
     * Casts each list item to UserSimpleInfo before binding; an item of any other type throws
     * ClassCastException here.
     */
    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, int type, int position) {
        bindItemView(holder, (UserSimpleInfo) item, type, position);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PoNewFansFragment.
     */
    public static PoNewFansFragment newInstance(String param1, String param2) {
        // The strings travel in the arguments Bundle rather than a constructor, so they are still
        // there when the framework recreates the fragment through its no-argument constructor.
        PoNewFansFragment fragment = new PoNewFansFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without newInstance, and then both
        // params stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        // Sets the fans flag on the shared WDAppConfigsInfo singleton to true every time onCreate
        // runs, including when the fragment is recreated.
        WDAppConfigsInfo.getInstance().setFansNum(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The page number is passed unchanged to loadFans, which sends it as the "pn" request
     * parameter.
     */
    @Override
    protected void apiMethod(int page) {
        loadFans(page);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.po_item_new_fans;
    }

    /**
     * Row views are reused for different users, so each optional view is first hidden or cleared
     * and shown again only when this user has the data; otherwise the country, language icons or
     * login time of a user bound earlier would stay visible. A null item returns before anything
     * is touched, which leaves the row as it was.
     */
    protected void bindItemView(SuperRecyclerHolder holder, final UserSimpleInfo userInfo, int type, final int position) {
        if (userInfo == null) {
            return;
        }
        WDCircleImageView civ_avatar = (WDCircleImageView) holder.getViewById(R.id.civ_avatar);
        TextView tv_nickname = (TextView) holder.getViewById(R.id.tv_nickname);
        ImageView img_level = (ImageView) holder.getViewById(R.id.img_level);
        TextView tv_country = (TextView) holder.getViewById(R.id.tv_country);
        View v_line_country = holder.getViewById(R.id.v_line_country);
        ImageView img_native = (ImageView) holder.getViewById(R.id.img_native);
        ImageView img_second = (ImageView) holder.getViewById(R.id.img_second);
        TextView tv_second_tips = (TextView) holder.getViewById(R.id.tv_second_tips);
        TextView tv_follow = (TextView) holder.getViewById(R.id.tv_follow);
        TextView tv_login_time = (TextView) holder.getViewById(R.id.tv_login_time);

        WDCommonUtil.getUPic(getContext(), userInfo.userAvatar, civ_avatar, userInfo.getSexCode());
        tv_nickname.setText(userInfo.userNickName);

        // Hidden by default and shown only for a positive timestamp, so a value of 0 leaves no
        // login line; the text is the recent-login label, a space, then the time formatted by
        // getTimeTypeByLanguage.
        tv_login_time.setVisibility(View.GONE);
        if (userInfo.lastLoginTimestamp > 0) {
            tv_login_time.setVisibility(View.VISIBLE);
            tv_login_time.setText(getString(R.string.user_recent_login) + " " + WDCommonUtil.getTimeTypeByLanguage(userInfo.lastLoginTimestamp));
        }


        // Resets every optional view in one place before the checks below, each of which only
        // turns views on.
        tv_country.setVisibility(View.GONE);
        v_line_country.setVisibility(View.GONE);
        img_second.setVisibility(View.GONE);
        tv_second_tips.setVisibility(View.GONE);
        img_level.setVisibility(View.GONE);
        img_native.setImageDrawable(null);

        // 国家
        if (userInfo.homeCountry != null) {
            tv_country.setVisibility(View.VISIBLE);
            v_line_country.setVisibility(View.VISIBLE);
            tv_country.setText(userInfo.homeCountry.display);
        }

        // 母语
        if (userInfo.nativeLanguage != null) {
            // A non-positive result means there is no drawable for that language id, and
            // img_native stays cleared.
            int langDrawable = WDAppConfigsInfo.getInstance().getLngMapByKey(userInfo.nativeLanguage.id);
            if (langDrawable > 0) {
                img_native.setImageResource(langDrawable);
            }
        }

        // The learning-language icon and its tips label are shown together, and only when the map
        // gives a drawable id above 0; otherwise both stay hidden from the reset above.
        if (userInfo.learningLanguage != null) {
            int langDrawable = WDAppConfigsInfo.getInstance().getLngMapByKey(userInfo.learningLanguage.id);
            if (langDrawable > 0) {
                img_second.setVisibility(View.VISIBLE);
                tv_second_tips.setText(getString(R.string.wd_lng_learn));
                tv_second_tips.setVisibility(View.VISIBLE);
                img_second.setImageResource(langDrawable);
            }
        }

        // The logged-in user's own row gets no follow button; TextUtils.equals also treats two
        // null ids as equal, so that case hides the button too.
        if (TextUtils.equals(WDApplication.getInstance().getLoginUserId(), userInfo.userId)) {
            // 是自己
            tv_follow.setVisibility(View.GONE);
        } else {
            // 不是自己
            tv_follow.setVisibility(View.VISIBLE);
            tv_follow.setEnabled(true);
            // canFollow true shows the follow action, and a tap posts "add" straight away with no
            // confirmation.
            if (userInfo.canFollow) {// 未回关
                tv_follow.setBackgroundResource(R.drawable.wd_shape_btn_20r);
                tv_follow.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_follow.setText(getString(R.string.wd_follow_act));
                // 点击事件
                tv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        followUser("add", userInfo.userId, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {// 已回关
                // canFollow false shows the mutual-follow label; a tap only opens the confirmation
                // dialog, and no request is sent unless it is confirmed.
                tv_follow.setBackgroundResource(R.drawable.wd_shape_main_solid_trans_20r);
                tv_follow.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h1));
                tv_follow.setText(getString(R.string.wd_followed_mutual));
                // 点击事件
                tv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        confirmUnfollow(userInfo.userId, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        // The avatar opens the personal page for this row's userId whatever the follow state is.
        civ_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UserPersonalActivity.start(getContext(), userInfo.userId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 获取粉丝列表
     */
    private void loadFans(int page) {
        // With no network the base networkError is called and no request is made.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        // The page size is fixed at 20, and the list is always requested for the logged-in user.
        Map<String, String> params = new HashMap<>();
        params.put("ps", "20");
        params.put("pn", String.valueOf(page));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postFansList(params, new WDBaseCallback<WDUserFansResponse>() {
            @Override
            public void onResponseResult(Call<WDUserFansResponse> call, Response<WDUserFansResponse> response) {
                // Only a successful HTTP status with body code 200 and a non-null result counts as
                // success. For example, HTTP 200 with body code 500 reaches postOnFailure(500,
                // codemsg), while HTTP 404 reaches postOnFailure(404, message).
                if (response.isSuccessful()) {
                    WDUserFansResponse resp = response.body();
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
            public void onFailureResult(Call<WDUserFansResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postFansList onFailure:", t);
                // A transport failure has no server code, so it reports -1 with no message.
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * 关注 && 取消关注
     */
    private void followUser(final String type, final String followedUserId, final int position) {
        // The network check returns before the loading dialog is created, so no dialog is left
        // open when offline.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        // The loading dialog shown here is dismissed in both callbacks, after the result has been
        // handled.
        WDProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        Map<String, String> body = new HashMap<>();
        body.put("userId", WDApplication.getInstance().getLoginUserId());
        body.put("followedUserId", followedUserId);
        // type selects the action ("add" or "remove") at postFollow; the body carries the
        // logged-in user id and the target id.
        WDMainHttp.getInstance().postFollow(type, body, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // Success is judged as in loadFans; every failure route only shows a toast through
                // onFollowFailed and leaves the row unchanged.
                if (response.isSuccessful()) {
                    WDBaseBeanJava resp = response.body();
                    if (resp != null) {
                        if (resp.code == 200) {
                            updateFollowState(type, followedUserId, position);
                        } else {
                            onFollowFailed(resp.code, resp.codemsg);
                        }
                    } else {
                        onFollowFailed(response.code(), response.message());
                    }
                } else {
                    onFollowFailed(response.code(), response.message());
                }

                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postFollow onFailure:", t);
                onFollowFailed(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * 更新ui
     */
    private void updateFollowState(final String type, final String followedUserId, final int position) {
        // The callback can arrive after the fragment has left its activity; in that case nothing
        // is updated.
        if (!checkActivityAttached()) {
            return;
        }

        // After "add", canFollow becomes false and the row rebinds as mutual; after "remove" it
        // becomes true and the follow action returns. The size check skips a position that is no
        // longer inside the list, for example when the list was reloaded shorter in the meantime.
        if (null != mList && mList.size() > position) {
            ((UserSimpleInfo) mList.get(position)).canFollow = !TextUtils.equals(type, "add");
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 关注事件，请求结果失败
     */
    private void onFollowFailed(final int code, final String codemsg) {
        // Skips the toast when detached, since getString on a fragment with no host throws
        // IllegalStateException.
        if (!checkActivityAttached()) {
            return;
        }

        // For transport failures this shows the generic failure text.
        showToastByStr(TextUtils.isEmpty(codemsg) ? getString(R.string.wd_request_fail) : codemsg);
    }

    /**
     * Only doConfirm sends the request, passing theCircleId to followUser as the followed user id
     * with type "remove"; cancelling does nothing.
     */
    private void confirmUnfollow(final String theCircleId, final int position) {
        new WDProDialog4YesNo.Builder(getContext())
                .setMessage(getString(R.string.wd_follow_cancel))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        followUser("remove", theCircleId, position);
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }
}
