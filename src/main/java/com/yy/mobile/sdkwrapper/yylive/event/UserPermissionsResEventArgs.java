/*
 * Holds a user id, an int permission and the ETSessGetUserPermRes event it came with; it carries
 * no topSid, aSid or ctx.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yyproto.outlet.SessEvent;

public class UserPermissionsResEventArgs {
    public final long uid;
    public final int permission;
    public final SessEvent.ETSessGetUserPermRes event;

    public UserPermissionsResEventArgs(long uid, int permission, SessEvent.ETSessGetUserPermRes event) {
        this.uid = uid;
        this.permission = permission;
        this.event = event;
    }
}
