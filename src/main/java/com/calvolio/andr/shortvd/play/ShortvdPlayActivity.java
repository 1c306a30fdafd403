/*
 * Hosts short-video playback. It inflates the layout, binds views with ButterKnife, runs ARouter
 * injection and makes the status bar immersive. It then pushes the toolbar below the status bar
 * and reads the launch extras again. Finally it builds a ShortvdPlayListFragment from those values
 * and places it in fra_container. The back button finishes the activity.
 */
package com.calvolio.andr.shortvd.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.shortvd.R;
import com.calvolio.andr.shortvd.R2;

/**
 * Short Video Play Activity
 *
 */
@Route(path = "/shortvd/play")
public class ShortvdPlayActivity extends WDBaseActivity {

    @BindView(R2.id.fra_container)
    FrameLayout mFraContainer;
    @BindView(R2.id.img_back)
    ImageView mImgBack;
    @BindView(R2.id.rela_toolbar)
    RelativeLayout mRelaToolbar;

    @Autowired(name = "extra_video_tribe_id")
    String tribeId;
    @Autowired(name = "extra_video_context")
    String videoContext;
    @Autowired(name = "extra_video_list_type")
    String listType;
    @Autowired(name = "extra_video_page_position")
    int pagePosition;
    @Autowired(name = "extra_video_last_page")
    boolean lastPage;
    @Autowired(name = "extra_video_page_info")
    String pageInfo;
    @Autowired(name = "extra_video_page_infoss")
    String pageInfos;
    TribeFlowRsp.FLowBean flowBean;

    private ShortvdPlayListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortvd_activity_play);
        // Binding has to follow setContentView because views are looked up in the inflated layout;
        // mRelaToolbar is used just below, so binding later would leave it null and throw
        // NullPointerException.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        //for Lollipop or bigger than it
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The cast assumes the toolbar sits in a RelativeLayout. The top margin equals
            // getStatusBarHeight(), so the toolbar starts right under the immersive status bar
            // instead of being drawn beneath it.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRelaToolbar.getLayoutParams();
            lp.setMargins(0, getStatusBarHeight(), 0, 0);
            mRelaToolbar.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRelaToolbar.getLayoutParams();
            // Below Lollipop a fixed top margin of 48 is used; setMargins takes pixels, so the
            // visible gap changes with screen density.
            lp.setMargins(0, 48, 0, 0);
            mRelaToolbar.setLayoutParams(lp);
        }
        // These reads overwrite whatever inject set. Here a missing int defaults to 0 and a
        // missing boolean to false, whereas inject keeps the field's prior value; missing strings
        // are null in both cases.
        tribeId = getIntent().getStringExtra("extra_video_tribe_id");
        videoContext = getIntent().getStringExtra("extra_video_context");
        listType = getIntent().getStringExtra("extra_video_list_type");
        pagePosition = getIntent().getIntExtra("extra_video_page_position", 0);
        lastPage = getIntent().getBooleanExtra("extra_video_last_page", false);
        pageInfo = getIntent().getStringExtra("extra_video_page_info");
        pageInfos = getIntent().getStringExtra("extra_video_page_infoss");
        // Only a non-null, non-empty pageInfo is parsed, so otherwise flowBean stays null and the
        // fragment receives null; malformed JSON makes Gson throw JsonSyntaxException and aborts
        // onCreate.
        if (!TextUtils.isEmpty(pageInfo)) {
            flowBean = new Gson().fromJson(pageInfo, TribeFlowRsp.FLowBean.class);
        }
        // pageInfos is handed over as the raw string, unparsed, while pageInfo goes in as the
        // parsed FLowBean.
        listFragment = ShortvdPlayListFragment.newInstance(listType, tribeId, videoContext, pagePosition, lastPage, flowBean, pageInfos);
        replaceFragment(R.id.fra_container, listFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R2.id.img_back)
    public void onViewClicked(View view) {
        // Only img_back is wired to this handler in the binding, so a click there closes the
        // screen and returns to the previous one.
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }
}
