/*
 * Sets up the app's working directories under the external cache directory. It also empties them,
 * measures their contents and formats byte counts for display.
 */
package com.tortemex.art.common.utils;

import com.tortemex.art.YouYanApplication;

import java.io.File;
import java.util.Locale;

/**
 * DIR_HOME is computed once, when this class first loads, from
 * YouYanApplication.youYanApplication. That field must already be set by the Application's
 * onCreate.
 */
public class FileUtil {

    /**
     * 应用自己的文件目录（外部缓存区，不需要存储权限），"清除缓存"时整个清空
     */
    public static final String DIR_HOME = YouYanApplication.youYanApplication.getExternalCacheDir().getPath() + "/youyan/";

    /**
     * 按用途取目录（以 / 结尾）：8 安装包下载，1234 压缩后的图片，1245 长文的图片
     */
    public static String getPathByType(int type) {
        switch (type) {
            case 8:
                return DIR_HOME + "download/";
            case 1234:
                return DIR_HOME + "image/";
            case 1245:
                return DIR_HOME + "article/";
            default:
                return DIR_HOME;
        }
    }

    /**
     * 删除目录下的所有文件，目录本身保留
     */
    public static void deleteFiles(String path) {
        // listFiles returns null when the path is not a readable directory, so nothing is deleted
        // in that case.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first because File.delete fails on a directory that
                // still has entries.
                deleteFiles(file.getPath());
            }
            file.delete();
        }
    }

    public static long getDirSize(File dir) {
        // Sizes are added up recursively. A directory whose listing fails counts as 0.
        File[] files = dir.listFiles();
        long size = 0;
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * 字节数转成 B / KB / MB / GB
     */
    public static String convertFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides by 1024 while the value allows, stopping at GB. 1536 gives 1.5KB, 5242880 gives
        // 5.0MB, and anything larger stays in GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.CHINA, "%.1f%s", value, units[i]);
    }
}
