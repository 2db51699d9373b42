/*
 * Session event args holding uid, sid, toCh and a reason string on top of the shared topSid, aSid
 * and ctx.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class MultiKickOffNotifyEventArgs extends SessEventArgs {
    public final long uid;
    public final long sid;
    public final long toCh;
    public final String reason;

    public MultiKickOffNotifyEventArgs(long topSid, long aSid, String ctx, long uid, long sid, long toCh, String reason) {
        super(topSid, aSid, ctx);
        this.uid = uid;
        this.sid = sid;
        this.toCh = toCh;
        this.reason = reason;
    }
}
