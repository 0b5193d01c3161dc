/*
 * Writes log messages to Android logcat and, in debug mode, also hands every message to
 * WACommonProxy.log. All public d, e, i, v and w overloads go through one private log method. They
 * differ only in whether a source tag is prefixed and whether the module name and tag come from a
 * LoggerInterface. Debug mode is one static flag, set through setDebugMode.
 */
package com.wa.sdk.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.wa.sdk.common.WACommonProxy;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class LogUtil {

    public static final String TAG = "WASDK";
    /**
     * Off by default. Until setDebugMode(true) is called, debug, info and verbose messages are
     * dropped and nothing is forwarded to WACommonProxy.
     */
    private static boolean mDebugMode = false;

    private LogUtil() {
    }

    public static void d(String moduleName, String msg) {
        log(Log.DEBUG, moduleName, null, msg);
    }

    public static void e(String moduleName, String msg) {
        log(Log.ERROR, moduleName, null, msg);
    }

    /**
     * Renders the throwable's stack trace, as printStackTrace prints it, into a string for log
     * messages. A null throwable raises NullPointerException.
     */
    public static String getStackTrace(Throwable e) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.close();
        String errLog = writer.toString();

        try {
            writer.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return errLog;
    }

    public static void i(String moduleName, String msg) {
        log(Log.INFO, moduleName, null, msg);
    }

    public static boolean isDebugMode() {
        return mDebugMode;
    }

    /**
     * With a non-empty tag the text becomes "tag: content", so tag Pay and content done give "Pay:
     * done"; the module name is the logcat tag. Error and warn always reach logcat, while debug,
     * info and verbose need debug mode.
     */
    private static void log(int type, String moduleName, String tag, String content) {
        String msg = TextUtils.isEmpty(tag) ? content : tag + ": " + content;

        switch (type) {
            case Log.DEBUG:
                if (mDebugMode) {
                    Log.d(moduleName, msg);
                }
                break;
            case Log.ERROR:
                Log.e(moduleName, msg);
                break;
            case Log.INFO:
                if (mDebugMode) {
                    Log.i(moduleName, msg);
                }
                break;
            case Log.VERBOSE:
                if (mDebugMode) {
                    Log.v(moduleName, msg);
                }
                break;
            case Log.WARN:
                Log.w(moduleName, msg);
                break;
            default:
                break;
        }
        // Forwarding happens for every level, so in debug mode error and warn lines go both to
        // logcat and to WACommonProxy.
        if (mDebugMode) {
            WACommonProxy.log(type, moduleName, msg);
        }
    }

    public static void setDebugMode(boolean isDebug) {
        mDebugMode = isDebug;
    }

    public static void v(String moduleName, String msg) {
        log(Log.VERBOSE, moduleName, null, msg);
    }

    public static void w(String moduleName, String msg) {
        log(Log.WARN, moduleName, null, msg);
    }

    public static void d(String moduleName, String tag, String content) {
        log(Log.DEBUG, moduleName, tag, content);
    }

    public static void e(String moduleName, String tag, String content) {
        log(Log.ERROR, moduleName, tag, content);
    }

    public static void i(String moduleName, String tag, String content) {
        log(Log.INFO, moduleName, tag, content);
    }

    public static void v(String moduleName, String tag, String content) {
        log(Log.VERBOSE, moduleName, tag, content);
    }

    public static void w(String moduleName, String tag, String content) {
        log(Log.WARN, moduleName, tag, content);
    }

    /**
     * The logger's getLogTag becomes the logcat tag and its getLogSource the prefix; a null logger
     * raises NullPointerException.
     */
    public static void d(LoggerInterface logger, String content) {
        log(Log.DEBUG, logger.getLogTag(), logger.getLogSource(), content);
    }

    public static void e(LoggerInterface logger, String content) {
        log(Log.ERROR, logger.getLogTag(), logger.getLogSource(), content);
    }

    public static void i(LoggerInterface logger, String content) {
        log(Log.INFO, logger.getLogTag(), logger.getLogSource(), content);
    }

    public static void v(LoggerInterface logger, String content) {
        log(Log.VERBOSE, logger.getLogTag(), logger.getLogSource(), content);
    }

    public static void w(LoggerInterface logger, String content) {
        log(Log.WARN, logger.getLogTag(), logger.getLogSource(), content);
    }

    @Deprecated
    public interface LoggerInterface {
        String getLogTag();

        String getLogSource();
    }
}
