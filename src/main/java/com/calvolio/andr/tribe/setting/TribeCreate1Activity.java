/*
 * Runs the first step of creating a tribe: it collects a cover image, a name and an introduction,
 * then passes them to TribeCreate2Activity. The two text watchers and the cover-upload success
 * callback each set one of three readiness flags and then call updateNextButton. That method
 * enables the next button only when all three flags are true. A picked image arrives through
 * getImagePathListener(List) because the activity registers itself as the image-path listener; the
 * image is then uploaded and its returned URL is kept in imageUrl. Clicks on the bound views are
 * debounced and reported through trackEvent, and the next click bundles the trimmed texts with the
 * URL.
 */
package com.calvolio.andr.tribe.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.R2;
import com.calvolio.andr.tribe.TribeBaseActivity;

import java.io.File;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TribeCreate1Activity extends TribeBaseActivity implements WDBaseActivity.IGetImagePathListener {
    /**
     * Built once in the static initializer; each trackEvent call pairs it with this activity and
     * an event name.
     */
    private static JoinPoint.StaticPart sensorDataJoinPoint;

    @BindView(R2.id.appbar)
    AppBarLayout appbar;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.img_cover)
    ImageView imgCover;
    @BindView(R2.id.fra_cover)
    FrameLayout fraCover;
    @BindView(R2.id.et_tribe_name)
    EditText etTribeName;
    @BindView(R2.id.et_tribe_intro)
    EditText etTribeIntro;
    @BindView(R2.id.tv_next)
    TextView tvNext;

    /**
     * Each readiness flag has one writer (the name watcher, the intro watcher, or upload success),
     * and only updateNextButton reads the three together.
     */
    private boolean nameFilled;
    private boolean introFilled;
    private boolean coverUploaded;
    /**
     * Holds the URL returned by the upload; it stays null until an upload succeeds, and it is what
     * the next step receives as "url".
     */
    private String imageUrl;
    /**
     * These are kept so onDestroy can detach the same watcher instances that setupInputs attached.
     */
    private TextWatcher nameWatcher;
    private TextWatcher introWatcher;

    static {
        // This must run before any trackEvent call, because makeJP reads sensorDataJoinPoint.
        initJoinPoints();
    }

    // Static join point describing setSensorData(String click) for the sensor aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("TribeCreate1Activity.java", TribeCreate1Activity.class);
        sensorDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.tribe.setting.TribeCreate1Activity",
                        "java.lang.String", "click", "", "void"), 234);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_create_1);
        // Binding fills every view field through TribeCreate1Activity_ViewBinding, so it must come
        // before any code below that touches a view.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        toolbar.setTitle(getString(R.string.tribe_create));
        setSupportActionBar(toolbar);// 支持顶部条，例如MemuItem item

        // Registers this activity to receive the image paths chosen after choosePhoto.
        setIGetImagePathListener(this);

        // This runs after binding because it uses etTribeName, etTribeIntro and tvNext.
        setupInputs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        etTribeName.removeTextChangedListener(nameWatcher);
        etTribeIntro.removeTextChangedListener(introWatcher);
    }

    private void setupInputs() {
        // All three flags start false, so the button starts disabled.
        updateNextButton();

        etTribeIntro.addTextChangedListener(introWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    introFilled = false;
                } else {
                    introFilled = true;
                }
                updateNextButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // setFilters replaces any filters set in the layout, capping the name at 20 characters and
        // the intro at 160.
        etTribeName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etTribeIntro.setFilters(new InputFilter[]{new InputFilter.LengthFilter(160)});
        etTribeName.addTextChangedListener(nameWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    nameFilled = false;
                } else {
                    nameFilled = true;
                }
                updateNextButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Launches the screen with no extras, so it always opens empty.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, TribeCreate1Activity.class);
        context.startActivity(starter);
    }

    /**
     * The single-path callback does nothing; only the list variant below acts on a selection.
     */
    @Override
    public void getImagePathListener(String path) {

    }

    @Override
    public void getImagePathListener(List<String> mSele) {
        // A null or empty list is ignored, and from a non-empty list only the first path is
        // uploaded.
        if (mSele != null && mSele.size() != 0) {
            String path = mSele.get(0);

            uploadCover(path);
        }
    }

    @OnClick({R2.id.fra_cover, R2.id.tv_next, R2.id.et_tribe_name, R2.id.et_tribe_intro})
    public void onViewClicked(View view) {
        // Drops the click when isNotFastDoubleClick reports a repeat; the binding's listener also
        // debounces before this point.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Taps on the two text fields are only tracked here; focusing and typing are left to the
        // fields themselves.
        if (id == R.id.fra_cover) {
            trackEvent("PTTribeCreateAvatarClick");
            choosePhoto(1);
        } else if (id == R.id.et_tribe_name) {
            trackEvent("PTTribeCreateTitleClick");
        } else if (id == R.id.et_tribe_intro) {
            trackEvent("PTTribeCreateDescClick");
        } else if (id == R.id.tv_next) {
            trackEvent("PTTribeCreateStep1NextClick");
            // "name", "intro" and "url" are the keys under which the next step receives the
            // values.
            Bundle bundle = new Bundle();
            bundle.putString("name", etTribeName.getText().toString().trim());
            bundle.putString("intro", etTribeIntro.getText().toString().trim());
            bundle.putString("url", imageUrl);
            TribeCreate2Activity.start(this, bundle);
        }
    }

    private void updateNextButton() {
        // The selected state changes together with enabled, so the button's look and clickability
        // stay in step.
        if (coverUploaded && nameFilled && introFilled) {
            tvNext.setSelected(true);
            tvNext.setEnabled(true);
        } else {
            tvNext.setSelected(false);
            tvNext.setEnabled(false);
        }
    }

    private void uploadCover(String path) {
        // With no network, a toast is shown and no loading dialog opens.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // Every later path closes this dialog: upload success, upload failure, or a missing file.
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        File file = WDFileUtil.getFile(path);
        if (file != null && file.exists()) {
            // The remote key is the current time in milliseconds, then "_", then the device id;
            // for example, 5000 ms gives "5000_" followed by the id, so repeat uploads from one
            // device get distinct keys.
            WDCommonUtil.putOneFileToQiniu(path, System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId(), new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String result) {
                    // The URL and the flag are set before updateNextButton so that the button sees
                    // the new cover.
                    imageUrl = result;
                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(imgCover, imageUrl));
                    coverUploaded = true;
                    updateNextButton();
                    WDProgressDialogLoading.dismissDialog();
                }

                @Override
                public void updateQiNiuFailure(String result) {
                    // On failure, imageUrl and coverUploaded keep their earlier values, so a cover
                    // uploaded earlier still counts.
                    WDProgressDialogLoading.dismissDialog();
                }
            });
        } else {
            WDProgressDialogLoading.dismissDialog();
        }
    }

    //Tracking Code
    private void trackEvent(String name) {
        try {
            // Builds a runtime join point from the static part, using this activity as both this
            // and target and the event name as the only argument, then hands it to the aspect.
            JoinPoint joinPoint = Factory.makeJP(sensorDataJoinPoint, this, this, name);
            AspectUtils.aspectOf().onTribeCreate1Activity(joinPoint);
        } catch (Throwable throwable) {
            // Any throwable from the aspect propagates unchanged; the declared return type only
            // lets the call be written as a throw.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and a checked exception passes
        // through without a throws clause.
        throw (T) thrown;
    }
}
