/*
 * Session event args holding three long ids, uid, admin and pid, next to the shared channel ids
 * and context.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class PullPeopleEventArgs extends SessEventArgs {
    public final long uid;
    public final long admin;
    public final long pid;

    public PullPeopleEventArgs(long topSid, long aSid, String ctx, long uid, long admin, long pid) {
        super(topSid, aSid, ctx);
        this.uid = uid;
        this.admin = admin;
        this.pid = pid;
    }
}
