/*
 * Holds res, uid and sid in final fields; topSid, aSid and ctx are passed to SessEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class ChangeSubChannelEventArgs extends SessEventArgs {
    public final int res;
    public final long uid;
    public final long sid;

    public ChangeSubChannelEventArgs(long topSid, long aSid, String ctx, int res, long uid, long sid) {
        super(topSid, aSid, ctx);
        this.res = res;
        this.uid = uid;
        this.sid = sid;
    }
}
