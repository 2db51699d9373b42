/*
 * Holds a success flag, errId, rootSid, subSid and a String-to-String extendInfo map, kept as
 * given and not copied. topSid, aSid and ctx are passed to SessEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.Map;

public class JoinResEventArgs extends SessEventArgs {
    public final boolean success;
    public final int errId;
    public final long rootSid;
    public final long subSid;
    public final Map<String, String> extendInfo;

    public JoinResEventArgs(long topSid, long aSid, String ctx, boolean success, int errId, long rootSid, long subSid, Map<String, String> extendInfo) {
        super(topSid, aSid, ctx);
        this.success = success;
        this.errId = errId;
        this.rootSid = rootSid;
        this.subSid = subSid;
        this.extendInfo = extendInfo;
    }
}
