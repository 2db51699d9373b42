/*
 * Holds admin, uid, channelTopSid, subSid, roler and op in final fields. topSid, aSid and ctx are
 * passed to SessEventArgs, and channelTopSid is a separate argument from topSid.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class ChangeUserRoleEventArgs extends SessEventArgs {
    public final long admin;
    public final long uid;
    public final long channelTopSid;
    public final long subSid;
    public final int roler;
    public final int op;

    public ChangeUserRoleEventArgs(long topSid, long aSid, String ctx, long admin, long uid, long channelTopSid, long subSid, int roler, int op) {
        super(topSid, aSid, ctx);
        this.admin = admin;
        this.uid = uid;
        this.channelTopSid = channelTopSid;
        this.subSid = subSid;
        this.roler = roler;
        this.op = op;
    }
}
