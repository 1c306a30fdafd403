/*
 * Turns a shared list of feed items into full-screen video pages and keeps one current holder, the
 * only one allowed to play. onBindViewHolder fills a page and routes its clicks to
 * AdapterEventListener. The host picks the page on screen, passes it to setCurrentHolder (which
 * stops the previous one), then calls playCurrent, which starts it and reports the page and video
 * id back. A scroll listener asks for more data once per idle stop at the end, and the host must
 * clear the loading flag afterwards. The update* methods and release only touch the current
 * holder.
 */
package com.calvolio.andr.shortvd.play;

import android.app.Activity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.VideoRecommendIndexResponse;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.shortvd.R;

import java.util.List;

/**
 * Full-screen pages of the short video feed, one video each. Every page view is tagged with its
 * position, so the feed can find the page on screen and make it the current one; only the current
 * page plays. A single tap pauses or resumes it, a double tap praises it with a heart.
 */
public class ShortvdPlayListAdapter extends RecyclerView.Adapter<ShortvdPlayListAdapter.ContentViewHolder> {

    /**
     * Callbacks fired by page clicks carry holder.getAdapterPosition(), which is
     * RecyclerView.NO_POSITION (-1) when the holder's item has been removed, so implementations
     * see -1 in that case.
     */
    public interface AdapterEventListener {
        /**
         * Called from playCurrent with the position stored at bind time, not the live adapter
         * position.
         */
        void onPageSelected(int position);

        void onUploaderClick(int position);

        void onCommentClick(int position);

        void onPraiseClick(int position);

        /**
         * Both strings are read from the holder's bound video when the tip is clicked.
         */
        void onAuditStatusClick(int position, String auditStatus, String auditIndicateText);

        void onMoreClick(int position);

        void onLiveClick(int position);

        /**
         * Sent on every playCurrent with a non-empty id, so playing the same page twice reports
         * the same id twice.
         */
        void reportPlayedVideoIds(String videoId);

        void onShareClick(int position);
    }

    private final Activity activity;
    private final AdapterEventListener listener;
    /**
     * Kept by reference; getItemCount reads its size live, so the host that changes it must also
     * notify the adapter.
     */
    private final List<TribeFlowRsp.FLowBean> items;
    /**
     * Used only for the double-tap heart; while null a double tap is still consumed but draws
     * nothing.
     */
    private ShortvdPlayListFragment fragment;
    private WDRvLoadMoreAdapter.OnLoadMoreListener onLoadMoreListener;
    /**
     * The one page that may play; togglePause ignores taps on any other holder, and it is null
     * again after release.
     */
    private ContentViewHolder currentHolder;
    /**
     * Together with loading, blocks the scroll listener from asking for more; only the host
     * changes lastPage.
     */
    private boolean lastPage;
    /**
     * Set to true here when a request is made and stays true until the host calls
     * setLoading(false), so a second idle stop at the end asks nothing.
     */
    private boolean loading;
    private String loadedHint;

    public ShortvdPlayListAdapter(Activity activity, AdapterEventListener listener, List<TribeFlowRsp.FLowBean> items) {
        this.activity = activity;
        this.listener = listener;
        this.items = items;
    }

    public void setFragment(ShortvdPlayListFragment fragment) {
        this.fragment = fragment;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadedHint(String loadedHint) {
        this.loadedHint = loadedHint;
    }

    public void setOnLoadMoreListener(WDRvLoadMoreAdapter.OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Asks for the next page when the last video comes on screen.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        // Each call adds one more scroll listener to the given view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Checks only when scrolling settles, so a fling that passes the end asks once,
                // after it stops.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || loading || lastPage || onLoadMoreListener == null) {
                    return;
                }
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // With 10 items, findLastVisibleItemPosition() of 9 meets 9 >= 10 - 1 and
                // triggers; any layout manager that is not a LinearLayoutManager never triggers.
                if (lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getItemCount() - 1) {
                    // Raised before calling out so any idle stop during the request is already
                    // blocked.
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the page the parent's layout
        // params.
        return new ContentViewHolder(LayoutInflater.from(activity).inflate(R.layout.shortvd_item_play, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentViewHolder holder, int position) {
        // The tag is set before the null check, so a page without video data can still be found by
        // position.
        holder.itemView.setTag(position);
        TribeFlowRsp.FLowBean item = items.get(position);
        if (item == null || item.vo == null || item.vo.video == null) {
            return;
        }
        VideoRecommendIndexResponse.VideoRecommendPage video = item.vo.video;
        // The bound position serves playCurrent; the click handlers below ask getAdapterPosition
        // instead so they follow inserts and removals made after binding.
        holder.position = position;
        holder.video = video;
        // The cover hides the video area on each bind until the prepared listener hides it again.
        holder.imgCover.setVisibility(View.VISIBLE);
        WDCommonUtil.showImage(holder.imgCover, video.coverStaticUrl, R.drawable.wd_default_empty);
        if (video.uploaderInfo != null) {
            holder.tvName.setText(video.uploaderInfo.userNickName);
            WDCommonUtil.getUPic(activity, video.uploaderInfo.userAvatar, holder.imgAvatar);
        } else {
            // Cleared so a recycled holder does not keep the previous uploader's name.
            holder.tvName.setText("");
        }
        holder.tvContent.setText(video.content);
        bindStatistics(holder, video);
        holder.tvLive.setText(String.valueOf(item.vo.lightNum));
        // A count of zero or less hides the view.
        holder.tvLive.setVisibility(item.vo.lightNum > 0 ? View.VISIBLE : View.GONE);
        // "0" under review, "2" rejected: the tip shows the state and opens its explanation
        boolean auditing = TextUtils.equals(video.auditStatus, "0") || TextUtils.equals(video.auditStatus, "2");
        holder.tvAudit.setVisibility(auditing ? View.VISIBLE : View.GONE);
        // Any status other than "0" gets the findings text, but the view is visible only for "0"
        // and "2".
        holder.tvAudit.setText(TextUtils.equals(video.auditStatus, "0")
                ? activity.getString(R.string.shortvd_video_examine_ing) : activity.getString(R.string.shortvd_findings_of_audit));
        boolean own = TextUtils.equals(WDApplication.getInstance().getLoginUserId(), video.uploader);
        holder.imgMore.setVisibility(own ? View.VISIBLE : View.GONE);

        // Listeners are set again on each bind, replacing those left from the item this recycled
        // holder showed before.
        holder.imgAvatar.setOnClickListener(v -> listener.onUploaderClick(holder.getAdapterPosition()));
        holder.tvComment.setOnClickListener(v -> listener.onCommentClick(holder.getAdapterPosition()));
        holder.tvPraise.setOnClickListener(v -> listener.onPraiseClick(holder.getAdapterPosition()));
        holder.tvShare.setOnClickListener(v -> listener.onShareClick(holder.getAdapterPosition()));
        holder.imgMore.setOnClickListener(v -> listener.onMoreClick(holder.getAdapterPosition()));
        holder.tvLive.setOnClickListener(v -> listener.onLiveClick(holder.getAdapterPosition()));
        // Reads holder.video at click time, so it reflects the item bound last.
        holder.tvAudit.setOnClickListener(v -> listener.onAuditStatusClick(holder.getAdapterPosition(),
                holder.video.auditStatus, holder.video.auditIndicateText));
    }

    /**
     * The praise state comes from the video's acts and the signed-in user; without statisticsVto
     * both counters read "0".
     */
    private void bindStatistics(ContentViewHolder holder, VideoRecommendIndexResponse.VideoRecommendPage video) {
        holder.tvPraise.setSelected(isPraisedBy(video, WDApplication.getInstance().getLoginUserId()));
        if (video.statisticsVto != null) {
            holder.tvPraise.setText(String.valueOf(video.statisticsVto.praiseNum));
            holder.tvComment.setText(String.valueOf(video.statisticsVto.commentNum));
        } else {
            holder.tvPraise.setText("0");
            holder.tvComment.setText("0");
        }
    }

    /**
     * A video is praised by a user when its acts hold a praise ("1") from that user.
     */
    static boolean isPraisedBy(VideoRecommendIndexResponse.VideoRecommendPage video, String userId) {
        // Acts [{"2", A}, {"1", B}] with userId B match at the second entry and give true; with A
        // no entry matches and the result is false.
        if (video == null || video.actVtos == null) {
            return false;
        }
        for (VideoRecommendIndexResponse.ActVtosInfo act : video.actVtos) {
            if (act != null && TextUtils.equals("1", act.act) && TextUtils.equals(userId, act.userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the current video is praised by the signed-in user.
     */
    public boolean isPraised() {
        // Reads the bound video's acts, not the selected state that updatePraise sets on the view.
        return currentHolder != null && isPraisedBy(currentHolder.video, WDApplication.getInstance().getLoginUserId());
    }

    public void setCurrentHolder(ContentViewHolder holder) {
        // The old page stops only when a different holder comes in, so passing the same holder
        // again keeps it playing; nothing starts until playCurrent.
        if (currentHolder != null && currentHolder != holder) {
            currentHolder.stop();
        }
        currentHolder = holder;
    }

    /**
     * Starts the current video from the beginning and reports it as played.
     */
    public void playCurrent() {
        // Does nothing until setCurrentHolder has given a holder that went through a full bind.
        if (currentHolder == null || currentHolder.video == null) {
            return;
        }
        // play sets the path again, so the video restarts from the beginning even if it was
        // already playing.
        currentHolder.play();
        // Reported even when play returned early because the URL is empty.
        listener.onPageSelected(currentHolder.position);
        if (!TextUtils.isEmpty(currentHolder.video.id)) {
            listener.reportPlayedVideoIds(currentHolder.video.id);
        }
    }

    /**
     * Pauses (true) or stops (false, or no argument) the current video.
     */
    public void setPaused(boolean... paused) {
        if (currentHolder == null) {
            return;
        }
        // setPaused() and setPaused(false) both stop, as does a null array; only setPaused(true)
        // pauses, which keeps the position for a later resume.
        if (paused != null && paused.length > 0 && paused[0]) {
            currentHolder.pause();
        } else {
            currentHolder.stop();
        }
    }

    /**
     * Changes only the views; the bound video's data is left as it is.
     */
    public void updatePraise(boolean praised, int praiseNum) {
        if (currentHolder != null) {
            currentHolder.tvPraise.setSelected(praised);
            currentHolder.tvPraise.setText(String.valueOf(praiseNum));
        }
    }

    public void updateCommentNum(int commentNum) {
        if (currentHolder != null) {
            currentHolder.tvComment.setText(String.valueOf(commentNum));
        }
    }

    public void updateLightNum(int lightNum) {
        if (currentHolder != null) {
            currentHolder.tvLive.setText(String.valueOf(lightNum));
            // Same visibility rule as in onBindViewHolder.
            currentHolder.tvLive.setVisibility(lightNum > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Afterwards playCurrent, setPaused and the update methods do nothing until a new holder is
     * set.
     */
    public void release() {
        if (currentHolder != null) {
            currentHolder.stop();
            currentHolder = null;
        }
    }

    /**
     * Inner, not static, so gesture handling can read the adapter's currentHolder and fragment.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        final VideoView videoView;
        final ImageView imgCover;
        final ImageView imgPlay;
        final ImageView imgAvatar;
        final TextView tvName;
        final TextView tvContent;
        final TextView tvPraise;
        final TextView tvComment;
        final TextView tvShare;
        final TextView tvLive;
        final TextView tvAudit;
        final ImageView imgMore;
        /**
         * Bound position from onBindViewHolder, the value playCurrent reports.
         */
        int position;
        VideoRecommendIndexResponse.VideoRecommendPage video;

        ContentViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            imgCover = itemView.findViewById(R.id.img_cover);
            imgPlay = itemView.findViewById(R.id.img_play);
            imgAvatar = itemView.findViewById(R.id.img_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvPraise = itemView.findViewById(R.id.tv_praise);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvShare = itemView.findViewById(R.id.tv_share);
            tvLive = itemView.findViewById(R.id.tv_live);
            tvAudit = itemView.findViewById(R.id.tv_audit);
            imgMore = itemView.findViewById(R.id.img_more);
            final GestureDetector detector = new GestureDetector(itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true for the down event makes the touch listener report it
                    // handled, so the overlay keeps getting the rest of the gesture and taps can
                    // be recognised.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A confirmed single tap waits out the double-tap timeout, so a double tap
                    // never also toggles pause.
                    togglePause();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (fragment != null) {
                        // Screen coordinates of the tap are passed as both points of the heart
                        // effect.
                        int x = (int) e.getRawX();
                        int y = (int) e.getRawY();
                        fragment.showLoveEffect(x, y, x, y);
                    }
                    return true;
                }
            });
            // The fra_touch view takes the touches and feeds them to the detector.
            itemView.findViewById(R.id.fra_touch).setOnTouchListener((v, event) -> detector.onTouchEvent(event));
            videoView.setOnPreparedListener(mp -> {
                // Looping is set on each prepare, and the cover is hidden only once the video is
                // ready, so it covers the wait.
                mp.setLooping(true);
                imgCover.setVisibility(View.GONE);
            });
        }

        void play() {
            // With no URL the cover and play icon stay as they were.
            if (video == null || TextUtils.isEmpty(video.url)) {
                return;
            }
            imgPlay.setVisibility(View.GONE);
            videoView.setVideoPath(video.url);
            videoView.start();
        }

        void pause() {
            // Only an actual pause shows the play icon; pausing a stopped video changes nothing.
            if (videoView.isPlaying()) {
                videoView.pause();
                imgPlay.setVisibility(View.VISIBLE);
            }
        }

        void stop() {
            // stopPlayback drops the video source, which play sets again; the cover comes back
            // over the last frame.
            videoView.stopPlayback();
            imgCover.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.GONE);
        }

        void togglePause() {
            // Taps on a page that is not current are ignored.
            if (this != currentHolder) {
                return;
            }
            if (videoView.isPlaying()) {
                pause();
            } else {
                // Resumes from the paused position without setting the path again.
                imgPlay.setVisibility(View.GONE);
                videoView.start();
            }
        }
    }
}
