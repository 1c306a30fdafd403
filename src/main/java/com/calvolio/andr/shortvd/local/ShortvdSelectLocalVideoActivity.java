/*
 * Shows the device's videos in a four-column grid, lets the user pick an ordered set, and joins
 * the picked clips into one file before handing it to the trim screen. A background thread reads
 * the media store. The first 40 videos go into localVideoList, and the rest wait in extraVideos
 * until scrolling near the end moves them over ten at a time. Each pick is the same bean object
 * held in both localVideoList and selectedVideoList, numbered 1..n through selectedSort. Trim
 * results come back through onActivityResult as a SectionItem, and the composer listener reports
 * progress and the output path on the UI thread.
 */
package com.calvolio.andr.shortvd.local;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.utils.L;
import com.qiniu.pili.droid.shortvideo.PLShortVideoComposer;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.bean.LocalMediaBean;
import com.calvolio.andr.corelib.entity.bean.SectionItem;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMeasureUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.shortvd.ShortVdBaseActivity;
import com.calvolio.andr.shortvd.ShortvdPathConfig;
import com.calvolio.andr.shortvd.ShortvdRecordSetting;
import com.calvolio.andr.shortvd.record.ShortvdVideoTrimActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 创建由本地视频拼接成新的视频 界面
 */
public class ShortvdSelectLocalVideoActivity extends ShortVdBaseActivity implements LocalVideoAdap.LocalVideoListener,
        SelLocalVideoAdap.SelectedVideoListener {

    @BindView(com.calvolio.andr.shortvd.R.id.content_video)
    RecyclerView mRvLocalVideo;
    @BindView(com.calvolio.andr.shortvd.R.id.content_selected)
    RecyclerView mRvSelectVideo;
    @BindView(com.calvolio.andr.shortvd.R.id.progressBar_video)
    ProgressBar mProgressBar;
    @BindView(com.calvolio.andr.shortvd.R.id.ll_video_selected)
    LinearLayout mLLVideoSelected;
    @BindView(com.calvolio.andr.shortvd.R.id.tv_time)
    TextView mTvTime;
    @BindView(com.calvolio.andr.shortvd.R.id.tv_next)
    TextView mTvNext;
    @BindView(com.calvolio.andr.shortvd.R.id.toolBar)
    Toolbar mToolbar;

    /**
     * Every video shown in the grid, in media-store order. The query thread appends to it, and
     * loadMoreVideos appends later pages.
     */
    private List<LocalMediaBean> localVideoList;
    /**
     * Videos past the first 40, waiting to be shown. Stays null until the 41st video is found, and
     * is set back to null once loadMoreVideos has drained it.
     */
    private List<LocalMediaBean> extraVideos;
    /**
     * Guards extraVideos, which the query thread fills while loadMoreVideos drains it on the UI
     * thread.
     */
    private final Object extraVideosLock = new Object();
    /**
     * Picked videos in pick order. Each entry is the same object as its entry in localVideoList,
     * so a change to selectedSort or the selected flag shows in both lists.
     */
    private List<LocalMediaBean> selectedVideoList;
    private LocalVideoAdap localVideoAdapter;
    int screenWidth;
    private SelLocalVideoAdap selectedVideoAdapter;
    GridLayoutManager gridLayoutManager;
    private PLShortVideoComposer composer;
    /**
     * Read from the launch intent and passed unchanged to every trim-screen start.
     */
    private String tribeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvolio.andr.shortvd.R.layout.shortvd_activity_select_local);
        // Binding must run before any bound view is used below.
        ButterKnife.bind(this);
        //添加透明的statusBar
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // The key matches the one that launch() writes.
        tribeId = getIntent().getStringExtra("extra_tribe_id");
        //屏幕宽度
        screenWidth = WDMeasureUtils.measureScreen(this)[0];
        mToolbar.setTitle(getString(com.calvolio.andr.shortvd.R.string.shortvd_select_video));
        setSupportActionBar(mToolbar);
        // Both lists must exist before initRecyclerViews: the adapters keep these references, and
        // the video query it starts writes into localVideoList from another thread.
        localVideoList = new ArrayList<>();
        selectedVideoList = new ArrayList<>();
        initRecyclerViews();
        initComposer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 is handled, and that result must carry a SectionItem
        // whose original path is set. Any other result is ignored.
        if (requestCode == 1 && resultCode == 2) {
            SectionItem sectionItem = (SectionItem) data.getSerializableExtra("section_item");
            if (sectionItem != null && !TextUtils.isEmpty(sectionItem.getmVideoOriPath())) {
                if(isFinishingActivity()){
                    return;
                }
                LocalMediaBean tempLocalMediaBean = null;
                int tempIndex = 0;
                // Finds the grid entry whose path equals the section's original path, ignoring
                // case. If it is not picked yet, it gets the next order number, for example 4 when
                // picks 1..3 exist.
                for (LocalMediaBean localMediaBean : localVideoList) {
                    if (!TextUtils.isEmpty(sectionItem.getmVideoOriPath()) && sectionItem.getmVideoOriPath().equalsIgnoreCase(localMediaBean.getPath())) {
                        if (!localMediaBean.isSelected()) {
                            localMediaBean.setSelectedSort(getMaxSelectedSort() + 1);
                            localMediaBean.setSelected(true);
                            mRvLocalVideo.setHasFixedSize(false);
                            localVideoAdapter.notifyItemChanged(tempIndex);
                            mRvLocalVideo.setHasFixedSize(true);
                        }
                        tempLocalMediaBean = localMediaBean;
                        break;
                    }
                    tempIndex++;
                }
                // A section whose video is no longer in the grid changes nothing.
                if (tempLocalMediaBean == null) {
                    return;
                }
                boolean selectedExist = false;
                int selectedIndex = 0;
                // If the video is already in the picked row, only its section is replaced.
                // Otherwise the grid's bean, now carrying the section, is appended to the end of
                // the row.
                for (LocalMediaBean localMediaBean : selectedVideoList) {
                    if (!TextUtils.isEmpty(sectionItem.getmVideoOriPath()) && sectionItem.getmVideoOriPath().equalsIgnoreCase(localMediaBean.getPath())) {
                        localMediaBean.setSectionItem(sectionItem);
                        mRvSelectVideo.setHasFixedSize(false);
                        selectedVideoAdapter.notifyItemChanged(selectedIndex);
                        mRvSelectVideo.setHasFixedSize(true);
                        selectedExist = true;
                        break;
                    }
                    selectedIndex++;
                }
                if (!selectedExist) {
                    tempLocalMediaBean.setSectionItem(sectionItem);
                    selectedVideoList.add(tempLocalMediaBean);
                    mRvSelectVideo.setHasFixedSize(false);
                    selectedVideoAdapter.notifyItemInserted(selectedVideoList.size() - 1);
                    mRvSelectVideo.setHasFixedSize(true);
                }
                // The shown total changes even when only the trim range of an existing pick was
                // replaced.
                updateDurationText();
            }
        }
    }

    @OnClick({com.calvolio.andr.shortvd.R.id.tv_next})
    public void onViewClicked(View view) {
        // Repeated taps within the guard's interval are dropped.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        switch (view.getId()) {
            case com.calvolio.andr.shortvd.R.id.tv_next:
                composeSelected(view);
                break;
            default:
                break;
        }
    }


    /**
     * 合成
     *
     * @param view
     */
    private void composeSelected(View view) {
        // Each pick contributes its trimmed file and trimmed length when a trim path is set.
        // Otherwise it contributes its original path and full duration, and a pick with neither
        // path is skipped. Example: one clip trimmed from 2000 to 7000 plus an untrimmed 4000 ms
        // clip gives two paths and 9000 ms.
        if (selectedVideoList.size() < 1) {
            return;
        }
        long durationTotal = 0L;
        List<String> selectedVideoPathList = new ArrayList<>();
        for (LocalMediaBean localMediaBean : selectedVideoList) {
            SectionItem sectionItem = localMediaBean.getSectionItem();
            if (sectionItem != null && !TextUtils.isEmpty(sectionItem.getmVideoTrimPath())) {
                selectedVideoPathList.add(sectionItem.getmVideoTrimPath());
                durationTotal += (sectionItem.getmEndTime() - sectionItem.getmStartTime());
            } else if (!TextUtils.isEmpty(localMediaBean.getPath())) {
                selectedVideoPathList.add(localMediaBean.getPath());
                durationTotal += localMediaBean.getDuration();
            }
        }
        int size = selectedVideoPathList.size();
        if (size < 1) {
            showToastByStr("Please add at least 1 video first!");
            return;
        }
        // The cap of nine counts the paths gathered above, not the number of picks.
        if (size > 9) {
            showToastByStr(getString(com.calvolio.andr.shortvd.R.string.wd_toast_max_video, "9"));
            return;
        }
        //总时长不能小于最短时长
        if (durationTotal < ShortvdRecordSetting.MIN_DURATION_MS) {
            showToastByStr(getString(com.calvolio.andr.shortvd.R.string.shortvd_dura_less_sec, String.valueOf(ShortvdRecordSetting.MIN_DURATION_MS / 1000L)));
            return;
        }
        // A single clip needs no joining, so it goes straight to trimming. Two to nine clips are
        // joined into COMPOSE_FILE_PATH with fixed entries from the settings tables, and
        // composerListener receives the outcome.
        if (size == 1) {
            //如果只拼接一个视频，则直接跳转到剪辑界面
            ShortvdVideoTrimActivity.startTrim(this, selectedVideoPathList.get(0), (short) 1, tribeId);
        } else {
            PLVideoEncodeSetting setting = new PLVideoEncodeSetting(this);
            setting.setEncodingSizeLevel(ShortvdRecordSetting.ENCODING_SIZE_LEVELS[14]);
            setting.setEncodingBitrate(ShortvdRecordSetting.ENCODING_BITRATES[2]);
            // The dialog is shown before the compose starts. Every listener callback, and the
            // failure branch below, dismisses it.
            WDProgressDialogLoading.createDialog(this, false).showMessage(getString(com.calvolio.andr.shortvd.R.string.wd_progress_dialog_loading)).show();
            boolean ret = composer.composeVideos(selectedVideoPathList, ShortvdPathConfig.COMPOSE_FILE_PATH, setting, composerListener);
            // When the call returns false, the loading dialog is closed and
            // composer.cancelComposeVideos() is called before the toast. No listener callback is
            // expected in this case.
            if (!ret) {
                WDProgressDialogLoading.dismissDialog();
                composer.cancelComposeVideos();
                if(isFinishingActivity()){
                    return;
                }
                showToastByStr(getString(com.calvolio.andr.shortvd.R.string.shortvd_splicing_max));
            }
        }
    }

    /**
     * 点击本地视频，跳转到剪辑界面
     *
     * @param position
     */
    @Override
    public void onLocalItemClick(int position) {
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        // Trim values stay at -1, -1 and null unless this video is also picked and its section has
        // an end time above zero. The loop does not stop at the first match, so the last matching
        // pick wins.
        LocalMediaBean localMediaBean = localVideoList.get(position);
        if (localMediaBean == null) {
            return;
        }
        String sourcePath = null;
        long mStartTime = -1;
        long mEndTime = -1;
        for (LocalMediaBean bean : selectedVideoList) {
            if (!TextUtils.isEmpty(bean.getPath()) && bean.getPath().equalsIgnoreCase(localMediaBean.getPath())) {
                SectionItem sectionItem = bean.getSectionItem();
                if (sectionItem != null && sectionItem.getmEndTime() > 0) {
                    mStartTime = sectionItem.getmStartTime();
                    mEndTime = sectionItem.getmEndTime();
                    sourcePath = sectionItem.getmVideoTrimPath();
                }
            }
        }
        // The original path is always passed, and the earlier trim file and range are passed along
        // with it when they exist.
        ShortvdVideoTrimActivity.startTrimWithSection(this, localMediaBean.getPath(), sourcePath, mStartTime, mEndTime, tribeId);
    }

    /**
     * 选中或取消
     *
     * @param position
     */
    @Override
    public void onLocalItemSelect(int position) {
        // Tapping the select mark toggles the pick. Removal keeps the order numbers gapless.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        LocalMediaBean localMediaBean = localVideoList.get(position);
        if (localMediaBean == null) {
            return;
        }
        if (localMediaBean.isSelected()) {
            //如果该item之前是选中的，则删除选中；并且更新其它位置的序号
            int selectedSort = localMediaBean.getSelectedSort();
            Iterator<LocalMediaBean> iterator = selectedVideoList.iterator();
            while (iterator.hasNext()) {
                LocalMediaBean bean = iterator.next();
                if (bean != null && bean.getSelectedSort() == selectedSort) {
                    iterator.remove();
                    selectedVideoAdapter.notifyDataSetChanged();
                    break;
                }
            }
            for (LocalMediaBean bean : localVideoList) {
                if (bean.getSelectedSort() > selectedSort) {
                    bean.setSelectedSort(bean.getSelectedSort() - 1);
                }
            }

            localMediaBean.setSelectedSort(0);
            localMediaBean.setSelected(false);
            localVideoAdapter.notifyDataSetChanged();
        } else {
            // The next number would be 10 or more, so the pick is refused.
            if (getMaxSelectedSort() >= 9) {
                showToastByStr(getString(com.calvolio.andr.shortvd.R.string.wd_toast_max_video, "9"));
                return;
            }
            localMediaBean.setSelectedSort(getMaxSelectedSort() + 1);
            localMediaBean.setSelected(true);
            mRvLocalVideo.setHasFixedSize(false);
            localVideoAdapter.notifyItemChanged(position);
            mRvLocalVideo.setHasFixedSize(true);
            // Appending keeps the picked row in the same order as the order numbers.
            selectedVideoList.add(localMediaBean);
            mRvSelectVideo.setHasFixedSize(false);
            selectedVideoAdapter.notifyItemInserted(selectedVideoList.size() - 1);
            mRvSelectVideo.setHasFixedSize(true);
        }
        updateDurationText();
    }

    /**
     * 点击选中的本地视频，跳转到剪辑界面
     *
     * @param position
     */
    @Override
    public void onSelectedItemClick(int position) {
        // Unlike a grid tap, trim values are passed here only when the section has both an end
        // time above zero and a trim path.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        LocalMediaBean localMediaBean = selectedVideoList.get(position);
        if (localMediaBean == null) {
            return;
        }
        String sourcePath = null;
        long mStartTime = -1;
        long mEndTime = -1;
        SectionItem sectionItem = localMediaBean.getSectionItem();
        if (sectionItem != null && sectionItem.getmEndTime() > 0 && !TextUtils.isEmpty(sectionItem.getmVideoTrimPath())) {
            mStartTime = sectionItem.getmStartTime();
            mEndTime = sectionItem.getmEndTime();
            sourcePath = sectionItem.getmVideoTrimPath();
        }
        ShortvdVideoTrimActivity.startTrimWithSection(this, localMediaBean.getPath(), sourcePath, mStartTime, mEndTime, tribeId);
    }

    /**
     * 删除选中的视频
     *
     * @param position
     */
    @Override
    public void onSelectedItemRemove(int position) {
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        // The row position picks the item. Grid beans are then compared by order number: lower
        // numbers stay, the same number is cleared to 0 and unselected, and higher numbers move
        // down by one. Unpicked beans hold 0, so they are skipped whenever the removed number is
        // positive.
        LocalMediaBean localMediaBean = selectedVideoList.remove(position);
        if (localMediaBean == null) {
            return;
        }
        int selectedSort = localMediaBean.getSelectedSort();
        for (LocalMediaBean bean : localVideoList) {
            if (bean.getSelectedSort() < selectedSort) {
                continue;
            } else if (bean.getSelectedSort() == selectedSort) {
                bean.setSelectedSort(0);
                bean.setSelected(false);
            } else {
                bean.setSelectedSort(bean.getSelectedSort() - 1);
            }
        }
        mRvSelectVideo.setHasFixedSize(false);
        selectedVideoAdapter.notifyItemRemoved(position);
        // Items after the removed one are redrawn so they show their new order numbers.
        selectedVideoAdapter.notifyItemRangeChanged(position, selectedVideoAdapter.getItemCount() - position);
        mRvSelectVideo.setHasFixedSize(true);
        localVideoAdapter.notifyDataSetChanged();
        updateDurationText();
    }


    /**
     * The highest order number among picks, or 0 when nothing is picked. Callers add 1 to get the
     * next number.
     */
    private int getMaxSelectedSort() {
        int num = 0;
        for (LocalMediaBean bean : selectedVideoList) {
            if (bean.getSelectedSort() > num) {
                num = bean.getSelectedSort();
            }
        }
        return num;
    }

    /**
     * Sums the picks in milliseconds, using the trimmed span when the section's end time is above
     * zero and the full duration otherwise. This test differs from composeSelected, which requires
     * a trim path, so the two totals can differ for the same picks.
     */
    private int getTotalDuration() {
        int duration = 0;
        for (LocalMediaBean localMediaBean : selectedVideoList) {
            SectionItem sectionItem = localMediaBean.getSectionItem();
            if (sectionItem != null && sectionItem.getmEndTime() > 0) {
                duration += (sectionItem.getmEndTime() - sectionItem.getmStartTime());
            } else {
                duration += localMediaBean.getDuration();
            }
        }
        return duration;
    }

    private void updateDurationText() {
        // Milliseconds are cut down to whole seconds before formatting, so 9999 ms shows as 9
        // seconds.
        String timeFormat = WDDateFormatUtils.showTimeCountMMSS(getTotalDuration() / 1000);
        mTvTime.setText(getString(com.calvolio.andr.shortvd.R.string.wd_duration) + " " + timeFormat);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerViews() {
        // Each grid cell is a quarter of the screen width, for example 270 px on a 1080 px screen,
        // matching the four grid columns.
        localVideoAdapter = new LocalVideoAdap(this, localVideoList, screenWidth / 4);
        localVideoAdapter.setListener(this);

        gridLayoutManager = new GridLayoutManager(this, 4);
        mRvLocalVideo.setHasFixedSize(true);
        mRvLocalVideo.setItemAnimator(new DefaultItemAnimator());
        mRvLocalVideo.setLayoutManager(gridLayoutManager);
        mRvLocalVideo.setAdapter(localVideoAdapter);
        mRvLocalVideo.addOnScrollListener(scrollListener);

        // Starts the background query. Its results appear once the query thread posts a refresh to
        // the UI thread.
        loadLocalVideos();

        selectedVideoAdapter = new SelLocalVideoAdap(this, selectedVideoList);
        selectedVideoAdapter.setListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSelectVideo.setLayoutManager(linearLayoutManager);
        mRvSelectVideo.setItemAnimator(new DefaultItemAnimator());
        mRvSelectVideo.setAdapter(selectedVideoAdapter);
        mRvSelectVideo.setHasFixedSize(true);
    }

    /**
     * True while a page is being loaded, so the scroll listener does not start a second load. Set
     * when the query starts and cleared by the first refresh or by loadMoreVideos.
     */
    boolean isLoading = false;
    /**
     * Written from the query thread and read on the UI thread. True while extraVideos still holds
     * videos to page in.
     */
    volatile boolean hasMore = false;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls can trigger paging, and only when no load is running and more
            // videos wait.
            if (dy > 0) {
                if (!isLoading) {
                    if (!hasMore) {
                        return;
                    }
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    // Loads when the last visible item is within two of the end. Example: 40
                    // items, first visible 28, 10 visible gives 38 against 38, so a page is
                    // loaded.
                    if ((visibleItemCount + firstVisibleItemPosition) >= (totalItemCount - 2)) {
                        isLoading = true;
                        loadMoreVideos();
                    }
                }
            }
        }
    };

    /**
     * 初始化本地数据
     */
    private void loadLocalVideos() {
        //加载本地媒体库
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Above Android 9 the media-store-URI query runs. Android 9 and below use the
            // file-path query with thumbnail lookup.
            queryVideos();
        } else {
            queryVideosLegacy();
        }
    }

    /**
     * Composer
     */
    private void initComposer() {
        //拼接本地视频
        composer = new PLShortVideoComposer(this);
    }

    /**
     * java查询视频(老版本)
     */
    private void queryVideosLegacy() {
        // Set on the calling thread so scrolling cannot page in anything before the first refresh.
        isLoading = true;
        long startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                int count = 0;
                try {
                    Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] minithumbProjection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_MODIFIED};
                    ContentResolver contentResolver = getContentResolver();
                    // The selection keeps MP4 files of any length and other videos longer than one
                    // second, newest modified first. The loop below then drops everything under
                    // 1000 ms, so a 500 ms MP4 passes the query but is never listed.
                    cursor = contentResolver.query(mVideoUri, minithumbProjection, "mime_type =? OR duration >? ", new String[]{"video/mp4", "1000"}, MediaStore.Video.Media.DATE_MODIFIED + " desc");
                    if (cursor == null) {
                        return;
                    }
                    String[] thumbProjection = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String path = "";
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            path = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                                    .appendPath(String.valueOf(id)).build().toString();
                        } else {
                            path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        }
                        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        if (duration < 1000) {
                            continue;
                        }
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                        // The size is stored in KiB. A negative media-store value falls back to
                        // the file's length on disk.
                        size = size / 1024;
                        if (size < 0) {
                            L.e("dml", "this video size < 0 " + path);
                            size = new File(path).length() / 1024;
                        }

                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                        // Looks up a stored thumbnail for this video ID and takes the first
                        // non-empty thumbnail path.
                        Cursor thumbCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                new String[]{id + ""}, null);
                        String videoThumb = null;
                        Uri uri = null;
                        while (thumbCursor != null && thumbCursor.moveToNext()) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                uri = buildVideoUri(thumbCursor, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            } else {
                                videoThumb = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                            }
                            if (!TextUtils.isEmpty(videoThumb) || uri != null) {
                                break;
                            }
                        }
                        if (thumbCursor != null) {
                            thumbCursor.close();
                        }
                        if (TextUtils.isEmpty(videoThumb)) {
                            //普通手机的第一次没有缩略图，需要重试一次才有
                            MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                            thumbCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                    new String[]{id + ""}, null);
                            while (thumbCursor != null && thumbCursor.moveToNext()) {
                                videoThumb = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                                if (!TextUtils.isEmpty(videoThumb)) {
                                    break;
                                }
                            }
                            if (thumbCursor != null) {
                                thumbCursor.close();
                            }
                        }
                        // Videos with no thumbnail path and no URI are skipped and not counted, so
                        // they take no place in the first 40.
                        if (TextUtils.isEmpty(videoThumb) && uri == null) {
                            continue;
                        }
                        //默认先展示前40个视频，其余的视频分批次展示
                        count++;
                        // Items 1 to 40 go straight into the shown list. From item 41 on they are
                        // held in extraVideos, and hasMore is set for each of them. With exactly
                        // 40 videos, hasMore stays false.
                        if (count > 40) {
                            if (count == 41) {
                                hasMore = true;
                            }
                            synchronized (extraVideosLock) {
                            if (extraVideos == null) {
                                extraVideos = new ArrayList<>();
                            }
                            LocalMediaBean mediaBean = new LocalMediaBean(LocalMediaBean.Type.Video.getValue(),
                                    path, videoThumb, duration, size, name, uri);
                            extraVideos.add(mediaBean);
                            hasMore = true;
                            }
                        } else {
                            LocalMediaBean mediaBean = new LocalMediaBean(LocalMediaBean.Type.Video.getValue(),
                                    path, videoThumb, duration, size, name, uri);
                            localVideoList.add(mediaBean);
                        }
                        if (count == 40) {//视频数达到40的时候要进行ui的刷新
                            //视频数小于40的时候uiTask做finally处理
                            if (System.currentTimeMillis() - startTime < 800) {
                                WDApplication.post2UIDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastByStrForTest("mListLocalVideo.size = " + localVideoList.size());
                                        mProgressBar.setVisibility(View.GONE);
                                        mRvLocalVideo.setVisibility(View.VISIBLE);
                                        mLLVideoSelected.setVisibility(View.VISIBLE);
                                        localVideoAdapter.notifyDataSetChanged();
                                        isLoading = false;
                                    }
                                }, 800);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastByStrForTest("mListLocalVideo.size = " + localVideoList.size());
                                        mProgressBar.setVisibility(View.GONE);
                                        mRvLocalVideo.setVisibility(View.VISIBLE);
                                        mLLVideoSelected.setVisibility(View.VISIBLE);
                                        localVideoAdapter.notifyDataSetChanged();
                                        isLoading = false;
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    WDL.e("hdl,", "getAllVideoInfos:", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Fewer than 40 listed videos, including an empty store or a query that threw,
                    // means the refresh at 40 never ran, so it runs here. This refresh also clears
                    // hasMore. With 40 or more, the earlier refresh has already shown the first
                    // page.
                    if (count < 40) {
                        if (System.currentTimeMillis() - startTime < 800) {
                            WDApplication.post2UIDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToastByStrForTest("mListLocalVideo.size = " + localVideoList.size());
                                    mProgressBar.setVisibility(View.GONE);
                                    mRvLocalVideo.setVisibility(View.VISIBLE);
                                    mLLVideoSelected.setVisibility(View.VISIBLE);
                                    localVideoAdapter.notifyDataSetChanged();
                                    isLoading = false;
                                    hasMore = false;
                                }
                            }, 800);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastByStrForTest("mListLocalVideo.size = " + localVideoList.size());
                                    mProgressBar.setVisibility(View.GONE);
                                    mRvLocalVideo.setVisibility(View.VISIBLE);
                                    mLLVideoSelected.setVisibility(View.VISIBLE);
                                    localVideoAdapter.notifyDataSetChanged();
                                    isLoading = false;
                                    hasMore = false;
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * java查询视频(android 10及以上)
     */
    private void queryVideos() {
        isLoading = true;
        long startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                int index = 0;
                try {
                    // The thread sets the flag again in case a page load cleared it before the
                    // thread started.
                    isLoading = true;
                    Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] videoProjection = {
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DATE_MODIFIED
                    };
                    String[] selectionArgsMimeType = new String[]{"video/mp4", "video/3gp", "video/aiv", "video/rmvb", "video/vob", "video/flv", "video/mkv", "video/mov", "video/mpg"};
                    // Queries every external video with no filter, newest added first. Unlike the
                    // legacy query there is no duration filter, and each entry gets an empty
                    // thumbnail path and a content URI built from its ID.
                    cursor = getContentResolver().query(mVideoUri, videoProjection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC ");
                    if (cursor == null) {
                        return;
                    }
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String path = "";
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                            path = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                                    .appendPath(String.valueOf(id)).build().toString();
                        } else {
                            path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        }
                        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        // The size is stored in KiB. A negative value falls back to the file's
                        // length on disk.
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;
                        if (size < 0) {
                            size = new File(path).length() / 1024;
                        }
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        Long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000;
                        // Every row is counted, so the first 40 rows of the cursor are always the
                        // first page.
                        index++;
                        // Items 1 to 40 go straight into the shown list. From item 41 on they are
                        // held in extraVideos, and hasMore is set for each of them. With exactly
                        // 40 videos, hasMore stays false.
                        if (index > 40) {
                            if (index == 41) {
                                hasMore = true;
                            }
                            LocalMediaBean mediaBean = new LocalMediaBean(LocalMediaBean.Type.Video.getValue(),
                                    path, "", duration, size, name, getVideoUri(cursor));
                            synchronized (extraVideosLock) {
                            if (extraVideos == null) {
                                extraVideos = new ArrayList<>();
                            }
                            extraVideos.add(mediaBean);
                            hasMore = true;
                            }
                        } else {
                            LocalMediaBean mediaBean = new LocalMediaBean(LocalMediaBean.Type.Video.getValue(),
                                    path, "", duration, size, name, getVideoUri(cursor));
                            localVideoList.add(mediaBean);
                        }
                        if (index == 40) {//视频数达到40的时候要进行ui的刷新
                            if (System.currentTimeMillis() - startTime < 800) {
                                WDApplication.post2UIDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastByStrForTest("mListLocalVideo.size = " + localVideoList.size());
                                        mProgressBar.setVisibility(View.GONE);
                                        mRvLocalVideo.setVisibility(View.VISIBLE);
                                        mLLVideoSelected.setVisibility(View.VISIBLE);
                                        localVideoAdapter.notifyDataSetChanged();
                                        isLoading = false;
                                    }
                                }, 800);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastByStrForTest("mListLocalVideo.size = " + localVideoList.size());
                                        mProgressBar.setVisibility(View.GONE);
                                        mRvLocalVideo.setVisibility(View.VISIBLE);
                                        mLLVideoSelected.setVisibility(View.VISIBLE);
                                        localVideoAdapter.notifyDataSetChanged();
                                        isLoading = false;
                                    }
                                });
                            }
                        }
                    }
                    cursor.close();
                } catch (Exception e) {
                    WDL.e("hdl,", "getAllVideoInfos:", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // With fewer than 40 rows, including an empty result or a thrown query, the
                    // first-page refresh happens here and also clears hasMore.
                    if (index < 40) {
                        if (System.currentTimeMillis() - startTime < 800) {
                            WDApplication.post2UIDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToastByStrForTest("mListLocalVideo.size = " + localVideoList.size());
                                    mProgressBar.setVisibility(View.GONE);
                                    mRvLocalVideo.setVisibility(View.VISIBLE);
                                    mLLVideoSelected.setVisibility(View.VISIBLE);
                                    localVideoAdapter.notifyDataSetChanged();
                                    isLoading = false;
                                    hasMore = false;
                                }
                            }, 800);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastByStrForTest("mListLocalVideo.size = " + localVideoList.size());
                                    mProgressBar.setVisibility(View.GONE);
                                    mRvLocalVideo.setVisibility(View.VISIBLE);
                                    mLLVideoSelected.setVisibility(View.VISIBLE);
                                    localVideoAdapter.notifyDataSetChanged();
                                    isLoading = false;
                                    hasMore = false;
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Gives the content URI of the cursor's current row.
     */
    public Uri getVideoUri(Cursor cursor) {
        return buildVideoUri(cursor, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private Uri buildVideoUri(Cursor thumbCursor, Uri uri) {
        // Appends the row's _ID column to the given base URI. For example, ID 57 on the external
        // video URI yields that URI ending in /57. The cursor must contain an _ID column.
        return Uri.withAppendedPath(uri, thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Media._ID)));
    }

    /**
     * 每次从暂存列表中最多取10个视频加入展示列表
     */
    private void loadMoreVideos() {
        // Moves up to ten waiting videos to the end of the shown list and removes them from
        // extraVideos. Example: 25 waiting videos arrive as 10, 10 and 5 over three loads, and the
        // third load sets the list to null and clears hasMore.
        synchronized (extraVideosLock) {
        if (extraVideos != null && extraVideos.size() > 0) {
            int count = 0;
            // The insert start is recorded before adding so the adapter is told the exact new
            // range.
            int start = localVideoList != null ? localVideoList.size() : 0;
            for (Iterator<LocalMediaBean> it = extraVideos.iterator(); it.hasNext(); ) {
                LocalMediaBean bean = it.next();
                if (bean != null) {
                    count++;
                    localVideoList.add(bean);
                    it.remove();
                }
                if (count >= 10) {
                    break;
                }
            }
            if (extraVideos != null && extraVideos.size() > 0) {
                hasMore = true;
            } else {
                extraVideos = null;
                hasMore = false;
            }
            mRvLocalVideo.setHasFixedSize(false);
            localVideoAdapter.notifyItemRangeInserted(start, count);
            mRvLocalVideo.setHasFixedSize(true);
            isLoading = false;
            showToastByStrForTest("mListLocalVideoTmp.isHaveMore = " + hasMore);
        } else {
            // Nothing is waiting, so paging stops and the loading flag is released.
            hasMore = false;
            isLoading = false;
        }
        }
    }

    /**
     * The composer callbacks are posted to the UI thread before touching dialogs, toasts or
     * starting screens.
     */
    private PLVideoSaveListener composerListener = new PLVideoSaveListener() {
        //合成结果的回调  filePath为合成保存的路径

        @Override
        public void onSaveVideoSuccess(final String filepath) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the screen is closing, only the dialog is dismissed and the trim screen
                    // is not opened.
                    if(isFinishingActivity()){
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                    WDL.i("hdl", "filepath=" + filepath);
                    //进行剪辑
                    ShortvdVideoTrimActivity.startTrim(ShortvdSelectLocalVideoActivity.this, filepath, (short) 1, tribeId);
                    WDProgressDialogLoading.dismissDialog();
                }
            });
        }

        @Override
        public void onSaveVideoFailed(final int error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // composer.cancelComposeVideos() runs before the finishing check, so it is
                    // called even when the screen is closing. Only the toast is skipped.
                    composer.cancelComposeVideos();
                    WDProgressDialogLoading.dismissDialog();
                    if(isFinishingActivity()){
                        return;
                    }
                    showToastByStr("failed: " + error);
                }
            });
        }

        @Override
        public void onSaveVideoCanceled() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the failure path, there is no finishing check here before the toast.
                    composer.cancelComposeVideos();
                    WDProgressDialogLoading.dismissDialog();
                    showToastByStrForTest("onSaveVideoCanceled");
                }
            });
        }

        @Override
        public void onProgressUpdate(final float percentage) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Values outside 0..1 are ignored. A fraction is cut down to whole percent, so
                    // 0.456 shows as "45%".
                    if (percentage >= 0.0f && percentage <= 1.0f) {
                        WDProgressDialogLoading.setProgressValue((int) (percentage * 100) + "%");
                    }
                }
            });
        }
    };

    /**
     * 获取视频帧作为缩略图显示
     */
    public static class ThumbnailTask extends AsyncTask<Void, Void, PLVideoFrame> {

        /**
         * Set to 0 by the constructor and never changed, so the frame is always taken at the
         * start.
         */
        private long frameTimeMs;

        private WeakReference<ImageView> imageViewRef;
        /**
         * Opened in the constructor and released after the single frame is read, so each task
         * serves exactly one frame.
         */
        private PLMediaFile frameExtractor;
        /**
         * Used as both width and height of the requested frame.
         */
        private int frameSize;//目前正方形

        /**
         * The video file is opened here, on the constructing thread, not in the background step.
         */
        ThumbnailTask(ImageView imageView, String videoFilepath, int frameSize) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.frameTimeMs = 0;
            this.frameSize = frameSize;
            this.frameExtractor = new PLMediaFile(videoFilepath);
        }

        @Override
        protected PLVideoFrame doInBackground(Void... params) {
            // Runs on the background thread, and its result is handed to onPostExecute.
            return generateFrame(params);
        }

        @Override
        protected void onPostExecute(PLVideoFrame frame) {
            // Runs on the UI thread.
            showFrame(frame);
        }

        protected PLVideoFrame generateFrame(Void... params) {
            // Requests time 0 at frameSize by frameSize. The helper is then released through release()
            // and set to null.
            PLVideoFrame frame = frameExtractor.getVideoFrameByTime(frameTimeMs, false, frameSize, frameSize);
            frameExtractor.release();
            frameExtractor = null;
            return frame;
        }

        protected void showFrame(PLVideoFrame frame) {
            super.onPostExecute(frame);
            // The ImageView may have been collected while the frame was being read.
            ImageView imageView = imageViewRef.get();
            if (imageView == null) {
                return;
            }
            // The bitmap is rotated by the value from frame.getRotation(). A null result shows the
            // default empty image.
            if (frame != null) {
                int rotation = frame.getRotation();
                imageView.setImageBitmap(frame.toBitmap());
                imageView.setRotation(rotation);
            } else {
                imageView.setImageResource(com.calvolio.andr.shortvd.R.drawable.wd_default_empty);
            }
        }
    }

    /**
     * 打开本地视频选择界面
     *
     * @param activity
     * @param tribeId  部落id
     */
    public static void launch(Activity activity, String tribeId) {
        // The tribe id travels under the same key that onCreate reads.
        Intent intent = new Intent(activity, ShortvdSelectLocalVideoActivity.class);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivity(intent);
    }


}
