/*
 * Edits the logged-in user's own album in a three-column grid. The photos field is shared with a
 * UserPhotoAdapter, so each change is made on that list and followed by notifyDataSetChanged.
 * Adding runs through choosePhoto, the image-path listener, uploadPhotos and savePhotos, which
 * finally reloads the list from the server. Deleting runs through confirmDelete and deletePhoto,
 * which removes the entry locally. The loading dialog opened in uploadPhotos stays up across both
 * the upload and the save request, and finish is overridden so exits through it report the current
 * count.
 */
package com.calvolio.andr.user.profileedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.user.MyPhotoResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.UserBaseActivity;
import com.calvolio.andr.user.personal.UserPhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 个人相册 of the profile editor: the user's own album photos (postMyPhoto), up to MAX_PHOTOS.
 * Add picks pictures, uploads them to Qiniu and saves their keys (postSavePhoto); a tap on a photo
 * asks whether to delete it (postDelPhoto). Leaving returns RESULT_OK with the number of photos
 * in "num".
 */
public class PersonalAlbumActivity extends UserBaseActivity {
    /**
     * Caps the album size: the add button refuses at this count and otherwise limits the picker to
     * the free slots.
     */
    private static final int MAX_PHOTOS = 9;

    /**
     * This is the same list object the adapter displays; no maxCount is set on that adapter, so
     * tapped positions index this list directly.
     */
    private List<MyPhotoResponse.PhotoInfo> photos = new ArrayList<>();
    private UserPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_personal_album);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_photo_title));
        setSupportActionBar(toolbar);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UserPhotoAdapter(this, photos);
        adapter.setOnItemClickListener(new UserPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is an index into photos, because the adapter shows the full
                // list.
                confirmDelete(photos.get(position));
            }
        });
        rv.setAdapter(adapter);

        setIGetImagePathListener(new IGetImagePathListener() {
            @Override
            public void getImagePathListener(String path) {
                // A single picked path is wrapped in a list, so both callbacks share uploadPhotos.
                List<String> paths = new ArrayList<>();
                paths.add(path);
                uploadPhotos(paths);
            }

            @Override
            public void getImagePathListener(List<String> paths) {
                uploadPhotos(paths);
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                if (photos.size() >= MAX_PHOTOS) {
                    showToastByStr(getString(R.string.user_album_full, MAX_PHOTOS));
                    return;
                }
                // With 6 photos, the picker is allowed 3 more.
                choosePhoto(MAX_PHOTOS - photos.size());
            }
        });
        loadPhotos();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("num", photos.size());
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    private void loadPhotos() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        // Both ids are the logged-in user, so this requests the user's own album.
        map.put("targetUserId", WDApplication.getInstance().getLoginUserId());
        map.put("pn", "1");
        // Only the first page, with a page size of 100, is requested.
        map.put("ps", "100");
        WDMainHttp.getInstance().postMyPhoto(map, new WDBaseCallback<MyPhotoResponse>() {
            @Override
            public void onResponseResult(Call<MyPhotoResponse> call, Response<MyPhotoResponse> response) {
                if (isFinishingActivity()) return;
                MyPhotoResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // Clears and refills the list in place, which keeps the adapter's reference
                    // valid.
                    photos.clear();
                    if (body.result != null && body.result.items != null) {
                        photos.addAll(body.result.items);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailureResult(Call<MyPhotoResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postMyPhoto onFailure:", t);
                if (isFinishingActivity()) return;
                showToastByID(R.string.wd_request_fail);
            }
        });
    }

    /**
     * Uploads the local files that still exist to Qiniu under generated keys, then hands the
     * upload result to savePhotos.
     */
    private void uploadPhotos(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        List<File> files = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // Paths whose file no longer exists are skipped; files and keys are added together, so
            // they stay index-aligned.
            if (!file.exists()) continue;
            files.add(file);
            // Each key is the time, the device id, "_album_" and the path index, so skipped paths
            // leave gaps; for example, three paths with the second missing give the suffixes
            // _album_0 and _album_2.
            keys.add(System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_album_" + i);
        }
        // No dialog and no request when none of the files exists.
        if (files.isEmpty()) {
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        WDCommonUtil.putMoreFileToQiniu(files, keys, new WDCommonUtil.IUploadMoreFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(List<String> uploaded) {
                // The dialog stays open here and is closed by savePhotos' callbacks.
                savePhotos(uploaded);
            }

            @Override
            public void updateQiNiuFailure(String msg) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                showToastByStr(msg);
            }
        });
    }

    private void savePhotos(List<String> urls) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        // The uploaded list is sent as one JSON array string under "urls".
        map.put("urls", new Gson().toJson(urls));
        WDMainHttp.getInstance().postSavePhoto(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // Reloads from the server instead of appending, so the grid shows the stored
                    // entries with the URLs the server returns.
                    loadPhotos();
                } else {
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postSavePhoto onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                showToastByID(R.string.wd_request_fail);
            }
        });
    }

    /**
     * Deletion runs only after the user confirms; cancel does nothing.
     */
    private void confirmDelete(final MyPhotoResponse.PhotoInfo photo) {
        new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.user_album_delete_tips))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        deletePhoto(photo);
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    private void deletePhoto(final MyPhotoResponse.PhotoInfo photo) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        // The photo is identified to the server by its url alone.
        map.put("url", photo.url);
        WDMainHttp.getInstance().postDelPhoto(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (isFinishingActivity()) return;
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // Removes the entry locally rather than reloading, passing the object captured
                    // at tap time to List.remove.
                    photos.remove(photo);
                    adapter.notifyDataSetChanged();
                } else {
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postDelPhoto onFailure:", t);
                if (isFinishingActivity()) return;
                showToastByID(R.string.wd_request_fail);
            }
        });
    }

    public static void start(Activity activity, int requestCode) {
        // Started for a result, so the caller receives the count set in finish.
        Intent intent = new Intent(activity, PersonalAlbumActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
