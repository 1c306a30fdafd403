/*
 * Lets the user choose one of their own resources and share it into chat. The "extra_type" route
 * extra picks which list fragment fills the container: soft courses, albums or scenes. Only one
 * fragment field is set for a launch, and the Confirm menu item reads the selection from whichever
 * one exists. shareSelected turns that selection into a WDShareMsgInfo, gives it to the chat
 * provider found by route path, and closes the page. Any other type leaves the title empty and
 * shows no list, so Confirm only records the tap.
 */
package com.calvolio.andr.course.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.entity.response.subscribe.CoursesSoftRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.iprovider.WDChatIProvider;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

/**
 * 分享资源选择列表页面
 */

@Route(path = "/course/shareresours")
public class CoShareResourseListActivity extends CourseBaseActivity {

    /**
     * Filled by ARouter.inject in onCreate; it must be injected before the type checks below read
     * it.
     */
    @Autowired(name = "extra_type")
    String extraType;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.fra_container)
    FrameLayout mComContainer;

    /**
     * At most one of these three is non-null, matching the type chosen in onCreate.
     */
    private CoSoftListSelectFragment softFragment;
    private CoAlbumListSelectFragment albumFragment;
    private CoSceneListSelectFragment sceneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_share_resours_list);
        // Binding comes after setContentView because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ARouter.getInstance().inject(this);

        if ("biztype_soft".equals(extraType)) {
            mToolbar.setTitle(R.string.course_my_soft_course);
            softFragment = CoSoftListSelectFragment.newInstance("", "");
            replaceFragment(R.id.fra_container, softFragment);
        } else if ("biztype_album".equals(extraType)) {
            mToolbar.setTitle(getString(R.string.course_my_album));
            albumFragment = CoAlbumListSelectFragment.newInstance("", "");
            replaceFragment(R.id.fra_container, albumFragment);
        }else if ("biztype_scene".equals(extraType)) {
            mToolbar.setTitle(R.string.course_my_scene);
            sceneFragment = CoSceneListSelectFragment.newInstance("", "");
            replaceFragment(R.id.fra_container, sceneFragment);
        } else {
            mToolbar.setTitle("");
        }

        // The toolbar becomes the action bar after its title is set, and onCreateOptionsMenu then
        // adds the Confirm item to it.
        setSupportActionBar(mToolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds one text action, which is relabelled with the confirm string.
        getMenuInflater().inflate(R.menu.menu_text, menu);
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_text);
            item.setTitle(getString(R.string.wd_confirm_dialog));
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_text) {
            // The fragments are checked in the same order as in onCreate, but only one of them can
            // be non-null.
            if(softFragment != null){
                CoursesSoftRsp.CourseSoftInfo soft = softFragment.getSelectedCourse();
                // With nothing selected, nothing is sent and the page stays open.
                if (soft != null) {
                    shareSelected(soft, null, null);
                }
            }else if(albumFragment != null){
                CourseAlbumListRsp.ItemsBean album = albumFragment.getSelectedItem();
                if (album != null) {
                    shareSelected(null, album, null);
                }
            }else if(sceneFragment != null){
                SceneCourseBean scene = sceneFragment.getSelectedScene();
                if (scene != null) {
                    shareSelected(null, null, scene);
                }
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            // The Confirm tap is consumed here and is not passed to the superclass.
            return true;
        }

        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    /**
     * Only the first non-null argument is used, in the order soft, album, scene.
     */
    private void shareSelected(CoursesSoftRsp.CourseSoftInfo bean, CourseAlbumListRsp.ItemsBean albumBean, SceneCourseBean sceneBean) {
        WDShareMsgInfo shareMsg = new WDShareMsgInfo();
        if (bean != null) {
            shareMsg.type = "shareSoft";
            shareMsg.cover = bean.mainCover;
            shareMsg.resourceId = bean.id;
            shareMsg.title = bean.name;
        } else if (albumBean != null) {
            shareMsg.type = "shareAlbum";
            shareMsg.cover = albumBean.cover;
            shareMsg.resourceId = albumBean.id;
            shareMsg.title = albumBean.mainTitle;
            shareMsg.desc = albumBean.mainAbout;
            shareMsg.count = albumBean.dubbingCount;
            // An album with no dubbing count is shared with a count of "0" instead of an empty
            // value.
            if(TextUtils.isEmpty(shareMsg.count)){
                shareMsg.count = "0";
            }
        } else if(sceneBean != null) {
            shareMsg.type = "shareScene";
            shareMsg.cover = sceneBean.cover;
            shareMsg.resourceId = sceneBean.id;
            // Title and description use the same fallbacks as the scene list rows: the Ele fields
            // first, main fields when those are empty.
            if(TextUtils.isEmpty(sceneBean.titleEle)){
                shareMsg.title = sceneBean.mainTitle;
            }else{
                shareMsg.title = sceneBean.titleEle;
            }

            if(TextUtils.isEmpty(sceneBean.aboutEle)){
                shareMsg.desc = sceneBean.mainAbout;
            }else{
                shareMsg.desc = sceneBean.aboutEle;
            }
        }
        // The chat provider is looked up by the route path "/chat/ipro" and is given the
        // application context, not the activity.
        WDChatIProvider chatIProvider = (WDChatIProvider) ARouter.getInstance().build("/chat/ipro").navigation();
        chatIProvider.sendMsg(shareMsg, getApplicationContext());

        // The page closes after every send, whichever resource type was shared.
        this.finish();
    }
}
