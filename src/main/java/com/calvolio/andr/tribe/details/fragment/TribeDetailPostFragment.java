/*
 * Fits TribeFlowListFragment to a tribe's post tab: requestPage asks the tribe flow endpoint for
 * content type PT in this one tribe. Every item opens in that tribe, and review mode makes the
 * list a preview. showEmpty adds a publish button to the base empty tip for the creator outside
 * review.
 */
package com.calvolio.andr.tribe.details.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.tribepost.TribePostEditActivity;

import java.util.Map;

/**
 * The picture-and-text tab of a tribe: its posts. The creator is offered to write the first post
 * when there is none; a tribe under review shows its posts without opening them.
 */
public class TribeDetailPostFragment extends TribeFlowListFragment {

    private String tribeId;
    private boolean isCreator;
    private boolean review;

    /**
     * The argument keys "id", "c" and "r" are read back in onCreate.
     */
    public static TribeDetailPostFragment newInstance(String tribeId, boolean isCreator, boolean review) {
        TribeDetailPostFragment fragment = new TribeDetailPostFragment();
        Bundle args = new Bundle();
        args.putString("id", tribeId);
        args.putBoolean("c", isCreator);
        args.putBoolean("r", review);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tribeId = getArguments().getString("id");
            isCreator = getArguments().getBoolean("c");
            review = getArguments().getBoolean("r");
        }
    }

    @Override
    void requestPage(Map<String, String> params, WDBaseCallback<TribeFlowRsp> callback) {
        // The base class has already put ps and pn into params. These lines add the user, the
        // content type and the single tribe id.
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("contentTypes", "PT");
        params.put("tribeIds", tribeId);
        WDMainHttp.getInstance().postTribeFlowPage(params, callback);
    }

    @Override
    String videoListType() {
        return "shortvd_list_tribe";
    }

    @Override
    String tribeIdOf(TribeFlowRsp.FLowBean item) {
        // Every item in this list belongs to the one tribe, so the item itself is not consulted.
        return tribeId;
    }

    @Override
    boolean isPreview() {
        return review;
    }

    @Override
    void showEmpty() {
        // The base method hides mTvGo first, so the button appears only for the creator of a tribe
        // that is not under review.
        super.showEmpty();
        if (isCreator && !review) {
            mTvGo.setVisibility(View.VISIBLE);
            mTvGo.setText(getString(R.string.tribe_publish));
            // Each empty state sets a new listener, which opens the post editor for this tribe.
            mTvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TribePostEditActivity.start(getActivity(), tribeId);
                }
            });
        }
    }
}
