/*
 * Static file helpers for building File objects from possibly empty paths, creating folders and
 * empty files, recursively emptying a folder, decoding a file into a Bitmap, converting a file
 * length into B/KB/MB/GB with two decimals, and checking free space on the partition that holds
 * WDFileContants.ROOT. makeFile logs an IOException through WDL and still returns the File.
 */
package com.calvolio.andr.corelib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 文件工具
 */
public class WDFileUtil {

    /**
     * Unit codes that formetFileSize accepts; any other value falls through to bytes.
     */
    private static final short SIZETYPE_B = 1;
    private static final short SIZETYPE_KB = 2;
    private static final short SIZETYPE_MB = 3;
    private static final short SIZETYPE_GB = 4;

    /**
     * 路径为空时为 null
     */
    public static File getFile(String path) {
        // Null or empty gives null, so isFileExists returns false instead of checking the current
        // directory.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    public static boolean isFileExists(String path) {
        File file = getFile(path);
        return file != null && file.exists();
    }

    /**
     * 建好目录，返回目录下的文件（文件不存在时创建空文件）
     */
    public static File makeFile(String folderPath, String fileName) {
        makeRootDirectory(folderPath);
        File file = new File(folderPath, fileName);
        try {
            if (!file.exists()) {
                // If creation fails, the error is logged and the File is still returned, so
                // callers may get a path that does not exist.
                file.createNewFile();
            }
        } catch (IOException e) {
            WDL.e("WDFileUtil", "makeFile: ", e);
        }
        return file;
    }

    public static void makeRootDirectory(String folderPath) {
        File dir = new File(folderPath);
        if (!dir.exists()) {
            // mkdirs also creates missing parent folders; its boolean result is not checked.
            dir.mkdirs();
        }
    }

    /**
     * 删除目录下的全部文件，保留目录本身
     */
    public static void deleteDirFiles(String folderPath) {
        File dir = getFile(folderPath);
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are emptied first, because File.delete removes only empty directories.
            // The subfolder itself is deleted on the next line.
            if (file.isDirectory()) {
                deleteDirFiles(file.getAbsolutePath());
            }
            // delete's boolean result is not checked, so a failed delete does not stop the loop.
            file.delete();
        }
    }

    /**
     * 读出图片，文件不存在或无法解码时为 null
     */
    public static Bitmap getBitmap(String path) {
        if (!isFileExists(path)) {
            return null;
        }
        // decodeFile returns null when the file exists but is not a decodable image.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 文件大小，按 sizeType（SIZETYPE_B/KB/MB/GB）换算，保留两位小数
     */
    public static double formetFileSize(File file, short sizeType) {
        long size = file.length();
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                // Binary units: 1 KB is 1024 B. For example, 1,572,864 bytes in MB is 1.5.
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / 1048576d;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824d;
                break;
            default:
                value = size;
                break;
        }
        // Rounds half up to two places. For example, 1000 bytes in KB is 0.9765625, which becomes
        // 0.98.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 文件目录所在分区的可用空间不足 size 字节时为 true
     */
    public static boolean checkSDFreeSizeIsFull(long size) {
        File dir = new File(WDFileContants.ROOT);
        // The folder is created first, because StatFs needs an existing path.
        makeRootDirectory(WDFileContants.ROOT);
        StatFs statFs = new StatFs(dir.getAbsolutePath());
        // Compares with the bytes available to the app, not the total free space; a size of 0
        // always gives false.
        return statFs.getAvailableBytes() < size;
    }
}
