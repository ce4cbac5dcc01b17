/*
 * Static helpers for external storage: a mounted-state check, the usable bytes at the storage
 * root, and a log directory under the app's external files directory that is created when asked
 * for.
 */
package com.dratevio.oc.util;

import android.content.Context;
import android.os.Environment;

import com.dratevio.oc.config.AppConfig;

import java.io.File;

public class FileUtil {

    /**
     * SD卡是否可用
     */
    public static boolean isCanUseSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD卡可用空间（字节）
     */
    public static long getCanUseSDsize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    /**
     * 日志目录，以/结尾
     */
    public static String getLogPath(Context context) {
        File dir = new File(context.getExternalFilesDir(null), AppConfig.Log_Path);
        // Creates any missing parent directories; an existing directory is left as it is.
        dir.mkdirs();
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }
}
