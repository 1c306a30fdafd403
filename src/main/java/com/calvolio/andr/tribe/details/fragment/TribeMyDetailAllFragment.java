package com.calvolio.andr.tribe.details.fragment;

import android.os.Bundle;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;

import java.util.Map;

/**
 * The signed-in user's own flow items of one content type ("PT" posts, "VO" short videos), as
 * shown on the "mine" page.
 */
public class TribeMyDetailAllFragment extends TribeFlowListFragment {

    private String contentType;

    public static TribeMyDetailAllFragment newInstance(String contentType) {
        TribeMyDetailAllFragment fragment = new TribeMyDetailAllFragment();
        Bundle args = new Bundle();
        args.putString("type", contentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentType = getArguments().getString("type");
        }
    }

    @Override
    void requestPage(Map<String, String> params, WDBaseCallback<TribeFlowRsp> callback) {
        String userId = WDApplication.getInstance().getLoginUserId();
        params.put("userId", userId);
        params.put("targetUserId", userId);
        params.put("contentTypes", contentType);
        WDMainHttp.getInstance().postTribeFlowUser(params, callback);
    }

    @Override
    String videoListType() {
        return "shortvd_list_user";
    }

    @Override
    String tribeIdOf(TribeFlowRsp.FLowBean item) {
        if (item.vo != null && item.vo.tribe != null) {
            return item.vo.tribe.id;
        } else if (item.pt != null && item.pt.tribe != null) {
            return item.pt.tribe.id;
        }
        return null;
    }
}
