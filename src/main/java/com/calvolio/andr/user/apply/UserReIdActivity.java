/*
 * Edits an identity certificate, either an ID card with front and back photos or a passport with
 * one photo, plus its number, and returns it to the caller as a JSON list. When the launching
 * intent carries a JSON list of certificate records, onCreate shows the first one. Tapping a photo
 * area sets pickTarget and opens the inherited photo picker. The picked path arrives in
 * getImagePathListener, and uploadImage sends the file out. On success the returned URL goes into
 * the slot pickTarget names. certType decides which photo layout is visible and which fields the
 * save menu item writes into the result.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证 re
 */

public class UserReIdActivity extends UserBaseActivity implements WDBaseActivity.IGetImagePathListener {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_id)
    TextView mTvId;
    @BindView(R2.id.tv_passport)
    TextView mTvPassport;
    @BindView(R2.id.et_number)
    EditText mEtNumber;
    @BindView(R2.id.img_pic)
    ImageView mImgPic;
    @BindView(R2.id.rl_pic)
    RelativeLayout mRlPic;
    @BindView(R2.id.one_pic)
    CardView mOnePic;
    @BindView(R2.id.img_pic_a_side)
    ImageView mImgPicASide;
    @BindView(R2.id.rl_a_side)
    RelativeLayout mRlASide;
    @BindView(R2.id.a_side)
    CardView mASide;
    @BindView(R2.id.img_pic_b_side)
    ImageView mImgPicBSide;
    @BindView(R2.id.rl_b_side)
    RelativeLayout mRlBSide;
    @BindView(R2.id.b_side)
    CardView mBSide;
    @BindView(R2.id.two_pic)
    RelativeLayout mTwoPic;

    /**
     * Slot that the next uploaded URL fills. It stays -1 until a photo area is tapped, and while
     * it is -1 the success callback's switch matches no case and the URL is dropped.
     */
    private int pickTarget = -1;//1 护照照片 2 A面 3 B面
    /**
     * These three strings hold the remote URLs returned by uploads, or the URLs loaded from the
     * incoming record. Save writes them as they are, including null when a slot was never set.
     */
    private String passportPath;//证件照
    private String idFrontPath;
    private String idBackPath;
    /**
     * Stays 0 until onCreate or a tab tap sets it. Save treats every value other than 1 as a
     * passport.
     */
    private int certType;//1 身份证 2 护照
    /**
     * Replaced by the parsed intent list when one is given. On save it is cleared and refilled
     * with a single record.
     */
    private List<UserDetailResponse.CertificateInfo> certificates = new ArrayList<>();

    /**
     * cert is the JSON text of a list of certificate records and travels under the "data" extra.
     * The edited list comes back to the caller's onActivityResult under "cer", paired with
     * requestCode.
     */
    public static void start(Activity context, int requestCode, String cert) {
        Intent intent = new Intent(context, UserReIdActivity.class);
        intent.putExtra("data", cert);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_re_id);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.user_certification));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Registers this activity so that images chosen in the base class picker are delivered to
        // getImagePathListener.
        setIGetImagePathListener(this);

        String cert = getIntent().getStringExtra("data");
        // Only a non-empty extra is parsed. Otherwise no tab is selected, certType stays 0, and
        // every photo slot is null.
        if (!TextUtils.isEmpty(cert)) {//已经有过认证,重新认证
            certificates = new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<List<UserDetailResponse.CertificateInfo>>() {
            }.getType());
            if (certificates != null && certificates.size() > 0) {
                // Only the first record is shown. Any others are lost on save, because save
                // rebuilds the list with one entry.
                UserDetailResponse.CertificateInfo info = certificates.get(0);
                String certType = info.authType;
                // certificateImages is itself a JSON string that holds a list of image URLs, so it
                // is parsed a second time.
                List<String> cerPic = new Gson().fromJson(info.certificateImages, new TypeToken<List<String>>() {
                }.getType());
                String certNumber = info.certificateNo;
                mEtNumber.setText(certNumber);
                // authType "2" means ID card. Every other value, including the "3" that save
                // writes for passports, shows the passport layout.
                if (certType.equals("2")) {//身份证
                    this.certType = 1;
                    mTvId.setSelected(true);
                    mTvPassport.setSelected(false);
                    mOnePic.setVisibility(View.GONE);
                    mTwoPic.setVisibility(View.VISIBLE);
                    // The two ID sides are loaded only when at least two URLs exist. Index 0 is
                    // the front and index 1 is the back. With a single URL neither side is filled.
                    if (cerPic.size() > 1) {
                        idFrontPath = cerPic.get(0);
                        idBackPath = cerPic.get(1);
                        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgPicASide, cerPic.get(0)));
                        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgPicBSide, cerPic.get(1)));
                    }
                } else {
                    this.certType = 2;
                    mTvId.setSelected(false);
                    mTvPassport.setSelected(true);
                    mOnePic.setVisibility(View.VISIBLE);
                    mTwoPic.setVisibility(View.GONE);
                    if (cerPic.size() > 0) {
                        passportPath = cerPic.get(0);
                        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgPic, cerPic.get(0)));
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        if (menu != null) {
            menu.findItem(R.id.action_text).setTitle(getString(R.string.wd_save));
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save does no check on the number or the photos. It builds one record from the fields of
        // the current certType only.
        if (item.getItemId() == R.id.action_text) {
            UserDetailResponse.CertificateInfo info;
            if (1 == certType) {//身份证
                // The order here is front and then back. onCreate reads the URLs back in that
                // order, index 0 as front and index 1 as back.
                List<String> frontList = new ArrayList<>();
                frontList.add(idFrontPath);
                frontList.add(idBackPath);

                info = new UserDetailResponse.CertificateInfo();
                info.authType = "2";
                info.certificateImages = new Gson().toJson(frontList);
                info.certificateNo = mEtNumber.getText().toString().trim();
            } else {//护照
                List<String> list = new ArrayList<>();
                list.add(passportPath);

                info = new UserDetailResponse.CertificateInfo();
                // Passports are written as "3". onCreate treats anything but "2" as a passport, so
                // the record reloads in the same layout.
                info.authType = "3";
                info.certificateImages = new Gson().toJson(list);
                info.certificateNo = mEtNumber.getText().toString().trim();
            }

            certificates.clear();
            certificates.add(info);
            Intent data = new Intent();
            // "cer" holds a JSON list in the same shape as the "data" extra start takes, so the
            // result can be passed back into start unchanged.
            data.putExtra("cer", new Gson().toJson(certificates));
            setResult(RESULT_OK, data);
            finish();
            // finish() only schedules the close, so this tracking call still runs.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }

        // Other items, such as toolbar navigation, go to the base class and are tracked as well.
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    public void getImagePathListener(String source) {
        if (!TextUtils.isEmpty(source)) uploadImage(source);
    }

    @Override
    public void getImagePathListener(List<String> imgList) {
        // From a multi-pick result only the first image is uploaded.
        if (imgList != null && imgList.size() > 0) uploadImage(imgList.get(0));
    }

    /**
     * 上传照片
     *
     * @param pathSource 图片路径
     */
    private void uploadImage(String pathSource) {
        // The network check comes before the loading dialog is shown, so offline taps show a toast
        // and no dialog.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();

        // A missing local file closes the dialog at once and leaves every slot unchanged.
        File source = WDFileUtil.getFile(pathSource);
        if (source != null && source.exists()) {
            // The remote name is the current millis, then "_", then the device id. For example,
            // millis 1000 and device id d1 give "1000_d1".
            WDCommonUtil.putOneFileToQiniu(pathSource, System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId(), new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String url) {
                    // The callback can arrive after the screen has started finishing. In that case
                    // views and fields are left alone.
                    if (isFinishingActivity()) return;
                    WDProgressDialogLoading.dismissDialog();
                    // pickTarget is read when the upload finishes, not when it starts. A tap on
                    // another photo area during the upload sends the URL to that area.
                    switch (pickTarget) {
                        case 1:
                            passportPath = url;
                            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgPic, url));
                            break;
                        case 2:
                            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgPicASide, url));
                            idFrontPath = url;
                            break;
                        case 3:
                            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgPicBSide, url));
                            idBackPath = url;
                            break;
                    }
                }

                @Override
                public void updateQiNiuFailure(String path) {
                    // On failure the dialog closes and the slot keeps its previous URL.
                    if (isFinishingActivity()) return;
                    WDProgressDialogLoading.dismissDialog();
                }
            });
        } else {
            WDProgressDialogLoading.dismissDialog();
        }
    }

    /**
     * one_pic, a_side and b_side also route here but match no branch, so taps on those cards
     * outside their inner areas do nothing.
     */
    @OnClick({R2.id.tv_id, R2.id.tv_passport, R2.id.rl_pic, R2.id.img_pic, R2.id.rl_a_side, R2.id.a_side,
            R2.id.img_pic_a_side, R2.id.img_pic_b_side, R2.id.rl_b_side, R2.id.b_side, R2.id.one_pic})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.tv_id) {
            // Re-tapping the selected tab returns early. Switching tabs keeps the other type's
            // URLs in their fields, but save reads only the current type's fields.
            if (1 == certType) return;
            certType = 1;
            mTvId.setSelected(true);
            mTvPassport.setSelected(false);
            mOnePic.setVisibility(View.GONE);
            mTwoPic.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_passport) {
            if (2 == certType) return;
            certType = 2;
            mTvId.setSelected(false);
            mTvPassport.setSelected(true);
            mOnePic.setVisibility(View.VISIBLE);
            mTwoPic.setVisibility(View.GONE);
        } else if (id == R.id.rl_pic || id == R.id.img_pic) {
            pickTarget = 1;
            // Opens the inherited photo picker. The chosen path comes back through
            // getImagePathListener and then uploadImage.
            showPhotoDialog(1);
        } else if (id == R.id.rl_a_side || id == R.id.img_pic_a_side) {
            pickTarget = 2;
            showPhotoDialog(1);
        } else if (id == R.id.rl_b_side || id == R.id.img_pic_b_side) {
            pickTarget = 3;
            showPhotoDialog(1);
        }
    }
}
