package com.calvolio.andr.shortvd.play;

import com.calvolio.andr.corelib.base.mvp.WDBaseView;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.ShortVdPayloadsRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;

import java.util.List;

/**
 * What the short video feed hears back from its presenter (LoginPresenter). code is the server's
 * or HTTP code, -1 when no response arrived.
 */
public interface LoginView extends WDBaseView {

    void onNetworkError();

    void onFeedLoaded(TribeFlowRsp.TribeList response);

    void onRequestFailed(int code, String message);

    void onNetworkUnavailable();

    /**
     * A praise was saved; contentItem is the video id.
     */
    void onStateUpdated(String contentItem, boolean selected);

    void onAuditResult(int auditStatus, String auditIndicateText);

    void onVideoDeleted(String videoId, int position);

    void onErrorToast(int code, String message);

    void updateLightNums(List<ShortVdPayloadsRsp.ShortVdPayloads> itemList);

    void onDebugToast(int code, String message);
}
