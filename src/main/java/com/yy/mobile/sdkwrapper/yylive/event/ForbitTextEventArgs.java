/*
 * Holds admin, channelTopSid, subSid and an int status in final fields; topSid, aSid and ctx are
 * passed to SessEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class ForbitTextEventArgs extends SessEventArgs {
    public final long admin;
    public final long channelTopSid;
    public final long subSid;
    public final int status;

    public ForbitTextEventArgs(long topSid, long aSid, String ctx, long admin, long channelTopSid, long subSid, int status) {
        super(topSid, aSid, ctx);
        this.admin = admin;
        this.channelTopSid = channelTopSid;
        this.subSid = subSid;
        this.status = status;
    }
}
