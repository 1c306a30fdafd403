/*
 * Runs the third step of tribe creation. The user either goes on to write a post, records a video,
 * or skips to the main screen, and each choice finishes this screen. start() passes the tribe id
 * as the "id" extra, onCreate reads it into tribeId, and the post and video branches forward it.
 * Every choice reports a named click event through setSensorData, which builds an AspectJ join
 * point from the static part prepared when the class loads and hands it to AspectUtils.
 */
package com.calvolio.andr.tribe.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.R2;
import com.calvolio.andr.tribe.TribeBaseActivity;
import com.calvolio.andr.tribe.tribepost.TribePostEditActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TribeCreate3Activity extends TribeBaseActivity {
    @BindView(R2.id.img_1)
    ImageView mImg1;
    @BindView(R2.id.img_2)
    ImageView mImg2;
    @BindView(R2.id.img_3)
    ImageView mImg3;
    @BindView(R2.id.fra_1)
    FrameLayout mFra1;
    @BindView(R2.id.fra_2)
    FrameLayout mFra2;
    @BindView(R2.id.tv_pass)
    TextView mTvPass;

    /**
     * Tribe id read from the "id" extra; if the launcher left it out it stays null and is
     * forwarded as null.
     */
    private String tribeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_create_3);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        tribeId = getIntent().getStringExtra("id");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_text);
            // The one text item of the shared menu_text layout is relabelled here as the skip
            // action.
            menuItem.setTitle(R.string.tribe_pass);
        }
        return true;
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_text) {
            // The guide broadcast goes out only while the "wd_guide_server_connect" preference is
            // false (the default when unset); the tv_pass skip button does not send it.
            if (!WDPreferenceUtils.getPrefBoolean("wd_guide_server_connect", false)) {
                sendBroadcast(new Intent("com.calvolio.andr.popon.po.guide1"));
            }
            setSensorData("PTTribeCreateStep3SkipClick");
            ARouter.getInstance().build("/po/main").navigation();
            finish();
            // finish() only schedules the close, so this tracking call still runs; both return
            // paths record the menu click.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    /**
     * Ignoring system back leaves the skip item and the three click targets as the only ways off
     * this screen.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this step.
    }

    public static void start(Activity context, String id) {
        Intent intent = new Intent(context, TribeCreate3Activity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick({R2.id.fra_1, R2.id.fra_2, R2.id.tv_pass})
    public void onViewClicked(View view) {
        // Returns before any event or navigation when WDCommonUtil.isNotFastDoubleClick() reports
        // false.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.fra_1) {
            setSensorData("PTTribeCreatePostClick");
            TribePostEditActivity.start(this, tribeId);
            finish();

        } else if (id == R.id.fra_2) {
            setSensorData("PTTribeCreateVideoClick");
            // The video screen gets the tribe id under "extra_tribe_id", while the post screen
            // takes it through its own start().
            ARouter.getInstance().build("/shortvd/creat").withString("extra_tribe_id", tribeId).navigation();
            finish();

        } else if (id == R.id.tv_pass) {
            setSensorData("PTTribeCreateStep3SkipClick");
            ARouter.getInstance().build("/po/main").navigation();
            finish();

        }
    }

    /**
     * Describes setSensorData(String click) once as a method-execution join point, which
     * setSensorData later pairs with this instance and its argument.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TribeCreate3Activity.java", TribeCreate3Activity.class);
        joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "2",
                        "setSensorData",
                        "com.calvolio.andr.tribe.setting.TribeCreate3Activity",
                        "java.lang.String",
                        "click",
                        "",
                        "void"
                ), 133
        );
    }

    /**
     * Static initializers run in textual order, so this null assignment comes first and the static
     * block below then fills the field; with the block placed above, the field would be reset to
     * null.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    // The tracking itself is done by the aspect.
    private void setSensorData(String click) {
        try {
            AspectUtils aspectUtils = AspectUtils.aspectOf();
            // A new join point is built per call, with this as both the executing object and the
            // target, and the event name as its only argument.
            JoinPoint joinPoint = Factory.makeJP(TribeCreate3Activity.joinPoint, this, this, click);
            aspectUtils.onTribeCreate3Activity(joinPoint);
        } catch (Throwable throwable) {
            // Lets whatever the aspect throws, checked or not, propagate unchanged instead of
            // being wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so a checked
        // throwable passes through undeclared; the RuntimeException return type only allows the
        // caller to write "throw rethrow(...)".
        throw (T) thrown;
    }
}
