/*
 * Hosts the chat message list screen reached through the "/chat/msglist" route. It titles its
 * toolbar from the "extra_type" intent extra and puts a ChatMsgListFragment built from that type
 * into the container.
 */
package com.calvolio.andr.chat;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;

@Deprecated
@Route(path = "/chat/msglist")
public class ChatMsgListActivity extends ChatBaseActivity {

    @Autowired(name = "extra_type")
    String extraType;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    //+++++++++++++++++++++++++++++++++++++++++初始化++++++++++++++++++++++++++++++++++++++++
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_msg_list);
        // Must follow setContentView, because binding looks up R.id.toolbar in the inflated
        // layout, and mToolbar is used just below.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // Read straight from the intent, so the value does not depend on injection.
        // TextUtils.equals accepts null, so a missing extra or any value other than GROUP's name
        // gets the private-message title.
        extraType = getIntent().getStringExtra("extra_type");

        // Set toolbar
        if (TextUtils.equals(extraType, ChatConstants.ChatType.GROUP.name())) {
            mToolbar.setTitle(getString(R.string.chat_msg_clan));
        } else {
            mToolbar.setTitle(getString(R.string.wd_msg_private));
        }
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // MsgList fragment
        replaceFragment(R.id.fra_container, ChatMsgListFragment.newInstance(extraType, ""));
    }
}
