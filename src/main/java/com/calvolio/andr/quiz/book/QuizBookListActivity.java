/*
 * Shows the signed-in user's books as a paged list with keyword search, pull-to-refresh and
 * load-more. requestPage sets the loading flag and posts a page request built from pageNumber,
 * searchKeyword and the user id. The callback ends in onPageLoaded or onPageFailed, which clear
 * the flag and stop the spinners. onPageLoaded merges the items into bookList; onPageFailed shows
 * the no-network panel or a toast. pageNumber, loading and noMoreData are shared by the refresh,
 * search and load-more handlers, which check them before asking for another page. Tapping a row
 * opens the details screen for that book.
 */
package com.calvolio.andr.quiz.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.book.BookDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookServiceListRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.quiz.QuizBaseActivity;
import com.calvolio.andr.quiz.R;
import com.calvolio.andr.quiz.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的课本
 */
public class QuizBookListActivity extends QuizBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        WDRvLoadMoreAdapter.OnLoadMoreListener {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.img_search)
    ImageView mImgSearch;
    @BindView(R2.id.edt_search)
    EditText mEdtSearch;
    @BindView(R2.id.img_clear)
    ImageView mImgClear;
    @BindView(R2.id.tv_search)
    TextView mTvSearch;
    @BindView(R2.id.rv)
    RecyclerView mRecycler;
    @BindView(R2.id.ll_search)
    LinearLayout mEmptySearch;
    @BindView(R2.id.tv_no_network_tip)
    TextView mTvNoNetworkTip;
    @BindView(R2.id.tv_connect)
    TextView mTvConnect;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R2.id.srl)
    SwipeRefreshLayout mSrl;

    /**
     * True from requestPage until a response or the offline check ends the request; refresh,
     * search and load-more send no new request while it is set.
     */
    private boolean loading;
    /**
     * Copied from the server's lastPage flag; once it is true, load-more shows the no-more-data
     * hint instead of sending a request.
     */
    private boolean noMoreData;

    /**
     * The next page to request, counted from 1. Refresh, search and retry reset it to 1, and it
     * advances only after a page that is not the last.
     */
    private int pageNumber = 1;
    private int totalItemsCount;
    private List<BookDetailRsp.BookViewBean> bookList = new ArrayList<>();

    private ListSimpleAdapter<BookDetailRsp.BookViewBean, String> bookAdapter;

    private String searchKeyword;

    /**
     * Binding must come before the toolbar setup and initRecycler, because both use the bound
     * fields; the first page is requested at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_book_lists);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.qz_my_book_res));

        setSupportActionBar(mToolbar);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        initRecycler();
        requestPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initRecycler() {
        mSrl.setColorSchemeResources(R.color.clr_main);
        mSrl.setOnRefreshListener(this);
        // The refresh spinner is turned on through a posted runnable, so it is set after this call
        // returns rather than during it.
        WDApplication.post2UIRunnable(this::showRefreshing);

        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(this);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.setLayoutManager(layoutManager);
        // The adapter is backed directly by bookList, so onPageLoaded edits that list and then
        // calls notifyDataSetChanged.
        bookAdapter = new ListSimpleAdapter<BookDetailRsp.BookViewBean, String>
                (this, bookList, false, R.layout.quiz_item_book_list) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int position, int index) {
                bindHeadView(holder, item, position, index);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, BookDetailRsp.BookViewBean item, int position, int index) {
                bindBookView(holder, item, position, index);
            }

            public void bindBookView(SuperRecyclerHolder holder, BookDetailRsp.BookViewBean item,
                                        int position, int index) {
                if (item == null)
                    return;
                ImageView ivBookImg = (ImageView) holder.getViewById(R.id.iv_book_img);
                TextView tvBookName = (TextView) holder.getViewById(R.id.tv_book_name);
                TextView tvBookDesc = (TextView) holder.getViewById(R.id.tv_book_desc);
                WDCircleImageView avatar1 = (WDCircleImageView) holder.getViewById(R.id.avatar_1);
                WDCircleImageView avatar2 = (WDCircleImageView) holder.getViewById(R.id.avatar_2);
                TextView tvNum = (TextView) holder.getViewById(R.id.tv_num);
                LinearLayout llAvatar = (LinearLayout) holder.getViewById(R.id.ll_avatar);
                tvBookName.setText(item.name);
                tvBookDesc.setText(item.desc);
                WDCommonUtil.showImage(ivBookImg, item.cover, 10);
                // The avatar row appears only when the book has at least one recent provider. The
                // count text is the list size followed by a localized suffix; for example, 3
                // providers give "3" plus that string.
                if (item.statisticsView != null && item.statisticsView.lastProviderViews.size() > 0) {
                    llAvatar.setVisibility(View.VISIBLE);
                    tvNum.setText(item.statisticsView.lastProviderViews.size()
                            + QuizBookListActivity.this.getString(R.string.qz_fuzfw));
                    WDCommonUtil.getUPic(QuizBookListActivity.this, item.statisticsView.lastProviderViews.get(0).avatar, avatar1);
                    // With two or more providers the first two avatars are shown; with exactly
                    // one, the second avatar is hidden and the first avatar's border colour is
                    // changed.
                    if (item.statisticsView.lastProviderViews.size() >= 2) {
                        avatar2.setVisibility(View.VISIBLE);
                        WDCommonUtil.getUPic(QuizBookListActivity.this, item.statisticsView.lastProviderViews.get(1).avatar, avatar2);
                    } else {
                        avatar1.setBorderColor(R.color.transparent);
                        avatar2.setVisibility(View.GONE);
                    }
                } else {
                    llAvatar.setVisibility(View.GONE);
                }
                // Binding a recycled holder replaces its previous click listener, so each row
                // opens the book it currently shows.
                holder.itemView.setOnClickListener(view -> openBookDetails(item, view));
            }

            private void openBookDetails(BookDetailRsp.BookViewBean item, View v) {
                // Opens the details screen by book id, then reports the click to the Sensors
                // analytics helper.
                QuizBookDetailsActivity.start(QuizBookListActivity.this, item.id);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            // Header rows get no content.
            public void bindHeadView(SuperRecyclerHolder holder, String item,
                                        int position, int index) {
            }
        };
        mRecycler.setAdapter(bookAdapter);
        bookAdapter.setRecyclerView(mRecycler);
        bookAdapter.setOnLoadMoreListener(this);
    }

    private void showRefreshing() {
        mSrl.setRefreshing(true);
    }

    private void requestPage() {
        loading = true;
        requestPageNumber(pageNumber);
    }

    /**
     * Starts over from page 1 and shows the spinner through a posted runnable; unlike onRefresh,
     * it does not check loading first.
     */
    private void refreshList() {
        pageNumber = 1;
        mSrl.post(() -> startRefreshing());
        requestPage();
    }

    private void startRefreshing() {
        mSrl.setRefreshing(true);
    }

    /**
     * Ends both indicators: the pull-to-refresh spinner, posted to the layout's queue, and the
     * adapter's load-more state, whose hint becomes loadingTip. Callers pass null except when
     * there is no more data.
     */
    private void stopLoading(String loadingTip) {
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(false);
            }
        });
        if (bookAdapter != null) {
            bookAdapter.setLoading(false);
            bookAdapter.setLoadedHint(loadingTip);
        }
    }

    @Override
    public void onRefresh() {
        // A pull made while a request is running only stops the spinner; the pending request is
        // left to finish and no second one is sent.
        if (loading) {
            stopLoading(null);
            return;
        }
        pageNumber = 1;
        requestPage();
    }

    @Override
    public void onLoadMore() {
        // Load-more does nothing while pull-to-refresh is showing, apart from notifying the
        // adapter of a removal at the position equal to its item count.
        if (mSrl.isRefreshing()) {
            if (bookAdapter != null) {
                bookAdapter.notifyItemRemoved(bookAdapter.getItemCount());
            }
            return;
        }

        if (noMoreData) {
            stopLoading(getString(R.string.wd_no_more_data));
            return;
        }
        if (!loading) {
            requestPage();
        }
    }

    @OnClick({R2.id.tv_connect, R2.id.tv_search})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The keyword is read on every tap, even while a request is running. In that case no
        // request is sent, but the next request uses the stored keyword.
        if (id == R.id.tv_search) {
            searchKeyword = mEdtSearch.getText().toString().trim();
            if (loading) {
                stopLoading(null);
                return;
            }
            pageNumber = 1;
            requestPage();
        } else if (id == R.id.tv_connect) {
            // Retry hides the list and both status panels before reloading from page 1.
            mRecycler.setVisibility(View.INVISIBLE);
            mLlNotNetwork.setVisibility(View.GONE);
            mEmptySearch.setVisibility(View.GONE);
            refreshList();
        }
    }

    private void requestPageNumber(int pageNumber) {
        // When offline, page 1 shows the no-network panel and later pages only show a toast.
        // Either way loading is cleared, so the user can try again.
        if (!WDCommonUtil.checkNetwork()) {
            if (pageNumber == 1) {
                mRecycler.setVisibility(View.INVISIBLE);
                mEmptySearch.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
            } else {
                showToastByID(R.string.wd_network_not_tip);
            }
            loading = false;
            stopLoading(null);
            return;
        }

        // The request body holds 20 items per page, the page number, the user id, and q only when
        // the trimmed keyword is non-empty. For example, the second page of a search for "math"
        // sends ps=20, pn=2, userId and q=math.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("ps", "20");
        bodyMap.put("pn", String.valueOf(pageNumber));
        bodyMap.put("userId", WDApplication.getInstance().getLoginUserId());
        if (!TextUtils.isEmpty(searchKeyword))
            bodyMap.put("q", searchKeyword);

        WDMainHttp.getInstance().postBookLists(bodyMap,
                new Callback<BookServiceListRsp>() {
                    @Override
                    public void onResponse(Call<BookServiceListRsp> call, Response<BookServiceListRsp> response) {
                        // There are three outcomes. A body with code 200 and a result loads the
                        // page. A body with any other code fails with the server's code and
                        // message. A missing body or an HTTP error fails with the HTTP status and
                        // message.
                        if (response.isSuccessful()) {
                            BookServiceListRsp rsp = response.body();
                            if (rsp != null) {
                                if (rsp.code == 200 && rsp.result != null) {
                                    onPageLoaded(rsp.result.totalItemsCount, rsp.result.lastPage, rsp.result.items);
                                } else {
                                    onPageFailed(rsp.code, rsp.codemsg);
                                }
                                return;
                            }
                        }
                        onPageFailed(response.code(), response.message());
                    }

                    @Override
                    public void onFailure(Call<BookServiceListRsp> call, Throwable t) {
                        WDL.e(WDBaseActivity.WD_TAG, "postCampPage onFailure:", t);
                        // Transport failures use code -1 and a timeout message, which onPageFailed
                        // shows only for pages after the first.
                        onPageFailed(-1, WDCommonUtil.getRequestTimeoutTips());
                    }
                });
    }

    private void onPageLoaded(int totalItemsCount, boolean lastPage, List<BookDetailRsp.BookViewBean> items) {
        // Responses that arrive after the activity has begun finishing are dropped before any view
        // is touched.
        if (isFinishingActivity()) {
            return;
        }
        loading = false;
        stopLoading(null);
        // pageNumber still holds the page just requested, so page 1 replaces the old rows and
        // later pages append to them. For example, page 1 with lastPage false clears the list,
        // adds its items and moves pageNumber to 2, so the next load-more sends pn=2.
        if (pageNumber == 1 && bookList != null && bookList.size() > 0) {
            bookList.clear();
        }
        this.totalItemsCount = totalItemsCount;
        this.noMoreData = lastPage;
        // After the last page pageNumber stays where it is, and onLoadMore shows the no-more-data
        // hint instead of requesting.
        if (!this.noMoreData) {
            pageNumber++;
        }
        if (items != null && items.size() > 0) {
            bookList.addAll(items);
        }
        // The empty-search panel appears only when the merged list is empty, such as a page-1
        // search with no matches.
        if (bookList != null && bookList.size() > 0) {
            mRecycler.setVisibility(View.VISIBLE);
            mEmptySearch.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.GONE);
        } else {
            mRecycler.setVisibility(View.INVISIBLE);
            mEmptySearch.setVisibility(View.VISIBLE);
            mLlNotNetwork.setVisibility(View.GONE);
        }
        bookAdapter.notifyDataSetChanged();
    }

    private void onPageFailed(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }
        loading = false;
        stopLoading(null);
        // A failure does not advance pageNumber, so the next load-more asks for the same page
        // again. On page 1 the no-network panel is shown whatever the cause, server error codes
        // included.
        if (pageNumber == 1) {
            mRecycler.setVisibility(View.INVISIBLE);
            mEmptySearch.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
        } else {
            showToastByStr(message);
        }
    }

    /**
     * Starts the list screen from another activity, with no extras.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, QuizBookListActivity.class);
        from.startActivity(intent);
    }
}
