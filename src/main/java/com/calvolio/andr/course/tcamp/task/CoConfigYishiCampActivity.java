/*
 * Configures an opening or closing ceremony for a camp. The launch intent supplies the ceremony
 * type, the camp's detail info and the camp id, and onCreate works out editability from the stored
 * config before refreshViews fills the labels. Picking a time in the dialog stores an offset that
 * is added to the ceremony day's midnight, while the style images and the content box set the
 * template and the text. The button posts everything through saveCeremony: the first successful
 * press saves with status false and locks the form, and the next press sends status true, which
 * finishes this screen and CoCampPubProjectActivity.
 */
package com.calvolio.andr.course.tcamp.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampCeremonyConfigDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class CoConfigYishiCampActivity extends CourseBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_time1)
    TextView mTvTime1;
    @BindView(R2.id.tv_time2)
    TextView mTvTime2;
    @BindView(R2.id.et_time)
    TextView mEtTime;
    @BindView(R2.id.tv_your_gmt)
    TextView mTvYourGmt;
    @BindView(R2.id.tv_time_result)
    TextView mTvTimeResult;
    @BindView(R2.id.tv_btn)
    TextView mTvBtn;
    @BindView(R2.id.img_style_1)
    ImageView mImgStyle1;
    @BindView(R2.id.img_style_2)
    ImageView mImgStyle2;
    @BindView(R2.id.tv_person_name)
    TextView mTvPersonName;
    @BindView(R2.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R2.id.et_content)
    EditText mEtContent;
    @BindView(R2.id.tv_time1_tip)
    TextView mTvTime1Tip;
    @BindView(R2.id.tv_time2_tip)
    TextView mTvTime2Tip;
    @BindView(R2.id.tv_time1_gmt)
    TextView mTvTime1Gmt;
    @BindView(R2.id.tv_dear_teacher)
    TextView mTvDearTeacher;
    @BindView(R2.id.tv_bottom_time)
    TextView mTvBottomTime;
    @BindView(R2.id.tv_content_1)
    TextView mTvcontent1;
    @BindView(R2.id.tv_content_2)
    TextView mTvcontent2;
    @BindView(R2.id.tv_custom_content)
    TextView mTvCustom;

    /**
     * 1 for an opening ceremony, 2 for a closing one, -1 when the intent lacks the extra; it
     * chooses the title, the labels, which camp stamp gives the ceremony day, and the ceremonyType
     * sent.
     */
    private int type;
    /**
     * Set to true only after a successful save with status false; it is passed as the status on
     * the next button press, so the second press completes the config.
     */
    private boolean saved;
    private String campId;
    /**
     * Local midnight of the ceremony day: the camp opening day, or the ending day for a closing
     * ceremony. Stays 0 when no certificate view arrived.
     */
    private long dateMillis;
    /**
     * Time of day picked in the dialog or loaded from a stored config, added to dateMillis on save.
     * Without either, the saved time is the start of the day.
     */
    private int timeOffsetMillis;
    /**
     * Sent as ceremonyTemplate; a stored config overwrites it, and a stored value other than T1 or
     * T2 leaves both style images unselected.
     */
    private String ceremonyTemplate = "T1";

    /**
     * Read from the intent and replaced by the save response; refreshViews reads its two views,
     * and the preview buttons write the current content into it before launching.
     */
    private CoCampCeremonyConfigDetailRsp.DetailInfo detailInfo;
    /**
     * Passed to both preview screens; stays null when no certificate view arrived.
     */
    private String dateText; // yyyy-MM-dd
    /**
     * True only when a stored config carries a nonzero ceremony stamp.
     */
    private boolean hasCeremony;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_config_finish_camp);
        ButterKnife.bind(this);

        // Defaults to -1, which gives an empty title and is saved as ED.
        type = getIntent().getIntExtra("type", -1);
        if (1 == type) {
            mToolbar.setTitle(R.string.course_config_kyys);
        } else if (2 == type) {
            mToolbar.setTitle(R.string.course_config_jyys);
        } else {
            mToolbar.setTitle("");
        }
        this.setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Dereferenced right below with no null check, so callers must launch through start with a
        // non-null info.
        detailInfo = (CoCampCeremonyConfigDetailRsp.DetailInfo) getIntent().getSerializableExtra("info");
        campId = getIntent().getStringExtra("id");
        // Editing is allowed unless a stored config already has status true.
        boolean canEdit = true;
        if (detailInfo.ceremonyConfigView != null) {
            canEdit = !detailInfo.ceremonyConfigView.status;
        }
        refreshViews(canEdit);
    }

    /**
     * Last picked time, fed back to the picker so it reopens on it; it starts at 0:00 AM and is
     * not filled from a stored config.
     */
    private boolean isAm = true;
    private int hour;
    private int minute;

    /**
     * Runs at creation and again after a save with status false, then reading the response's
     * detail with canEdit false.
     */
    private void refreshViews(boolean canEdit) {
        if (detailInfo.ceremonyConfigView != null && detailInfo.ceremonyConfigView.ceremonyAtStamp != 0) {
            hasCeremony = true;
            Calendar stored = Calendar.getInstance();
            stored.setTimeInMillis(detailInfo.ceremonyConfigView.ceremonyAtStamp);
            // Keeps only the hour and minute of the stored stamp, e.g. 09:15 gives 9*3,600,000 +
            // 15*60,000 = 33,300,000 ms, so saving again without picking keeps that time.
            timeOffsetMillis = stored.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 + stored.get(Calendar.MINUTE) * 60 * 1000;
            mEtTime.setText(WDDateFormatUtils.getCustomFormatDate("HH:mm", detailInfo.ceremonyConfigView.ceremonyAtStamp));
            mTvTimeResult.setText(getString(R.string.course_yishi_time_is) + WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm", detailInfo.ceremonyConfigView.ceremonyAtStamp));
            ceremonyTemplate = detailInfo.ceremonyConfigView.ceremonyTemplate;
            mEtContent.setText(detailInfo.ceremonyConfigView.ceremonyContent);
            // A completed config hides the button, greys the certificate text and strips the time
            // field's drawables.
            if (detailInfo.ceremonyConfigView.status == true) {
                mTvBtn.setVisibility(View.GONE);
                mTvDearTeacher.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
                mTvBottomTime.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
                mTvTeacherName.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
                mTvcontent1.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
                mTvcontent2.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
                mTvPersonName.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
                mTvCustom.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
                mEtTime.setCompoundDrawables(null, null, null, null);
                mEtTime.setBackground(WDCommonUtil.getShapeBackgroud("#FFE6E8EB", "#00000000",
                        10.0f));
            }

        } else {
            hasCeremony = false;
        }
        // Marks exactly one style image as selected to match the current template.
        if ("T1".equals(ceremonyTemplate)) {
            mImgStyle1.setSelected(true);
            mImgStyle2.setSelected(false);
        } else if ("T2".equals(ceremonyTemplate)) {
            mImgStyle1.setSelected(false);
            mImgStyle2.setSelected(true);
        }
        // Names the device's default zone, which all the ceremony times below are formatted in.
        mTvYourGmt.setText(getString(R.string.course_refer_to_your_timezone) + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        if (detailInfo.campxCeremonyCertificateView != null) {
            // The learner name is filled with an empty string.
            mTvPersonName.setText(getString(R.string.course_learner_x, ""));
            mTvTeacherName.setText(detailInfo.campxCeremonyCertificateView.providerNickName);
            // Camp stamps are shown in the fixed Asia/Shanghai zone, while the ceremony day below
            // is computed in the device's default zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

            mTvTime1.setText(simpleDateFormat.format(new Date(detailInfo.campxCeremonyCertificateView.campOpeningAtStamp)));
            // Truncate to midnight in the default zone. For example, an opening at 14:20 yields
            // that day's 00:00, which the picked time is later added to. A closing ceremony uses
            // the ending stamp instead.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(2 == type ? detailInfo.campxCeremonyCertificateView.campEndingAtStamp : detailInfo.campxCeremonyCertificateView.campOpeningAtStamp));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // dateText and dateMillis describe the same midnight; the first is shown and sent to
            // previews, the second is the base for the saved time.
            dateText = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", calendar.getTimeInMillis());
            dateMillis = calendar.getTimeInMillis();
            mTvTime2.setText(dateText);
            mTvBottomTime.setText(dateText);
            if (1 == type) {
                mTvTime1Tip.setText(getString(R.string.course_yqks_time));
                mTvTime2Tip.setText(getString(R.string.course_kyys_time));
                // For an opening this writes the same opening stamp again and sets the
                // congratulation text with the camp name.
                mTvTime1.setText(simpleDateFormat.format(new Date(detailInfo.campxCeremonyCertificateView.campOpeningAtStamp)));
                mTvcontent1.setText(getString(R.string.course_congratuation_join_x, detailInfo.campxCeremonyCertificateView.campName));
                mTvcontent2.setText(R.string.course_see_u_go_ahead);
            } else if (2 == type) {
                // For a closing ceremony the first time label shows the ending stamp instead.
                mTvTime1.setText(simpleDateFormat.format(new Date(detailInfo.campxCeremonyCertificateView.campEndingAtStamp)));
                mTvcontent2.setText(getString(R.string.course_camp_point_exchange_tip));
            }
        }
        // Locking disables the time field, detaches the style images' click listeners, swaps the
        // content box for a read-only label and relabels the button.
        if (canEdit == false) {
            mEtTime.setEnabled(false);
            mImgStyle1.setOnClickListener(null);
            mImgStyle2.setOnClickListener(null);
            mEtContent.setVisibility(View.GONE);
            mTvCustom.setVisibility(View.VISIBLE);
            // Copies the trimmed content so the read-only label shows exactly what was sent.
            mTvCustom.setText(mEtContent.getText().toString().trim());
            mTvBtn.setText(getString(R.string.wd_publish));
        }
    }

    /**
     * info travels through the intent as a Serializable extra and is cast back in onCreate.
     */
    public static void start(Activity act, int type, CoCampCeremonyConfigDetailRsp.DetailInfo info, String campId) {
        Intent intent = new Intent(act, CoConfigYishiCampActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", info);
        intent.putExtra("id", campId);
        act.startActivity(intent);
    }


    /**
     * Single handler for every clickable view; it branches on the view id.
     */
    @OnClick({R2.id.et_time, R2.id.tv_your_gmt, R2.id.img_style_1, R2.id.img_style_2, R2.id.tv_preview_1, R2.id.tv_preview_2, R2.id.tv_btn})
    public void onViewClicked(View view) {
        // Ignores the click when the helper reports a rapid repeat.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.et_time) {

            // The picker opens on the last picked hour, minute and half of day.
            CoSelectTimeFragment f = CoSelectTimeFragment.newInstance(hour, minute, isAm);
            f.show(getSupportFragmentManager(), "dialog");
            f.setTimeSelectListener(new CoSelectTimeFragment.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(boolean isAm, int h, int m) {
                    CoConfigYishiCampActivity.this.isAm = isAm;
                    hour = h;
                    minute = m;
                    StringBuilder sb = new StringBuilder();
                    // Zero-pads both parts, so 7:05 PM shows as "07:05PM".
                    if (hour < 10) {
                        sb.append("0" + hour);
                    } else {
                        sb.append(hour);
                    }
                    sb.append(":");
                    if (minute < 10) {
                        sb.append("0" + minute);
                    } else {
                        sb.append(minute);
                    }
                    if (isAm) {
                        sb.append("AM");
                    } else {
                        sb.append("PM");
                    }
                    mEtTime.setText(sb.toString());
                    // Offset = hour and minute plus 12 hours for PM; 7:30 PM gives 25,200,000 +
                    // 1,800,000 + 43,200,000 = 70,200,000 ms.
                    int offsetPM = 0;
                    if (!isAm) {
                        offsetPM = 12 * 60 * 60 * 1000;
                    }
                    timeOffsetMillis = hour * 60 * 60 * 1000 + minute * 60 * 1000 + offsetPM;
                    // Shows the full ceremony moment that saveCeremony will send.
                    long result = dateMillis + timeOffsetMillis;
                    mTvTimeResult.setText(getString(R.string.course_yishi_time_is) + WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm", result));
                }
            });
        } else if (id == R.id.tv_your_gmt) {
        } else if (id == R.id.img_style_1) {
            // Selecting a style swaps the image selection and sets the template sent on save.
            mImgStyle1.setSelected(true);
            mImgStyle2.setSelected(false);
            ceremonyTemplate = "T1";
        } else if (id == R.id.img_style_2) {
            mImgStyle1.setSelected(false);
            mImgStyle2.setSelected(true);
            ceremonyTemplate = "T2";
        } else if (id == R.id.tv_preview_1) {
            // Creates a config bean when none exists so the preview gets the typed content even
            // before any save.
            if (detailInfo.ceremonyConfigView == null) {
                detailInfo.ceremonyConfigView = new CoCampCeremonyConfigDetailRsp.CeremonyConfigViewBean();
            }
            detailInfo.ceremonyConfigView.ceremonyContent = mEtContent.getText().toString().trim();
            CoCampYSPreviewActivity.launch(this, type, detailInfo, dateText);
        } else if (id == R.id.tv_preview_2) {
            if (detailInfo.ceremonyConfigView == null) {
                detailInfo.ceremonyConfigView = new CoCampCeremonyConfigDetailRsp.CeremonyConfigViewBean();
            }
            detailInfo.ceremonyConfigView.ceremonyContent = mEtContent.getText().toString().trim();
            CoCampYSPreview2Activity.launch(this, type, detailInfo, dateText);
        } else if (id == R.id.tv_btn) {
            // saved decides the status: false on the first press, true once a save has succeeded.
            saveCeremony(saved);
        }
    }

    private void saveCeremony(boolean status) {
        // Nothing is sent while offline; only a toast is shown.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // When no certificate view arrived, dateMillis is 0 and the string is the epoch plus the
        // picked offset, in the default zone.
        String times = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm:ss", dateMillis + timeOffsetMillis);
        Map<String, String> map = new HashMap<>();
        // userId	是	String	用户ID
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        //campId	是	String	营地ID
        map.put("campId", campId);
        //ceremonyType	否	String	仪式类型 ：OP  开营  ED  闭营
        String ceremonyType = "OP";
        // Type 1 maps to OP; every other value, including -1, maps to ED.
        if (type == 1) {
            ceremonyType = "OP";
        } else {
            ceremonyType = "ED";
        }
        map.put("ceremonyType", ceremonyType);
        //ceremonyTemplate	是	String	仪式模板：T1 T2 ...
        map.put("ceremonyTemplate", ceremonyTemplate);
        map.put("ceremonyContent", mEtContent.getText().toString().trim());
        //ceremonyAt	否		仪式时间（yyyy-MM-dd HH:mm:ss）
        map.put("ceremonyAt", times);
        //status	是	String	状态：保存传false，完成传true
        map.put("status", status + "");
        WDMainHttp.getInstance().postCampCeremonyConfigSave(map, new WDBaseCallback<CoCampCeremonyConfigDetailRsp>() {
            @Override
            public void onResponseResult(Call<CoCampCeremonyConfigDetailRsp> call, Response<CoCampCeremonyConfigDetailRsp> response) {
                // The loading dialog is dismissed on every outcome.
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampCeremonyConfigDetailRsp rsp = response.body();
                    if (rsp != null) {
                        // Success needs both an HTTP success and a body code of 200; any other
                        // body code shows the server's codemsg.
                        if (rsp.code == 200) {
                            detailInfo = rsp.result;
                            // Completing shows a toast and closes CoCampPubProjectActivity and
                            // this screen; a save marks saved and relocks the form from the
                            // response's detail.
                            if (status) {
                                showToastByStr(getString(R.string.wd_success));
                                WDAppManager.getAppManager().finishActivity(CoCampPubProjectActivity.class);
                                finish();
                            } else {
                                saved = true;
                                showToastByStr(getString(R.string.wd_save_succ));
                                refreshViews(false);
                            }
                        } else {
                            showSaveError(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                // Reached on a non-successful HTTP status or an empty body, reporting the HTTP
                // code and message.
                showSaveError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampCeremonyConfigDetailRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                // Transport failures are logged and fall back to the generic message, since msg is
                // null.
                WDL.e(WDBaseActivity.WD_TAG, "postCampCeremonyConfigSave onFailure:", t);
                showSaveError(-1, null);
            }
        });
    }

    /**
     * Skips the toast when the activity is finishing; otherwise prefers the given message over the
     * generic request-failed text.
     */
    private void showSaveError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }
}
