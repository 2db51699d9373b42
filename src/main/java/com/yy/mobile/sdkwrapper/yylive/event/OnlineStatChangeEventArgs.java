/*
 * Session event args reporting online counts: a success flag, an error id, a total count and a map
 * from sid to its count.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.Map;

public class OnlineStatChangeEventArgs extends SessEventArgs {
    public final boolean success;
    public final int errId;
    public final int totalCount;
    public final Map<Long, Integer> sidAndOnlineCount;

    public OnlineStatChangeEventArgs(long topSid, long aSid, String ctx, boolean success, int errId, int totalCount, Map<Long, Integer> sidAndOnlineCount) {
        super(topSid, aSid, ctx);
        this.success = success;
        this.errId = errId;
        this.totalCount = totalCount;
        // Stores the caller's map itself, not a copy, so later changes the sender makes to it show
        // through this field.
        this.sidAndOnlineCount = sidAndOnlineCount;
    }
}
