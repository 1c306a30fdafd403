package com.calvolio.andr.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.course.tcamp.config.CoCampInviteFansActivity;
import com.calvolio.andr.course.tcamp.config.CoCampManageActivity;
import com.calvolio.andr.course.tcamp.creat.CoCampCreateActivity;
import com.calvolio.andr.course.tcamp.detail.CoCampLearnStatusActivity;
import com.calvolio.andr.course.tcamp.detail.CoCoursewarePreviewActivity;
import com.calvolio.andr.course.tcamp.detail.CoCoursewarePreviewFreeActivity;
import com.calvolio.andr.course.tcamp.feedback.CoCampFeedbackActivity;
import com.calvolio.andr.course.tcamp.five.CoFive22TestActivity;
import com.calvolio.andr.course.tcamp.five.CoFiveStepListDetailActivity;
import com.calvolio.andr.course.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Training camps: each screen reached the way its caller reaches it asks the backend for its data.
 */
@RunWith(RobolectricTestRunner.class)
public class CampJobsTest extends BackendScreenTest {

    private static final String API = "calvolio_clan2c_api/v1/campx/";

    private CoCampListRsp.CampViewBean camp() {
        return new Gson().fromJson("{\"id\":\"c1\",\"name\":\"Camp\",\"campConfigView\":{}}", CoCampListRsp.CampViewBean.class);
    }

    @Test
    public void createCampChoosesTypeAndGoesToManage() throws Exception {
        page(API + "tutor/official_banner_page");
        page(API + "tutor/provider_banner_page");
        for (String list : new String[]{"official_config_page", "provider_official_claim_page", "provider_mine_page",
                "provider_ending_page"}) {
            page(API + "tutor/" + list);
        }
        Activity caller = caller();
        CoCampCreateActivity.start(caller);
        CoCampCreateActivity create = follow(caller, CoCampCreateActivity.class);
        click(create, R.id.rl_2);
        click(create, R.id.tv_btn);
        follow(create, CoCampManageActivity.class);
        assertEquals("1", request(API + "tutor/provider_mine_page").fields.get("pn"));
    }

    @Test
    public void inviteFansSendsTheCamp() throws Exception {
        Activity caller = caller();
        CoCampInviteFansActivity.start(caller, camp());
        CoCampInviteFansActivity invite = follow(caller, CoCampInviteFansActivity.class);
        click(invite, R.id.tv_btn);
        assertEquals("c1", request(API + "tutor/invite_tribe").fields.get("campId"));
    }

    @Test
    public void campDetailByRouteAsksForTheCamp() throws Exception {
        answer(API + "tutor/detail", "{'code':200,'result':{'campView':{'id':'c1','campConfigView':{}}}}");
        route("/course/campdetail", "extra_camp_id", "c1");
        assertEquals("c1", request(API + "tutor/detail").fields.get("campId"));
    }

    @Test
    public void learnStatusAndCoursewarePreviews() throws Exception {
        answer(API + "tutor/learn_progress", "{'code':200,'result':{}}");
        Activity caller = caller();
        CoCampLearnStatusActivity.start(caller, "c1");
        follow(caller, CoCampLearnStatusActivity.class);
        assertEquals("c1", request(API + "tutor/learn_progress").fields.get("campId"));

        CoCoursewarePreviewActivity.startWithTalk(caller, "c1", false);
        follow(caller, CoCoursewarePreviewActivity.class);
        assertEquals("c1", request(API + "tutor/schedule_tasks").fields.get("campId"));

        CoCoursewarePreviewFreeActivity.start(caller, "c1");
        follow(caller, CoCoursewarePreviewFreeActivity.class);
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
        for (String type : new String[]{"macroListen/pageQuery", "c2course/fivestep/pageQuery", "c2SceneTheme/sceneThemePage",
                "sceneDialog/pageQuery", "c2Test/testPage", "c2course/pageContent", "c2course/expression/pageQuery"}) {
            page("calvolio_content_api/v1/" + type);
        }
        route("/course/camptask", "extra_camp_id", "c1");
        assertEquals("u1", request("calvolio_uaas_api/v1/tag/biz/tags").fields.get("userId"));
    }

    @Test
    public void completedMissionListByRoute() throws Exception {
        page(API + "task/completePage");
        route("/course/camptaskcomped", "extra_task_id", "t1", "extra_task_type", "ST");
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
        route("/course/campfeedbackre", "extra_feedback_id", "f1");
        request(API + "feedback/detail");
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
        assertEquals("i1", request("calvolio_content_api/v1/c2course/fivestep/fiveStepContentDetail")
                .fields.get("fiveStepDetailId"));
    }
}
