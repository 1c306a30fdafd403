package com.calvolio.andr.popon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.course.tcamp.creat.CoCampCreateActivity;
import com.calvolio.andr.popon.activity.main.MainPublishActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The publish screen: with the light course tile the tutor scans a web console's QR code and the
 * scanned code is sent to be authorized; the camp image opens the camp creation.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishScanTest extends BackendScreenTest {

    @Test
    public void scannedConsoleCodeIsAuthorized() throws Exception {
        tutorWith("SCMM");
        MainPublishActivity publish = Robolectric.buildActivity(MainPublishActivity.class).setup().get();
        RecyclerView tiles = rows(publish.findViewById(R.id.recycler), 1);
        click(tiles.getChildAt(0));
        // the dialog's one button starts the scan
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        cn.bertsir.zbar.QrManager.getInstance().scanned("AT.console-7");
        assertEquals("AT.console-7", request("calvolio_uaas_api/v1/sessions/qrCode/authorize/confirm").fields.get("qrCode"));
        until(() -> publish.getString(R.string.wd_operator_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void campImageOpensCampCreation() throws Exception {
        tutorWith("CPMM");
        MainPublishActivity publish = Robolectric.buildActivity(MainPublishActivity.class).setup().get();
        request("calvolio_clan2c_api/v1/tribe/fun_authority");
        click(publish, R.id.img_camp);
        assertEquals(CoCampCreateActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        assertTrue(publish.isFinishing());
    }

    /** A tutor of tribe tr1 whose tribe grants this function of the publish screen. */
    private void tutorWith(String function) throws Exception {
        WDApplication.getInstance().setUserInfo(new Gson().fromJson("{'userId':'u1','accessToken':'token-1',"
                + "'serviceLevels':[{'serviceLevelDefined':{'id':'L1'}}],'tribes':[{'id':'tr1','auditStatus':1,'status':1}]}",
                WDUserBasicDetailInfo.class));
        answer("calvolio_clan2c_api/v1/tribe/fun_authority", "{'code':200,'result':[{'fun':'" + function + "','has':true,'canDo':true}]}");
    }
}
