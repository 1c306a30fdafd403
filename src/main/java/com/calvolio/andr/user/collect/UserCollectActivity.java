/*
 * Opens a screen with an immersive status bar and a toolbar titled from user_my_collect, which
 * becomes the support action bar. The layout must be set before binding, because binding looks up
 * the toolbar and the pager in that layout.
 */
package com.calvolio.andr.user.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

/**
 * 我的收藏
 * */
public class UserCollectActivity extends UserBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.viewpager)
    WDNoScrollViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wd_activity_simple_tab);
        // Binding must follow setContentView, since the required views are looked up in the layout
        // that call has just inflated.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle(R.string.user_my_collect);
        setSupportActionBar(mToolbar);

    }

    /**
     * Starts the screen with no extras, so onCreate has nothing to read from the intent.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, UserCollectActivity.class);
        activity.startActivity(intent);
    }
}
