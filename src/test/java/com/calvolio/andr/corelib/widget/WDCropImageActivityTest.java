package com.calvolio.andr.corelib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.weixinselectimage.WDCropImageActivity;
import com.calvolio.andr.corelib.weixinselectimage.WDIconCropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Cropping a picked photo for an avatar: WDBaseActivity sends the first chosen path to
 * WDIconCropImageActivity, whose square crop comes back as a new file under "extra_image_path".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WDCropImageActivityTest {

    private static Intent cropIntent(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), WDIconCropImageActivity.class)
                .putExtra(WDCropImageActivity.EXTRA_IMAGE_PATH, path);
    }

    @Test
    public void confirmReturnsASquareCropOfThePhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<WDIconCropImageActivity> controller =
                Robolectric.buildActivity(WDIconCropImageActivity.class, cropIntent(photo.getAbsolutePath())).setup().visible();
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(WDCropImageActivity.EXTRA_IMAGE_PATH);
        Bitmap cropped;
        try (FileInputStream in = new FileInputStream(path)) {
            cropped = BitmapFactory.decodeStream(in);
        }
        assertTrue(cropped.getWidth() > 0);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(cropped.getHeight() <= 200);
    }

    @Test
    public void aMissingPhotoIsCancelled() {
        Activity activity = Robolectric.buildActivity(WDIconCropImageActivity.class,
                cropIntent("/no/such/photo.png")).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
