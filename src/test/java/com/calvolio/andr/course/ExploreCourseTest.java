package com.calvolio.andr.course;

import android.app.Activity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.entity.responsev2.camp.*;
import com.calvolio.andr.corelib.entity.responsev2.course.album.*;
import com.calvolio.andr.corelib.entity.responsev2.dubbing.*;
import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.course.album.create.*;
import com.calvolio.andr.course.album.edit.*;
import com.calvolio.andr.course.album.myalbums.*;
import com.calvolio.andr.course.appointment.*;
import com.calvolio.andr.course.common.*;
import com.calvolio.andr.course.correct.*;
import com.calvolio.andr.course.resourse.*;
import com.calvolio.andr.course.scene.*;
import com.calvolio.andr.course.tcamp.config.*;
import com.calvolio.andr.course.tcamp.creat.*;
import com.calvolio.andr.course.tcamp.detail.*;
import com.calvolio.andr.course.tcamp.feedback.*;
import com.calvolio.andr.course.tcamp.five.*;
import com.calvolio.andr.course.tcamp.member.*;
import com.calvolio.andr.course.tcamp.task.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreCourseTest extends BackendScreenTest {
    interface R0 { void run() throws Exception; }
    void run(String name, R0 r) {
        try { r.run(); for (int i = 0; i < 30; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20);} System.err.println("EXPLORE OK " + name + " " + backend.requests()); }
        catch (Throwable t) { System.err.println("EXPLORE FAIL " + name + " " + t); StackTraceElement[] st = t.getStackTrace(); for (int i = 0; i < Math.min(8, st.length); i++) System.err.println("   " + st[i]); }
        backend.clearRequests();
    }
    <T extends Activity> void s(String n, Class<T> k, java.util.function.Consumer<Activity> starter) {
        run(n, () -> { Activity c = caller(); starter.accept(c); follow(c, k); });
    }
    void route(String n, String path, String key, String val) {
        run(n, () -> { Activity c = caller(); ARouter.getInstance().build(path).withString(key, val).navigation(c);
            android.content.Intent i = org.robolectric.Shadows.shadowOf(c).getNextStartedActivity();
            if (i == null) i = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.err.println("ROUTE " + path + " -> " + i);
            Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup(); });
    }
    @Test public void all() throws Exception {
        Gson g = new Gson();
        CoCampListRsp.CampViewBean camp = g.fromJson("{'id':'c1','campConfigId':'cc1','name':'Camp'}".replace('\'','"'), CoCampListRsp.CampViewBean.class);
        CourseAlbumListRsp.ItemsBean album = g.fromJson("{'id':'a1','title':'Album'}".replace('\'','"'), CourseAlbumListRsp.ItemsBean.class);
        CourseAlbumAudioListRsp.ItemsBean audio = g.fromJson("{'id':'au1','contentId':'a1'}".replace('\'','"'), CourseAlbumAudioListRsp.ItemsBean.class);
        DubbingDetailRsp.DubbingDetail dub = g.fromJson("{'id':'d1'}".replace('\'','"'), DubbingDetailRsp.DubbingDetail.class);
        s("createalbum", CourseCreateAlbumActivity.class, c -> CourseCreateAlbumActivity.start(c, null));
        s("albumdetail", CourseAlbumDetailActivity.class, c -> CourseAlbumDetailActivity.start(c, "a1"));
        s("addaudio", CourseAddAudioActivity.class, c -> CourseAddAudioActivity.start(c, "a1", null, false, "en"));
        s("albumlists", CourseAlbumListsActivity.class, c -> CourseAlbumListsActivity.start(c));
        run("myalbums", () -> Robolectric.buildActivity(CoMyAlbunListActivity.class).setup());
        route("appointment", "/course/lightdetail", "id", "l1");
        route("shareres", "/course/shareresours", "x", "y");
        s("correctlist", CourseCorrectListActivity.class, c -> CourseCorrectListActivity.start(c, audio, album, 1));
        s("correct", CoCorrectActivity.class, c -> CoCorrectActivity.start(c, "d1", dub));
        s("contentres", CoContentResActivity.class, c -> CoContentResActivity.start(c));
        s("scenelists", CourseSceneListsActivity.class, c -> CourseSceneListsActivity.start(c));
        s("scenedetail", CoSceneDetailActivity.class, c -> CoSceneDetailActivity.start(c, "s1"));
        s("sevendetail", CoSceneSevenDetailActivity.class, c -> CoSceneSevenDetailActivity.startWithScene(c, "v1", "s1"));
        run("seven11", () -> Robolectric.buildActivity(CoSeven11Activity.class).setup());
        s("seven22", CoSeven22Activity.class, c -> CoSeven22Activity.start(c, "t1", "v1", "s1", "T"));
        s("seven33", CoSeven33Activity.class, c -> CoSeven33Activity.start(c, "t1", "v1", "s1", "T"));
        s("seven44", CoSeven44Activity.class, c -> CoSeven44Activity.launch(c, "t1", "v1", "s1", "T"));
        s("seven55", CoSeven55Activity.class, c -> CoSeven55Activity.start(c, "t1", "v1", "s1", "T"));
        s("seven66", CoSeven66Activity.class, c -> CoSeven66Activity.start(c, "t1", "v1", "s1", "T"));
        s("campcreate", CoCampCreateActivity.class, c -> CoCampCreateActivity.start(c));
        s("campmanage", CoCampManageActivity.class, c -> CoCampManageActivity.start(c));
        s("campget", CoCampGetActivity.class, c -> CoCampGetActivity.start(c, camp));
        s("campconfig", CoCampConfigActivity.class, c -> CoCampConfigActivity.start(c, camp));
        s("invitefans", CoCampInviteFansActivity.class, c -> CoCampInviteFansActivity.start(c, camp));
        s("campdetail", CoCampDetailActivity.class, c -> CoCampDetailActivity.launch(c, "c1"));
        route("campdetailroute", "/course/campdetail", "extra_camp_id", "c1");
        s("incomeratio", CoBaseIncomeRatioActivity.class, c -> CoBaseIncomeRatioActivity.launch(c, "30"));
        s("incomeexplain", CoCampIncomeExplainActivity.class, c -> CoCampIncomeExplainActivity.start(c, camp));
        s("learnerview", CoCampLearnerViewActivity.class, c -> CoCampLearnerViewActivity.start(c, true, "g1"));
        s("groupcontent", CoCampGroupContentViewActivity.class, c -> CoCampGroupContentViewActivity.start(c, "c1"));
        s("learnstatus", CoCampLearnStatusActivity.class, c -> CoCampLearnStatusActivity.start(c, "c1"));
        s("preview", CoCoursewarePreviewActivity.class, c -> CoCoursewarePreviewActivity.startWithTalk(c, "c1", true));
        s("previewfree", CoCoursewarePreviewFreeActivity.class, c -> CoCoursewarePreviewFreeActivity.start(c, "c1"));
        route("campmember", "/course/campmember", "extra_camp_id", "c1");
        s("masshair", CoMassHairMsgActivity.class, c -> CoMassHairMsgActivity.start(c, new ArrayList<UserSimpleInfo>()));
        route("camptask", "/course/camptask", "extra_camp_id", "c1");
        route("camptaskcomped", "/course/camptaskcomped", "extra_task_id", "t1");
        route("camptimer", "/course/camptimer", "extra_camp_id", "c1");
        route("feedbackre", "/course/campfeedbackre", "extra_camp_id", "c1");
        s("feedback", CoCampFeedbackActivity.class, c -> CoCampFeedbackActivity.start(c, "c1"));
        s("fivelist", CoFiveStepListDetailActivity.class, c -> CoFiveStepListDetailActivity.start(c, "f1", "c1", "ST", "t1"));
        s("five22", CoFive22TestActivity.class, c -> CoFive22TestActivity.launch(c, "i1", "f1", "c1", "ST", "t1"));
        s("five33", CoFive33JingTingActivity.class, c -> CoFive33JingTingActivity.start(c, "i1", "f1", "c1", "ST", "t1"));
        s("five55", CoFive55StateViewsActivity.class, c -> CoFive55StateViewsActivity.start(c, "i1", "f1", "c1", "T"));
        run("campaudio", () -> Robolectric.buildActivity(CampCourseAudioActivity.class).setup());
        run("campvideo", () -> Robolectric.buildActivity(CampCourseVideoActivity.class).setup());
    }
}
