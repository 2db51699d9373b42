// Stand-in for the YY base library's bug reporter (not served by any registry): a release build writes the log.
package com.yy.mobile.util.exception;

import com.yy.mobile.util.log.MLog;

public class ExceptionUtil {
    public static void throwOrWriteLog(String tag, String format, Object... args) {
        MLog.error(tag, format, args);
    }
}
