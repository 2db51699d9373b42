package com.yy.mobile.sdkwrapper.yylive.event;

/** What the event args of a session event carry: the channel the event came from and the caller's context. */
public class SessEventArgs {
    public final long topSid;
    public final long aSid;
    public final String ctx;

    public SessEventArgs(long topSid, long aSid, String ctx) {
        this.topSid = topSid;
        this.aSid = aSid;
        this.ctx = ctx;
    }
}
