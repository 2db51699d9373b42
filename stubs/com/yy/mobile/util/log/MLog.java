// Stand-in for the YY base library's logger (not served by any registry): writes to android.util.Log.
package com.yy.mobile.util.log;

import android.util.Log;

import java.util.IllegalFormatException;

public class MLog {
    /** Messages below this android.util.Log priority are dropped. */
    public static int logLevel = Log.VERBOSE;

    public static void verbose(String tag, String format, Object... args) {
        write(Log.VERBOSE, tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        write(Log.INFO, tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        write(Log.WARN, tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        write(Log.ERROR, tag, format, args);
    }

    public static void error(String tag, Throwable t) {
        write(Log.ERROR, tag, Log.getStackTraceString(t));
    }

    public static boolean isLogLevelAboveVerbose() {
        return logLevel > Log.VERBOSE;
    }

    public static boolean isLogLevelAboveDebug() {
        return logLevel > Log.DEBUG;
    }

    private static void write(int priority, String tag, String format, Object... args) {
        if (priority < logLevel) {
            return;
        }
        String message = String.valueOf(format);
        if (args != null && args.length > 0) {
            try {
                message = String.format(message, args);
            } catch (IllegalFormatException e) {
                // a '%' that is part of the text: keep the text as it is
            }
        }
        Log.println(priority, tag, message);
    }
}
