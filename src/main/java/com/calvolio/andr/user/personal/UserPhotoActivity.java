/*
 * Shows another user's album as a three-column grid and opens a full-screen gallery on tap.
 * onCreate reads the target user id from the launching intent, wires a UserPhotoAdapter to the
 * photoList field and calls loadPhotos. The adapter holds the same list object, so loadPhotos only
 * refills that list and calls notifyDataSetChanged. A tap hands the adapter position to
 * openGallery, which rebuilds a URL list from photoList and maps the position into it. Launch
 * through start, since it sets the extra that onCreate reads.
 */
package com.calvolio.andr.user.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.weixinselectimage.WDGalleryViewActivity;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.user.MyPhotoResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 相册: all album photos of a user (postMyPhoto), three a row; a tap opens the gallery at that
 * photo.
 */
public class UserPhotoActivity extends UserBaseActivity {

    /**
     * Set once in onCreate from "extra_target_userid"; it is null when the intent lacks that
     * extra.
     */
    private String targetUserId;
    /**
     * Shared by reference with the adapter and final, so the adapter's reference stays valid; the
     * list is only ever cleared and refilled.
     */
    private final List<MyPhotoResponse.PhotoInfo> photoList = new ArrayList<>();
    private UserPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_photo);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_photo_title));
        setSupportActionBar(toolbar);
        targetUserId = getIntent().getStringExtra("extra_target_userid");

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UserPhotoAdapter(this, photoList);
        adapter.setOnItemClickListener(new UserPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openGallery(position);
            }
        });
        rv.setAdapter(adapter);
        loadPhotos();
    }

    private void loadPhotos() {
        // Offline, the grid stays empty and only a toast is shown.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        // Asks for the first page with a page size of 100; no further pages are requested.
        map.put("pn", "1");
        map.put("ps", "100");
        map.put("targetUserId", targetUserId);
        WDMainHttp.getInstance().postMyPhoto(map, new WDBaseCallback<MyPhotoResponse>() {
            @Override
            public void onResponseResult(Call<MyPhotoResponse> call, Response<MyPhotoResponse> response) {
                // Drops the response if the activity is finishing, so no toast or adapter update
                // runs on a screen that is going away.
                if (isFinishingActivity()) return;
                MyPhotoResponse body = response.body();
                if (!response.isSuccessful() || body == null) {
                    showToastByStr(response.message());
                    return;
                }
                if (body.code != 200) {
                    showToastByStr(body.codemsg);
                    return;
                }
                // Replaces rather than appends; a success with no result or no items leaves the
                // grid empty.
                photoList.clear();
                if (body.result != null && body.result.items != null) {
                    photoList.addAll(body.result.items);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailureResult(Call<MyPhotoResponse> call, Throwable t) {
                // A transport failure is only logged, and the user sees no message.
                WDL.e(WD_TAG, "postMyPhoto onFailure:", t);
            }
        });
    }

    /**
     * Converts the tapped adapter position into an index of the URL list, skipping null entries
     * and empty URLs; index counts the valid entries before position. Example: [A, no url, C, D]
     * tapped at 2 gives urls [A, C, D] and index 1, which is C.
     */
    private void openGallery(int position) {
        ArrayList<String> urls = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < photoList.size(); i++) {
            MyPhotoResponse.PhotoInfo info = photoList.get(i);
            if (info != null && !TextUtils.isEmpty(info.url)) {
                if (i < position) {
                    index++;
                }
                urls.add(info.url);
            }
        }
        // Nothing is shown when no entry has a URL.
        if (urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, WDGalleryViewActivity.class);
        // Clamped because the tapped entry itself may lack a URL: [A, no url] tapped at 1 gives
        // index 1 but only one URL, so index 0 is sent.
        intent.putExtra("extra_index", Math.min(index, urls.size() - 1));
        intent.putStringArrayListExtra("extra_image_urls", urls);
        startActivity(intent);
    }

    public static void start(Activity activity, String targetUserId) {
        Intent intent = new Intent(activity, UserPhotoActivity.class);
        intent.putExtra("extra_target_userid", targetUserId);
        activity.startActivity(intent);
    }
}
