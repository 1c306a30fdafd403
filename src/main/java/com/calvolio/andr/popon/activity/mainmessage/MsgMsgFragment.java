/*
 * Draws the messages tab: four interaction badges whose counts come from WDAppConfigsInfo, and a
 * two-row list of notice groups whose unread count and latest text are read from GDSysMsgInfoSvr.
 * Loading is lazy: onCreateView binds the views and sets mIsprepared, lazyLoad does the first load
 * once the fragment is visible, and onResume and pull-to-refresh load again. Each notice group is
 * read on a worker thread and written into its NoticeRow on the UI thread before the adapter
 * redraws. mIsprepared is cleared in onDestroyView, so late results and later refresh calls leave
 * the unbound views alone.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseLazyFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.db.GDSysMsgInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDSysMsgInfoSvr;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * The messages tab. Four rows open the interaction lists (new fans, likes, comments, lookers) with
 * their unread badges; the list below holds the system notices and the service notices, each with
 * its latest message and unread count, read from the local message store.
 */
public class MsgMsgFragment extends WDBaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_fans_red)
    TextView mTvFansRed;
    @BindView(R.id.tv_like_red)
    TextView mTvLikeRed;
    @BindView(R.id.tv_comment_red)
    TextView mTvCommentRed;
    @BindView(R.id.tv_look_red)
    TextView mTvLookRed;
    @BindView(R.id.v_line_fans)
    View mVLineFans;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private Unbinder mUnbinder;
    /**
     * Created together with the views in onCreateView; loadNotice checks it for null before
     * redrawing.
     */
    private NoticeAdapter mAdapter;

    /**
     * Row 0 ("Message system") reads the store's sys queries, which hold the service notices
     * (TOCServiceMessage); row 1 ("Message server") reads its server queries, which hold the system
     * notices, feedback, applications, camp and dubbing notices and pushes. Each row opens
     * MsgSystemActivity on the same queries.
     */
    private final NoticeRow[] rows = {new NoticeRow(true), new NoticeRow(false)};

    /**
     * Puts the two strings into the fragment's arguments under "param1" and "param2".
     */
    public static MsgMsgFragment newInstance(String param1, String param2) {
        MsgMsgFragment fragment = new MsgMsgFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.po_fragment_main_msg, container, false);
        mUnbinder = ButterKnife.bind(this, viewRoot);
        mTvTitle.setText(getString(R.string.po_msg_title));
        mSrl.setOnRefreshListener(this);
        mAdapter = new NoticeAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdapter);
        // Set only after the views are bound and the adapter is attached, because every load
        // method returns early while it is false.
        mIsprepared = true;
        lazyLoad();
        return viewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the views exist, every resume reloads the badges and both notice rows, so changes
        // made on other screens show up.
        if (mIsprepared) {
            refreshRedNum();
            refreshSysNotice();
            refreshServiceNotice();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding, so a notice load still running on the worker does not redraw
        // through the unbound views.
        mIsprepared = false;
        mUnbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Loads only once, and only when the views are ready and the fragment is visible; later
        // loads come from onResume, pull-to-refresh and the public refresh methods.
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        refreshRedNum();
        refreshSysNotice();
        refreshServiceNotice();
    }

    @Override
    public void onRefresh() {
        refreshRedNum();
        refreshSysNotice();
        refreshServiceNotice();
        // The spinner stops at once: the badges are drawn synchronously, while the notice rows
        // arrive later from the worker thread.
        mSrl.setRefreshing(false);
    }

    @OnClick({R.id.rela_fans, R.id.rela_like, R.id.rela_comment, R.id.rela_look})
    public void onViewClicked(View view) {
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Opening a list counts its messages as seen.
        if (id == R.id.rela_fans) {
            WDAppConfigsInfo.getInstance().setFansNum(true);
            PoMsgInteractiveActivity.start(getActivity(), "fans");
        } else if (id == R.id.rela_like) {
            WDAppConfigsInfo.getInstance().setLikeNum(true);
            PoMsgInteractiveActivity.start(getActivity(), "like");
        } else if (id == R.id.rela_comment) {
            WDAppConfigsInfo.getInstance().setCommentNum(true);
            PoMsgInteractiveActivity.start(getActivity(), "comment");
        } else if (id == R.id.rela_look) {
            WDAppConfigsInfo.getInstance().setLookerNum(true);
            PoMsgInteractiveActivity.start(getActivity(), "look");
        }
        // Redraws the badges at once with the counts left by the set call above, without waiting
        // for a resume.
        refreshRedNum();
    }

    /**
     * Redraws the four interaction badges from the counts kept in WDAppConfigsInfo.
     */
    public void refreshRedNum() {
        // Callable from outside the fragment, so it returns while the views are unbound or the
        // fragment is detached.
        if (!mIsprepared || !checkActivityAttached()) {
            return;
        }
        showBadge(mTvFansRed, WDAppConfigsInfo.getInstance().getFansNum());
        showBadge(mTvLikeRed, WDAppConfigsInfo.getInstance().getLikeNum());
        showBadge(mTvCommentRed, WDAppConfigsInfo.getInstance().getCommentNum());
        showBadge(mTvLookRed, WDAppConfigsInfo.getInstance().getLookerNum());
    }

    /**
     * For a message of the "sys" category (WDRCContext.getMessageCategory): its row is the one on
     * the server queries.
     */
    public void refreshSysNotice() {
        loadNotice(rows[1]);
    }

    /**
     * For a message of the "service" category: its row is the one on the sys queries.
     */
    public void refreshServiceNotice() {
        loadNotice(rows[0]);
    }

    /**
     * Reads the row's unread count and latest message on a worker thread and redraws it on the UI
     * thread. The latest message reads as its row in MsgSystemFragment's list does.
     */
    private void loadNotice(final NoticeRow row) {
        if (!mIsprepared || !checkActivityAttached()) {
            return;
        }
        // The context, the store and the user id are taken on the UI thread before posting, while
        // the fragment is known to be attached.
        final Context context = getActivity();
        final GDSysMsgInfoSvr svr = GDSysMsgInfoSvr.getInstance(context);
        final String userId = WDApplication.getInstance().getLoginUserId();
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GDSysMsgInfo> list = row.isSystem ? svr.loadSysTotalList(userId) : svr.loadServerTotalList(userId);
                    final int unread = row.isSystem ? svr.loadSysUnreadTotal(userId) : svr.loadServerUnreadTotal(userId);
                    // The first entry of the loaded list gives the text; an empty or null list
                    // gives an empty text.
                    final String latest = (list != null && list.size() > 0) ? MsgSystemFragment.noticeText(context, list.get(0)) : "";
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Rows are written only here, on the UI thread, so onBindViewHolder
                            // never reads a half-updated row.
                            row.unread = unread;
                            row.latest = latest;
                            if (mAdapter != null && mIsprepared) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (Exception e) {
                    // A store error is only logged, and the row keeps its previous values.
                    WDL.e(WD_TAG, "loadNotice:", e);
                }
            }
        });
    }

    /**
     * Above 99 shows "99", 1 to 99 the number, and 0 hides the badge.
     */
    private void showBadge(TextView badge, int num) {
        // Example: 150 shows "99" and 7 shows "7"; 0 and any negative number hide the badge.
        if (num > 99) {
            badge.setVisibility(View.VISIBLE);
            badge.setText("99");
        } else if (num > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(num));
        } else {
            // INVISIBLE rather than GONE keeps the space the badge takes in the layout.
            badge.setVisibility(View.INVISIBLE);
            badge.setText("");
        }
    }

    /**
     * One notice group: isSystem picks the store's sys queries when true and its server queries
     * when false. unread and latest hold the last loaded values and start at 0 and "".
     */
    private static class NoticeRow {
        final boolean isSystem;
        int unread;
        String latest = "";

        NoticeRow(boolean isSystem) {
            this.isSystem = isSystem;
        }
    }

    private class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.po_item_msg_top, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Positions follow the rows array: position 0 reads the sys queries and position 1 the
            // server queries.
            final NoticeRow row = rows[position];
            holder.imgIcon.setImageResource(row.isSystem ? R.drawable.po_msg_ic_sys : R.drawable.po_msg_ic_server);
            holder.tvName.setText(getString(row.isSystem ? R.string.msg_system : R.string.msg_server));
            holder.tvContent.setText(row.latest);
            showBadge(holder.tvRed, row.unread);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!WDCommonUtil.isNotFastDoubleClick()) {
                        return;
                    }
                    // Opens the list on the same query set the row was loaded from.
                    MsgSystemActivity.start(getActivity(), row.isSystem);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always two rows, the length of the rows array.
            return rows.length;
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView imgIcon;
            TextView tvName;
            TextView tvContent;
            TextView tvRed;

            /**
             * Looks up its views once per created holder, so binding does not search the layout
             * again.
             */
            Holder(View itemView) {
                super(itemView);
                imgIcon = itemView.findViewById(R.id.img_icon);
                tvName = itemView.findViewById(R.id.tv_name);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvRed = itemView.findViewById(R.id.tv_red);
            }
        }
    }
}
