/*
 * Session event args pairing a long array of removes with a list of updated channel user structs,
 * both kept as the references passed in.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.live.ChannelUserStruct;

import java.util.List;

public class OnlineUserChangeNotifyEventArgs extends SessEventArgs {
    public final long[] removes;
    public final List<ChannelUserStruct> updates;

    public OnlineUserChangeNotifyEventArgs(long topSid, long aSid, String ctx, long[] removes, List<ChannelUserStruct> updates) {
        super(topSid, aSid, ctx);
        this.removes = removes;
        this.updates = updates;
    }
}
