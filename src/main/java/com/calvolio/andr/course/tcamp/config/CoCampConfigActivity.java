/*
 * Lets a user claim a camp. It shows the camp passed in through start, collects a new cover, a
 * name and up to three date ranges, then posts them as a claim request. Chosen image paths reach
 * the listener registered in onCreate, and the first one is passed to putOneFileToQiniu; the
 * returned key becomes coverUrl. Each date field opens a picker whose position code selects which
 * pair of fields it fills. The submit button runs checkInputValid and then submitClaim, and a
 * successful reply opens a dialog that posts a refresh event and closes this screen.
 */
package com.calvolio.andr.course.tcamp.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.CoCampData;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDTimePickerView;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.tcamp.detail.CoCoursewarePreviewActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class CoCampConfigActivity extends CourseBaseActivity implements WDBaseActivity.IGetImagePathListener {

    /**
     * The camp being configured, read from the "info" extra in onCreate. The picker, submitClaim
     * and the success dialog read its dayNum, id and transTargetName.
     */
    private CoCampListRsp.CampViewBean campViewBean;

    /**
     * These views are assigned by ButterKnife.bind in onCreate, so they stay null until
     * setContentView and bind have run.
     */
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_btn_detail)
    TextView mTvBtnDetail;
    @BindView(R2.id.tv_config)
    TextView mTvConfig;
    @BindView(R2.id.tv_cover_tip)
    TextView mTvCoverTip;
    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.img_cover_new)
    ImageView mImgCoverNew;
    @BindView(R2.id.tv_pic_tips)
    TextView mTvPicTips;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    @BindView(R2.id.avatar_1)
    WDCircleImageView mAvatar1;
    @BindView(R2.id.avatar_2)
    WDCircleImageView mAvatar2;
    @BindView(R2.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R2.id.tv_xuying_jiacheng)
    TextView mTvXuyingJiacheng;
    @BindView(R2.id.tv_time_income)
    TextView mTvTimeIncome;
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.tv_name_tip)
    TextView mTvNameTip;
    @BindView(R2.id.tv_time_used)
    TextView mTvTimeUsed;
    @BindView(R2.id.tv_red_tip)
    TextView mTvRedTip;
    @BindView(R2.id.tv_time_1_tip)
    TextView mTvTime1Tip;
    @BindView(R2.id.tv_start_1)
    TextView mTvStart1;
    @BindView(R2.id.tv_end_1)
    TextView mTvEnd1;
    @BindView(R2.id.line)
    View mLine;
    @BindView(R2.id.tv_time_2_tip)
    TextView mTvTime2Tip;
    @BindView(R2.id.tv_start_2)
    TextView mTvStart2;
    @BindView(R2.id.tv_end_2)
    TextView mTvEnd2;
    @BindView(R2.id.tv_time_3_tip)
    TextView mTvTime3Tip;
    @BindView(R2.id.tv_tip_star)
    TextView mTvTipStar;
    @BindView(R2.id.tv_start_3)
    TextView mTvStart3;
    @BindView(R2.id.tv_end_3)
    TextView mTvEnd3;
    @BindView(R2.id.tv_btn)
    TextView mTvBtn;


    /**
     * Each picker fills one millis and one yyyy-MM-dd string pair. Only the strings go into the
     * claim map, and a string stays null until its date is picked.
     */
    private long signupStartMillis;
    private long signupEndMillis;
    private String signupStartDate;
    private String signupEndDate;

    /**
     * The opening start and end are kept dayNum - 1 days apart, because picking either one
     * recomputes the other in showDatePicker.
     */
    private long openingStartMillis;
    private long openingEndMillis;
    private String openingStartDate;
    private String openingEndDate;

    /**
     * The marketing range is used as the discount period for marketingType 1 or the group period
     * for type 2. For those types checkInputValid requires both ends.
     */
    private long marketingStartMillis;
    private long marketingEndMillis;
    private String marketingStartDate;
    private String marketingEndDate;

    /**
     * Holds the key returned by the cover upload. It stays empty until an upload succeeds, and
     * checkInputValid blocks submission while it is empty.
     */
    private String coverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_camp_config);
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.course_config_camp);
        setSupportActionBar(mToolbar);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The bean placed by start() is read here. Without that extra it is null and the views
        // keep their layout defaults.
        campViewBean = (CoCampListRsp.CampViewBean) getIntent().getSerializableExtra("info");

        // Registers this screen to receive chosen image paths; onDestroy takes it off again.
        setIGetImagePathListener(this);
        if (campViewBean != null) {
            showCampInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is cleared only when the registered one is an instance of this class, so a
        // listener set by a different kind of screen stays in place.
        if (getIGetImagePathListener() instanceof CoCampConfigActivity) {
            setIGetImagePathListener(null);
        }
    }

    private void showCampInfo() {
        // The hint is filled with the short, non-daylight display name of the device's default
        // time zone.
        mTvRedTip.setText(getString(R.string.course_camp_time_tip, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)));
        // The camp's existing cover is shown with 16-radius corners and a gray rounded
        // placeholder.
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgCover, campViewBean.cover,
                R.drawable.wd_shape_gray_16r, 16));
        mTvTitle.setText(campViewBean.transTargetName);

        // A null or empty claimant list hides both avatars and the count. With one claimant, the
        // second avatar stays visible but gets no image; with two or more, only the first two are
        // loaded. The count comes from claimNum, not from the list size.
        if (campViewBean.claimUserViews == null || campViewBean.claimUserViews.size() == 0) {
            mAvatar1.setVisibility(View.INVISIBLE);
            mAvatar2.setVisibility(View.INVISIBLE);
            mTvPeopleNum.setVisibility(View.INVISIBLE);
        } else {
            mAvatar1.setVisibility(View.VISIBLE);
            mAvatar2.setVisibility(View.VISIBLE);
            mTvPeopleNum.setVisibility(View.VISIBLE);
            mTvPeopleNum.setText(getString(R.string.course_x_server_renling, "" + campViewBean.claimNum));
            if (campViewBean.claimUserViews.size() == 1) {
                WDCommonUtil.getUPic(this, campViewBean.claimUserViews.get(0).userAvatar, mAvatar1);
            } else {
                WDCommonUtil.getUPic(this, campViewBean.claimUserViews.get(0).userAvatar, mAvatar1);
                WDCommonUtil.getUPic(this, campViewBean.claimUserViews.get(1).userAvatar, mAvatar2);
            }
        }

        mTvXuyingJiacheng.setVisibility(View.GONE);

        // Joins the day and income labels with dayNum and estimateIncome, for example day label +
        // "7  " + income label + "120" + coin label.
        mTvTimeIncome.setText(getString(R.string.course_day_nums) + campViewBean.dayNum
                + "  " + getString(R.string.course_will_income2) + campViewBean.estimateIncome
                + getString(R.string.popcoins));
        // Without campConfigView the marketing row keeps its layout defaults.
        if (campViewBean.campConfigView == null) {
            return;
        }
        // marketingType picks the third row's label: 1 for discount and 2 for group. Type 0 hides
        // the row, its fields and its star, and any other value leaves the row as laid out.
        if (1 == campViewBean.campConfigView.marketingType) {
            mTvTime3Tip.setText(R.string.course_discount_time);
        } else if (2 == campViewBean.campConfigView.marketingType) {
            mTvTime3Tip.setText(R.string.course_group_time);
        } else if (0 == campViewBean.campConfigView.marketingType) {
            mTvTime3Tip.setVisibility(View.GONE);
            mTvStart3.setVisibility(View.GONE);
            mTvEnd3.setVisibility(View.GONE);
            mTvTipStar.setVisibility(View.GONE);
        }
    }


    /**
     * Launch helper: the bean travels as a Serializable extra under "info", the key that onCreate
     * reads.
     */
    public static void start(Activity context, CoCampListRsp.CampViewBean campViewBean) {
        Intent intent = new Intent(context, CoCampConfigActivity.class);
        intent.putExtra("info", campViewBean);
        context.startActivity(intent);
    }

    @OnClick({R2.id.tv_btn_detail, R2.id.img_cover_new, R2.id.tv_pic_tips, R2.id.tv_start_1, R2.id.tv_end_1, R2.id.tv_start_2, R2.id.tv_end_2,
            R2.id.tv_start_3, R2.id.tv_end_3, R2.id.tv_btn})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Taps that WDCommonUtil judges too quick after the previous one are ignored.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        //预览教程
        if (viewId == R.id.tv_btn_detail) {
            CoCoursewarePreviewActivity.startWithTalk(CoCampConfigActivity.this, campViewBean.id, false);
        } else if (viewId == R.id.img_cover_new) {
            choosePhoto(1);
        } else if (viewId == R.id.tv_pic_tips) {
            choosePhoto(1);
        } else if (viewId == R.id.tv_start_1) {
            showDatePicker(1);
        }else if (viewId == R.id.tv_end_1) {
            showDatePicker(2);
        } else if (viewId == R.id.tv_start_2) {
            showDatePicker(3);
        } else if (viewId == R.id.tv_end_2) {
            showDatePicker(4);
        } else if (viewId == R.id.tv_start_3) {
            showDatePicker(5);
        } else if (viewId == R.id.tv_end_3) {
            showDatePicker(6);
        } else if (viewId == R.id.tv_btn) {
            // Submits only when the cover, the name and, for marketing types 1 and 2, both
            // marketing dates are present.
            if (checkInputValid()) {
                submitClaim();
            }
        }
    }

    /**
     * Does nothing; this screen acts only on the list form below.
     */
    @Override
    public void getImagePathListener(String imagePath) {

    }

    @Override
    public void getImagePathListener(List<String> list) {
        // Only the first chosen path is uploaded, and a null or empty list is ignored.
        if (list != null && list.size() > 0) {
            String filePath = list.get(0);
            uploadCover(filePath);
        }
    }


    private void showDatePicker(final int position) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting now as yyyy-MM-dd and parsing it back gives today at local midnight. One
            // day added to that is the earliest date the picker allows.
            Date today = sdf.parse(WDDateFormatUtils.getTimeByFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
            Calendar calendar = Calendar.getInstance();//获取当前日期
            calendar.setTime(today);
            calendar.add(Calendar.DATE, 1);//从明天开始可选
            // The callback runs on each confirmed selection and writes the fields chosen by
            // position. The type flags enable only the first three of the six picker columns:
            // year, month and day.
            WDTimePickerView timePickerView = new WDTimePickerView.Builder(CoCampConfigActivity.this, new WDTimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String showData = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", date.getTime());
                    if (1 == position) {
                        signupStartMillis = date.getTime();
                        mTvStart1.setText(showData);
                        signupStartDate = showData;

                    } else if (2 == position) {
                        signupEndMillis = date.getTime();
                        mTvEnd1.setText(showData);
                        signupEndDate = showData;

                    } else if (3 == position) {
                        openingStartMillis = date.getTime();
                        mTvStart2.setText(showData);
                        openingStartDate = showData;
                        // The opening end is derived so the range covers dayNum days inclusive.
                        // With dayNum 7, picking day D as the start sets the end to D + 6.
                        Calendar calendar2 = Calendar.getInstance();

                        calendar2.setTime(date);
                        calendar2.add(Calendar.DATE, campViewBean.dayNum - 1);

                        openingEndMillis = calendar2.getTime().getTime();
                        openingEndDate = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", calendar2.getTime().getTime());
                        mTvEnd2.setText(openingEndDate);

                    } else if (4 == position) {
                        openingEndMillis = date.getTime();
                        mTvEnd2.setText(showData);
                        openingEndDate = showData;
                        Calendar calendar3 = Calendar.getInstance();
                        calendar3.setTime(date);

                        // This is the inverse of position 3: picking the end moves the start
                        // dayNum - 1 days earlier, so with dayNum 7 the start lands six days
                        // before.
                        calendar3.add(Calendar.DATE, -(campViewBean.dayNum - 1));

                        openingStartMillis = calendar3.getTime().getTime();
                        openingStartDate = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", calendar3.getTime().getTime());
                        mTvStart2.setText(openingStartDate);


                    } else if (5 == position) {
                        marketingStartMillis = date.getTime();
                        mTvStart3.setText(showData);
                        marketingStartDate = showData;

                    } else if (6 == position) {
                        marketingEndMillis = date.getTime();
                        mTvEnd3.setText(showData);
                        marketingEndDate = showData;

                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setRangDate(calendar, null).build();

            timePickerView.setDate(Calendar.getInstance());
            timePickerView.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * 确认基本信息是否已经输入完整
     *
     * @return 是否完整
     */
    private boolean checkInputValid() {

        // The checks run in this order and stop at the first failure with one toast: cover, then
        // trimmed name, then the marketing dates for types 1 and 2. Type 0 or a missing config
        // skips the date check.
        if (TextUtils.isEmpty(coverUrl)) {
            showToastByStr(getString(R.string.wd_cover_please_upload));
            return false;
        } else if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            showToastByStr(getString(R.string.wd_please_put_info));
            return false;
        } else if (campViewBean != null
                && campViewBean.campConfigView != null
                && campViewBean.campConfigView.marketingType == 1
                && (TextUtils.isEmpty(marketingStartDate) || TextUtils.isEmpty(marketingEndDate))) {
            showToastByStr(getString(R.string.wd_please_put_info));
            return false;
        } else if (campViewBean != null
                && campViewBean.campConfigView != null
                && campViewBean.campConfigView.marketingType == 2
                && (TextUtils.isEmpty(marketingStartDate) || TextUtils.isEmpty(marketingEndDate))) {
            showToastByStr(getString(R.string.wd_please_put_info));
            return false;
        }

        return true;
    }


    /**
     * 上传封面到七牛
     */
    private void uploadCover(String filePath) {
        // With no network a toast is shown and nothing is uploaded.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        // The loading dialog goes up before the file check, so the missing-file branch has to
        // dismiss it itself.
        WDProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.wd_dialog_loading)).show();

        File file = WDFileUtil.getFile(filePath);
        if (file == null || !file.exists()) {
            WDProgressDialogLoading.dismissDialog();
            return;
        }
        // The key has the form "<millis>_<device id>", so uploads from one device at different
        // moments get different keys.
        String qiNiuKey = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId();
        WDCommonUtil.putOneFileToQiniu(filePath, qiNiuKey, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String imgUrlKey) {
                WDProgressDialogLoading.dismissDialog();
                // Both callbacks dismiss the dialog first, then skip all UI work once the activity
                // is finishing.
                if (isFinishingActivity()) {
                    return;
                }

                // The returned key is what checkInputValid tests and submitClaim sends as "cover".
                // It is also handed to the image loader to show the new cover with 10-radius
                // corners.
                coverUrl = imgUrlKey;
                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgCoverNew,
                        coverUrl, R.color.clr_btn_gray, 10));
                // The tip is hidden once a cover has been uploaded.
                mTvPicTips.setVisibility(View.GONE);
            }

            @Override
            public void updateQiNiuFailure(String msg) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) {
                    return;
                }

                // The upload message is toasted when it is non-empty; otherwise the generic
                // failure string is shown.
                showRequestError(-1, msg);
            }
        });
    }



    /**
     * 提交认领
     */
    private void submitClaim() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.wd_dialog_loading)).show();
        // A date value is null when its picker was never used; HashMap stores such null values as
        // they are.
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("campId", campViewBean.id);
        map.put("name", mEtName.getText().toString().trim());
        map.put("cover", coverUrl);
        map.put("signupOpeningAt", signupStartDate);
        map.put("signupEndingAt", signupEndDate);
        map.put("openingAt", openingStartDate);
        map.put("openingEnd", openingEndDate);

        // The marketing dates go under the discount keys for type 1 and the group keys for type 2;
        // type 0 sends neither.
        if (campViewBean != null && campViewBean.campConfigView != null && campViewBean.campConfigView.marketingType == 1) {
            map.put("discountOpeningAt", marketingStartDate);
            map.put("discountEndingAt", marketingEndDate);
        }

        if (campViewBean != null && campViewBean.campConfigView != null && campViewBean.campConfigView.marketingType == 2) {
            map.put("groupOpeningAt", marketingStartDate);
            map.put("groupEndingAt", marketingEndDate);
        }


        WDMainHttp.getInstance().postCampClaim(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                // There are three outcomes. An HTTP success with body code 200 opens the success
                // dialog, and an HTTP success with another code toasts codemsg. An HTTP error or
                // an empty body toasts the response's status message.
                if (response.isSuccessful() && null != response.body()) {
                    WDBaseBeanJava bean = response.body();
                    if (bean.code == 200) {
                        showApplySuccessDialog();
                    } else {
                        showRequestError(bean.code, bean.codemsg);
                    }
                } else {
                    showRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                // On a transport failure the error is logged and, since msg is null, the generic
                // failure toast is shown.
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postCampClaim onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    private void showRequestError(int errorCode, String msg) {
        String errorMsg = "";
        // Nothing is shown once the activity is finishing. A non-empty msg is toasted as it is;
        // otherwise the generic request-failure string is used.
        if (isFinishingActivity()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            errorMsg = msg;
            showToastByStr(errorMsg);
        } else {
            errorMsg = getString(R.string.wd_request_fail);
            showToastByStr(errorMsg);
        }
    }


    private void showApplySuccessDialog() {
        // The dialog shows only the OK button and ignores touches outside it, and its message
        // names the camp's transTargetName.
        new WDCommonYesNoDialog.Builder(this)
                .setTitle(getString(R.string.course_camp_renling_checking))
                .setMessage(getString(R.string.course_camp_apply_succ_tip, campViewBean.transTargetName))
                .setOkStr(getString(R.string.wd_i_know))
                .setCancelTouchOut(false)
                .setCancelBtnVisibility(View.GONE)
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Posts a CoCampData with refresh true and type 1 on the Otto bus. It then
                        // asks the app manager to finish CoCampGetActivity and this class, and
                        // also calls finish() directly.
                        CoCampData coCampData = new CoCampData();
                        coCampData.refresh = true;
                        coCampData.type = 1;
                        OttoBus.getInstance().post(coCampData);
                        WDAppManager.getAppManager().finishActivity(CoCampGetActivity.class);
                        WDAppManager.getAppManager().finishActivity(CoCampConfigActivity.class);
                        finish();
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }
}
