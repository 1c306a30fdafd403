/*
 * Shows a camp's learning-status screen: it fetches task progress for the logged-in user and one
 * camp, and lists the camp's members in three collapsible sections. start() passes the camp id in
 * the intent. onCreate binds the views, builds a recycler and adapter for each section, then
 * issues the request. The response callback refills the three member lists in place, notifies
 * their adapters, and fills each section header's avatar preview and count. Tapping a section
 * header toggles its arrow's selected state, and that state alone decides whether the section's
 * recycler is shown.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampTaskProgressRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CoCampLearnStatusActivity extends CourseBaseActivity {

    /**
     * Stores the camp id under the "id" extra, which onCreate reads back. Opening the activity any
     * other way leaves campId null, and null is then sent as the request's campId.
     */
    public static void start(Activity activity, String campId) {
        Intent intent = new Intent(activity, CoCampLearnStatusActivity.class);
        intent.putExtra("id", campId);
        activity.startActivity(intent);
    }

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_num)
    TextView mTvNum;
    @BindView(R2.id.avatar2)
    WDCircleImageView mAvatar2;
    @BindView(R2.id.avatar1)
    WDCircleImageView mAvatar1;
    @BindView(R2.id.avatar2_80)
    WDCircleImageView mAvatar280;
    @BindView(R2.id.tv_num80)
    TextView mTvNum80;
    @BindView(R2.id.avatar1_80)
    WDCircleImageView mAvatar180;
    @BindView(R2.id.avatar2_20)
    WDCircleImageView mAvatar220;
    @BindView(R2.id.avatar1_20)
    WDCircleImageView mAvatar120;
    @BindView(R2.id.tv_num20)
    TextView mTvNum20;
    @BindView(R2.id.rl_all)
    RelativeLayout mRlAll;
    @BindView(R2.id.img_arrow_all)
    ImageView mImgArrowAll;
    @BindView(R2.id.tv_all_empty)
    TextView mTvAllEmpty;
    @BindView(R2.id.recycler_all)
    RecyclerView mRecyclerAll;
    @BindView(R2.id.rl_80)
    RelativeLayout mRl80;
    @BindView(R2.id.img_arrow80)
    ImageView mImgArrow80;
    @BindView(R2.id.tv_80_empty)
    TextView mTv80Empty;
    @BindView(R2.id.recycler_80)
    RecyclerView mRecycler80;
    @BindView(R2.id.rl_20)
    RelativeLayout mRl20;
    @BindView(R2.id.img_arrow20)
    ImageView mImgArrow20;
    @BindView(R2.id.tv_20_empty)
    TextView mTv20Empty;
    @BindView(R2.id.recycler_20)
    RecyclerView mRecycler20;

    /**
     * Read once in onCreate and sent with every progress request. It is never changed after that.
     */
    private String campId;

    /**
     * Each adapter is created in its setup method, which onCreate calls before loadData. The
     * response callback notifies these adapters, so they must exist before any response arrives.
     */
    private ListSimpleAdapter<CoCampTaskProgressRsp.FullMemberViewsBean, String> learner20Adapter;
    private ListSimpleAdapter<CoCampTaskProgressRsp.FullMemberViewsBean, String> learner80Adapter;
    private ListSimpleAdapter<CoCampTaskProgressRsp.FullMemberViewsBean, String> learnerAllAdapter;

    /**
     * These list objects are handed to the adapter constructors and are only cleared and refilled,
     * never reassigned. Replacing a field with a new list would leave its adapter holding the old
     * object.
     */
    private List<CoCampTaskProgressRsp.FullMemberViewsBean> list20 = new ArrayList<>();
    private List<CoCampTaskProgressRsp.FullMemberViewsBean> list80 = new ArrayList<>();
    private List<CoCampTaskProgressRsp.FullMemberViewsBean> listAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_camp_learn_status);

        // Butter Knife fills the @BindView fields and wires onViewClicked. Every view access below
        // depends on this running after setContentView.
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is absent. No check is made here.
        campId = getIntent().getStringExtra("id");

        mToolbar.setTitle(R.string.course_study_status_analyse);
        setSupportActionBar(mToolbar);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The adapters must exist before loadData, because the callback calls notifyDataSetChanged
        // on all three.
        setupRecyclers();
        loadData();
    }

    private void loadData() {
        requestLearnProgress();
    }

    private void setupRecyclers() {
        setupRecyclerAll();
        setupRecycler80();
        setupRecycler20();
    }

    /**
     * Sets up the 20 section. The 80 and all sections repeat this setup exactly, each with its own
     * list and recycler.
     */
    private void setupRecycler20() {
        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(this);
        // setHasFixedSize tells RecyclerView that content changes do not resize the recycler
        // itself, so it can skip some layout passes when the adapter is notified.
        mRecycler20.setHasFixedSize(true);
        mRecycler20.setItemAnimator(new DefaultItemAnimator());
        mRecycler20.setLayoutManager(layoutManager);

        // Every section uses the same row layout, co_item_camp_learner_view. Header rows bind
        // nothing, so only member rows show content.
        learner20Adapter = new ListSimpleAdapter<CoCampTaskProgressRsp.FullMemberViewsBean, String>(this, list20, false, R.layout.co_item_camp_learner_view) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int position, int index) {
                bindHead(holder, item, position, index);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, CoCampTaskProgressRsp.FullMemberViewsBean item, int position, int index) {
                bindItem(holder, item, position, index);
            }

            public void bindHead(SuperRecyclerHolder holder, String item, int position, int index) {
            }

            // Rows are recycled, so each call must reset anything a previous member may have set.
            // A null member returns at once, leaving the row as its last binding left it. A member
            // with a null userView only has its select icon hidden.
            public void bindItem(SuperRecyclerHolder holder, final CoCampTaskProgressRsp.FullMemberViewsBean member, int position, int index) {
                if (member == null) {
                    return;
                }
                Group groupServer = holder.getViewById(R.id.group_server);
                Group groupLearner = holder.getViewById(R.id.group_learner);
                ImageView imgSelect = holder.getViewById(R.id.img_select);
                WDCircleImageView imgAvatar = holder.getViewById(R.id.img_avatar);
                TextView tvName = holder.getViewById(R.id.tv_name);
                TextView tvLastOnline = holder.getViewById(R.id.tv_last_online);
                TextView tvLevel = holder.getViewById(R.id.tv_level);
                TextView tvScore = holder.getViewById(R.id.tv_score);
                ImageView imgLevel = holder.getViewById(R.id.img_learner_lv);

                // The row layout is shared with other screens. Here the select icon and the server
                // group are always hidden, and the learner group is shown.
                imgSelect.setVisibility(View.GONE);

                if (member.userView != null) {
                    WDCommonUtil.getUPic(CoCampLearnStatusActivity.this, member.userView.userAvatar, imgAvatar);
                    bindLastOnline(tvLastOnline, member.userView.updatedAtStamp);
                    groupLearner.setVisibility(View.VISIBLE);
                    groupServer.setVisibility(View.GONE);

                    // Concatenating with the empty string turns points into text. A points value
                    // of 42 displays as "42".
                    tvScore.setText(member.points + "");
                    tvName.setText(member.userView.userNickName);
                    // Clears the level icon left over from the previous member bound to this
                    // recycled row. Without this, a member whose level id matches none of the
                    // three branches would show a stale icon.
                    imgLevel.setImageDrawable(null);
                    if (member.userView.learningLanguageLevel != null) {
                        // Level ids are compared ignoring case. Entry and Beginner give lv1,
                        // Intermediate gives lv2, and Advanced gives lv3. Any other id shows no
                        // icon, but its display text is still shown.
                        if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Entry") || member.userView.learningLanguageLevel.id.equalsIgnoreCase("Beginner")) {
                            imgLevel.setImageResource(R.drawable.course_lv1);
                        } else if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Intermediate")) {
                            imgLevel.setImageResource(R.drawable.course_lv2);
                        } else if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Advanced")) {
                            imgLevel.setImageResource(R.drawable.course_lv3);
                        }
                        tvLevel.setText(member.userView.learningLanguageLevel.display);
                    }

                    // Replaces any listener from the row's previous binding. The member captured
                    // here is the one bound to this row, so a tap always opens that member's
                    // profile.
                    imgAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Routes to "/user/personal" with the member's user id as
                            // "extra_target_userid". The SensorsData call after it records the
                            // click for analytics.
                            ARouter.getInstance().build("/user/personal").withString("extra_target_userid", member.userView.userId).navigation();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        };
        mRecycler20.setAdapter(learner20Adapter);
    }

    /**
     * Identical to setupRecycler20, but bound to list80 and mRecycler80.
     */
    private void setupRecycler80() {
        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(this);
        mRecycler80.setHasFixedSize(true);
        mRecycler80.setItemAnimator(new DefaultItemAnimator());
        mRecycler80.setLayoutManager(layoutManager);

        // Uses the same row binding as the 20 adapter, including the level icon mapping and the
        // avatar click to the profile route.
        learner80Adapter = new ListSimpleAdapter<CoCampTaskProgressRsp.FullMemberViewsBean, String>(this, list80, false, R.layout.co_item_camp_learner_view) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int position, int index) {
                bindHead(holder, item, position, index);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, CoCampTaskProgressRsp.FullMemberViewsBean item, int position, int index) {
                bindItem(holder, item, position, index);
            }

            public void bindHead(SuperRecyclerHolder holder, String item, int position, int index) {
            }

            public void bindItem(SuperRecyclerHolder holder, final CoCampTaskProgressRsp.FullMemberViewsBean member, int position, int index) {
                if (member == null) {
                    return;
                }
                Group groupServer = holder.getViewById(R.id.group_server);
                Group groupLearner = holder.getViewById(R.id.group_learner);
                ImageView imgSelect = holder.getViewById(R.id.img_select);
                WDCircleImageView imgAvatar = holder.getViewById(R.id.img_avatar);
                TextView tvName = holder.getViewById(R.id.tv_name);
                TextView tvLastOnline = holder.getViewById(R.id.tv_last_online);
                TextView tvLevel = holder.getViewById(R.id.tv_level);
                TextView tvScore = holder.getViewById(R.id.tv_score);
                ImageView imgLevel = holder.getViewById(R.id.img_learner_lv);

                imgSelect.setVisibility(View.GONE);

                if (member.userView != null) {
                    WDCommonUtil.getUPic(CoCampLearnStatusActivity.this, member.userView.userAvatar, imgAvatar);
                    bindLastOnline(tvLastOnline, member.userView.updatedAtStamp);
                    groupLearner.setVisibility(View.VISIBLE);
                    groupServer.setVisibility(View.GONE);

                    tvScore.setText(member.points + "");
                    tvName.setText(member.userView.userNickName);
                    imgLevel.setImageDrawable(null);
                    if (member.userView.learningLanguageLevel != null) {
                        if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Entry") || member.userView.learningLanguageLevel.id.equalsIgnoreCase("Beginner")) {
                            imgLevel.setImageResource(R.drawable.course_lv1);
                        } else if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Intermediate")) {
                            imgLevel.setImageResource(R.drawable.course_lv2);
                        } else if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Advanced")) {
                            imgLevel.setImageResource(R.drawable.course_lv3);
                        }
                        tvLevel.setText(member.userView.learningLanguageLevel.display);
                    }

                    imgAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            ARouter.getInstance().build("/user/personal").withString("extra_target_userid", member.userView.userId).navigation();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        };
        mRecycler80.setAdapter(learner80Adapter);
    }

    /**
     * Identical to setupRecycler20, but bound to listAll and mRecyclerAll. onCreate calls this
     * setup first, although the order does not affect the result.
     */
    private void setupRecyclerAll() {
        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(this);
        mRecyclerAll.setHasFixedSize(true);
        mRecyclerAll.setItemAnimator(new DefaultItemAnimator());
        mRecyclerAll.setLayoutManager(layoutManager);

        // Uses the same row binding as the other two sections, over listAll.
        learnerAllAdapter = new ListSimpleAdapter<CoCampTaskProgressRsp.FullMemberViewsBean, String>(this, listAll, false, R.layout.co_item_camp_learner_view) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int position, int index) {
                bindHead(holder, item, position, index);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, CoCampTaskProgressRsp.FullMemberViewsBean item, int position, int index) {
                bindItem(holder, item, position, index);
            }

            public void bindHead(SuperRecyclerHolder holder, String item, int position, int index) {
            }

            public void bindItem(SuperRecyclerHolder holder, final CoCampTaskProgressRsp.FullMemberViewsBean member, int position, int index) {
                if (member == null) {
                    return;
                }
                Group groupServer = holder.getViewById(R.id.group_server);
                Group groupLearner = holder.getViewById(R.id.group_learner);
                ImageView imgSelect = holder.getViewById(R.id.img_select);
                WDCircleImageView imgAvatar = holder.getViewById(R.id.img_avatar);
                TextView tvName = holder.getViewById(R.id.tv_name);
                TextView tvLastOnline = holder.getViewById(R.id.tv_last_online);
                TextView tvLevel = holder.getViewById(R.id.tv_level);
                TextView tvScore = holder.getViewById(R.id.tv_score);
                ImageView imgLevel = holder.getViewById(R.id.img_learner_lv);

                imgSelect.setVisibility(View.GONE);

                if (member.userView != null) {
                    WDCommonUtil.getUPic(CoCampLearnStatusActivity.this, member.userView.userAvatar, imgAvatar);
                    bindLastOnline(tvLastOnline, member.userView.updatedAtStamp);
                    groupLearner.setVisibility(View.VISIBLE);
                    groupServer.setVisibility(View.GONE);

                    tvScore.setText(member.points + "");
                    tvName.setText(member.userView.userNickName);
                    imgLevel.setImageDrawable(null);
                    if (member.userView.learningLanguageLevel != null) {
                        if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Entry") || member.userView.learningLanguageLevel.id.equalsIgnoreCase("Beginner")) {
                            imgLevel.setImageResource(R.drawable.course_lv1);
                        } else if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Intermediate")) {
                            imgLevel.setImageResource(R.drawable.course_lv2);
                        } else if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Advanced")) {
                            imgLevel.setImageResource(R.drawable.course_lv3);
                        }
                        tvLevel.setText(member.userView.learningLanguageLevel.display);
                    }

                    imgAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            ARouter.getInstance().build("/user/personal").withString("extra_target_userid", member.userView.userId).navigation();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        };
        mRecyclerAll.setAdapter(learnerAllAdapter);
    }

    /**
     * Fills a section header's two-avatar preview from the list's first two members. Hidden
     * avatars use INVISIBLE rather than GONE, so the header keeps its layout. An element or
     * userView that is null leaves that avatar showing whatever image it had before.
     */
    private void bindAvatars(List<CoCampTaskProgressRsp.FullMemberViewsBean> list, WDCircleImageView avatar1, WDCircleImageView avatar2, TextView tvCount, TextView tvEmpty) {
        // With no members, only the empty text is shown, and both avatars and the count are
        // hidden.
        if (list.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            avatar1.setVisibility(View.INVISIBLE);
            avatar2.setVisibility(View.INVISIBLE);
            tvCount.setVisibility(View.INVISIBLE);
        } else if (list.size() == 1) {
            tvEmpty.setVisibility(View.GONE);
            avatar1.setVisibility(View.INVISIBLE);
            avatar2.setVisibility(View.VISIBLE);
            if (list.size() > 0 && list.get(0) != null && list.get(0).userView != null) {
                WDCommonUtil.getUPic(CoCampLearnStatusActivity.this, list.get(0).userView.userAvatar, avatar2);
            }
            tvCount.setVisibility(View.INVISIBLE);
        } else if (list.size() == 2) {
            tvEmpty.setVisibility(View.GONE);
            avatar1.setVisibility(View.VISIBLE);
            avatar2.setVisibility(View.VISIBLE);
            if (list.size() > 0 && list.get(0) != null && list.get(0).userView != null) {
                WDCommonUtil.getUPic(CoCampLearnStatusActivity.this, list.get(0).userView.userAvatar, avatar1);
            }
            if (list.size() > 1 && list.get(1) != null && list.get(1).userView != null) {
                WDCommonUtil.getUPic(CoCampLearnStatusActivity.this, list.get(1).userView.userAvatar, avatar2);
            }
            tvCount.setVisibility(View.INVISIBLE);
        } else if (list.size() > 2) {
            tvEmpty.setVisibility(View.GONE);
            avatar1.setVisibility(View.VISIBLE);
            avatar2.setVisibility(View.VISIBLE);
            if (list.size() > 0 && list.get(0) != null && list.get(0).userView != null) {
                WDCommonUtil.getUPic(CoCampLearnStatusActivity.this, list.get(0).userView.userAvatar, avatar1);
            }
            if (list.size() > 1 && list.get(1) != null && list.get(1).userView != null) {
                WDCommonUtil.getUPic(CoCampLearnStatusActivity.this, list.get(1).userView.userAvatar, avatar2);
            }
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("+" + (list.size() - 2));
        }
    }

    /**
     * The arrow's selected flag is the only record of whether a section is expanded. Tapping flips
     * the flag, then sets the recycler's visibility from it, so the arrow icon and the list stay
     * in step.
     */
    @OnClick({R2.id.rl_all, R2.id.rl_80, R2.id.rl_20})
    public void onViewClicked(View view) {
        // Taps that WDCommonUtil treats as a fast double click are dropped, so a quick second tap
        // does not immediately collapse the section again.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_all) {
            mImgArrowAll.setSelected(!mImgArrowAll.isSelected());
            mRecyclerAll.setVisibility(mImgArrowAll.isSelected() ? View.VISIBLE : View.GONE);
        } else if (id == R.id.rl_80) {
            mImgArrow80.setSelected(!mImgArrow80.isSelected());
            mRecycler80.setVisibility(mImgArrow80.isSelected() ? View.VISIBLE : View.GONE);
        } else if (id == R.id.rl_20) {
            mImgArrow20.setSelected(!mImgArrow20.isSelected());
            mRecycler20.setVisibility(mImgArrow20.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 请求服务器数据
     */
    private void requestLearnProgress() {
        // 网络是否OK
        if (!WDCommonUtil.checkNetwork()) {
            // With no network, a toast is shown and no request is made. The lists keep their
            // current contents.
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // The server receives the logged-in user's id and the camp id from the intent.
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("campId", campId);
        // 发送请求 网络请求要在onResponse或者onFailure方法中对dialog进行关闭
        WDMainHttp.getInstance().postCampTaskLearnProgress(params, new WDBaseCallback<CoCampTaskProgressRsp>() {
            @Override
            public void onResponseResult(Call<CoCampTaskProgressRsp> call, Response<CoCampTaskProgressRsp> response) {
                // Any loading dialog is dismissed before the response is checked, so it closes on
                // every outcome, success or error.
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampTaskProgressRsp body = response.body();
                    if (body != null) {
                        //请求成功
                        if (body.code == 200) {
                            // If the activity is finishing, it returns before touching the lists
                            // or views, so a late response does not update a screen that is going
                            // away.
                            if (isFinishingActivity()) {
                                return;
                            }
                            // Each list is cleared before refilling. A section whose array is null
                            // in the response therefore ends up empty, rather than keeping the
                            // previous results, and its header then shows the empty text.
                            list20.clear();
                            if (body.result.percent20DownMemberViews != null) {
                                list20.addAll(body.result.percent20DownMemberViews);
                            }
                            list80.clear();
                            if (body.result.percent80UpMemberViews != null) {
                                list80.addAll(body.result.percent80UpMemberViews);
                            }
                            listAll.clear();
                            if (body.result.fullMemberViews != null) {
                                listAll.addAll(body.result.fullMemberViews);
                            }
                            // The adapters are notified only after all three lists are refilled,
                            // so every adapter reads a complete list.
                            learner20Adapter.notifyDataSetChanged();
                            learner80Adapter.notifyDataSetChanged();
                            learnerAllAdapter.notifyDataSetChanged();

                            // Each header preview is paired with its own list, for example list20
                            // with the avatar1_20, avatar2_20, tv_num20 and tv_20_empty views.
                            bindAvatars(list20, mAvatar120, mAvatar220, mTvNum20, mTv20Empty);
                            bindAvatars(list80, mAvatar180, mAvatar280, mTvNum80, mTv80Empty);
                            bindAvatars(listAll, mAvatar1, mAvatar2, mTvNum, mTvAllEmpty);
                        } else {
                            // A body whose code is not 200 shows the server's codemsg. If codemsg
                            // is empty, the generic failure text is shown instead.
                            showRequestError(body.code, body.codemsg);
                        }
                    } else {
                        // A successful HTTP status with an empty body falls back to the HTTP
                        // status message.
                        showRequestError(response.code(), response.message());
                    }
                } else {
                    showRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CoCampTaskProgressRsp> call, Throwable t) {
                // Transport failures, such as a timeout or no connection, are logged with their
                // throwable before the user sees an error.
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCampTaskLearnProgress onFailure:", t);
                // With no message, the toast shows the generic failure string.
                showRequestError(-1, null);
            }
        });
    }

    /**
     * The stamp is expected to be a decimal number of epoch milliseconds as a string. A null stamp
     * makes Long.parseLong throw NumberFormatException, as does a non-numeric one like "abc", and
     * both leave the label empty.
     */
    private void bindLastOnline(TextView tvLastOnline, String stamp) {
        try {
            tvLastOnline.setText(WDDateFormatUtils.getChatTime(this, Long.parseLong(stamp)));
        } catch (NumberFormatException e) {
            tvLastOnline.setText("");
        }
    }

    /**
     * The toast text depends on the message alone. A non-empty message is shown as is, and null or
     * "" shows wd_request_fail. Nothing is shown once the activity is finishing.
     */
    private void showRequestError(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }

        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }
}
