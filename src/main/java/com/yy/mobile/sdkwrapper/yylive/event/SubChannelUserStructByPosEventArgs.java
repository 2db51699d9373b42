/*
 * Session event args returning channel user structs for one subchannel sid with an int pos, stored
 * as given without bounds checking.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.live.ChannelUserStruct;

import java.util.List;

public class SubChannelUserStructByPosEventArgs extends SessEventArgs {
    public final long subSid;
    public final int pos;
    public final List<ChannelUserStruct> users;

    public SubChannelUserStructByPosEventArgs(long topSid, long aSid, String ctx, long subSid, int pos, List<ChannelUserStruct> users) {
        super(topSid, aSid, ctx);
        this.subSid = subSid;
        this.pos = pos;
        this.users = users;
    }
}
