/*
 * Holds admin, beKicked, fromSid, toSubSid, an int secs and a reason string in final fields.
 * topSid, aSid and ctx are passed to SessEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class KickOffSubChannelNotifyEventArgs extends SessEventArgs {
    public final long admin;
    public final long beKicked;
    public final long fromSid;
    public final long toSubSid;
    public final int secs;
    public final String reason;

    public KickOffSubChannelNotifyEventArgs(long topSid, long aSid, String ctx, long admin, long beKicked, long fromSid, long toSubSid, int secs, String reason) {
        super(topSid, aSid, ctx);
        this.admin = admin;
        this.beKicked = beKicked;
        this.fromSid = fromSid;
        this.toSubSid = toSubSid;
        this.secs = secs;
        this.reason = reason;
    }
}
