/*
 * Shows a paged, sortable list of a camp's group tasks, and each row carries a live countdown to
 * its end time. The list base class drives loading through apiMethod, which calls
 * requestGroupTasks. That method posts the camp id, the page number mPageNum, a page size of 20
 * and the chosen order, then passes the response to postOnSuccess or postOnFailure. fillItemView
 * draws each row: the cover and title from whichever resource view is present, fallback icons and
 * titles by resourceType, the publish time, the completion count and the remaining time. A Timer
 * is started in onCreate and onResume and cancelled in onStop. Once a second it marks every row
 * changed on the UI thread, so the countdowns redraw.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleActivity;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampGroupTaskListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.tcamp.RoundedTagSpan;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Group Content
 */
public class CoCampGroupContentViewActivity extends ListSimpleActivity {

    /**
     * Holds the one running refresh timer, or null when none is running. startRefreshTimer cancels
     * any previous timer before replacing it.
     */
    private Timer refreshTimer;

    /**
     * The camp id, read from the "id" extra that start puts in the intent.
     */
    private String campId;
    /**
     * The sort order: 0 sends "Time" and any other value sends "Participant". It starts at 0 and
     * is changed only by the order popup.
     */
    private int orderType;

    /**
     * The list base class hands over untyped items. Each one is cast to ContentBean, so the list
     * must hold only that type.
     */
    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, int position, int index) {
        fillItemView(holder, (CoCampGroupTaskListRsp.ContentBean) item, position, index);
    }

    @Override
    protected String toolbarTitle() {
        return getString(R.string.course_group_content_view);
    }

    /**
     * The pageNum argument is not used. requestGroupTasks reads the inherited mPageNum instead,
     * and the sort popup resets that to 1.
     */
    @Override
    protected void apiMethod(int pageNum) {
        requestGroupTasks();
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.co_item_camp_group_content_view;
    }

    /**
     * Fills one row. The resource branches are tested in a fixed order and the first non-null
     * resource view supplies the cover and title. Most of them fall back from mainTitle to
     * titleEle when mainTitle is null.
     */
    protected void fillItemView(SuperRecyclerHolder holder, CoCampGroupTaskListRsp.ContentBean contentBean, int position, int index) {
        // A null item leaves the holder as it is.
        if (contentBean == null) {
            return;
        }
        TextView tvTime = (TextView) holder.getViewById(R.id.tv_time);
        ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
        TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
        TextView tvTimeStatus = (TextView) holder.getViewById(R.id.tv_time_status);
        TextView tvPersonNum = (TextView) holder.getViewById(R.id.tv_person_num);
        // 场景对话
        if (contentBean.resourceSceneDialogView != null) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover,
                    contentBean.resourceSceneDialogView.cover));
            tvTitle.setText(contentBean.resourceSceneDialogView.mainTitle == null ? contentBean.resourceSceneDialogView.titleEle : contentBean.resourceSceneDialogView.mainTitle);
        } else if (contentBean.resourceMacroListeView != null) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover,
                    contentBean.resourceMacroListeView.cover));
            tvTitle.setText(contentBean.resourceMacroListeView.mainTitle == null ? contentBean.resourceMacroListeView.titleEle
                    : contentBean.resourceMacroListeView.mainTitle);
        } else if (contentBean.resourceDubbingView != null) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover,
                    contentBean.resourceDubbingView.cover));
            tvTitle.setText(contentBean.resourceDubbingView.mainTitle == null ? contentBean.resourceDubbingView.titleEle
                    : contentBean.resourceDubbingView.mainTitle);
        } else if (contentBean.resourceTestView != null) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover,
                    contentBean.resourceTestView.cover));
            // The test view has no titleEle fallback. A null or blank title is still caught by the
            // resourceType check below.
            tvTitle.setText(contentBean.resourceTestView.mainTitle);
        } else if (contentBean.resourceSceneThemeView != null) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover,
                    contentBean.resourceSceneThemeView.cover));
            tvTitle.setText(contentBean.resourceSceneThemeView.mainTitle == null ? contentBean.resourceSceneThemeView.titleEle
                    : contentBean.resourceSceneThemeView.mainTitle);
        } else if (contentBean.resourceExpressionView != null) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover,
                    contentBean.resourceExpressionView.cover));
            tvTitle.setText(contentBean.resourceExpressionView.mainTitle == null ? contentBean.resourceExpressionView.titleEle
                    : contentBean.resourceExpressionView.mainTitle);
        } else if (contentBean.resourceFiveStepView != null) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover,
                    contentBean.resourceFiveStepView.cover));
            tvTitle.setText(contentBean.resourceFiveStepView.mainTitle == null ? contentBean.resourceFiveStepView.titleEle
                    : contentBean.resourceFiveStepView.mainTitle);
        } else {
            // When no resource view is present, the default icon is shown and the title is left to
            // the fallback below.
            imgCover.setImageResource(R.drawable.co_icon_gendu);
        }

        // 部分资源类型使用固定图标
        switch (contentBean.resourceType) {
            case 2:// 精听
                imgCover.setImageResource(R.drawable.co_icon_gendu);
                break;
            case 3:// 测试
                imgCover.setImageResource(R.drawable.co_icon_ceshi);
                break;
            case 6:// 表达
                imgCover.setImageResource(R.drawable.co_icon_biaoda);
                break;
        }
        // If the title is still blank after trimming, a name is chosen from resourceType. Types
        // not listed here, such as 7, give an empty title.
        if (TextUtils.isEmpty(tvTitle.getText().toString().trim())) {
            String titleText = "";
            switch (contentBean.resourceType) {
                case 1:// 泛听
                    titleText = getString(R.string.course_fanting);
                    break;
                case 2:// 精听
                    titleText = getString(R.string.course_jingting);
                    break;
                case 3:// 测试
                    titleText = getString(R.string.course_ceshi);
                    break;
                case 4:// 实战演练
                    titleText = getString(R.string.course_shizhanyanlian);
                    break;
                case 5:// 情景主题
                    titleText = getString(R.string.course_qingjingzhuti);
                    break;
                case 6:// 表达
                    titleText = getString(R.string.course_zizhubiaoda);
                    break;
                case 8:// 五步学习法
                    titleText = getString(R.string.course_wubuxuexifa);
                    break;
            }
            tvTitle.setText(titleText);
        }
        // 发布信息
        tvTime.setText(getString(R.string.course_publish_time) + WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm:ss",
                        contentBean.publishAtStamp));
        // campxTaskStatisticVTO is read without a null check, so each item must carry it.
        tvPersonNum.setText(getString(R.string.course_x_learner_finish, contentBean.campxTaskStatisticVTO.completeNum));
        long curTime = System.currentTimeMillis();
        // Once the current time passes endAtStamp, the row shows the ended text instead of a
        // countdown.
        if (curTime > contentBean.endAtStamp) {
            tvTimeStatus.setText(getString(R.string.wd_ended));
        } else {
            // This adds one second to the time left, then truncates to whole seconds. For example,
            // 2500 ms left gives (-3500)/1000 = -3, so seconds is 3. Exactly 2000 ms left also
            // gives 3.
            int seconds = -(int) ((curTime - contentBean.endAtStamp - 1000) / 1000);
            // Example: 90061 seconds gives an hour text of 90061/3600 = 25. %02d pads one-digit
            // hours such as 5 to "05", and hours of 100 or more show three digits. The minute and
            // second text come from timeCountInfo.
            WDDateFormatUtils.TimeCountInfo timeCountInfo = WDDateFormatUtils.showTimeCountDDHHMMSS(seconds);

            // Only the hour, minute and second parts are shown; whole days are counted into the hours.
            SpannableStringBuilder ssb = buildCountdownText(String.format(Locale.US, "%02d", seconds / 3600), timeCountInfo.minuteStr, timeCountInfo.secondStr);

            tvTimeStatus.setText(ssb);
        }
    }

    /**
     * Opens this screen for one camp. The extra key "id" has to match the key onCreate reads.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, CoCampGroupContentViewActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // campId is set before super.onCreate, so it is already present if the base class requests
        // a page during its own setup.
        campId = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);

        // The cast assumes the list uses a DefaultItemAnimator. Change animations are turned off
        // so that the per-second notifyItemChanged calls redraw rows in place instead of
        // cross-fading them.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);

        // onResume follows onCreate, so this timer is replaced almost at once. startRefreshTimer's
        // cancel step keeps that from leaving two timers running.
        startRefreshTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The timer is restarted on each return to the foreground, because onStop cancels it.
        startRefreshTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stopping the timer while the screen is not visible ends the once-a-second rebinding.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared single-icon menu is inflated and its icon is swapped for the order icon.
        getMenuInflater().inflate(R.menu.menu_icon, menu);

        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_icon);
            menuItem.setIcon(R.drawable.course_order_icon);
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The order icon opens the sort popup. Both return paths record the menu click with the
        // analytics helper before they return.
        if (id == R.id.action_icon) {
            showOrderPopup();

            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }

        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);

        SensorsDataAutoTrackHelper.trackMenuItem(this, item);

        return onOptionsItemSelected;
    }

    private void showOrderPopup() {
        // The current orderType is passed in so the popup can reflect the active choice.
        final CoCampLearnerOrderPopupWindow popupWindow = new CoCampLearnerOrderPopupWindow(this, orderType, 2);
        popupWindow.setListener(new CoCampLearnerOrderPopupWindow.OptionListener() {
            @Override
            public void onFirstOptionSelected() {
                popupWindow.dismiss();
                // Either option stores the new order, resets paging to page 1 and reloads the
                // list.
                orderType = 0;
                mPageNum = 1;
                requestGroupTasks();
            }

            @Override
            public void onSecondOptionSelected() {
                popupWindow.dismiss();
                orderType = 1;
                mPageNum = 1;
                requestGroupTasks();
            }
        });
        // The popup drops down from the toolbar, aligned to its end edge.
        popupWindow.showAsDropDown(mToolbar, 0, 0, GravityCompat.END);
    }

    /**
     * 修改倒计时文本，添加圆角背景
     */
    private SpannableStringBuilder buildCountdownText(String hour, String min, String second) {
        // Each segment gets its own span instance, because attaching the same span object again to
        // a Spannable moves it instead of adding a copy.
        RoundedTagSpan hourSpan = new RoundedTagSpan(this, getResources().getColor(R.color.clr_main_2),
                getResources().getColor(R.color.white), R.dimen.DIMEN_11SP);
        RoundedTagSpan minSpan = new RoundedTagSpan(this, getResources().getColor(R.color.clr_main_2),
                getResources().getColor(R.color.white), R.dimen.DIMEN_11SP);
        RoundedTagSpan secSpan = new RoundedTagSpan(this, getResources().getColor(R.color.clr_main_2),
                getResources().getColor(R.color.white), R.dimen.DIMEN_11SP);

        // For the parts "25", "01" and "01" the text is " 25 : 01 : 01 ". The spans cover 1–3, 6–8
        // and 11–13, so the separators and the outer spaces stay unstyled.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(" ");
        int start1 = ssb.length();
        ssb.append(hour);
        int end1 = ssb.length();
        ssb.append(" : ");
        int start2 = ssb.length();
        ssb.append(min);
        int end2 = ssb.length();
        ssb.append(" : ");
        int start3 = ssb.length();
        ssb.append(second);
        int end3 = ssb.length();
        ssb.append(" ");


        // With exclusive bounds, text inserted at a span's edges is not pulled into that span.
        ssb.setSpan(hourSpan, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(minSpan, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(secSpan, start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    private void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // The task keeps its own final reference to this timer. It can then cancel the timer
        // itself even after refreshTimer has been replaced or set to null.
        final Timer timer = new Timer();
        refreshTimer = timer;
        // The task runs at once and then every 1000 ms on the Timer's background thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A finishing activity ends its own timer. Nothing would cancel it otherwise if
                // onStop has not run yet.
                if (isFinishingActivity()) {
                    timer.cancel();
                } else {
                    try {
                        // Adapter updates must happen on the UI thread, so the row refresh is
                        // posted there from the timer thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Every row is notified one by one. Rebinding runs fillItemView
                                // again, which recomputes each countdown from the current time.
                                for (int i = 0; i < mList.size(); i++) {
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0, 1000);
    }

    private void requestGroupTasks() {
        // Without a network connection only a toast is shown. Neither postOnSuccess nor
        // postOnFailure is called in that case.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        // "ps" is the page size and "pn" the page number. Both are sent as strings, along with the
        // logged-in user id and the camp id.
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("campId", campId);
        params.put("ps", "20");
        params.put("pn", String.valueOf(mPageNum));
        params.put("orderBy", orderType == 0 ? "Time" : "Participant");

        WDMainHttp.getInstance().postCampTaskGroupPage(params, new WDBaseCallback<CoCampGroupTaskListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampGroupTaskListRsp> call, Response<CoCampGroupTaskListRsp> response) {
                // The loading dialog is dismissed on every response and failure path before any
                // result is handled.
                WDProgressDialogLoading.dismissDialog();
                // An HTTP error or an empty body is reported with the HTTP status code and
                // message.
                if (!response.isSuccessful() || response.body() == null) {
                    postOnFailure(response.code(), response.message());
                    return;
                }
                CoCampGroupTaskListRsp coCampGroupTaskListRsp = response.body();
                // Only a code of 200 in the body counts as success. Any other code is passed to
                // postOnFailure together with codemsg.
                if (coCampGroupTaskListRsp.code == 200) {
                    postOnSuccess(coCampGroupTaskListRsp.result.totalItemsCount,
                            coCampGroupTaskListRsp.result.lastPage, coCampGroupTaskListRsp.result.items);
                } else {
                    postOnFailure(coCampGroupTaskListRsp.code, coCampGroupTaskListRsp.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<CoCampGroupTaskListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCampTaskGroupPage onFailure:", t);
                // A transport failure has no server code, so -1 and a null message are reported.
                postOnFailure(-1, null);
            }
        });
    }
}
