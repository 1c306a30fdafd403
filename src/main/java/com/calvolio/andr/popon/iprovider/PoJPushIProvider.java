package com.calvolio.andr.popon.iprovider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvolio.andr.corelib.iprovider.WDJPushIProvider;
import com.calvolio.andr.popon.service.jpush.JPushManager;

/**
 * 描述:登录后的推送绑定. Reached at /po/jpush by the login pages once the user is saved.
 */
@Route(path = "/po/jpush")
public class PoJPushIProvider implements WDJPushIProvider {

    @Override
    public void init(Context context) {
    }

    /**
     * An empty alias registers the logged-in user (alias = user id, device binding); any other
     * alias is set as given.
     */
    @Override
    public void changeJPush(String alias, Context context) {
        if (TextUtils.isEmpty(alias)) {
            JPushManager.getInstance().register(context);
        } else {
            JPushManager.getInstance().initPush(context);
            JPushManager.getInstance().setAlias(context, alias);
        }
    }
}
