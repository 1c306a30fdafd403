/*
 * Lists a tribe's announcements and lets the user add, edit or delete them. The announcements list
 * is shared with the adapter, so each load or delete changes it in place and then notifies the
 * adapter. onRefresh posts the tribe id, replaces the list with the result and toggles the empty
 * label. New and edited announcements are made in TribeAnnouncementCreatActivity and appear
 * through the reload when this screen resumes. A delete goes through a confirm dialog and the
 * server before the row is removed.
 */
package com.calvolio.andr.tribe.announcement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeAnnouncementDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeAnnouncementListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.TribeBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * All announcements of a tribe, newest as the server orders them. The add menu writes a new one,
 * a tap edits one and a long press deletes it. The list reloads whenever the screen shows again.
 */
public class TribeAnnouncementListActivity extends TribeBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code passed to startForEdit. Edits show up through the reload in onResume once the
     * editor closes.
     */
    private static final int REQUEST_EDIT = 0x31;

    private SwipeRefreshLayout mSwl;
    private TextView mTvEmpty;
    private String tribeId;
    /**
     * The same list instance the adapter was built with. Because it is final and only changed in
     * place, the adapter always reads the current rows.
     */
    private final List<TribeAnnouncementDetailRsp.AnnouncementInfo> announcements = new ArrayList<>();
    private ListSimpleAdapter<TribeAnnouncementDetailRsp.AnnouncementInfo, String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_announcement_list);
        tribeId = getIntent().getStringExtra("extra_tribe_id");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tribe_announcement));
        setSupportActionBar(toolbar);
        mSwl = findViewById(R.id.swl);
        mTvEmpty = findViewById(R.id.tv_empty);
        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new WDContentLinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ListSimpleAdapter<TribeAnnouncementDetailRsp.AnnouncementInfo, String>(this, announcements, false, R.layout.tribe_item_announcement) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String head, int position, int dataType) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, TribeAnnouncementDetailRsp.AnnouncementInfo item, int position, int dataType) {
                bindItem(holder, item);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling onRefresh here rather than in onCreate picks up changes made in the editor when
        // the user comes back from it.
        onRefresh();
    }

    private void bindItem(SuperRecyclerHolder holder, final TribeAnnouncementDetailRsp.AnnouncementInfo item) {
        TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);
        TextView tvTime = (TextView) holder.getViewById(R.id.tv_time);
        tvContent.setText(item.content);
        // A stamp of 0 or less leaves the time blank instead of being formatted.
        tvTime.setText(item.createdAtStamp > 0 ? WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm", item.createdAtStamp) : "");
        holder.setOnItemClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps a quick double tap from opening the editor twice.
                if (WDCommonUtil.isNotFastDoubleClick()) {
                    TribeAnnouncementCreatActivity.startForEdit(TribeAnnouncementListActivity.this, tribeId, item, REQUEST_EDIT);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                confirmDelete(item);
                // Returning true consumes the long press, so the row's click does not also open
                // the editor.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        menu.findItem(R.id.action_text).setTitle(getString(R.string.tribe_announcement_create));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_text) {
            TribeAnnouncementCreatActivity.start(this, tribeId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped in case a swipe started it, and the list keeps what
        // it showed before.
        if (!WDCommonUtil.checkNetwork()) {
            mSwl.setRefreshing(false);
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // Set explicitly because calls from onResume do not come from a swipe, which would have
        // shown the spinner itself.
        mSwl.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put("tribeId", tribeId);
        WDMainHttp.getInstance().postTribeAnnouncementList(params, new WDBaseCallback<TribeAnnouncementListRsp>() {
            @Override
            public void onResponseResult(Call<TribeAnnouncementListRsp> call, Response<TribeAnnouncementListRsp> response) {
                // Once the activity is finishing, the views are left untouched.
                if (isFinishingActivity()) {
                    return;
                }
                mSwl.setRefreshing(false);
                TribeAnnouncementListRsp body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    showAnnouncements(body.result);
                } else {
                    // With no body, the HTTP status message is used. An empty codemsg or message
                    // falls back to the generic failure text in showError.
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<TribeAnnouncementListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postTribeAnnouncementList onFailure:", t);
                if (!isFinishingActivity()) {
                    mSwl.setRefreshing(false);
                    showError(null);
                }
            }
        });
    }

    private void showAnnouncements(List<TribeAnnouncementDetailRsp.AnnouncementInfo> items) {
        announcements.clear();
        // A null result is shown as an empty list with the empty label.
        if (items != null) {
            announcements.addAll(items);
        }
        adapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(announcements.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void confirmDelete(final TribeAnnouncementDetailRsp.AnnouncementInfo item) {
        // Nothing is deleted until the user confirms, and cancel does nothing.
        new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.tribe_announcement_delete_confirm))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        deleteAnnouncement(item);
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    /**
     * The row leaves the list only after the server confirms the delete.
     */
    private void deleteAnnouncement(final TribeAnnouncementDetailRsp.AnnouncementInfo item) {
        Map<String, String> params = new HashMap<>();
        params.put("id", item.id);
        params.put("tribeId", tribeId);
        WDMainHttp.getInstance().postTribeAnnouncementDelete(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (isFinishingActivity()) {
                    return;
                }
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // Removes the element equal to the bound row item without reloading, so only
                    // that row disappears.
                    announcements.remove(item);
                    adapter.notifyDataSetChanged();
                    mTvEmpty.setVisibility(announcements.isEmpty() ? View.VISIBLE : View.GONE);
                    showToastByID(R.string.wd_operator_success);
                } else {
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                if (!isFinishingActivity()) {
                    showError(null);
                }
            }
        });
    }

    /**
     * Falls back to the generic failure text for a null or empty message, such as the null passed
     * by both failure callbacks.
     */
    private void showError(String msg) {
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    public static void start(Activity activity, String tribeId) {
        // Only the tribe id is needed, and onCreate reads it under the same key.
        Intent intent = new Intent(activity, TribeAnnouncementListActivity.class);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivity(intent);
    }
}
