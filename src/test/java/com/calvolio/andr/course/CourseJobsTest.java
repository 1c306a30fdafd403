package com.calvolio.andr.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calvolio.andr.course.album.create.CourseCreateAlbumActivity;
import com.calvolio.andr.course.album.myalbums.CourseAlbumListsActivity;
import com.calvolio.andr.course.resourse.CoContentResActivity;
import com.calvolio.andr.course.scene.CoSceneDetailActivity;
import com.calvolio.andr.course.scene.CoSceneSevenDetailActivity;
import com.calvolio.andr.course.scene.CoSeven22Activity;
import com.calvolio.andr.course.scene.CourseSceneListsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Albums, scenes and content resources: each screen reached the way its caller reaches it asks the
 * backend for its data.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends BackendScreenTest {

    private static final String API = "calvolio_content_api/v1/";

    @Test
    public void albumListsPageMyAlbumsByStatus() throws Exception {
        page(API + "album/q/page");
        Activity caller = caller();
        CourseAlbumListsActivity.start(caller);
        follow(caller, CourseAlbumListsActivity.class);
        assertEquals("1", request(API + "album/q/page").fields.get("pn"));
    }

    @Test
    public void createAlbumOpensItsForm() {
        Activity caller = caller();
        CourseCreateAlbumActivity.start(caller, null);
        CourseCreateAlbumActivity create = follow(caller, CourseCreateAlbumActivity.class);
        // nothing filled in yet: saving is not offered
        assertEquals(false, create.findViewById(R.id.tv_create).isEnabled());
    }

    @Test
    public void albumDetailByRoute() throws Exception {
        answer(API + "c2course/album", "{'code':200,'result':{'contentId':'a1','id':'a1'}}");
        page(API + "c2course/detailPage");
        route("/course/aldetail", "id", "a1");
        request(API + "c2course/album");
    }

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

    @Test
    public void sceneListsDetailAndSevenSteps() throws Exception {
        page(API + "c2SceneDialogSeries/mySceneDialogSeriesPageQuery");
        page(API + "c2SceneDialogSeries/myRefSceneDialogSeriesPageQuery");
        Activity caller = caller();
        CourseSceneListsActivity.start(caller);
        follow(caller, CourseSceneListsActivity.class);
        assertEquals("u1", request(API + "c2SceneDialogSeries/mySceneDialogSeriesPageQuery").fields.get("creator"));

        CoSceneDetailActivity.start(caller, "s1");
        follow(caller, CoSceneDetailActivity.class);
        assertEquals("s1", request(API + "c2SceneDialogSeries/detailInfo").fields.get("contentId"));

        CoSceneSevenDetailActivity.startWithScene(caller, "v1", "s1");
        follow(caller, CoSceneSevenDetailActivity.class);
        assertEquals("v1", request(API + "c2SceneTheme/sceneThemeQuery").fields.get("contentId"));

        CoSeven22Activity.start(caller, "t1", "v1", "s1", "Listen");
        follow(caller, CoSeven22Activity.class);
        assertEquals("t1", request(API + "c2SceneTheme/sevenStepContentDetail").fields.get("sceneThemeDetailId"));
    }
}
