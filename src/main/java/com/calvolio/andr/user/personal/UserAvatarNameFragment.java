/*
 * Fragment holding the bound views for a user's avatar, nickname, level, sex, country and follow
 * button, reachable at the route "/user/avatarname". onCreate reads the target user id and a
 * description from its arguments, ButterKnife binds the views in onCreateView, and a tap on the
 * avatar opens that user's personal page. A tap on follow returns early when the target is the
 * logged-in user.
 */
package com.calvolio.andr.user.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;

@Route(path = "/user/avatarname")
public class UserAvatarNameFragment extends WDBaseFragment {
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
     * Set by the ARouter injector and again in onCreate from the same "arg_target_userid"
     * argument; stays null without arguments.
     */
    @Autowired(name = "arg_target_userid")
    String targetUserId;
    /**
     * Read from "arg_desc" in onCreate; stays null when the fragment has no arguments.
     */
    private String description;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guard for a fragment created without a Bundle; both fields then keep their defaults.
        if (getArguments() != null) {
            targetUserId = getArguments().getString("arg_target_userid");
            description = getArguments().getString("arg_desc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_avatar_name, container, false);
        // Binds the @BindView fields and the click handler, so init, run later from onViewCreated,
        // sees non-null views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {

    }

    @OnClick({R2.id.civ_avatar, R2.id.tv_follow})
    public void onViewClicked(View view) {
        // Returns early when isNotFastDoubleClick rejects a quick repeat tap; this check comes on
        // top of the debounced listener set by the view binding.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        int id = view.getId();
        // Runtime ids come from R; the R2 ids serve only as annotation constants.
        if (id == R.id.civ_avatar) {
            // Opens the personal page with the target id under "extra_target_userid", a different
            // key from the one this fragment reads.
            ARouter.getInstance()
                    .build("/user/personal")
                    .withString("extra_target_userid", targetUserId)
                    .navigation();
        } else if (id == R.id.tv_follow) {
            // TextUtils.equals treats two nulls as equal, so a missing target id with no logged-in
            // id also takes this early return.
            if (TextUtils.equals(WDApplication.getInstance().getLoginUserId(), targetUserId)) {
                return;
            }
        }
    }
}
