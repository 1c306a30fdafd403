/*
 * Shows the fans of a target user, which is the logged-in user when no id is passed, in a
 * FollowFragment, with a search overlay on top. Tapping the search button reveals the overlay and
 * creates a second, search-mode FollowFragment the first time. The keyboard search action or the
 * clear button then pass the query, or an empty string, to that fragment. updateFansTitle lets the
 * list add the count to the title.
 */
package com.calvolio.andr.user.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

/**
 * 粉丝
 * */
public class FollowFansActivity extends UserBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.fra_container)
    FrameLayout mFraContainer;
    @BindView(R2.id.fra_container_search)
    FrameLayout mFraContainerSearch;
    @BindView(R2.id.rela_search_all)
    RelativeLayout mRelaSearchAll;
    @BindView(R2.id.edt_search)
    EditText mEdtSearch;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;

    /**
     * launch puts no user id in the intent, so screens opened through it always show the logged-in
     * user's fans.
     */
    private String targetUserId;
    private FollowFragment listFragment;
    private FollowFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_follow_fans);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.user_my_fans));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        targetUserId = getIntent().getStringExtra("extra_target_userid");
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = WDApplication.getInstance().getLoginUserId();
        }

        // 粉丝数
        WDAppConfigsInfo.getInstance().setFansNum(true);

        // false selects the fans list, matching the followers page in FollowActivity.
        listFragment = FollowFragment.newInstance(false, targetUserId);
        replaceFragment(R.id.fra_container, listFragment);

        mEdtSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            return handleSearchAction(v, actionId, event);
        });
    }

    /**
     * Only the IME search action is consumed; it returns true even when the trimmed text is empty
     * and no search runs. Any other action returns false and gets the default handling.
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { // Softinput search keyboard
            String searchStr = mEdtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(searchStr)) {
                searchUsers();
            }
            return true;
        }
        return false;
    }

    /**
     * For num 12 the title becomes the fans label followed by "(12)"; nothing happens if the
     * toolbar isn't bound.
     */
    public void updateFansTitle(int num) {
        if (mToolbar != null) {
            mToolbar.setTitle(getString(R.string.user_my_fans) + "(" + num + ")");
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FollowFansActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R2.id.tv_search, R2.id.img_clear})
    public void onViewClicked(View view) {
        // Taps that come too soon after the previous one are dropped.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.tv_search) {
            mRelaSearchAll.setVisibility(View.VISIBLE);
            mEdtSearch.requestFocus();
            showInputForce(this, mEdtSearch);

            // The search fragment is created and added only once, and later taps reuse it.
            if (searchFragment == null) {
                searchFragment = FollowFragment.newInstance(false, targetUserId, "search");
                replaceFragment(R.id.fra_container_search, searchFragment);
            }
        } else if (id == R.id.img_clear) {
            // Clearing hides the overlay and sends an empty query, which resets the search
            // fragment's results.
            mRelaSearchAll.setVisibility(View.GONE);
            mEdtSearch.setText("");
            if (searchFragment != null) {
                searchFragment.search("");
            }
        }
    }

    /**
     * 搜索用户
     * */
    private void searchUsers() {
        // Hiding the keyboard before searching keeps the results visible; the trimmed text is read
        // again here rather than passed in.
        String searchStr = mEdtSearch.getText().toString().trim();
        hideInputForce(this);
        if (searchFragment != null) {
            searchFragment.search(searchStr);
        }
    }
}
