/*
 * Holds admin, uid, sid, toCh, an int kickType, an int secs and a reason string in final fields.
 * topSid, aSid and ctx are passed to SessEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class KickOffnotifyEventArgs extends SessEventArgs {
    public final long admin;
    public final long uid;
    public final long sid;
    public final long toCh;
    public final int kickType;
    public final int secs;
    public final String reason;

    public KickOffnotifyEventArgs(long topSid, long aSid, String ctx, long admin, long uid, long sid, long toCh, int kickType, int secs, String reason) {
        super(topSid, aSid, ctx);
        this.admin = admin;
        this.uid = uid;
        this.sid = sid;
        this.toCh = toCh;
        this.kickType = kickType;
        this.secs = secs;
        this.reason = reason;
    }
}
