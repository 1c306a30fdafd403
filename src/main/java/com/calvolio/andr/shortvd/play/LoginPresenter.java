package com.calvolio.andr.shortvd.play;

import com.calvolio.andr.corelib.base.mvp.WDBasePresenter;

import java.util.List;

/**
 * Requests of the short video feed.
 */
public interface LoginPresenter extends WDBasePresenter {

    /**
     * One page (1-based) of the feed named by listType.
     */
    void requestFeed(String tribeId, String pageContext, int page, String listType);

    /**
     * praised is the state before the tap: true takes the praise back.
     */
    void togglePraise(String videoId, boolean praised);

    void deleteVideo(String videoId, int position);

    /**
     * videoIds joined with commas.
     */
    void reportPlayedVideos(String videoIds);

    /**
     * The light course counts of these videos.
     */
    void requestVideoPayloads(List<String> videoIds);
}
