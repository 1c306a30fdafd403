/*
 * Edits one attribute of a tribe, chosen by the "type" extra (1 cover, 2 name, 3 description), and
 * returns the new value to the caller through setResult. start() launches it for a result with the
 * type and a TribeDetailInfo. onCreate copies the current cover, name and description from that
 * info, then setupViewsByType shows only the matching editor. A picked image is uploaded and its
 * URL is kept in uploadedCoverUrl. Edits and uploads set the modified flag, which makes back and
 * the home button ask before leaving. The confirm item puts the value under "cover", "name" or
 * "intro" and finishes.
 */
package com.calvolio.andr.tribe.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeDetailRsp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.R2;
import com.calvolio.andr.tribe.TribeBaseActivity;

import java.io.File;
import java.util.List;

public class TribeInfoModifyActivity extends TribeBaseActivity implements WDBaseActivity.IGetImagePathListener {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.appbar)
    AppBarLayout appbar;
    @BindView(R2.id.img_cover)
    ImageView imgCover;
    @BindView(R2.id.tv_cover_tip)
    TextView tvCoverHint;
    @BindView(R2.id.et_tribe_name)
    EditText etTribeName;
    @BindView(R2.id.et_tribe_intro)
    EditText etTribeIntro;

    private String title;
    /**
     * -1 when the extra is absent; any value other than 1, 2 or 3 leaves title null, shows no
     * editor, and makes confirm return an empty intent.
     */
    private int type;
    private String cover;
    private String tribeName;
    private String tribeIntro;
    /**
     * Set only by a successful upload; on confirm the cover result is taken from here, so it is
     * null if no upload has succeeded.
     */
    private String uploadedCoverUrl;

    /**
     * Set by text changes and successful uploads and never cleared; it decides whether leaving
     * asks for confirmation.
     */
    private boolean modified = false;
    private TribeDetailRsp.TribeDetailInfo tribeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_info_modify);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        type = getIntent().getIntExtra("type", -1);
        if (1 == type) {
            title = getString(R.string.tribe_cover);
        } else if (2 == type) {
            title = getString(R.string.tribe_name);
        } else if (3 == type) {
            title = getString(R.string.tribe_des);
        }
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // When no info is passed, cover, tribeName and tribeIntro stay null and the editors start
        // empty.
        tribeInfo = (TribeDetailRsp.TribeDetailInfo) getIntent().getSerializableExtra("info");
        if (tribeInfo != null) {
            cover = tribeInfo.cover;
            tribeName = tribeInfo.name;
            tribeIntro = tribeInfo.description;
        }
        setupViewsByType();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_text);
            menuItem.setTitle(getString(R.string.wd_confirm_ok));
        }
        return true;
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_text) {
            Intent intent = new Intent();
            if (1 == type) {
                cover = uploadedCoverUrl;
                intent.putExtra("cover", cover);
            } else if (2 == type) {
                // Trimmed before returning, so "  Hiking Club " comes back as "Hiking Club".
                tribeName = etTribeName.getText().toString().trim();
                intent.putExtra("name", tribeName);
            } else if (3 == type) {
                tribeIntro = etTribeIntro.getText().toString().trim();
                intent.putExtra("intro", tribeIntro);
            }
            setResult(RESULT_OK, intent);
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            if (modified) {
                showExitConfirm();
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            }
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    private void setupViewsByType() {
        // Registers this activity so that images picked through choosePhoto arrive in
        // getImagePathListener(List).
        setIGetImagePathListener(this);
        if (1 == type) {
            imgCover.setVisibility(View.VISIBLE);
            tvCoverHint.setVisibility(View.VISIBLE);
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, cover));
            // This replaces the debounced img_cover listener that ButterKnife attached in
            // onCreate, so cover taps open the picker.
            imgCover.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    choosePhoto(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (2 == type) {
            etTribeName.setVisibility(View.VISIBLE);
            // The text is set before the watcher is attached, so loading the existing name does
            // not mark the screen modified.
            etTribeName.setText(tribeName);
            // The filter is installed after setText, so a stored name longer than 20 characters is
            // shown whole; only later edits are held to the limit.
            etTribeName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            etTribeName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any change counts, even one that restores the original text.
                    modified = true;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    modified = true;
                }
            });
        } else if (3 == type) {
            etTribeIntro.setVisibility(View.VISIBLE);
            etTribeIntro.setText(tribeIntro);
            // Same order as the name editor, with a 160-character limit for the description.
            etTribeIntro.setFilters(new InputFilter[]{new InputFilter.LengthFilter(160)});
            etTribeIntro.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    modified = true;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    modified = true;
                }
            });
        }
    }

    public static void start(Activity context, int type, int requestCode, TribeDetailRsp.TribeDetailInfo tribeInfo) {
        Intent intent = new Intent(context, TribeInfoModifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", tribeInfo);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void getImagePathListener(String path) {
    }

    @Override
    public void getImagePathListener(List<String> selectPath) {
        // An empty or null selection is ignored, and only the first picked path is uploaded.
        if (selectPath == null || selectPath.size() == 0) return;
        uploadCover(selectPath.get(0));
    }

    private void uploadCover(String imagePath) {
        // Without a network only a toast is shown, and no loading dialog is opened.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(TribeInfoModifyActivity.this)
                .showMessage(getString(R.string.wd_dialog_loading)).show();
        // A path that resolves to no existing file closes the dialog it just opened, and nothing
        // is uploaded.
        File file = WDFileUtil.getFile(imagePath);
        if (file != null && file.exists()) {
            //上传单个源文件到七牛
            WDCommonUtil.putOneFileToQiniu(imagePath, System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId(), new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String url) {
                    uploadedCoverUrl = url;
                    modified = true;
                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(imgCover, uploadedCoverUrl));
                    WDProgressDialogLoading.dismissDialog();
                }

                @Override
                public void updateQiNiuFailure(String err) {
                    // A failed upload leaves uploadedCoverUrl and modified as they were.
                    WDProgressDialogLoading.dismissDialog();
                }
            });
        } else {
            WDProgressDialogLoading.dismissDialog();
        }
    }

    @Override
    public void onBackPressed() {
        if (modified) {
            showExitConfirm();
            return;
        }
        super.onBackPressed();
    }

    private void showExitConfirm() {
        WDCommonYesNoDialog.Builder builder = new WDCommonYesNoDialog.Builder(TribeInfoModifyActivity.this);
        builder.setTitle(getString(R.string.wd_attention_tips))
                .setMessage(getString(R.string.tribe_back_tip)).setCancelStr(getString(R.string.wd_cancel_dialog)).setOkStr(getString(R.string.wd_confirm_ok))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Finishing here without setResult means the caller receives
                        // RESULT_CANCELED.
                        finish();
                    }

                    @Override
                    public void doCancle() {

                    }
                });
        WDCommonYesNoDialog waitDialog = builder.build();
        waitDialog.show();
    }

    @OnClick(R2.id.img_cover)
    public void onViewClicked() {

    }
}
