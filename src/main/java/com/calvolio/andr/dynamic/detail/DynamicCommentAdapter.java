/*
 * Turns one dynamic and its comment list into RecyclerView rows and routes each tap to the
 * OnDynamicClickListener. getItemCount and getItemViewType derive the rows from dynamicDetail and
 * comments, and onBindViewHolder hands each row to bindHeader or bindComment, which share
 * bindPublisher, bindImages, bindVoice and bindStatistics. The comments list is held by reference,
 * so changes the caller makes to it appear at the next rebind. Voice playback goes through the
 * DynamicDetailActivity given to setActivity, and playingRow is the state that bindVoice,
 * setStopAnimation and every rebind share. The loading flag and the footer hint are set from
 * outside, and the scroll listener from setRecyclerView also sets loading to true before asking
 * for more.
 */
package com.calvolio.andr.dynamic.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.dynamic.CommentsJavaResponse;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicDetailJavaResponse;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicsJavaResponse;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.dynamic.R;

import java.util.List;

/**
 * Rows of the dynamic detail screen: the dynamic itself at row 0, then one row per comment (so
 * comment N sits at row N + 1), then a footer with the load-more state. Taps are handed to the
 * OnDynamicClickListener; comment actions carry an ActionType value and the comment's index.
 */
public class DynamicCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three view types; getItemViewType picks them by position alone, never by the content of
     * a row.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_COMMENT = 1;
    static final int TYPE_FOOTER = 2;

    /**
     * What a tap on a comment row asks for.
     */
    public enum ActionType {
        /**
         * The int passed to getType, not the ordinal, is what onCommentItemAction receives, so
         * changing a number changes what the listener sees.
         */
        COMMENT(1), DELETE(2), LIKE(3), COMMENTDETAIL(4), AVATAR(5);

        private final int type;

        ActionType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Comment callbacks receive the comment's index in comments, not the adapter row, so the
     * listener can index its own list directly.
     */
    public interface OnDynamicClickListener {
        void onCommentImagesClick(int position, int index, List<String> imgUrls);

        void onDeleteDynamicClick();

        void openPublisherProfile(String publisherId);

        void onLikeDynamicClick();

        void onDynamicImagesClick(int index, List<String> imgUrls);

        void onCommentItemAction(int type, int position);
    }

    private final Activity context;
    /**
     * Null until the detail arrives; while it is null there are no rows, and both load-more and
     * the footer refresh in setLoadedHint do nothing.
     */
    private DynamicDetailJavaResponse.DynamicDetailBean dynamicDetail;
    /**
     * Never copied or reassigned here; a null list counts as no comments, which still leaves the
     * header and footer rows.
     */
    private final List<CommentsJavaResponse.Items> comments;
    private final OnDynamicClickListener listener;
    /**
     * Null until setActivity is called; voice taps do nothing until then.
     */
    private DynamicDetailActivity activity;
    private WDRvLoadMoreAdapter.OnLoadMoreListener onLoadMoreListener;
    /**
     * True while a page is being fetched; the scroll listener sets it, and the caller resets it
     * through setLoading. The footer shows the loading text while it holds.
     */
    private boolean loading;
    private String loadedHint;
    /**
     * Row whose voice clip is playing, -1 for none.
     */
    private int playingRow = -1;

    public DynamicCommentAdapter(Activity context, DynamicDetailJavaResponse.DynamicDetailBean dynamicDetail,
                                 List<CommentsJavaResponse.Items> comments, OnDynamicClickListener listener) {
        this.context = context;
        this.dynamicDetail = dynamicDetail;
        this.comments = comments;
        this.listener = listener;
    }

    /**
     * The activity that plays the voice clips.
     */
    public void setActivity(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the header data and rebinds every row; the first non-null detail passed here is
     * what makes any row appear.
     */
    public void setDynamicDetail(DynamicDetailJavaResponse.DynamicDetailBean dynamicDetail) {
        this.dynamicDetail = dynamicDetail;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(WDRvLoadMoreAdapter.OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Only stores the flag; the footer's text changes at its next bind, which this method does not
     * request.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Footer text once a load ends; null shows none.
     */
    public void setLoadedHint(String loadedHint) {
        this.loadedHint = loadedHint;
        // With no detail there are no rows, so getItemCount() - 1 would be -1. Otherwise the
        // footer is the last row: 5 comments give 7 rows and the footer at row 6.
        if (dynamicDetail != null) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * true clears the "playing" mark of the voice row.
     */
    public void setStopAnimation(boolean stop) {
        // The row is copied before playingRow is cleared, so the rebind sees -1 and unselects that
        // row's voice view.
        if (stop && playingRow >= 0) {
            int row = playingRow;
            playingRow = -1;
            notifyItemChanged(row);
        }
    }

    /**
     * Asks for the next comment page once the footer shows while scrolling down.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only downward scrolls count, and none while a page is pending, so a burst of
                // scroll events before setLoading(false) asks only once.
                if (dy <= 0 || loading || onLoadMoreListener == null || dynamicDetail == null) {
                    return;
                }
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Only a LinearLayoutManager can trigger loading; the request fires once the last
                // visible position reaches the footer row.
                if (lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getItemCount() - 1) {
                    // Set before the callback, so a scroll event that arrives during the request
                    // cannot ask again.
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // nothing shows until the dynamic is known
        if (dynamicDetail == null) {
            return 0;
        }
        // Header, then comments, then footer: 3 comments give 5 rows, and no comments still give
        // 2.
        return 1 + (comments == null ? 0 : comments.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Every position between the header and the footer is a comment; with 0 comments, position
        // 1 is the footer.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_COMMENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new RowHolder(inflater.inflate(R.layout.dynamic_item_detail_header, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new RowHolder(inflater.inflate(R.layout.dynamic_item_load_more, parent, false));
        }
        return new RowHolder(inflater.inflate(R.layout.dynamic_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a RowHolder, so this cast holds for all
        // three types.
        RowHolder h = (RowHolder) holder;
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            bindHeader(h);
        } else if (type == TYPE_FOOTER) {
            // The footer shows the loading text while loading is true, otherwise loadedHint, or
            // nothing when the hint is null.
            h.tvContent.setText(loading ? context.getString(R.string.wd_dialog_loading) : (loadedHint == null ? "" : loadedHint));
        } else {
            // The row minus one gives the comment index: row 1 binds comments.get(0).
            bindComment(h, position - 1);
        }
    }

    private void bindHeader(RowHolder h) {
        // Captured in a final local so the avatar click opens the publisher bound at this time,
        // even if setDynamicDetail replaces the detail later.
        final DynamicDetailJavaResponse.DynamicDetailBean detail = dynamicDetail;
        bindPublisher(h, detail.publisherInfo, detail.publisher);
        h.tvContent.setText(detail.content);
        h.tvContent.setVisibility(TextUtils.isEmpty(detail.content) ? View.GONE : View.VISIBLE);
        // -1 tells bindImages that these are the dynamic's own images, so thumbnail taps go to
        // onDynamicImagesClick.
        bindImages(h.llImages, detail.images, -1);
        // The header's voice uses row 0, the same row numbering that playingRow and
        // notifyItemChanged use.
        bindVoice(h, 0, detail.voice, detail.voiceTime);
        bindStatistics(h, detail.statistics, detail.liked);
        h.tvLike.setOnClickListener(v -> listener.onLikeDynamicClick());
        // The delete action appears only when the logged-in user's id matches the publisher's.
        boolean own = TextUtils.equals(WDApplication.getInstance().getLoginUserId(), detail.publisher);
        h.tvDelete.setVisibility(own ? View.VISIBLE : View.GONE);
        h.tvDelete.setOnClickListener(v -> listener.onDeleteDynamicClick());
        h.imgAvatar.setOnClickListener(v -> listener.openPublisherProfile(detail.publisher));
    }

    private void bindComment(RowHolder h, final int index) {
        // An item without current is skipped, which leaves the row's views and listeners as an
        // earlier bind set them.
        CommentsJavaResponse.Current current = comments.get(index).current;
        if (current == null) {
            return;
        }
        bindPublisher(h, current.publisherInfo, current.publisher);
        h.tvContent.setText(current.content);
        h.tvContent.setVisibility(TextUtils.isEmpty(current.content) ? View.GONE : View.VISIBLE);
        bindImages(h.llImages, current.images, index);
        // index + 1 is the adapter row, so playingRow and notifyItemChanged in bindVoice address
        // this comment's own row.
        bindVoice(h, index + 1, current.voice, current.voiceTime);
        bindStatistics(h, current.statistics, current.liked);
        boolean own = TextUtils.equals(WDApplication.getInstance().getLoginUserId(), current.publisher);
        h.tvDelete.setVisibility(own ? View.VISIBLE : View.GONE);
        // A null statistics counts as zero replies, and zero hides the reply link.
        int replies = current.statistics == null ? 0 : current.statistics.commentCount;
        // tvReplyNum is null in layouts without that id, so this check lets a single RowHolder
        // serve all three layouts.
        if (h.tvReplyNum != null) {
            h.tvReplyNum.setVisibility(replies > 0 ? View.VISIBLE : View.GONE);
            h.tvReplyNum.setText(context.getString(R.string.dynamic_x_replies, String.valueOf(replies)));
            h.tvReplyNum.setOnClickListener(v -> listener.onCommentItemAction(ActionType.COMMENTDETAIL.getType(), index));
        }
        // Each listener passes the ActionType number and the comment index, not the row; a tap on
        // the row as a whole counts as COMMENT.
        h.tvLike.setOnClickListener(v -> listener.onCommentItemAction(ActionType.LIKE.getType(), index));
        h.tvDelete.setOnClickListener(v -> listener.onCommentItemAction(ActionType.DELETE.getType(), index));
        h.imgAvatar.setOnClickListener(v -> listener.onCommentItemAction(ActionType.AVATAR.getType(), index));
        h.itemView.setOnClickListener(v -> listener.onCommentItemAction(ActionType.COMMENT.getType(), index));
    }

    private void bindPublisher(RowHolder h, UserSimpleInfo info, String publisherId) {
        // Without publisherInfo, the raw publisher id stands in for the name and a null avatar is
        // passed to the loader.
        h.tvName.setText(info == null ? publisherId : info.userNickName);
        WDCommonUtil.getUPic(context, info == null ? null : info.userAvatar, h.imgAvatar);
    }

    private void bindStatistics(RowHolder h, DynamicsJavaResponse.Statistics statistics, boolean liked) {
        h.tvLike.setText(String.valueOf(statistics == null ? 0 : statistics.likeCount));
        h.tvLike.setSelected(liked);
        // tvCommentNum is null in layouts that lack that id.
        if (h.tvCommentNum != null) {
            h.tvCommentNum.setText(String.valueOf(statistics == null ? 0 : statistics.commentCount));
        }
    }

    /**
     * One thumbnail per image; commentIndex -1 marks the dynamic's own images.
     */
    private void bindImages(LinearLayout container, final List<String> images, final int commentIndex) {
        // Holders are recycled, so the old thumbnails are removed first; without this, images from
        // an earlier row would remain.
        container.removeAllViews();
        if (images == null || images.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // The thumbnails are 80dp squares with a 4dp right gap, converted to pixels for the
        // device.
        int size = WDDensityUtil.getInstance(context).dip2px(80);
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = WDDensityUtil.getInstance(context).dip2px(4);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            WDCommonUtil.showImage(imageView, images.get(i), R.drawable.wd_default_empty);
            // A final copy of the loop index for the lambda, so each thumbnail reports its own
            // position in images.
            final int index = i;
            imageView.setOnClickListener(v -> {
                if (commentIndex < 0) {
                    listener.onDynamicImagesClick(index, images);
                } else {
                    listener.onCommentImagesClick(commentIndex, index, images);
                }
            });
            container.addView(imageView);
        }
    }

    private void bindVoice(RowHolder h, final int row, final String voice, int voiceTime) {
        if (TextUtils.isEmpty(voice)) {
            h.tvVoice.setVisibility(View.GONE);
            return;
        }
        h.tvVoice.setVisibility(View.VISIBLE);
        // Selected marks the playing row, so a rebind after playingRow changes updates how the
        // clip looks.
        h.tvVoice.setSelected(row == playingRow);
        // For example, a voiceTime of 12 shows 12''.
        h.tvVoice.setText(voiceTime + "''");
        h.tvVoice.setOnClickListener(v -> {
            if (activity == null) {
                return;
            }
            // a second tap on the playing clip stops it
            activity.stopMedia();
            // Playback was already stopped above, so at most one clip plays at a time.
            if (row == playingRow) {
                setStopAnimation(true);
                return;
            }
            // Tapping another clip clears the old row's mark, then marks and rebinds the new row
            // before playback starts.
            setStopAnimation(true);
            playingRow = row;
            notifyItemChanged(row);
            activity.playAudio(voice, false);
        });
    }

    /**
     * One holder serves all three layouts; findViewById returns null for any id a layout lacks, so
     * the header and comment binders reach only the views those layouts provide.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView imgAvatar;
        final TextView tvName;
        final TextView tvContent;
        final LinearLayout llImages;
        final TextView tvVoice;
        final TextView tvLike;
        final TextView tvCommentNum;
        final TextView tvReplyNum;
        final TextView tvDelete;

        RowHolder(View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.img_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            llImages = itemView.findViewById(R.id.ll_images);
            tvVoice = itemView.findViewById(R.id.tv_voice);
            tvLike = itemView.findViewById(R.id.tv_like);
            tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
            tvReplyNum = itemView.findViewById(R.id.tv_reply_num);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
