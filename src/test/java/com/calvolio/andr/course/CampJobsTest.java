/*
 * Covers the training camp screens. Most tests follow one pattern from BackendScreenTest: write a
 * JSON answer per backend path, open a screen through its static start or launch method or through
 * an ARouter path, then wait for the request and check the fields it sent. Other tests walk a flow
 * across several screens, such as claiming a camp, saving a ceremony or messaging learners. Some
 * check empty, failing or offline answers, or bind the audio services through bindable and follow
 * them through the screen's lifecycle. The paging tests call onLoadMore directly on tab fragments
 * found by missionTab and learnerTab.
 */
package com.calvolio.andr.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.course.tcamp.config.CoCampConfigActivity;
import com.calvolio.andr.course.tcamp.config.CoCampGetActivity;
import com.calvolio.andr.course.tcamp.detail.CampCourseAudioActivity;
import com.calvolio.andr.course.tcamp.detail.CoCampLearnerViewActivity;
import com.calvolio.andr.course.tcamp.detail.service.CourseCampMusicPlayService;
import com.calvolio.andr.course.tcamp.member.CoMassHairMsgActivity;
import com.calvolio.andr.course.tcamp.member.CourseCampMemberListFragment;
import com.calvolio.andr.course.tcamp.task.CoPublishMissonActivity;
import com.calvolio.andr.course.tcamp.task.CourseCampMissionFragment;
import com.calvolio.andr.corelib.media.CourseMusicPlayService;
import androidx.fragment.app.Fragment;
import android.view.ViewGroup;
import com.calvolio.andr.course.tcamp.task.CoConfigYishiCampActivity;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.stubs.backend.StubBackend;

import com.calvolio.rongcloud.WDRCContext;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;

import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampCeremonyConfigDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.course.tcamp.config.CoCampInviteFansActivity;
import com.calvolio.andr.course.tcamp.config.CoCampManageActivity;
import com.calvolio.andr.course.tcamp.creat.CoCampCreateActivity;
import com.calvolio.andr.course.tcamp.detail.CoCampLearnStatusActivity;
import com.calvolio.andr.course.tcamp.detail.CoCoursewarePreviewActivity;
import com.calvolio.andr.course.tcamp.detail.CoCoursewarePreviewFreeActivity;
import com.calvolio.andr.course.tcamp.feedback.CoCampFeedbackActivity;
import com.calvolio.andr.course.tcamp.five.CoFive22TestActivity;
import com.calvolio.andr.course.tcamp.five.CoFive33JingTingActivity;
import com.calvolio.andr.course.tcamp.five.CoFiveStepListDetailActivity;
import com.calvolio.andr.course.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Training camps: each screen reached the way its caller reaches it asks the backend for its data;
 * a camp is claimed, its ceremony saved, its learners messaged and its audio played on in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class CampJobsTest extends BackendScreenTest {

    /**
     * Prefix of the campx paths. The content, uaas and campx web paths are written out in full.
     */
    private static final String API = "calvolio_clan2c_api/v1/campx/";

    /**
     * A minimal camp bean with id c1, parsed by Gson, carrying an empty campConfigView object
     * rather than none.
     */
    private CoCampListRsp.CampViewBean camp() {
        return new Gson().fromJson("{\"id\":\"c1\",\"name\":\"Camp\",\"campConfigView\":{}}", CoCampListRsp.CampViewBean.class);
    }

    @Test
    public void createCampChoosesTypeAndGoesToManage() throws Exception {
        // The banners and the four tutor lists are answered with empty pages, so no list waits on
        // an unanswered path.
        page(API + "tutor/official_banner_page");
        page(API + "tutor/provider_banner_page");
        for (String list : new String[]{"official_config_page", "provider_official_claim_page", "provider_mine_page",
                "provider_ending_page"}) {
            page(API + "tutor/" + list);
        }
        Activity caller = caller();
        CoCampCreateActivity.start(caller);
        CoCampCreateActivity create = follow(caller, CoCampCreateActivity.class);
        // rl_2 picks the second camp type before tv_btn goes on to the manage screen.
        click(create, R.id.rl_2);
        click(create, R.id.tv_btn);
        follow(create, CoCampManageActivity.class);
        // The manage screen asks for the first page of the tutor's own camps, so pn is "1".
        assertEquals("1", request(API + "tutor/provider_mine_page").fields.get("pn"));
    }

    @Test
    public void inviteFansSendsTheCamp() throws Exception {
        // the camp is loaded again once the fans are invited
        answer(API + "tutor/detail", "{'code':200,'result':{'campView':{'id':'c1','campConfigView':{}}}}");
        Activity caller = caller();
        CoCampInviteFansActivity.start(caller, camp());
        CoCampInviteFansActivity invite = follow(caller, CoCampInviteFansActivity.class);
        click(invite, R.id.tv_btn);
        // The invite carries the camp bean's id as campId.
        assertEquals("c1", request(API + "tutor/invite_tribe").fields.get("campId"));
    }

    @Test
    public void campDetailByRouteAsksForTheCamp() throws Exception {
        answer(API + "tutor/detail", "{'code':200,'result':{'campView':{'id':'c1','campConfigView':{}}}}");
        // route sends extra_camp_id as a string extra, as ARouter callers do, and the detail
        // screen sends it back as campId.
        route("/course/campdetail", "extra_camp_id", "c1");
        assertEquals("c1", request(API + "tutor/detail").fields.get("campId"));
    }

    @Test
    public void learnStatusAndCoursewarePreviews() throws Exception {
        answer(API + "tutor/learn_progress", "{'code':200,'result':{}}");
        Activity caller = caller();
        CoCampLearnStatusActivity.start(caller, "c1");
        // One caller starts all three screens in turn. Each follow takes the next started intent
        // in that order, so each start must come right before its follow.
        follow(caller, CoCampLearnStatusActivity.class);
        assertEquals("c1", request(API + "tutor/learn_progress").fields.get("campId"));

        CoCoursewarePreviewActivity.startWithTalk(caller, "c1", false);
        follow(caller, CoCoursewarePreviewActivity.class);
        assertEquals("c1", request(API + "tutor/schedule_tasks").fields.get("campId"));

        CoCoursewarePreviewFreeActivity.start(caller, "c1");
        follow(caller, CoCoursewarePreviewFreeActivity.class);
        // The free preview asks the plain detail path, not a tutor path.
        assertEquals("c1", request(API + "detail").fields.get("campId"));
    }

    @Test
    public void membersByRouteListTheCampsTutors() throws Exception {
        answer(API + "tutor/members", "{'code':200,'result':{'fullMemberViews':[]}}");
        route("/course/campmember", "extra_camp_id", "c1");
        assertEquals("c1", request(API + "tutor/members").fields.get("campId"));
    }

    @Test
    public void publishMissionListsResourcesByType() throws Exception {
        // Every mission type's content list is answered empty so the publish screen's tabs can
        // load.
        for (String type : new String[]{"macroListen/pageQuery", "c2course/fivestep/pageQuery", "c2SceneTheme/sceneThemePage",
                "sceneDialog/pageQuery", "c2Test/testPage", "c2course/pageContent", "c2course/expression/pageQuery"}) {
            page("calvolio_content_api/v1/" + type);
        }
        route("/course/camptask", "extra_camp_id", "c1");
        // Tags are asked with the signed-in user's id, u1, set by BackendScreenTest.
        assertEquals("u1", request("calvolio_uaas_api/v1/tag/biz/tags").fields.get("userId"));
    }

    @Test
    public void completedMissionListByRoute() throws Exception {
        page(API + "task/completePage");
        route("/course/camptaskcomped", "extra_task_id", "t1", "extra_task_type", "ST");
        // taskId in the request is the value given as extra_task_id.
        assertEquals("t1", request(API + "task/completePage").fields.get("taskId"));
    }

    @Test
    public void feedbackListAndThread() throws Exception {
        page(API + "feedback/page");
        Activity caller = caller();
        CoCampFeedbackActivity.start(caller, "c1");
        follow(caller, CoCampFeedbackActivity.class);
        assertEquals("c1", request(API + "feedback/page").fields.get("campId"));

        answer(API + "feedback/detail", "{'code':200,'result':{}}");
        Activity thread = route("/course/campfeedbackre", "extra_feedback_id", "f1");
        request(API + "feedback/detail");
        // Once the detail answer is handled, the thread screen has no view with the id pro_bar, so
        // findViewById returns null.
        assertNull(thread.findViewById(R.id.pro_bar));
    }

    @Test
    public void fiveStepListAndTest() throws Exception {
        answer("calvolio_content_api/v1/c2course/fivestep/detailQuery", "{'code':200,'result':{}}");
        Activity caller = caller();
        CoFiveStepListDetailActivity.start(caller, "f1", "c1", "ST", "t1");
        follow(caller, CoFiveStepListDetailActivity.class);
        request("calvolio_content_api/v1/c2course/fivestep/detailQuery");

        CoFive22TestActivity.launch(caller, "i1", "f1", "c1", "ST", "t1");
        follow(caller, CoFive22TestActivity.class);
        // The test screen sends its first launch argument, i1, as fiveStepDetailId.
        assertEquals("i1", request("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail")
                .fields.get("fiveStepDetailId"));
    }

    @Test
    public void claimingACampUploadsItsCoverAndSendsTheClaim() throws Exception {
        // Answered for the cover upload. The claim's cover field is checked to be non-empty below.
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + TribeScreenTest.uploadToken() + "'}");
        answer(API + "tutor/continue_commission", "{'code':200,'result':{}}");
        Activity caller = caller();
        CoCampGetActivity.start(caller, new Gson().fromJson("{'id':'c1','name':'Camp','dayNum':7,'campConfigView':{}}",
                CoCampListRsp.CampViewBean.class));
        CoCampGetActivity get = follow(caller, CoCampGetActivity.class);
        click(get, R.id.tv_btn);
        CoCampConfigActivity config = follow(get, CoCampConfigActivity.class);
        File cover = folder.newFile("camp.jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        click(config, R.id.img_cover_new);
        Intent picked = new Intent();
        picked.putStringArrayListExtra(WDBaseActivity.EXTRA_CHOOSE_PHONE, new ArrayList<>(Collections.singletonList(cover.getPath())));
        shadowOf(config).receiveResult(shadowOf(config).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // tv_pic_tips is gone once the picked cover is shown, so the wait marks the picture as
        // accepted before the claim is sent.
        until(() -> config.findViewById(R.id.tv_pic_tips).getVisibility() == android.view.View.GONE);
        ((EditText) config.findViewById(R.id.et_name)).setText("Tea camp");
        // Each date row opens a picker dialog, which is confirmed as it opens.
        for (int date : new int[]{R.id.tv_start_1, R.id.tv_end_1, R.id.tv_start_2}) {
            click(config, date);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        }
        click(config, R.id.tv_btn);
        StubBackend.Recorded claim = request("calvolio_clan2c_api/v1/campx/web/claim");
        assertEquals("c1", claim.fields.get("campId"));
        assertEquals("Tea camp", claim.fields.get("name"));
        assertTrue(claim.fields.get("cover").length() > 0);
        // openingAt and openingEnd are compared with the texts shown in the second pair of date
        // rows, not with fixed dates. The check therefore holds whatever defaults the pickers
        // chose.
        assertEquals(((TextView) config.findViewById(R.id.tv_start_2)).getText().toString(), claim.fields.get("openingAt"));
        assertEquals(((TextView) config.findViewById(R.id.tv_end_2)).getText().toString(), claim.fields.get("openingEnd"));
    }

    @Test
    public void ceremonyIsSavedAsDraftThenPublished() throws Exception {
        // detail feeds the timer screen. save answers both saves below with a stored config using
        // template T2.
        answer("calvolio_clan2c_api/v1/campx/web/ceremony_config/detail", "{'code':200,'result':{'campxCeremonyCertificateView':"
                + "{'campName':'Camp','providerNickName':'Tutor','campOpeningAtStamp':1700000000000}}}");
        answer("calvolio_clan2c_api/v1/campx/web/ceremony_config/save", "{'code':200,'result':{'ceremonyConfigView':"
                + "{'ceremonyTemplate':'T2','ceremonyContent':'Welcome','ceremonyAtStamp':1700000000000},"
                + "'campxCeremonyCertificateView':{'campName':'Camp','campOpeningAtStamp':1700000000000}}}");
        Activity project = route("/course/camptimer", "extra_camp_id", "c1");
        assertEquals("c1", request("calvolio_clan2c_api/v1/campx/web/ceremony_config/detail").fields.get("campId"));
        click(project, R.id.tv_config_btn);
        CoConfigYishiCampActivity yishi = follow(project, CoConfigYishiCampActivity.class);
        // img_style_2 picks template T2, which the draft then reports.
        click(yishi, R.id.img_style_2);
        ((EditText) yishi.findViewById(R.id.et_content)).setText("Welcome");
        click(yishi, R.id.tv_btn);
        StubBackend.Recorded draft = request("calvolio_clan2c_api/v1/campx/web/ceremony_config/save");
        // This screen is reached from the timer and sends OP. The closing test, which starts the
        // screen with 2, expects ED.
        assertEquals("OP", draft.fields.get("ceremonyType"));
        assertEquals("T2", draft.fields.get("ceremonyTemplate"));
        assertEquals("Welcome", draft.fields.get("ceremonyContent"));
        // The first tv_btn tap saves a draft with status false. Clearing the recorded requests
        // makes the next request call wait for the second save, whose status is true.
        assertEquals("false", draft.fields.get("status"));
        backend.clearRequests();
        click(yishi, R.id.tv_btn);
        assertEquals("true", request("calvolio_clan2c_api/v1/campx/web/ceremony_config/save").fields.get("status"));
        // Publishing the ceremony finishes the screen.
        until(yishi::isFinishing);
    }

    @Test
    public void closingCeremonyKeepsTheEndingDayAndTheStoredTime() throws Exception {
        long opening = 1700000000000L;
        // 10 * 24 * 3600 * 1000 ms is 864000000 ms, so the camp ends ten days after it opens.
        long ending = opening + 10 * 24 * 3600 * 1000L;
        String camp = "'campxCeremonyCertificateView':{'campName':'Camp','campOpeningAtStamp':" + opening
                + ",'campEndingAtStamp':" + ending + "}";
        String stored = "{'ceremonyConfigView':{'ceremonyTemplate':'T1','ceremonyContent':'Bye','ceremonyAtStamp':" + ending + "}," + camp + "}";
        answer("calvolio_clan2c_api/v1/campx/web/ceremony_config/save", "{'code':200,'result':" + stored + "}");
        Activity caller = caller();
        // The stored config is handed straight to the screen with 2 and c1, so it starts with the
        // ending stamp as its saved time.
        CoConfigYishiCampActivity.start(caller, 2, new Gson().fromJson(stored, CoCampCeremonyConfigDetailRsp.DetailInfo.class), "c1");
        CoConfigYishiCampActivity yishi = follow(caller, CoConfigYishiCampActivity.class);
        click(yishi, R.id.tv_btn);
        StubBackend.Recorded draft = request("calvolio_clan2c_api/v1/campx/web/ceremony_config/save");
        assertEquals("ED", draft.fields.get("ceremonyType"));
        // ceremonyAt is the stored ending stamp formatted to the minute by the same utility the
        // app uses, with ":00" appended. The save therefore keeps both the ending day and the
        // stored time of day.
        assertEquals(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm", ending) + ":00", draft.fields.get("ceremonyAt"));
    }

    @Test
    public void learnersSelectedGetTheMassMessage() throws Exception {
        // Two learners on one last page, so rows can wait for both and select-all covers both.
        page(API + "tutor/learner_page", "{'userId':'l1','userView':{'userNickName':'Lea'}}",
                "{'userId':'l2','userView':{'userNickName':'Max'}}");
        // The IM client is initialised before the message screen sends.
        WDRCContext.getInstance().init(true);
        Activity caller = caller();
        CoCampLearnerViewActivity.start(caller, true, "g1");
        CoCampLearnerViewActivity view = follow(caller, CoCampLearnerViewActivity.class);
        assertEquals("g1", request(API + "tutor/learner_page").fields.get("campId"));
        rows(view.findViewById(R.id.rv_list_simple), 2);
        // Selecting all learners enables tv_btn. Its confirm dialog then opens the mass message
        // screen with both learners.
        click(view, R.id.tv_all_select);
        assertTrue(view.findViewById(R.id.tv_btn).isEnabled());
        click(view, R.id.tv_btn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        CoMassHairMsgActivity mass = follow(view, CoMassHairMsgActivity.class);
        ((EditText) mass.findViewById(R.id.edt_msg)).setText("Class at eight");
        click(mass, R.id.img_msg_send);
        for (String learner : new String[]{"l1", "l2"}) {
            List<Message> sent = new ArrayList<>();
            // Polls each learner's private conversation, whose target id is "C" followed by the
            // learner id, until a message arrives. The callback refills sent, which the condition
            // then reads.
            until(() -> {
                RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "C" + learner, -1, 1,
                        new RongIMClient.ResultCallback<List<Message>>() {
                            @Override
                            public void onSuccess(List<Message> messages) {
                                sent.clear();
                                sent.addAll(messages);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                return !sent.isEmpty();
            });
            assertEquals("Class at eight", ((TextMessage) sent.get(0).getContent()).getContent());
        }
    }

    @Test
    public void campAudioKeepsPlayingInTheBackground() throws Exception {
        answer("calvolio_content_api/v1/campCourse/audioDetail", "{'code':200,'result':{'mainTitle':'Tea talk','content':'Tea',"
                + "'media':'{\\'url\\':\\'http://media/tea.mp3\\',\\'du\\':60}'}}");
        // Every media source reports a duration of 60000 ms, so the player can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // bindable routes the screen's bindService to this very service instance, so its
        // mediaPlayer and stop state can be inspected.
        CourseCampMusicPlayService service = bindable(CourseCampMusicPlayService.class);
        Activity caller = caller();
        CampCourseAudioActivity.launch(caller, "c1", "k1", "cc1", "ci1", null, null);
        Intent next = shadowOf(caller).getNextStartedActivity();
        ActivityController<CampCourseAudioActivity> controller = Robolectric.buildActivity(CampCourseAudioActivity.class, next).setup();
        CampCourseAudioActivity audio = controller.get();
        assertEquals("k1", request("calvolio_content_api/v1/campCourse/audioDetail").fields.get("courseId"));
        // playService is set once the binding has connected, and only then is play tapped.
        until(() -> audio.playService != null);
        click(audio, R.id.img_play);
        // prepared: the service told the screen (the host's player takes no playback speed, so it stops there)
        until(() -> audio.findViewById(R.id.img_play).isSelected());
        ShadowMediaPlayer.State playing = shadowOf(service.mediaPlayer).getState();
        // Pausing and stopping the screen must leave the player in the state it had while playing,
        // and the service must not stop itself. Only destroy makes it stop.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(playing, shadowOf(service.mediaPlayer).getState());
        assertFalse(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void campAudioUnbindsItsPlayerWhenClosed() throws Exception {
        answer("calvolio_content_api/v1/campCourse/audioDetail", "{'code':200,'result':{'mainTitle':'Tea talk','content':'Tea',"
                + "'media':'{\\'url\\':\\'http://media/tea.mp3\\',\\'du\\':60}'}}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        bindable(CourseCampMusicPlayService.class);
        Activity caller = caller();
        CampCourseAudioActivity.launch(caller, "c1", "k1", "cc1", "ci1", null, null);
        // closesUnbound waits for the detail request and for playService, destroys the screen, and
        // checks that no service connection is left.
        closesUnbound(caller, CampCourseAudioActivity.class, "calvolio_content_api/v1/campCourse/audioDetail", audio -> audio.playService != null);
    }

    @Test
    public void campAudioOpenedOfflineOffersARetry() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen shows its retry view and hides its progress bar.
        shadowOf(net).setActiveNetworkInfo(null);
        Activity caller = caller();
        CampCourseAudioActivity.launch(caller, "c1", "k1", "cc1", "ci1", null, null);
        CampCourseAudioActivity audio = follow(caller, CampCourseAudioActivity.class);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.ll_not_network).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void campWithoutConfigOpensTheClaimScreen() throws Exception {
        Activity caller = caller();
        // The bean has no campConfigView, and the title shows its transTargetName.
        CoCampConfigActivity.start(caller, new Gson().fromJson("{'id':'c1','transTargetName':'Tea camp'}", CoCampListRsp.CampViewBean.class));
        CoCampConfigActivity config = follow(caller, CoCampConfigActivity.class);
        assertEquals("Tea camp", ((TextView) config.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void fiveStepTestWithoutQuestionsOffersARetry() throws Exception {
        // contentTest has no questions, which the screen answers with its retry view, as it does
        // offline.
        answer("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail", "{'code':200,'result':{'contentTest':{}}}");
        Activity caller = caller();
        CoFive22TestActivity.launch(caller, "i1", "f1", "c1", "ST", "t1");
        CoFive22TestActivity test = follow(caller, CoFive22TestActivity.class);
        request("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail");
        assertEquals(View.VISIBLE, test.findViewById(R.id.ll_not_network).getVisibility());
    }

    @Test
    public void fiveStepBlanksAreEachMarkedAndClearForTheNextQuestion() throws Exception {
        // The first question's title holds two "(  )" blanks. The second question has no content
        // at all.
        answer("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail", "{'code':200,'result':{'contentTest':{'questionDetails':[{'questions':["
                + "{'questionTypeId':4,'contentDTO':{'titleExt':[{'content':'I (  ) tea and you (  ) tea.'}]}},"
                + "{'questionTypeId':4}]}]}}}");
        Activity caller = caller();
        CoFive22TestActivity.launch(caller, "i1", "f1", "c1", "ST", "t1");
        CoFive22TestActivity test = follow(caller, CoFive22TestActivity.class);
        request("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail");
        TextView content = test.findViewById(R.id.tv_content);
        until(() -> content.getText().length() > 0);
        Spanned text = (Spanned) content.getText();
        // Each blank is marked with its own BackgroundColorSpan, so there are two.
        assertEquals(2, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);
        click(test, R.id.tv_confirm);
        // Confirming moves on to the second question, whose missing content leaves the text empty.
        assertEquals("", content.getText().toString());
    }

    @Test
    public void openingCeremonyWithoutCertificateShowsAsConfigured() throws Exception {
        // The answer holds only a ceremony time, with no certificate view.
        answer("calvolio_clan2c_api/v1/campx/web/ceremony_config/detail",
                "{'code':200,'result':{'ceremonyConfigView':{'ceremonyAtStamp':1700000000000}}}");
        Activity project = route("/course/camptimer", "extra_camp_id", "c1");
        request("calvolio_clan2c_api/v1/campx/web/ceremony_config/detail");
        // The configure button is hidden once the detail has been handled.
        until(() -> project.findViewById(R.id.tv_config_btn).getVisibility() == View.GONE);
    }

    @Test
    public void massMessageThatFailsToSendShowsAsFailed() throws Exception {
        WDRCContext.getInstance().init(true);
        // Marks the IM connection as unavailable, so the send below fails.
        RongIMClient.getInstance().receiveConnectionStatus(
                RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
        UserSimpleInfo learner = new UserSimpleInfo();
        learner.userId = "l1";
        Activity caller = caller();
        CoMassHairMsgActivity.start(caller, new ArrayList<>(Collections.singletonList(learner)));
        CoMassHairMsgActivity mass = follow(caller, CoMassHairMsgActivity.class);
        ((EditText) mass.findViewById(R.id.edt_msg)).setText("Class at eight");
        click(mass, R.id.img_msg_send);
        RecyclerView list = rows(mass.findViewById(R.id.rv), 1);
        // The failure can arrive after the first layout, so each poll lays the list out again
        // before reading the row's notice.
        until(() -> {
            rows(list, 1);
            return mass.getString(R.string.course_send_fail)
                    .equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_notice)).getText().toString());
        });
    }

    /**
     * Content list paths of the mission types, answered empty by missionListsAnswerEmpty. The same
     * paths are written inline in publishMissionListsResourcesByType.
     */
    private static final String[] MISSION_LISTS = {"macroListen/pageQuery", "c2course/fivestep/pageQuery",
            "c2SceneTheme/sceneThemePage", "sceneDialog/pageQuery", "c2Test/testPage", "c2course/pageContent",
            "c2course/expression/pageQuery"};

    private void missionListsAnswerEmpty() throws IOException {
        for (String type : MISSION_LISTS) {
            page("calvolio_content_api/v1/" + type);
        }
    }

    /** The publish screen's mission tab of this type. */
    private CourseCampMissionFragment missionTab(CoPublishMissonActivity publish, int type) {
        // Tabs are told apart by their int argument "type", and the first match is returned.
        for (Fragment f : publish.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseCampMissionFragment && f.getArguments().getInt("type") == type) {
                return (CourseCampMissionFragment) f;
            }
        }
        throw new AssertionError("no mission tab of type " + type);
    }

    @Test
    public void publishScreenShowsTheTagsItReceives() throws Exception {
        missionListsAnswerEmpty();
        answer("calvolio_uaas_api/v1/tag/biz/tags", "{'code':200,'result':[{'extra':[{'id':'t1','display':'Tea'},"
                + "{'id':'t2','display':'Travel'}]}]}");
        Activity publish = route("/course/camptask", "extra_camp_id", "c1");
        request("calvolio_uaas_api/v1/tag/biz/tags");
        // Two tags are answered, and the flow layout ends with two children.
        assertEquals(2, ((ViewGroup) publish.findViewById(R.id.flowlayout)).getChildCount());
    }

    @Test
    public void missionListAsksForTheNextPage() throws Exception {
        missionListsAnswerEmpty();
        // lastPage false with a total of 2 and one item leaves a next page to ask for.
        answer("calvolio_content_api/v1/macroListen/pageQuery", "{'code':200,'result':{'totalItemsCount':2,'lastPage':false,"
                + "'empty':false,'items':[{'id':'m1','mainTitle':'Tea talk'}]}}");
        CoPublishMissonActivity publish = (CoPublishMissonActivity) route("/course/camptask", "extra_camp_id", "c1");
        assertEquals("1", request("calvolio_content_api/v1/macroListen/pageQuery").fields.get("pn"));
        // Clearing the recorded requests makes the next request call wait for the new page rather
        // than return the first.
        backend.clearRequests();
        // onLoadMore on the type 1 tab asks macroListen for page 2, after the first load asked for
        // page 1.
        missionTab(publish, 1).onLoadMore();
        assertEquals("2", request("calvolio_content_api/v1/macroListen/pageQuery").fields.get("pn"));
    }

    @Test
    public void learnerListAsksForTheNextPage() throws Exception {
        answer(API + "tutor/learner_page", "{'code':200,'result':{'totalItemsCount':2,'lastPage':false,"
                + "'items':[{'userId':'l1','userView':{'userNickName':'Lea'}}]}}");
        // The other tab's provider list is answered empty.
        page(API + "tutor/provider_page");
        Activity caller = caller();
        CoCampLearnerViewActivity.start(caller, true, "g1");
        CoCampLearnerViewActivity view = follow(caller, CoCampLearnerViewActivity.class);
        assertEquals("1", request(API + "tutor/learner_page").fields.get("pn"));
        backend.clearRequests();
        learnerTab(view).onLoadMore();
        assertEquals("2", request(API + "tutor/learner_page").fields.get("pn"));
    }

    /** The learner view's tab that lists learners. */
    private CourseCampMemberListFragment learnerTab(CoCampLearnerViewActivity view) {
        for (Fragment f : view.getSupportFragmentManager().getFragments()) {
            // An int argument "type" of 1 marks the learner tab.
            if (f instanceof CourseCampMemberListFragment && f.getArguments().getInt("type") == 1) {
                return (CourseCampMemberListFragment) f;
            }
        }
        throw new AssertionError("no learner tab");
    }

    @Test
    public void learnerListThatFailsStopsLoading() throws Exception {
        // A 500 code with a message, after which the list must no longer be refreshing.
        answer(API + "tutor/learner_page", "{'code':500,'codemsg':'Busy'}");
        page(API + "tutor/provider_page");
        Activity caller = caller();
        CoCampLearnerViewActivity.start(caller, true, "g1");
        CoCampLearnerViewActivity view = follow(caller, CoCampLearnerViewActivity.class);
        request(API + "tutor/learner_page");
        SwipeRefreshLayout refresh = learnerTab(view).getView().findViewById(R.id.srl_list_simple);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void learnerListOpenedOfflineStopsLoading() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the tab must not be left refreshing after the looper idles.
        shadowOf(net).setActiveNetworkInfo(null);
        Activity caller = caller();
        CoCampLearnerViewActivity.start(caller, true, "g1");
        CoCampLearnerViewActivity view = follow(caller, CoCampLearnerViewActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout refresh = learnerTab(view).getView().findViewById(R.id.srl_list_simple);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void missionPublishedAfterTheScreenClosedDoesNotCrash() throws Exception {
        missionListsAnswerEmpty();
        page("calvolio_content_api/v1/macroListen/pageQuery", "{'id':'m1','mainTitle':'Tea talk'}");
        // Built through a controller, not follow, so the test can pause, stop and destroy the
        // screen itself.
        ActivityController<CoPublishMissonActivity> controller = Robolectric.buildActivity(CoPublishMissonActivity.class,
                new Intent().putExtra("extra_camp_id", "c1")).setup();
        CourseCampMissionFragment tab = missionTab(controller.get(), 1);
        // Tapping the first mission row opens the publish sheet as a child fragment tagged
        // "dialog", whose tv_ok sends the task.
        click(rows(tab.getView().findViewById(R.id.rv_list_simple), 1).getChildAt(0));
        Fragment sheet = tab.getChildFragmentManager().findFragmentByTag("dialog");
        sheet.getView().findViewById(R.id.tv_ok).performClick();
        // the user leaves before the task is created
        controller.pause().stop().destroy();
        // The create request still arrives after destroy, and once its answer is handled the sheet
        // is no longer added.
        assertEquals("c1", request("calvolio_clan2c_api/v1/campx/task/group/create").fields.get("campId"));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void fiveStepListeningUnbindsItsPlayerWhenClosed() throws Exception {
        answer("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail", "{'code':200,'result':{'content':{'id':'j1',"
                + "'contentDetails':[{'id':'d1','mainContent':'Tea','duration':60,'media':'http://media/tea.mp3'}]}}}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        bindable(CourseMusicPlayService.class);
        Activity caller = caller();
        CoFive33JingTingActivity.start(caller, "i1", "f1", "c1", "ST", "t1");
        // musicBinder is set once the player service connects.
        closesUnbound(caller, CoFive33JingTingActivity.class, "calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail",
                listening -> listening.musicBinder != null);
    }

    @Test
    public void fiveStepListeningWithoutContentOffersARetry() throws Exception {
        answer("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail", "{'code':200,'result':{}}");
        Activity caller = caller();
        CoFive33JingTingActivity.start(caller, "i1", "f1", "c1", "ST", "t1");
        CoFive33JingTingActivity listening = follow(caller, CoFive33JingTingActivity.class);
        request("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail");
        assertEquals(View.VISIBLE, listening.findViewById(R.id.ll_not_network).getVisibility());
    }

    @Test
    public void fiveStepListeningStepsOnBeforeThePlayerConnects() throws Exception {
        answer("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail", "{'code':200,'result':{'content':{'id':'j1',"
                + "'contentDetails':[{'id':'d1','mainContent':'Tea'},{'id':'d2','mainContent':'Milk'}]}}}");
        Application app = RuntimeEnvironment.getApplication();
        // the player service is bound but has not connected yet
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, CourseMusicPlayService.class));
        Activity caller = caller();
        CoFive33JingTingActivity.start(caller, "i1", "f1", "c1", "ST", "t1");
        CoFive33JingTingActivity listening = follow(caller, CoFive33JingTingActivity.class);
        request("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail");
        // tv_btn_xia steps to the second detail, so tv_doc_1 shows "Milk".
        click(listening, R.id.tv_btn_xia);
        assertEquals("Milk", ((TextView) listening.findViewById(R.id.tv_doc_1)).getText().toString());
    }
}
