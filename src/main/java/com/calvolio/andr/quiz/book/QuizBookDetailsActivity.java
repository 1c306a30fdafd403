/*
 * Shows a book's details and the resource types it holds. start passes the book id as extra "id".
 * onCreate binds the views, builds the list and the app bar listener, then posts the details
 * request. A successful response fills the header and refills resourceList in place, and the
 * adapter is then notified. Tapping a row opens QuizScanContentListActivity for that resource
 * type. Separately, the app bar offset recolors the title bar across three states, and ll_switch
 * toggles the description between one line and its full text.
 */
package com.calvolio.andr.quiz.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.book.BookDetailRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCoinUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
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

public class QuizBookDetailsActivity extends QuizBaseActivity {

    /**
     * The fields below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R2.id.iv_book_img)
    ImageView ivBookImg;
    @BindView(R2.id.tv_book_name)
    TextView tvBookName;
    @BindView(R2.id.tv_author)
    TextView tvAuthor;
    @BindView(R2.id.tv_isbn)
    TextView tvIsbn;
    @BindView(R2.id.tv_press)
    TextView tvPublisherName;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R2.id.iv_switch_img)
    ImageView ivSwitchImg;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;

    @BindView(R2.id.parent)
    LinearLayout parent;
    @BindView(R2.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R2.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R2.id.appbar)
    AppBarLayout appbar;
    @BindView(R2.id.fl_recycler_title)
    FrameLayout flRecyclerTitle;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.fl_title)
    FrameLayout flTitle;
    @BindView(R2.id.view_status_bar)
    View viewStatusBar;
    @BindView(R2.id.tv_switch)
    TextView mTvSwitch;
    @BindView(R2.id.ll_switch)
    LinearLayout llSwitch;

    /**
     * This is the same list instance that is handed to the adapter. showBookDetails clears and
     * refills it instead of replacing it, so the adapter sees the new rows.
     */
    private List<BookDetailRsp.ResourceStatisticsViewsBean> resourceList;
    private ListSimpleAdapter<BookDetailRsp.ResourceStatisticsViewsBean, String> adapter;
    /**
     * Null if the intent carries no "id" extra. It is sent unchanged both in the request and to
     * QuizScanContentListActivity.
     */
    private String bookId;

    private BookDetailRsp.BookViewBean bookView;

    /**
     * Starts false, meaning the description starts collapsed. Each ll_switch click flips it.
     */
    private boolean expanded;

    public static void start(Activity context, String id) {
        Intent intent = new Intent(context, QuizBookDetailsActivity.class);
        // The key "id" must match the one onCreate reads.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quiz_activity_book_details);
        // Binding must come before initRecycler and initAppBar, because both use the bound views.
        ButterKnife.bind(this);

        // false is the same value the app bar listener uses for the expanded state at offset 0.
        StatusBarUtil.setImmersiveStatusBar(this, false);

        if (getIntent() != null) {
            bookId = getIntent().getStringExtra("id");
        }

        // The adapter is created before the request is sent, so showBookDetails always has an
        // adapter to notify.
        initRecycler();
        initAppBar();
        requestBookDetails();
    }

    private void initRecycler() {
        WDContentLinearLayoutManager linearLayoutManager = new WDContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycler.setLayoutManager(linearLayoutManager);

        if (resourceList == null) {
            resourceList = new ArrayList<>();
        }
        // The head type is String, but convertHeadText is empty, so head rows bind nothing. Each
        // item row uses item_book_study.
        adapter = new ListSimpleAdapter<BookDetailRsp.ResourceStatisticsViewsBean, String>(QuizBookDetailsActivity.this, resourceList, false, R.layout.item_book_study) {

            @Override
            public void convertHead(SuperRecyclerHolder holder, String data, int position, int index) {
                convertHeadText(holder, data, position, index);
            }

            public void convertHeadText(SuperRecyclerHolder holder, String data, int position, int index) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, BookDetailRsp.ResourceStatisticsViewsBean data, int position, int index) {
                convertResource(holder, data, position, index);
            }

            public void convertResource(SuperRecyclerHolder holder, BookDetailRsp.ResourceStatisticsViewsBean data, int position, int index) {

                TextView tvResourceType = (TextView) holder.getViewById(R.id.tv_resource_type);
                TextView tvDescription = (TextView) holder.getViewById(R.id.tv_description);

                // Both texts come from BookResourceText and are keyed only by resourceType.
                tvResourceType.setText(BookResourceText.getResourceTypeName(data.resourceType, QuizBookDetailsActivity.this));
                tvDescription.setText(BookResourceText.getResourceDescription(data.resourceType, QuizBookDetailsActivity.this));

                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's resource count is passed as a string, together with the book
                        // id and the type.
                        QuizScanContentListActivity.start(QuizBookDetailsActivity.this, bookId, data.resourceType, String.valueOf(data.resourceNum));
                        // Records the click for Sensors Data analytics.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mRecycler.setAdapter(adapter);
    }

    private void initAppBar() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: app bar height 600 and title height 100 give maxRange 400. Offset 0 is
                // expanded, -1 to -399 is the transition, and -400 or less is collapsed. If
                // maxRange is 0 or less, every negative offset goes straight to the collapsed
                // branch.
                int maxRange = appbar.getHeight() - flRecyclerTitle.getHeight() * 2;
                if (verticalOffset == 0) {
                    // 展开状态
                    flTitle.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.clr_text_h1));
                    viewStatusBar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.clr_text_h1));
                    ivBack.setImageResource(R.drawable.wd_navbar_back_white);
                    tvTitle.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));

                    StatusBarUtil.setImmersiveStatusBar(QuizBookDetailsActivity.this, false);
                } else if (verticalOffset < 0 && verticalOffset > -maxRange) {
                    // 过渡状态

                    flTitle.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    viewStatusBar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    // Alpha is -offset*255/maxRange, rounded to two places and then truncated. For
                    // offset -200 and maxRange 400 that is 51000/400 = 127.5, which becomes 127.
                    // The white background is set on every callback and this alpha is applied to
                    // it.
                    flTitle.getBackground().setAlpha((int) WDCoinUtils.getDoubleAfterDivide(String.valueOf(-verticalOffset * 255), String.valueOf(maxRange), 2));
                    viewStatusBar.getBackground().setAlpha((int) WDCoinUtils.getDoubleAfterDivide(String.valueOf(-verticalOffset * 255), String.valueOf(maxRange), 2));
                    ivBack.setImageResource(R.drawable.wd_navbar_back_black);
                    tvTitle.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black));

                    // Both white title bar states call this with true. Only the expanded state
                    // uses false.
                    StatusBarUtil.setImmersiveStatusBar(QuizBookDetailsActivity.this, true);
                } else {
                    // 收缩状态

                    flTitle.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    // Full opacity is set explicitly, so no partial alpha is left over from the
                    // transition branch.
                    flTitle.getBackground().setAlpha(255);
                    viewStatusBar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    viewStatusBar.getBackground().setAlpha(255);
                    ivBack.setImageResource(R.drawable.wd_navbar_back_black);
                    tvTitle.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black));

                    StatusBarUtil.setImmersiveStatusBar(QuizBookDetailsActivity.this, true);
                }
            }
        });
    }

    @OnClick({R2.id.iv_back, R2.id.ll_switch})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The click is matched against R ids while the annotation uses R2 ids. ButterKnife uses R2
        // because R ids are not constants in library modules.
        if (id == R.id.iv_back) {
            finish();
            return;
        } else if (id == R.id.ll_switch) {
            if (!expanded) {
                // 展开
                // 将ll宽度置为match_parent，高度置为自适应
                llDesc.setOrientation(LinearLayout.VERTICAL);
                ViewGroup.LayoutParams layoutParams = llDesc.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                llDesc.setLayoutParams(layoutParams);
                //将tv宽度置为match_parent高度置为自适应，最大行数为999
                tvDesc.setMaxLines(999);
                ViewGroup.LayoutParams layoutParams1 = tvDesc.getLayoutParams();
                layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvDesc.setLayoutParams(layoutParams1);

                // 文字修改
                mTvSwitch.setText(getString(R.string.quiz_pack_up_desc));
                expanded = true;

            } else {
                // 收缩
                //将ll的宽度置为match_parent高度为48
                llDesc.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.LayoutParams layoutParams = llDesc.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = WDDensityUtil.getInstance(this).dip2px(48);
                llDesc.setLayoutParams(layoutParams);
                //将tv的宽度置为0，行数设置为1
                tvDesc.setMaxLines(1);
                ViewGroup.LayoutParams layoutParams1 = tvDesc.getLayoutParams();
                layoutParams1.width = 0;
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvDesc.setLayoutParams(layoutParams1);

                // 文字修改
                mTvSwitch.setText(getString(R.string.quiz_pack_down_desc));
                expanded = false;
            }
        }
    }

    private void requestBookDetails() {
        // With no network the screen shows a toast and returns, and the request is never sent. The
        // page stays empty with no retry.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> bodyMap = new HashMap<>();
        // The body holds the logged-in user id and the book id.
        bodyMap.put("userId", WDApplication.getInstance().getLoginUserId());
        bodyMap.put("id", bookId);

        WDMainHttp.getInstance().postBookDetails(bodyMap, new Callback<BookDetailRsp>() {
            @Override
            public void onResponse(Call<BookDetailRsp> call, Response<BookDetailRsp> response) {
                // The loading dialog is dismissed in both callbacks, so it closes however the
                // request ends.
                WDProgressDialogLoading.dismissDialog();

                // A non-2xx HTTP status or an empty body returns silently, with no toast.
                if (!response.isSuccessful()) {
                    return;
                }

                BookDetailRsp bookDetailRsp = response.body();
                if (null == bookDetailRsp) {
                    return;
                }
                // A body code of 200 means success. Any other code shows codemsg, or the generic
                // failure text when codemsg is empty.
                if (bookDetailRsp.code == 200) {
                    showBookDetails(bookDetailRsp.result);
                } else {
                    showError(bookDetailRsp.code, bookDetailRsp.codemsg);
                }
            }

            @Override
            public void onFailure(Call<BookDetailRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                // -1 marks a transport failure. With no message, the toast reads the generic text.
                showError(-1, null);
            }
        });
    }

    private void showBookDetails(BookDetailRsp.ResultBean result) {
        // If bookView is null, nothing on screen changes and the list keeps its previous rows.
        if (result.bookView != null) {
            bookView = result.bookView;
            if (result.bookView.cover != null) {
                // A null cover leaves the image view as it was.
                WDCommonUtil.showImage(ivBookImg, bookView.cover, 10);
            }
            tvBookName.setText(bookView.name);
            // Each format string takes the field value as its argument.
            tvAuthor.setText(getString(R.string.qz_zu, bookView.author));
            tvIsbn.setText(getString(R.string.qz_isbn, bookView.isbnNo));
            tvPublisherName.setText(getString(R.string.qz_press, bookView.publisherView.name));
            tvDesc.setText(bookView.desc);

            resourceList.clear();
            // The list is rebuilt in the server's order after clear, so repeated responses don't
            // duplicate rows.
            for (int i = 0; i < bookView.statisticsView.resourceStatisticsViews.size(); i++) {
                // Only resource types with at least one item are listed; a count of 0 is
                // dropped.
                if (bookView.statisticsView.resourceStatisticsViews.get(i).resourceNum > 0) {
                    resourceList.add(bookView.statisticsView.resourceStatisticsViews.get(i));
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    private void showError(int code, String message) {
        // Returns early when isFinishingActivity() is true, so a response that arrives late does
        // not toast from a closing screen.
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }
}
