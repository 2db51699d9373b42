/*
 * Session event args returning a list of channel user structs; the list is stored as given, not
 * copied.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.live.ChannelUserStruct;

import java.util.List;

public class QueryUserStructEventArgs extends SessEventArgs {
    public final List<ChannelUserStruct> users;

    public QueryUserStructEventArgs(long topSid, long aSid, String ctx, List<ChannelUserStruct> users) {
        super(topSid, aSid, ctx);
        this.users = users;
    }
}
