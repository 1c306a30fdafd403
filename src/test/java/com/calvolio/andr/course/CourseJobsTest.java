/*
 * Robolectric tests that open course screens from a caller activity or by an ARouter path, let
 * each screen send its requests to the stub backend, and then check the recorded request fields or
 * what the screen shows. Each test first registers canned replies with answer or page, then starts
 * the screen and uses follow to bring up the activity that was started. It then reads requests
 * back by path. Calls to backend.clearRequests between steps make the next request() read come
 * from the step that follows. The class adds one path prefix and two private helpers to what
 * BackendScreenTest provides.
 */
package com.calvolio.andr.course;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.SslAnswers;
import com.calvolio.andr.course.appointment.CourseAppointmentActivity;
import com.calvolio.andr.course.appointment.CourseUserEvaluateFragment;
import com.calvolio.andr.course.common.CoAlbumListSelectFragment;
import com.calvolio.andr.course.common.CoShareResourseListActivity;
import com.calvolio.andr.course.common.CoMusicPlayService;
import com.calvolio.andr.course.scene.CoSeven11Activity;
import com.calvolio.andr.course.scene.CoSeven33Activity;
import com.calvolio.andr.course.scene.CoSeven44Activity;
import com.calvolio.andr.course.scene.CoSeven55Activity;
import com.calvolio.andr.course.scene.CoSeven66Activity;
import com.calvolio.stubs.backend.StubBackend;

import com.calvolio.andr.course.album.myalbums.CourseAlbumListFragment;
import com.calvolio.andr.course.album.myalbums.CourseAlbumListsActivity;
import com.calvolio.andr.course.resourse.CoContentResActivity;
import com.calvolio.andr.course.scene.CoSceneDetailActivity;
import com.calvolio.andr.course.scene.CoSceneSevenDetailActivity;
import com.calvolio.andr.course.scene.CoSeven22Activity;
import com.calvolio.andr.course.scene.CourseSceneListsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Albums, scenes, appointments, share pickers and content resources: each screen reached the way its
 * caller reaches it asks the backend for its data and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends BackendScreenTest {

    /**
     * Common prefix of the content service paths; for example API + "album/q/page" gives
     * calvolio_content_api/v1/album/q/page.
     */
    private static final String API = "calvolio_content_api/v1/";

    /**
     * Opening the album lists screen with an empty page registered must ask for the first page; pn
     * is the page number, sent as the string "1".
     */
    @Test
    public void albumListsPageMyAlbumsByStatus() throws Exception {
        page(API + "album/q/page");
        Activity caller = caller();
        CourseAlbumListsActivity.start(caller);
        follow(caller, CourseAlbumListsActivity.class);
        assertEquals("1", request(API + "album/q/page").fields.get("pn"));
    }

    /**
     * The reply reports 40 items and lastPage false, so the list can load a further page.
     */
    @Test
    public void aNewAlbumSearchAsksForPageOne() throws Exception {
        // The same reply serves each album/q/page call below, so the open, the search, the
        // load-more and the second search all get this one item.
        answer(API + "album/q/page", "{'code':200,'result':{'totalItemsCount':40,'lastPage':false,'empty':false,"
                + "'items':[{'id':'a1','mainTitle':'Tea words'}]}}");
        Activity caller = caller();
        CourseAlbumListsActivity.start(caller);
        CourseAlbumListsActivity lists = follow(caller, CourseAlbumListsActivity.class);
        // Reads the request the screen sent on opening, before the search is typed.
        request(API + "album/q/page");
        // The search fragment is fetched here because onLoadMore is called on it directly below.
        CourseAlbumListFragment search = (CourseAlbumListFragment) lists.getSupportFragmentManager().findFragmentById(R.id.fra_search);
        // Cleared so the request read next is the search, not the opening page.
        backend.clearRequests();
        ((EditText) lists.findViewById(R.id.edt_search)).setText("tea");
        click(lists, R.id.tv_search);
        assertEquals("tea", request(API + "album/q/page").fields.get("q"));
        backend.clearRequests();
        // Loading more on the same query moves on from page 1 to page 2.
        search.onLoadMore();
        assertEquals("2", request(API + "album/q/page").fields.get("pn"));

        // A new query must restart paging: after page 2 of "tea", searching "coffee" sends pn 1,
        // not 3.
        backend.clearRequests();
        ((EditText) lists.findViewById(R.id.edt_search)).setText("coffee");
        click(lists, R.id.tv_search);
        StubBackend.Recorded sent = request(API + "album/q/page");
        assertEquals("coffee", sent.fields.get("q"));
        assertEquals("1", sent.fields.get("pn"));
    }

    /**
     * Opens the album detail by ARouter path with id a1; the request() result is not read, so the
     * test rests on the album call being made.
     */
    @Test
    public void albumDetailByRoute() throws Exception {
        answer(API + "c2course/album", "{'code':200,'result':{'contentId':'a1','id':'a1'}}");
        page(API + "c2course/detailPage");
        route("/course/aldetail", "id", "a1");
        request(API + "c2course/album");
    }

    /**
     * The content resources screen must ask for both the platform albums and the platform scene
     * series when it opens.
     */
    @Test
    public void contentResourcesListSystemAlbumsAndScenes() throws Exception {
        page(API + "album/platformPage");
        page(API + "c2SceneDialogSeries/platformSeries");
        Activity caller = caller();
        CoContentResActivity.start(caller);
        follow(caller, CoContentResActivity.class);
        request(API + "album/platformPage");
        request(API + "c2SceneDialogSeries/platformSeries");
    }

    /**
     * Four scene screens are started from the same caller in turn, and each check ties an id
     * passed to start to a field of that screen's request.
     */
    @Test
    public void sceneListsDetailAndSevenSteps() throws Exception {
        page(API + "c2SceneDialogSeries/mySceneDialogSeriesPageQuery");
        page(API + "c2SceneDialogSeries/myRefSceneDialogSeriesPageQuery");
        Activity caller = caller();
        CourseSceneListsActivity.start(caller);
        follow(caller, CourseSceneListsActivity.class);
        // The list of my series is queried by creator, sent as u1.
        assertEquals("u1", request(API + "c2SceneDialogSeries/mySceneDialogSeriesPageQuery").fields.get("creator"));

        CoSceneDetailActivity.start(caller, "s1");
        follow(caller, CoSceneDetailActivity.class);
        assertEquals("s1", request(API + "c2SceneDialogSeries/detailInfo").fields.get("contentId"));

        CoSceneSevenDetailActivity.startWithScene(caller, "v1", "s1");
        follow(caller, CoSceneSevenDetailActivity.class);
        assertEquals("v1", request(API + "c2SceneTheme/sceneThemeQuery").fields.get("contentId"));

        // Arguments are step detail id, theme id, scene id and title; the first one, t1, is sent
        // as sceneThemeDetailId.
        CoSeven22Activity.start(caller, "t1", "v1", "s1", "Listen");
        follow(caller, CoSeven22Activity.class);
        assertEquals("t1", request(API + "c2SceneTheme/sevenStepContentDetail").fields.get("sceneThemeDetailId"));
    }

    /**
     * Builds six steps with detailType 0 to 5 and checks that each row opens the matching page
     * with its id. A two-question test then checks that confirm steps through the questions and
     * finally closes the page.
     */
    @Test
    public void sevenStepPagesOpenByTypeAndStepThroughQuestions() throws Exception {
        StringBuilder steps = new StringBuilder();
        // The comma goes only before entries after the first, giving
        // {'id':'t0','detailType':'0','title':'Step 1'},{'id':'t1','detailType':'1','title':'Step
        // 2'} and so on up to t5.
        for (int type = 0; type <= 5; type++) {
            steps.append(type == 0 ? "" : ",").append("{'id':'t").append(type).append("','detailType':'").append(type)
                    .append("','title':'Step ").append(type + 1).append("'}");
        }
        answer(API + "c2SceneTheme/sceneThemeQuery", "{'code':200,'result':{'id':'v1','sceneThemeDetails':[" + steps + "]}}");
        // Two questions, so the first confirm moves to the second and the second confirm ends the
        // page.
        answer(API + "c2SceneTheme/sevenStepContentDetail", "{'code':200,'result':{'contentTest':{'questionDetails':[{'questions':["
                + "{'title':'Which drink?','optionDetails':[{'option':'A','content':'Tea'}]},"
                + "{'title':'Which cup?','optionDetails':[{'option':'A','content':'Mug'}]}]}]}}}");
        Activity caller = caller();
        CoSceneSevenDetailActivity.startWithScene(caller, "v1", "s1");
        CoSceneSevenDetailActivity seven = follow(caller, CoSceneSevenDetailActivity.class);
        // The list must hold all six step rows before they are clicked.
        RecyclerView rows = rows(seven.findViewById(R.id.rv), 6);
        // Indexed by detailType: type 0 opens CoSeven11Activity and type 5 opens
        // CoSeven66Activity.
        Class<?>[] pages = {CoSeven11Activity.class, CoSeven22Activity.class, CoSeven33Activity.class, CoSeven44Activity.class,
                CoSeven55Activity.class, CoSeven66Activity.class};
        for (int type = 0; type <= 5; type++) {
            click(rows.getChildAt(type));
            // Each click must start the page for that row's type, carrying the step's id in the
            // "id" extra; for example, row 3 gives CoSeven44Activity with "t3".
            Intent next = shadowOf(seven).getNextStartedActivity();
            assertEquals(pages[type].getName(), next.getComponent().getClassName());
            assertEquals("t" + type, next.getStringExtra("id"));
        }

        // Cleared so the detail request read below is the one sent by the listening page.
        backend.clearRequests();
        CoSeven22Activity.start(seven, "t1", "v1", "s1", "Step 2");
        CoSeven22Activity listening = follow(seven, CoSeven22Activity.class);
        assertEquals("t1", request(API + "c2SceneTheme/sevenStepContentDetail").fields.get("sceneThemeDetailId"));
        TextView question = listening.findViewById(R.id.tv_title);
        // The question title is filled only after the reply arrives, so the test waits for it.
        until(() -> "Which drink?".equals(question.getText().toString()));
        click(listening, R.id.tv_confirm);
        assertEquals("Which cup?", question.getText().toString());
        // On the last question the confirm button reads the complete label.
        assertEquals(listening.getString(R.string.wd_complete), ((TextView) listening.findViewById(R.id.tv_confirm)).getText().toString());
        click(listening, R.id.tv_confirm);
        assertTrue(listening.isFinishing());
    }

    /**
     * With an empty question list, confirm closes the pages of steps 2, 3 and 4 but leaves the
     * step 5 page open. The step 4 page is started through launch rather than start.
     */
    @Test
    public void questionPagesWithoutQuestionsOpenAndConfirmCloses() throws Exception {
        answer(API + "c2SceneTheme/sevenStepContentDetail", "{'code':200,'result':{'contentTest':{'questionDetails':[{'questions':[]}]}}}");
        Activity caller = caller();
        CoSeven22Activity.start(caller, "t1", "v1", "s1", "Step 2");
        confirmWithoutQuestions(follow(caller, CoSeven22Activity.class), true);
        CoSeven33Activity.start(caller, "t2", "v1", "s1", "Step 3");
        confirmWithoutQuestions(follow(caller, CoSeven33Activity.class), true);
        CoSeven44Activity.launch(caller, "t3", "v1", "s1", "Step 4");
        confirmWithoutQuestions(follow(caller, CoSeven44Activity.class), true);
        CoSeven55Activity.start(caller, "t4", "v1", "s1", "Step 5");
        confirmWithoutQuestions(follow(caller, CoSeven55Activity.class), false);
    }

    /**
     * Hands the listening page's WebView client a certificate error with a null error object.
     * Confirming the dialog it shows must leave the handler with exactly one answer, cancel.
     */
    @Test
    public void aCertificateErrorOnTheListeningPageIsCancelledWhenTheUserConfirms() throws Exception {
        Activity caller = caller();
        CoSeven11Activity.openSevenStep(caller, "t0", "v1", "s1", "Step 1");
        CoSeven11Activity listening = follow(caller, CoSeven11Activity.class);
        SslAnswers handler = new SslAnswers();
        WebView original = listening.findViewById(R.id.yh_original);
        shadowOf(original).getWebViewClient().onReceivedSslError(original, handler, null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("[cancel]", handler.answers.toString());
    }

    @Test
    public void closingTheListeningPageUnbindsItsPlayer() throws Exception {
        // The media value is JSON held inside a JSON string. The Java \\' becomes \' in the reply,
        // so the page can parse url and du from it.
        answer(API + "c2SceneTheme/sevenStepContentDetail", "{'code':200,'result':{'contentMacroListening':{'macroListeningDetail':"
                + "{'mainContent':'Tea','media':'{\\'url\\':\\'http://media/tea.mp3\\',\\'du\\':60}'}}}}");
        // The music service must be bindable in the test so the listening page can bind to it.
        bindable(CoMusicPlayService.class);
        Activity caller = caller();
        CoSeven11Activity.openSevenStep(caller, "t0", "v1", "s1", "Step 1");
        // The predicate treats the page as ready once musicService is set, that is, once its
        // player service is bound.
        closesUnbound(caller, CoSeven11Activity.class, API + "c2SceneTheme/sevenStepContentDetail", step -> step.musicService != null);
    }

    /**
     * Reads the page's detail request, clears the record, and checks that a confirm click finishes
     * the page when closes is true and leaves it open when false.
     */
    private void confirmWithoutQuestions(Activity screen, boolean closes) {
        request(API + "c2SceneTheme/sevenStepContentDetail");
        backend.clearRequests();
        click(screen, R.id.tv_confirm);
        assertEquals(closes, screen.isFinishing());
    }

    /**
     * The first question's text has two "(  )" blanks and the second has no contentDTO. Each blank
     * must get a highlight, and confirming must empty the text. Steps 3 and 5 are checked with the
     * same replies.
     */
    @Test
    public void fillInBlanksMarkEachBlankAndClearForTheNextQuestion() throws Exception {
        answer(API + "c2SceneTheme/sevenStepContentDetail", "{'code':200,'result':{'contentTest':{'questionDetails':[{'questions':["
                + "{'title':'Fill in','contentDTO':{'titleExt':[{'content':'I (  ) tea and you (  ) tea.'}]},"
                + "'optionDetails':[{'option':'A','content':'like'}]},"
                + "{'title':'Pick one','optionDetails':[{'option':'A','content':'Mug'}]}]}]}}}");
        Activity caller = caller();
        CoSeven33Activity.start(caller, "t2", "v1", "s1", "Step 3");
        blanksThenNoText(follow(caller, CoSeven33Activity.class));
        CoSeven55Activity.start(caller, "t4", "v1", "s1", "Step 5");
        blanksThenNoText(follow(caller, CoSeven55Activity.class));
    }

    /**
     * Expects exactly two BackgroundColorSpan marks, one per blank, then an empty content view
     * after one confirm.
     */
    private void blanksThenNoText(Activity screen) {
        request(API + "c2SceneTheme/sevenStepContentDetail");
        backend.clearRequests();
        TextView content = screen.findViewById(R.id.tv_content);
        until(() -> content.getText().length() > 0);
        Spanned text = (Spanned) content.getText();
        assertEquals(2, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);
        click(screen, R.id.tv_confirm);
        assertEquals("", content.getText().toString());
    }

    /**
     * The lesson detail carries avgStar 4.5, which must appear on the evaluation page of the
     * appointment screen's pager.
     */
    @Test
    public void appointmentShowsTheLessonAndItsEvaluation() throws Exception {
        answer(API + "softcourse/courseDetail", "{'code':200,'result':{'id':'k1','name':'Tea lesson','creator':'p1',"
                + "'stastics':{'avgStar':'4.5','eveNum':2,'evalStar5':1,'evalStar4':1,'practiceNum':3}}}");
        Activity caller = caller();
        ARouter.getInstance().build("/course/lightdetail").withString("providerId", "p1").withString("courseId", "k1")
                .withInt("type", 1).navigation(caller);
        // the pager makes its pages on its first layout, as on a device before the answer comes:
        // the app's HTTP client holds the request until then
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ReflectionHelpers.getField(
                com.calvolio.andr.corelib.external.http.WDRetrofitManager.getInstance(), "okHttpClient")).dispatcher();
        // Set by reflection because OkHttp's Dispatcher.setMaxRequests rejects values below 1;
        // with zero allowed, every call waits in the queue.
        ReflectionHelpers.setField(calls, "maxRequests", 0);
        CourseAppointmentActivity appointment;
        try {
            appointment = follow(caller, CourseAppointmentActivity.class);
            View pager = appointment.findViewById(R.id.view_pager);
            // An exact 1080 by 1920 measure and layout make the pager create its pages while the
            // lesson request is still held.
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
        } finally {
            // 64 is OkHttp's default, and setting it lets the queued calls run. The manager is a
            // shared instance, so leaving it at zero would also hold requests made later.
            calls.setMaxRequests(64);
        }
        assertEquals("k1", request(API + "softcourse/courseDetail").fields.get("courseId"));
        until(() -> "Tea lesson".equals(((TextView) appointment.findViewById(R.id.tv_name)).getText().toString()));
        CourseUserEvaluateFragment evaluation = null;
        // Searches the attached fragments for the evaluation page; if several match, the last one
        // is kept.
        for (Fragment fragment : appointment.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseUserEvaluateFragment) {
                evaluation = (CourseUserEvaluateFragment) fragment;
            }
        }
        assertEquals("4.5", ((TextView) evaluation.getView().findViewById(R.id.tv_score)).getText().toString());
    }

    /**
     * The share picker lists a different resource type for each extra_type value. The album picker
     * must keep the album whose row was clicked.
     */
    @Test
    public void sharePickersListMyResourcesAndKeepTheOnePicked() throws Exception {
        page(API + "album/q/page", "{'id':'a1','mainTitle':'Tea words'}", "{'id':'a2','mainTitle':'Coffee words'}");
        page(API + "c2SceneDialogSeries/mySceneDialogSeriesPageQuery");
        page(API + "softcourse/tribeCourses");
        // The scene picker asks for my series by creator u1, and the soft course picker asks for
        // tribe courses.
        assertEquals("u1", request(API + "c2SceneDialogSeries/mySceneDialogSeriesPageQuery", "extra_type", "biztype_scene").fields.get("creator"));
        request(API + "softcourse/tribeCourses", "extra_type", "biztype_soft");
        Activity albums = route("/course/shareresours", "extra_type", "biztype_album");
        request(API + "album/q/page");
        RecyclerView rows = rows(albums.findViewById(R.id.rv_list_simple), 2);
        // Row 1 is the second album, so the picked item is a2.
        click(rows.getChildAt(1));
        CoAlbumListSelectFragment picker = (CoAlbumListSelectFragment) ((CoShareResourseListActivity) albums)
                .getSupportFragmentManager().findFragmentById(R.id.fra_container);
        assertEquals("a2", picker.getSelectedItem().id);
    }

    /**
     * Opens the share picker with one extra and returns the request made for the given path.
     */
    private StubBackend.Recorded request(String path, String key, String type) {
        route("/course/shareresours", key, type);
        return request(path);
    }
}
