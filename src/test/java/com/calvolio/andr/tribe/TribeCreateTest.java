/*
 * Walks tribe creation from the tutor welcome page through the first two steps to the create
 * request and the third step's start. The first step takes a cover through a faked album result,
 * which starts an upload. Its next button is awaited until enabled. The second step picks a
 * language and all tags from dialogs answered by the stub backend before sending the create
 * request. A second test feeds a location without a province straight into the second step's
 * location listener and checks the shown place.
 */
package com.calvolio.andr.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.finals.WDServerFinals;
import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.tribe.member.TribeTutorWelcomeActivity;
import com.calvolio.andr.tribe.setting.TribeCreate1Activity;
import com.calvolio.andr.tribe.setting.TribeCreate2Activity;
import com.calvolio.andr.tribe.setting.TribeCreate3Activity;
import com.calvolio.stubs.backend.StubBackend;
import com.qiniu.android.http.DnsPrefetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A new tutor creates a tribe from the welcome page: cover, name and intro, then language and
 * tags, then the create request and the third step.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeCreateTest extends TribeScreenTest {

    @Test
    public void createsATribeInThreeSteps() throws Exception {
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + uploadToken() + "'}");
        answer("calvolio_uaas_api/v1/tag/learning_languages",
                "{'code':200,'result':[{'id':'en','display':'English'},{'id':'ja','display':'Japanese'}]}");
        answer("calvolio_uaas_api/v1/tag/biz/tags", "{'code':200,'result':[{'extra':["
                + "{'id':'t1','display':'Travel'},{'id':'t2','display':'Music'},{'id':'t3','display':'Food'}]}]}");
        // The created tribe's id tribe-9 is expected to be handed on to the third step.
        answer("calvolio_clan2c_api/v1/tribe/create", "{'code':200,'result':{'id':'tribe-9','auditStatus':'1','status':'1'}}");

        Activity caller = caller();
        TribeTutorWelcomeActivity.start(caller);
        TribeTutorWelcomeActivity welcome = follow(caller, TribeTutorWelcomeActivity.class);
        tap(welcome.findViewById(R.id.tv_create));

        TribeCreate1Activity step1 = follow(welcome, TribeCreate1Activity.class);
        File cover = folder.newFile("cover.jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3, 4});
        Intent picked = new Intent();
        // Builds the result the album screen would return, with the cover's path as its only
        // chosen photo.
        picked.putStringArrayListExtra(WDBaseActivity.EXTRA_CHOOSE_PHONE, new ArrayList<>(Collections.singletonList(cover.getPath())));
        tap(step1.findViewById(R.id.fra_cover));
        Intent album = org.robolectric.Shadows.shadowOf(step1).getNextStartedActivity();
        // The album is never shown; its result is delivered directly for the intent step 1
        // started.
        org.robolectric.Shadows.shadowOf(step1).receiveResult(album, Activity.RESULT_OK, picked);
        // Waits for a backend request that carries a multipart "file" part, which is the cover
        // upload.
        until(() -> backend.requests().stream().anyMatch(r -> r.files.containsKey("file")));
        // the upload SDK was given the upload host's addresses alone and looks up no other host
        assertEquals(Collections.singleton(Uri.parse(WDServerFinals.getWDJavaApiIP()).getHost()),
                DnsPrefetcher.getDnsPrefetcher().getConcurrentHashMap().keySet());
        ((EditText) step1.findViewById(R.id.et_tribe_name)).setText("Tea Talk");
        ((EditText) step1.findViewById(R.id.et_tribe_intro)).setText("We speak over tea");
        View next = step1.findViewById(R.id.tv_next);
        // The test waits for next to become enabled before tapping it.
        until(next::isEnabled);
        tap(next);

        TribeCreate2Activity step2 = follow(step1, TribeCreate2Activity.class);
        tap(step2.findViewById(R.id.cl_language));
        request("calvolio_uaas_api/v1/tag/learning_languages");
        RecyclerView languages = dialogView(step2).findViewById(R.id.recycler);
        until(() -> languages.getChildCount() == 2);
        // Child 1 is Japanese, so the create request must send languages "ja".
        languages.getChildAt(1).performClick();

        tap(step2.findViewById(R.id.cl_tag));
        StubBackend.Recorded tagsAsked = request("calvolio_uaas_api/v1/tag/biz/tags");
        // The tag dialog asks for the tags of the "Tribe" business type.
        assertEquals("Tribe", tagsAsked.fields.get("tagBizType"));
        View tags = dialogView(step2);
        WDFlowLayout flow = tags.findViewById(R.id.flowlayout);
        until(() -> flow.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Selecting all three tags t1, t2 and t3.
            flow.getFlowTagByIndex(i).performClick();
        }
        tags.findViewById(R.id.tv_ok).performClick();
        tap(step2.findViewById(R.id.tv_next));

        StubBackend.Recorded created = request("calvolio_clan2c_api/v1/tribe/create");
        assertEquals("Tea Talk", created.fields.get("name"));
        assertEquals("We speak over tea", created.fields.get("description"));
        assertEquals("ja", created.fields.get("languages"));
        // The tags go out as ids each followed by one space, so three tags give "t1 t2 t3 " with a
        // trailing space.
        assertEquals("t1 t2 t3 ", created.fields.get("tags"));
        assertTrue(created.fields.get("cover").length() > 0);
        Intent third = org.robolectric.Shadows.shadowOf(step2).getNextStartedActivity();
        assertEquals(TribeCreate3Activity.class.getName(), third.getComponent().getClassName());
        assertEquals("tribe-9", third.getStringExtra("id"));
        // Step 2 finishes once it starts step 3.
        assertTrue(step2.isFinishing());
    }

    @Test
    public void aLocationWithoutAProvinceShowsCountryAndCityAlone() throws Exception {
        Activity caller = caller();
        // An empty Bundle is enough to open step 2 alone, without passing through step 1.
        TribeCreate2Activity.start(caller, new Bundle());
        TribeCreate2Activity step2 = follow(caller, TribeCreate2Activity.class);
        // Idling first lets step 2 finish its start-up work before the listener is called by hand.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        BDLocation fix = new BDLocation(BDLocation.TypeNetWorkLocation);
        // Only country and city are set, so the location has no province.
        ReflectionHelpers.setField(fix, "country", "China");
        ReflectionHelpers.setField(fix, "city", "Beijing");
        BDAbstractLocationListener listener = ReflectionHelpers.getField(step2, "locationListener");
        listener.onReceiveLocation(fix);
        TextView living = ReflectionHelpers.getField(step2, "mTvLiving");
        // With no province the living text is country and city joined by one space.
        assertEquals("China Beijing", living.getText().toString());
    }

    private static View dialogView(AppCompatActivity activity) {
        // Idling runs the pending transaction that adds the dialog, so it can be found by its
        // "dialog" tag.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog.getView();
    }
}
