/*
 * A static logging helper. Each v/d/i/w/e overload picks a tag (a given string, or the simple name
 * of a Context's class or of a Class) and passes it to showLog. showLog writes to android.util.Log
 * at the matching priority and, when file logging is on, appends a line with level, tag and time
 * to a text file. The three static switches and the path fields are shared by all callers.
 * openLogFile must run first to set the directory and file name that writeLog2File reads.
 */
package com.dratevio.oc.util;

import android.content.Context;
import android.util.Log;

import com.dratevio.oc.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class LogUtil {

    /**
     * These alias the android.util.Log priority constants. They are compile-time constants, so
     * showLog can use them as switch case labels.
     */
    private static final int VERBOSE = Log.VERBOSE;
    private static final int DEBUG = Log.DEBUG;
    private static final int INFO = Log.INFO;
    private static final int WARN = Log.WARN;
    private static final int ERROR = Log.ERROR;

    // show log?
    private static boolean show_log = true;
    // show log time?
    private static boolean show_time = false;
    // write log within file?
    private static boolean log2file = false;

    /**
     * This is the log directory, set by openLogFile. writeLog2File returns without writing when
     * this directory does not exist.
     */
    private static String logFilePath;
    /**
     * The full file path: directory + "log" + current time in DateUtil.Default_SimpleDateFormat +
     * ".txt". Each openLogFile call therefore computes a fresh name.
     */
    private static String logFileName;
    /**
     * Kept from openLogFile and used only to resolve the log directory through
     * FileUtil.getLogPath.
     */
    private static Context mContext;

    public static void v(String tag, String msg) {
        showLog(VERBOSE, tag, msg);
    }

    public static void v(Context context, String msg) {
        // The tag is the runtime class of the context, so a subclass logs under its own simple
        // name.
        String tag = context.getClass().getSimpleName();
        showLog(VERBOSE, tag, msg);
    }

    public static void v(Class<?> cls, String msg) {
        String tag = cls.getSimpleName();
        showLog(VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        showLog(DEBUG, tag, msg);
    }

    public static void d(Context context, String msg) {
        String tag = context.getClass().getSimpleName();
        showLog(DEBUG, tag, msg);
    }

    public static void d(Class<?> cls, String msg) {
        String tag = cls.getSimpleName();
        showLog(DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        showLog(INFO, tag, msg);
    }

    public static void i(Context context, String msg) {
        String tag = context.getClass().getSimpleName();
        showLog(INFO, tag, msg);
    }

    public static void i(Class<?> cls, String msg) {
        String tag = cls.getSimpleName();
        showLog(INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        showLog(ERROR, tag, msg);
    }

    public static void e(Context context, String msg) {
        String tag = context.getClass().getSimpleName();
        showLog(ERROR, tag, msg);
    }

    public static void e(Class<?> cls, String msg) {
        String tag = cls.getSimpleName();
        showLog(ERROR, tag, msg);
    }

    public static void w(String tag, String msg) {
        showLog(WARN, tag, msg);
    }

    public static void w(Context context, String msg) {
        String tag = context.getClass().getSimpleName();
        showLog(WARN, tag, msg);
    }

    public static void w(Class<?> cls, String msg) {
        String tag = cls.getSimpleName();
        showLog(WARN, tag, msg);
    }

    /**
     * 函数功能：主要用于打印日志调用
     */
    private static void showLog(int logFlag, String tag, String Msg) {
        // When the master switch is off, nothing is written, to the console or to the file.
        if (show_log) {
            // The time is read on every call, even when show_time is off, because the file branch
            // adds it in that case.
            String nowTime = DateUtil.getNowTime(DateUtil.Default_SimpleDateFormat3);
            // The timestamp is prepended directly, with no separator.
            if (show_time) Msg = nowTime + Msg;
            switch (logFlag) {
                case VERBOSE:
                    Log.v(tag, Msg);
                    break;
                case DEBUG:
                    Log.d(tag, Msg);
                    break;
                case INFO:
                    Log.i(tag, Msg);
                    break;
                case WARN:
                    Log.w(tag, Msg);
                    break;
                case ERROR:
                    Log.e(tag, Msg);
                    break;
                default:
                    // Every public overload passes one of the five constants above, so this branch
                    // runs only if showLog receives some other value.
                    Log.wtf(tag, Msg);
                    break;
            }
            // File output needs usable storage and free space of at least AppConfig.CanUseSDsize.
            // Failing either check clears log2file, so file logging stays off until openLogFile is
            // called again.
            if (log2file) {
                if (FileUtil.isCanUseSD()) {
                    long freeSpace = FileUtil.getCanUseSDsize();
                    if (freeSpace >= AppConfig.CanUseSDsize) {
                        // The time appears once either way: if show_time already put it in Msg,
                        // only the tag is added. Example: tag "Main", msg "x", show_time off gives
                        // "[Main]<time>x", and then "[DEBUG][Main]<time>x".
                        if (show_time) Msg = "[" + tag + "]" + Msg;
                        else Msg = "[" + tag + "]" + nowTime + Msg;
                        switch (logFlag) {
                            case VERBOSE:
                                Msg = "[VERBOSE]" + Msg;
                                break;
                            case DEBUG:
                                Msg = "[DEBUG]" + Msg;
                                break;
                            case INFO:
                                Msg = "[INFO]" + Msg;
                                break;
                            case WARN:
                                Msg = "[WARN]" + Msg;
                                break;
                            case ERROR:
                                Msg = "[ERROR]" + Msg;
                                break;
                            default:
                                Msg = "[WTF]" + Msg;
                                break;
                        }
                        writeLog2File(Msg);
                    } else {
                        log2file = false;
                    }
                } else {
                    log2file = false;
                }
            }
        }
    }

    /**
     * 函数功能：开启log信息开关
     */
    public static void openLog() {
        show_log = true;
    }

    /**
     * 函数功能：关闭log信息开关
     */
    public static void closeLog() {
        show_log = false;
    }

    /**
     * 函数功能：开启log时间开关
     */
    public static void openLogTime() {
        show_time = true;
    }

    /**
     * 函数功能：关闭log时间开关
     */
    public static void closeLogTime() {
        show_time = false;
    }

    /**
     * 函数功能：开启log写入文件开关
     */
    public static void openLogFile(Context context) {
        // The flag is set before the storage check and is reset below if storage is unusable.
        mContext = context;
        log2file = true;
        if (FileUtil.isCanUseSD()) {
            logFilePath = FileUtil.getLogPath(mContext);
            logFileName = logFilePath + "log" + DateUtil.getNowTime(DateUtil.Default_SimpleDateFormat) + ".txt";
            File dir = new File(logFilePath);
            // This branch is empty: a missing directory is not created here. Later writes are then
            // skipped by the existence check in writeLog2File.
            if (dir == null || !dir.exists() || !dir.isDirectory()) {
            } else {
                // Removes earlier logs by deleting every non-hidden regular file in the directory.
                // Subdirectories and hidden files are kept.
                File filelist[] = new File(logFilePath).listFiles();      
                if (filelist != null && filelist.length > 0) {
                    for (File file : filelist) {
                        if (!file.isHidden() && file.isFile()) {
                            file.delete();
                        }
                    }
                }
            }
        } else {
            log2file = false;
        }
    }

    /**
     * 函数功能：关闭log写入文件开关
     */
    public static void closeLogFile() {
        // Only the flag is cleared. Path and name stay set, so direct calls to writeLog2File still
        // go to the same file.
        log2file = false;
    }

    /**
     * 函数功能：将msg写入本地文件
     */
    public static void writeLog2File(String msg) {
        // Each call opens the file for appending, writes one CRLF-terminated line and closes it
        // again. No stream is kept between calls.
        FileOutputStream fileOut = null;
        PrintWriter printer = null;
        File dir = new File(logFilePath);
        if (!dir.exists()) return;
        try {
            File logfile = new File(logFileName);
            // The file is created only if absent, and append mode keeps lines already written
            // under this name.
            if (!logfile.exists()) logfile.createNewFile();
            fileOut = new FileOutputStream(logfile, true);
            printer = new PrintWriter(fileOut);
            if (printer != null) {
                String info = msg + "\r\n";
                printer.print(info);
                printer.flush();
            }
        } catch (Exception e) {
            // Exceptions inside the try are printed and not rethrown to the logging caller.
            e.printStackTrace();
        } finally {
            try {
                if (fileOut != null) fileOut.close();
                if (printer != null) printer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
