/*
 * Holds a user id, an int permission and the ETSessUpdateUserPerm event it came with; it has no
 * topSid, aSid or ctx.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yyproto.outlet.SessEvent;

public class SessUpdateUserPermEventArgs {
    public final long uid;
    public final int permission;
    public final SessEvent.ETSessUpdateUserPerm event;

    public SessUpdateUserPermEventArgs(long uid, int permission, SessEvent.ETSessUpdateUserPerm event) {
        this.uid = uid;
        this.permission = permission;
        this.event = event;
    }
}
