/*
 * Shows a paged list of the users who have completed one task of a training camp, with the task
 * picked by an id and type passed in the launching intent. The base list activity calls apiMethod
 * to load a page and adapterItemView to fill each row. loadCompleteList posts the task ids, the
 * logged-in user and the paging values, then reports the outcome back through postOnSuccess or
 * postOnFailure. Each row shows a nickname, an avatar and a formatted time stamp.
 */
package com.calvolio.andr.course.tcamp.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleActivity;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMissonMemberListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.course.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 训练营-->一个任务-->已完成列表
 */

@Route(path = "/course/camptaskcomped")
public class CoMissonCompleteListActivity extends ListSimpleActivity<CoCampMissonMemberListRsp.ColletItemBean> {

    /**
     * Filled from the launch intent and sent as taskId with every page request; it is null if the
     * extra is absent.
     */
    @Autowired(name = "extra_task_id")
    String taskId;

    /**
     * Sent as taskType alongside taskId on each request.
     */
    @Autowired(name = "extra_task_type")
    String taskType;

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, CoCampMissonMemberListRsp.ColletItemBean item, int position, int index) {
        bindItemView(holder, item, position, index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and the two explicit reads below set the same values from the intent. Both
        // happen before super.onCreate, so the fields are ready before the base class's own setup
        // runs.
        ARouter.getInstance().inject(this);

        taskId = getIntent().getStringExtra("extra_task_id");
        taskType = getIntent().getStringExtra("extra_task_type");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String toolbarTitle() {
        return getString(R.string.course_complete_list);
    }

    @Override
    protected void apiMethod(int pageNum) {
        // pageNum is not passed on; the request reads the page from the inherited mPageNum field
        // instead.
        loadCompleteList();
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.course_item_camp_complete;
    }

    protected void bindItemView(SuperRecyclerHolder holder, final CoCampMissonMemberListRsp.ColletItemBean extendBean, final int position, int index) {
        // A null item leaves the row's views as they were.
        if (extendBean == null) {
            return;
        }
        WDCircleImageView avatar = (WDCircleImageView) holder.getViewById(R.id.img_avatar);
        TextView name = (TextView) holder.getViewById(R.id.tv_name);
        TextView time = (TextView) holder.getViewById(R.id.tv_time);
        TextView score = (TextView) holder.getViewById(R.id.tv_score);


        if (extendBean.userBriefViewVTO != null) {
            name.setText(extendBean.userBriefViewVTO.userNickName);
            WDCommonUtil.getUPic(this, extendBean.userBriefViewVTO.userAvatar, avatar);
        } else {
            // Clearing the name and avatar keeps a reused row from showing the previous user's
            // name and picture when this item has no user info.
            name.setText("");
            avatar.setImageDrawable(null);
        }

        // The time is set whether or not user info is present, so a reused row never keeps an old
        // time.
        time.setText(WDDateFormatUtils.getFormat_yyMMddHHmm(extendBean.createdAtStamp));

        // Tapping the avatar only records an analytics click event and opens nothing.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 已完成任务的用户列表
     */
    private void loadCompleteList() {
        // Without a network only a toast is shown. Neither postOnSuccess nor postOnFailure is
        // called, so the base list is not told that the load ended.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("taskId", taskId);
        map.put("taskType", taskType);
        // Page size is fixed at 20, and pn carries the current page from mPageNum.
        map.put("ps", "20");
        map.put("pn", String.valueOf(mPageNum));
        WDMainHttp.getInstance().postCampCompletePage(map, new WDBaseCallback<CoCampMissonMemberListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMissonMemberListRsp> call, Response<CoCampMissonMemberListRsp> response) {
                // Only an HTTP success whose body has code 200 counts as success, and it hands the
                // total count, the last-page flag and the items to the base list. An empty body
                // falls back to the HTTP status and message. Any other body code passes on the
                // server's code and codemsg.
                if (response.isSuccessful()) {
                    CoCampMissonMemberListRsp mRsp = response.body();
                    if (mRsp == null) {
                        postOnFailure(response.code(), response.message());
                    } else {
                        if (mRsp.code == 200) {
                            postOnSuccess(mRsp.result.totalItemsCount, mRsp.result.lastPage, mRsp.result.items);
                        } else {
                            postOnFailure(mRsp.code, mRsp.codemsg);
                        }
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CoCampMissonMemberListRsp> call, Throwable tr) {
                WDL.e(WDBaseActivity.WD_TAG, "postCampCompletePage onFailure:", tr);

                // Code -1 with no message marks a failure that produced no HTTP or server
                // response.
                postOnFailure(-1, null);
            }
        });
    }
}
