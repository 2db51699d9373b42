/*
 * Holds admin, uid, channelTopSid, subSid, an int type, a disable flag and a reason string in
 * final fields. topSid, aSid and ctx are passed to SessEventArgs, and reason is stored with no
 * null check.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class ForbitUserEventArgs extends SessEventArgs {
    public final long admin;
    public final long uid;
    public final long channelTopSid;
    public final long subSid;
    public final int type;
    public final boolean disable;
    public final String reason;

    public ForbitUserEventArgs(long topSid, long aSid, String ctx, long admin, long uid, long channelTopSid, long subSid, int type, boolean disable, String reason) {
        super(topSid, aSid, ctx);
        this.admin = admin;
        this.uid = uid;
        this.channelTopSid = channelTopSid;
        this.subSid = subSid;
        this.type = type;
        this.disable = disable;
        this.reason = reason;
    }
}
