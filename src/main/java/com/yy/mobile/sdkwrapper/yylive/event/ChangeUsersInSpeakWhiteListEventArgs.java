/*
 * Holds admin, a Long list of uids kept as given, channelTopSid, subSid and the set flag in final
 * fields. topSid, aSid and ctx are passed to SessEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class ChangeUsersInSpeakWhiteListEventArgs extends SessEventArgs {
    public final long admin;
    public final List<Long> uids;
    public final long channelTopSid;
    public final long subSid;
    public final boolean set;

    public ChangeUsersInSpeakWhiteListEventArgs(long topSid, long aSid, String ctx, long admin, List<Long> uids, long channelTopSid, long subSid, boolean set) {
        super(topSid, aSid, ctx);
        this.admin = admin;
        this.uids = uids;
        this.channelTopSid = channelTopSid;
        this.subSid = subSid;
        this.set = set;
    }
}
