/*
 * Static bitmap helpers: drawing a laid-out View into a bitmap, shrinking and blurring,
 * downloading and decoding a URL, reading an image's size without its pixels, and writing bitmaps
 * to files. blur runs two one-dimensional box passes over an int pixel array. Both save methods
 * end in writeBitmap, which compresses at quality 100 and logs IOExceptions through WDL instead of
 * throwing them.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具：截图、模糊、存取
 */
public class WDBitmapUtil {

    private static final String TAG = "WDBitmapUtil";

    /**
     * 把已布局的 View 画成图片，尺寸为 0 时为 null
     */
    public static Bitmap viewSaveToBitmap(View view) {
        // A view that has not been measured and laid out has zero width or height, and
        // createBitmap does not accept that size, so null is returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the view and its children in their current state onto the new bitmap.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 分享用的 View 截图，与 viewSaveToBitmap 相同
     */
    public static Bitmap viewConversionBitmap(View view) {
        return viewSaveToBitmap(view);
    }

    /**
     * 先按 scale 缩小再做半径 radius 的模糊；原图为 null 时为 null
     */
    public static Bitmap blur(Context context, Bitmap source, float scale, int radius) {
        if (source == null) {
            return null;
        }
        // Scale shrinks the image before blurring, so fewer pixels are averaged. For example,
        // 400x300 at 0.25 gives 100x75. Math.max keeps each side at least 1 pixel, so
        // createScaledBitmap always gets a valid size.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        // copy gives a mutable ARGB_8888 bitmap, which setPixels needs. When radius is below 1,
        // this downscaled copy is returned without blurring.
        Bitmap result = small.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // A horizontal pass followed by a vertical pass has the effect of a square box blur of
        // side 2*radius+1.
        boxBlur(pixels, width, height, radius, true);
        boxBlur(pixels, width, height, radius, false);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 一个方向的均值模糊
     */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        // Averages are written to a separate array, so each window reads unblurred neighbours; the
        // result is then copied back over pixels.
        int[] out = new int[pixels.length];
        // lines counts rows for the horizontal pass and columns for the vertical one; length is
        // the number of pixels along each line.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clamped at the edges, so edge pixels average fewer samples. For
                // example, radius 2 at i=0 uses k=0..2, so count is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? pixels[line * width + k] : pixels[k * width + line];
                    // The unsigned shift keeps alpha in 0..255. Each channel is summed on its own
                    // and later divided by count, which truncates toward zero.
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                // index maps (line, i) back to the row-major position for either direction,
                // matching how p was read.
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        System.arraycopy(out, 0, pixels, 0, pixels.length);
    }

    /**
     * 下载网络图片，失败为 null；在工作线程调用
     */
    public static Bitmap netPicToBmp(String url) {
        // Any exception, such as a bad URL, a failed connection or a failed read, is logged and
        // gives null. decodeStream itself returns null when the bytes are not an image. disconnect
        // runs in finally once a connection exists.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The ten-second connect and read timeouts limit how long a stalled server can block
            // the calling thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            WDL.e(TAG, "netPicToBmp: ", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 图片的宽高 {宽, 高}，读不出时为 {0, 0}
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, only outWidth and outHeight are filled and no pixels are
        // allocated. On failure they are -1, which Math.max turns into 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    public static Bitmap getBitMapByResId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 存到 folderPath 目录下的 fileName
     *
     * @param type 1 为 PNG，其它为 JPEG
     */
    public static void saveBitmap(Bitmap bitmap, String folderPath, String fileName, int type) {
        if (bitmap == null) {
            return;
        }
        // makeFile creates the folder and an empty file first, and compress then overwrites it.
        File file = WDFileUtil.makeFile(folderPath, fileName);
        // Only type 1 selects PNG; every other value, including 0, gives JPEG.
        writeBitmap(bitmap, file, type == 1 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }

    /**
     * 以 JPEG 存到 path
     */
    public static void saveBitmapToSD(String path, Bitmap bitmap) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        // getParentFile is null for a bare file name; then no folder is created and the name is
        // resolved against the process working directory.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    private static void writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; PNG is lossless and ignores this value.
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            WDL.e(TAG, "writeBitmap: ", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    WDL.e(TAG, "writeBitmap close: ", e);
                }
            }
        }
    }
}
