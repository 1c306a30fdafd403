/*
 * Hosts the album list screen: it sets the layout and binds views, makes the status bar immersive,
 * installs the toolbar as the action bar with the "my album" title, and places a
 * CoMyAlbumListFragment in the container.
 */
package com.calvolio.andr.course.album.myalbums;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

@Deprecated
public class CoMyAlbunListActivity extends CourseBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.fra_container)
    FrameLayout mComContainer;

    private CoMyAlbumListFragment albumListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_my_albun_list);
        // Binding must follow setContentView, since the bound views exist only after the layout is
        // set.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle(getString(R.string.course_my_album));
        setSupportActionBar(mToolbar);
        // Both arguments are empty strings; the fragment stores them but the list request does not
        // use them.
        albumListFragment = CoMyAlbumListFragment.newInstance("", "");
        replaceFragment(R.id.fra_container, albumListFragment);
    }
}
