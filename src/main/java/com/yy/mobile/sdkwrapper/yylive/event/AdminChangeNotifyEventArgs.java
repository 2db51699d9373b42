/*
 * Carries final references to a Long-to-Integer map, a long array and a ChannelUserStruct list,
 * each kept as given and not copied. topSid, aSid and ctx are passed to SessEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.live.ChannelUserStruct;

import java.util.List;
import java.util.Map;

public class AdminChangeNotifyEventArgs extends SessEventArgs {
    public final Map<Long, Integer> userRolers;
    public final long[] removes;
    public final List<ChannelUserStruct> updates;

    public AdminChangeNotifyEventArgs(long topSid, long aSid, String ctx, Map<Long, Integer> userRolers, long[] removes, List<ChannelUserStruct> updates) {
        super(topSid, aSid, ctx);
        this.userRolers = userRolers;
        this.removes = removes;
        this.updates = updates;
    }
}
