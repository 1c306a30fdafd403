/*
 * Walks the profile editor's avatar and sex flows through real screens. Before each test,
 * tutorWithPhotos signs in a user, serves the user detail and an upload token from the backend,
 * writes two PNG files and registers Images as the MediaStore provider that lists them. Screens
 * started for a result are recovered from the starting activity's shadow with startedForResult and
 * built with that intent. Their result is fed back with returnResult, so each hop runs in the
 * order the app would see it. The last test opens the crop screen directly on a path where no file
 * exists.
 */
package com.calvolio.andr.corelib.weixinselectimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.andr.user.profileedit.ProfileEditAty;
import com.calvolio.stubs.backend.StubBackend;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * On the profile editor: the avatar is picked from the album (WDAlbumActivity), cropped square
 * (WDIconCropImageActivity) and reaches the profile, which uploads it to Qiniu with a token from
 * the backend and saves the uploaded key; the sex is chosen from a bottom sheet
 * (WDSheetDialogFragment).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickTest extends TribeScreenTest {

    /** The device's image store, listing these files. */
    public static class Images extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric builds reads the list assigned in
         * tutorWithPhotos; it must be set before the album screen queries.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same single DATA column, one row per path, whatever the URI,
            // projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void tutorWithPhotos() throws Exception {
        String tutor = "{'userId':'u1','accessToken':'token-1','serviceLevels':[{'serviceLevelDefined':{'id':'L1'}}]}";
        // Single quotes keep the JSON readable here and are turned into double quotes before Gson
        // parses it.
        WDApplication.getInstance().setUserInfo(new Gson().fromJson(tutor.replace('\'', '"'), WDUserBasicDetailInfo.class));
        answer("calvolio_clan2c_api/v1/user/detail", "{'code':200,'result':" + tutor + "}");
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + uploadToken() + "'}");
        // 400x200 and 300x300; the first is the one selected later, so the crop starts from an
        // image that is not square.
        Images.paths = new String[]{photo("a.png", 400, 200), photo("b.png", 300, 300)};
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Images.class));
    }

    private String photo(String name, int width, int height) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The latest screen of this class that the activity started for a result. */
    private static Intent startedForResult(Activity activity, Class<? extends Activity> screen) {
        // Each call consumes the intents it inspects, so one skipped here is not seen by a later
        // call; an intent with a null component is skipped rather than compared.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (null != started.intent.getComponent() && screen.getName().equals(started.intent.getComponent().getClassName())) {
                return started.intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Hands the result a screen set to the one that started it, as the system does. */
    private static void returnResult(Intent request, Activity from, Activity to) {
        // Takes the code and data the finished screen set and delivers them to the starting screen
        // under the original request. It then drains the main looper, so follow-up work such as
        // starting the next screen runs before the caller checks.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumPhotoIsCroppedAndBecomesTheAvatar() throws Exception {
        Activity caller = caller();
        ProfileEditAty.start(caller);
        ProfileEditAty profile = follow(caller, ProfileEditAty.class);
        // Checks that opening the screen requested the user detail before the avatar row is
        // tapped.
        request("calvolio_clan2c_api/v1/user/detail");

        click(profile, R.id.rl_avatar);
        Intent albumIntent = startedForResult(profile, WDAlbumActivity.class);
        // The avatar request asks the album for one image at most.
        assertEquals(1, albumIntent.getIntExtra(WDAlbumActivity.EXTRA_MAX_IMAGE_NUM, 0));
        WDAlbumActivity album = Robolectric.buildActivity(WDAlbumActivity.class, albumIntent).setup().visible().get();
        RecyclerView grid = album.findViewById(R.id.rv_album);
        // The grid is filled from the Images provider, so its two rows are awaited rather than
        // expected at once.
        until(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        // one photo at most: the second tap is refused
        assertEquals(album.getString(R.string.wd_toast_max_pic, "1"), ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.tv_done).performClick();
        returnResult(albumIntent, album, profile);

        Intent cropIntent = startedForResult(profile, WDIconCropImageActivity.class);
        // The crop receives the path of the first photo, the one tapped first, so the refused
        // second tap added nothing.
        assertEquals(Images.paths[0], cropIntent.getStringExtra(WDCropImageActivity.EXTRA_IMAGE_PATH));
        WDIconCropImageActivity crop = Robolectric.buildActivity(WDIconCropImageActivity.class, cropIntent).setup().visible().get();
        // Drains the crop screen's posted work before confirm is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.tv_confirm).performClick();
        returnResult(cropIntent, crop, profile);

        StubBackend.Recorded saved = request("calvolio_uaas_api/v1/account/upd_profile");
        // The upload is taken from the backend's last request to the root path, and its key field
        // must equal the avatar sent in the profile update.
        StubBackend.Recorded upload = backend.lastRequest("/");
        assertNotNull(upload);
        assertEquals(upload.fields.get("key"), saved.fields.get("avatar"));
        Bitmap uploaded = BitmapFactory.decodeStream(new ByteArrayInputStream(upload.files.get("file")));
        // The cropped upload is square and no taller than 200 pixels, the shorter side of the
        // 400x200 source.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        assertTrue(uploaded.getHeight() <= 200);
    }

    @Test
    public void sexIsChosenFromTheBottomSheet() throws Exception {
        Activity caller = caller();
        ProfileEditAty.start(caller);
        ProfileEditAty profile = follow(caller, ProfileEditAty.class);
        request("calvolio_clan2c_api/v1/user/detail");

        click(profile, R.id.rl_sex);
        WDSheetDialogFragment sheet = (WDSheetDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("dialog");
        LinearLayout rows = sheet.getView().findViewById(R.id.ll_content);
        assertEquals(2, rows.getChildCount());
        // The second of the two rows is the female choice, which is sent as the sex field of the
        // profile update.
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Female", request("calvolio_uaas_api/v1/account/upd_profile").fields.get("sex"));
        // Either state shows that the sheet was dismissed after the pick.
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }

    @Test
    public void aPhotoThatCantBeReadIsNotCropped() {
        Intent cropIntent = new Intent(caller(), WDIconCropImageActivity.class)
                .putExtra(WDCropImageActivity.EXTRA_IMAGE_PATH, "/no/such/photo.png");
        // setup alone is enough here: during setup the screen finishes with a cancelled result,
        // because the file cannot be read.
        Activity crop = Robolectric.buildActivity(WDIconCropImageActivity.class, cropIntent).setup().get();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
