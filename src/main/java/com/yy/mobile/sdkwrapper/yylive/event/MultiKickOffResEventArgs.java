/*
 * Session event args carrying a sid and a kick context string besides the shared channel ids and
 * caller context.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class MultiKickOffResEventArgs extends SessEventArgs {
    public final long sid;
    public final String kickContext;

    public MultiKickOffResEventArgs(long topSid, long aSid, String ctx, long sid, String kickContext) {
        super(topSid, aSid, ctx);
        this.sid = sid;
        this.kickContext = kickContext;
    }
}
