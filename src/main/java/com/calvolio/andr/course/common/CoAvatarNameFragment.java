/*
 * Shows one user's avatar, nickname, sex icon, language flags and a follow button, and lets the
 * viewer follow or unfollow that user. The data comes from a UserSimpleInfo passed in the
 * arguments or, when it is absent or a fetch is requested, from postUserDetail. applyUserDetail
 * copies that reply into userSimpleInfo and calls updateViews again. A tap on the follow button
 * sends postFollow with "add" or "remove" based on canFollow. On success, onFollowSuccess flips
 * canFollow, restyles the button and notifies followListener.
 */
package com.calvolio.andr.course.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoAvatarNameFragment extends WDBaseFragment {
    /**
     * Bundle keys for the target user id, the optional serialized user info and the one-shot fetch
     * flag.
     */
    private static final String ARG_TARGET_USERID = "arg_target_userid";
    private static final String ARG_USER_INFO = "arg_user_info";
    private static final String ARG_IS_GET = "arg_is_get";

    /**
     * Holds the user shown on screen; null means updateViews must fetch it, and applyUserDetail
     * creates or overwrites it.
     */
    private UserSimpleInfo userSimpleInfo;
    private String targetUserId;

    /**
     * Receives the target id and the new canFollow value after a follow or unfollow call succeeds.
     */
    public interface OnFollowChangeListener{
        void onFollowChanged(String targetUserId, boolean canFollow);
    }
    private OnFollowChangeListener followListener;

    /**
     * These fields are filled by CoAvatarNameFragment_ViewBinding when onCreateView calls
     * ButterKnife.bind, and cleared again by its unbind.
     */
    @BindView(R2.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.img_level)
    ImageView mImgLevel;
    @BindView(R2.id.img_sex)
    ImageView mImgSex;
    @BindView(R2.id.tv_country)
    TextView mTvCountry;
    @BindView(R2.id.v_line_country)
    View mVLineCountry;
    @BindView(R2.id.img_native)
    ImageView mImgNative;
    @BindView(R2.id.tv_second_tips)
    TextView mTvSecondTips;
    @BindView(R2.id.img_second)
    ImageView mImgSecond;
    @BindView(R2.id.tv_follow)
    TextView mTvFollow;

    /**
     * The framework recreates fragments through this no-argument constructor, so all inputs come
     * from the arguments Bundle.
     */
    public CoAvatarNameFragment() {
        // Required empty public constructor
    }

    /**
     * One-shot request to refresh even when user info was passed in. updateViews clears it before
     * fetching, so the updateViews call made by applyUserDetail does not start a second fetch.
     */
    private boolean fetchRequested = false;

    /**
     * canGet sets the fetch flag, so passed-in info is shown at once and then refreshed from the
     * server.
     */
    public static CoAvatarNameFragment newInstance(String targetUserId, UserSimpleInfo userSimpleInfo, boolean canGet) {
        CoAvatarNameFragment fragment = new CoAvatarNameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TARGET_USERID, targetUserId);
        args.putSerializable(ARG_USER_INFO, userSimpleInfo);
        args.putBoolean(ARG_IS_GET, canGet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            targetUserId = getArguments().getString(ARG_TARGET_USERID);
            // The instanceof test also rejects a missing entry, leaving userSimpleInfo null so a
            // fetch happens.
            if(getArguments().getSerializable(ARG_USER_INFO) instanceof UserSimpleInfo) {
                userSimpleInfo = (UserSimpleInfo) getArguments().getSerializable(ARG_USER_INFO);
            }
            fetchRequested = getArguments().getBoolean(ARG_IS_GET, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.co_fragment_avatar_name, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so the bound fields are non-null here.
        updateViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updateViews() {
        // The button stays hidden until user info is present, so no follow state is shown while
        // the first fetch is pending.
        mTvFollow.setVisibility(View.INVISIBLE);
        if(userSimpleInfo != null) {
            WDCommonUtil.getUPic(getContext(), userSimpleInfo.userAvatar, mCivAvatar);
            mTvNickname.setText(userSimpleInfo.userNickName);
            // The sex icon shows only for "Male" or "Female", in any letter case; any other or
            // empty code leaves it hidden.
            mImgSex.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(userSimpleInfo.getSexCode())) {
                if("Male".equalsIgnoreCase(userSimpleInfo.getSexCode())) {
                    mImgSex.setVisibility(View.VISIBLE);
                    mImgSex.setImageResource(R.drawable.wd_sex_male);
                } else if("Female".equalsIgnoreCase(userSimpleInfo.getSexCode())) {
                    mImgSex.setVisibility(View.VISIBLE);
                    mImgSex.setImageResource(R.drawable.wd_sex_female);
                }
            }

            if(!TextUtils.isEmpty(userSimpleInfo.getNativeLng())) {
                // A result of 0 or less means no drawable was found, and the image keeps whatever
                // it already shows.
                int drawable = WDAppConfigsInfo.getInstance().getLngMapByKey(userSimpleInfo.getNativeLng());
                if(drawable > 0) {
                    mImgNative.setImageResource(drawable);
                }
            }

            mTvSecondTips.setText(getString(R.string.wd_lng_learn));
            if(!TextUtils.isEmpty(userSimpleInfo.getOtherLng())) {
                int drawable = WDAppConfigsInfo.getInstance().getLngMapByKey(userSimpleInfo.getOtherLng());
                if(drawable > 0) {
                    mImgSecond.setImageResource(drawable);
                }
            }
            mTvFollow.setVisibility(View.VISIBLE);
            // canFollow true means the viewer does not follow yet, so the button offers the follow
            // action in the white-on-button style. False shows the followed label in gray.
            if (userSimpleInfo.canFollow) {
                mTvFollow.setText(getString(R.string.wd_follow_act));
                mTvFollow.setBackgroundResource(R.drawable.wd_shape_btn_20r);
                mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                mTvFollow.setText(getString(R.string.wd_followed_act));
                mTvFollow.setBackgroundResource(R.drawable.wd_shape_gray_20r);
                mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h3));
            }
            if(fetchRequested) {
                fetchRequested = false;
                fetchUserDetail();
            }
        } else {
            // With no info yet, the detail fetch runs; if it returns a user, applyUserDetail
            // creates userSimpleInfo, and the next pass takes the branch above.
            fetchUserDetail();
        }
    }

    @OnClick({R2.id.civ_avatar, R2.id.tv_follow})
    public void onViewClicked(View view) {
        // Clicks that come too soon after the last one are dropped, on top of the debouncing in
        // the binding listener.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.civ_avatar) {
            ARouter.getInstance().build("/user/personal")
                    .withString("extra_target_userid", targetUserId)
                    .navigation();
        } else if (viewId == R.id.tv_follow) {
            // Follow taps on the logged-in user's own card are ignored, as are taps when both ids
            // are null.
            if(TextUtils.equals(WDApplication.getInstance().getLoginUserId(), targetUserId)) return;
            // Before user info arrives there is no canFollow value, so the tap does nothing.
            if(userSimpleInfo != null) {
                if (userSimpleInfo.canFollow) {
                    requestFollow("add");
                } else {
                    requestFollow("remove");
                }
            }
        }
    }

    // Network
    private void fetchUserDetail() {
        // Offline, the fetch is skipped with no message, unlike requestFollow, which shows a
        // toast.
        if(!WDCommonUtil.checkNetwork()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("targetUserId", targetUserId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postUserDetail(params, new WDBaseCallback<UserDetailResponse>() {
            @Override
            public void onResponseResult(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                if (response.isSuccessful()) {
                    UserDetailResponse resp = response.body();
                    if (resp != null) {
                        // Code 200 passes result through even when it is null; applyUserDetail
                        // then returns without changing anything.
                        if (resp.code == 200) {
                            applyUserDetail(resp.result);
                        } else {
                            onUserDetailError(resp.code, resp.codemsg);
                        }
                    } else {
                        onUserDetailError(response.code(), response.message());
                    }
                } else {
                    onUserDetailError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<UserDetailResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postUserDetail onFailure:", t);
                onUserDetailError(-1, "onFailure");
            }
        });
    }

    /**
     * Stops when checkActivityAttached() returns false, since the reply can arrive after the
     * fragment's views are gone.
     */
    private void applyUserDetail(UserDetailResponse.UserDetailInfo user) {
        if(!checkActivityAttached()) return;
        if(user == null) return;
        if(userSimpleInfo == null) {
            userSimpleInfo = new UserSimpleInfo();
        }
        // Overwrites the fields taken from the arguments with the server values, then redraws
        // through updateViews.
        userSimpleInfo.userId = user.userId;
        userSimpleInfo.userAvatar = user.userAvatar;
        userSimpleInfo.userNickName = user.userNickName;
        userSimpleInfo.nativeLanguage = user.nativeLanguage;
        userSimpleInfo.learningLanguage = user.learningLanguage;
        userSimpleInfo.canFollow = user.canFollow;
        userSimpleInfo.sex = user.sex;
        updateViews();
    }

    /**
     * A failed fetch changes no views, so the screen keeps its previous state.
     */
    private void onUserDetailError(int code, String msg) {
        if(!checkActivityAttached()) return;
    }

    // Follow
    private void requestFollow(final String busi) {
        if(!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        // 等待框
        WDProgressDialogLoading.createDialog(getContext())
                .showMessage(getString(R.string.wd_progress_dialog_loading))
                .show();

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("followedUserId", targetUserId);
        // busi is "add" or "remove" and is passed on unchanged, and onFollowSuccess uses it again
        // to work out the new state.
        WDMainHttp.getInstance().postFollow(busi, params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava bean = response.body();
                    if (bean != null) {
                        if (bean.code == 200) {
                            onFollowSuccess(busi);
                        } else {
                            onFollowError(bean.code, bean.codemsg);
                        }

                    } else {
                        onFollowError(response.code(), response.message());
                    }
                } else {
                    onFollowError(response.code(), response.message());
                }

                // Dismissed on every onResponse path, after success or error handling.
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postFollow onFailure:", t);

                onFollowError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void onFollowSuccess(String busi) {
        if(!checkActivityAttached()) return;
        // "add" means the user is now followed, so canFollow becomes false; "remove" makes it
        // true. userSimpleInfo is non-null here because requestFollow is only reached when it
        // exists.
        userSimpleInfo.canFollow = !"add".equals(busi);
        if(userSimpleInfo.canFollow){
            mTvFollow.setText(getString(R.string.wd_follow_act));
            mTvFollow.setBackgroundResource(R.drawable.wd_shape_btn_20r);
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }else {
            mTvFollow.setText(getString(R.string.wd_followed_act));
            mTvFollow.setBackgroundResource(R.drawable.wd_shape_gray_20r);
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h3));
        }
        // Listeners hear of a change only after a successful call, never after a failure.
        if(followListener != null) {
            followListener.onFollowChanged(targetUserId, userSimpleInfo.canFollow);
        }
    }

    private void onFollowError(int code, String msg) {
        if(!checkActivityAttached()) return;
        // Only msg is shown, and the code is dropped; with no msg the generic text is shown.
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }
}
