/*
 * Singleton that keeps the application context and copies a named asset into a gis folder under
 * the app's files directory, returning the copy's absolute path. Call getManager first, then
 * getGisFile. A non-empty copy that already exists is reused as it is, so a changed asset is not
 * copied again while the old file is present.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 中的文件复制到应用目录后使用
 */
public class WDAssetsManagerUtils {

    /**
     * Created lazily by getManager under the class lock. After that, every caller shares this
     * instance and its context.
     */
    private static WDAssetsManagerUtils manager;

    private final Context context;

    private WDAssetsManagerUtils(Context context) {
        // Only the application context is stored, so the long-lived singleton never keeps an
        // Activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized WDAssetsManagerUtils getManager(Context context) {
        if (manager == null) {
            manager = new WDAssetsManagerUtils(context);
        }
        return manager;
    }

    /**
     * 地图文件：首次取时从 assets 复制到应用文件目录下的 gis/，返回其路径
     */
    public String getGisFile(String name) throws IOException {
        File dir = new File(context.getFilesDir(), "gis");
        File file = new File(dir, name);
        // A zero-length file counts as missing, so an empty copy is written again.
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = context.getAssets().open(name);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends when read returns -1 at end of asset; each chunk is written with its
            // real length n.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
