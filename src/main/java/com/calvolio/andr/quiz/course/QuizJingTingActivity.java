/*
 * Loads one course's detail from the server and shows its entries in a QuizTalkRecordFragment. The
 * course id arrives as the "extra_id" intent extra written by start, and requestDetail posts it as
 * the "id" parameter. Each returned detail entry is copied into a scene dialog object before the
 * fragment is created. A shared overlay, mFraTips, switches between a loading spinner and a
 * no-network panel whose retry button reruns the same request. Control runs from onCreate through
 * showLoading and loadData to requestDetail, whose callback ends in showDetail or showError; both
 * return early once the activity is finishing.
 */
package com.calvolio.andr.quiz.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.responsev2.book.BookJingGenDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookSceneDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.quiz.QuizBaseActivity;
import com.calvolio.andr.quiz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class QuizJingTingActivity extends QuizBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fra_container)
    FrameLayout mFraContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R.id.fra_tips)
    FrameLayout mFraTips;
    /**
     * Read once in onCreate and sent unchanged on every request, including retries.
     */
    private String courseId;
    private BookJingGenDetailRsp.BookJingGenDetail jingGenDetail;
    /**
     * Rebuilt on each successful load and cleared first, so a retry does not append a second copy
     * of the entries.
     */
    private List<BookSceneDetailRsp.SceneDialogDetail> sceneDialogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_jingting);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        mToolbar.setTitle(getString(R.string.quiz_jingtinggendu));
        setSupportActionBar(mToolbar);

        // Null if the activity was launched without this extra; the request then carries a null
        // id.
        courseId = getIntent().getStringExtra("extra_id");

        showLoading();
        loadData();
    }

    private void showLoading() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        // Swallows clicks so they do not reach the views below the overlay
        mFraTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void hideTips() {
        mFraTips.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
        // Reassigned each time the error panel appears, replacing the previous listener. A tap
        // restores the spinner before the request is rerun.
        mTvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void loadData() {
        requestDetail();
    }

    private void requestDetail() {
        // Offline is detected before any request is built, so no call is made: the retry panel
        // shows together with a network toast.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", courseId);
        WDMainHttp.getInstance().postBookJingGenDetail(params, new WDBaseCallback<BookJingGenDetailRsp>() {

            @Override
            public void onResponseResult(Call<BookJingGenDetailRsp> call, Response<BookJingGenDetailRsp> response) {
                // A 2xx response with a body and code 200 goes to showDetail. A body with any
                // other code goes to showError with the server's code and message. A non-2xx
                // response or an empty body falls through to showError with the HTTP status and
                // reason.
                if (response.isSuccessful()) {
                    BookJingGenDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showDetail(rsp.result);
                        } else {
                            showError(rsp.code, rsp.codemsg);
                        }
                        // Stops the fall-through so a parsed body never triggers the HTTP-level
                        // error as well.
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<BookJingGenDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postBookJingGenDetail onFailure:", t);
                // A null description makes showError fall back to the generic request-failed
                // toast.
                showError(-1, null);
            }
        });
    }

    private void showDetail(BookJingGenDetailRsp.BookJingGenDetail jingGenDetail) {
        // The callback can arrive after the user has left the screen; returning here keeps a
        // finishing activity's views untouched.
        if (isFinishingActivity()) {
            return;
        }

        // A 200 response with no result shows the retry panel, but no toast is raised, unlike
        // showError.
        if (jingGenDetail == null) {
            showNetworkError();
            return;
        }
        hideTips();
        this.jingGenDetail = jingGenDetail;
        if (sceneDialogs != null) {
            sceneDialogs.clear();
        }
        // Each entry maps content, contentTrans and audioSource to content, contentTrans and
        // sceneDialogAudio, so three entries become three dialogs. With null or empty details the
        // overlay is still hidden, but the container is left as it was and no fragment is added.
        if (this.jingGenDetail.details != null && this.jingGenDetail.details.size() > 0) {
            for (BookJingGenDetailRsp.JingGenDetails jd : this.jingGenDetail.details) {
                BookSceneDetailRsp.SceneDialogDetail sd = new BookSceneDetailRsp.SceneDialogDetail();
                sd.content = jd.content;
                sd.contentTrans = jd.contentTrans;
                sd.sceneDialogAudio = jd.audioSource;
                this.sceneDialogs.add(sd);
            }
            mFraContainer.setVisibility(View.VISIBLE);
            QuizTalkRecordFragment talkRecordFragment = QuizTalkRecordFragment.newInstance("jingting", null, sceneDialogs);
            replaceFragment(R.id.fra_container, talkRecordFragment);
        }
    }

    private void showError(int code, String desc) {
        if (isFinishingActivity()) {
            return;
        }
        showNetworkError();
        // The numeric code is never shown. Only a non-empty message reaches the toast; otherwise
        // the generic request-failed text is used.
        if (!TextUtils.isEmpty(desc)) {
            showToastByStr(desc);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, QuizJingTingActivity.class);
        // Uses the same key that onCreate reads back into courseId.
        intent.putExtra("extra_id", id);
        activity.startActivity(intent);
    }
}
