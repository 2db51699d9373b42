/*
 * Session event args for one user's roles: the uid, the channel top sid and a list of
 * SubChannelRole entries, kept as the caller's list.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.live.SubChannelRole;

import java.util.List;

public class UserRoleChangeEventArgs extends SessEventArgs {
    public final long uid;
    public final long channelTopSid;
    public final List<SubChannelRole> roles;

    public UserRoleChangeEventArgs(long topSid, long aSid, String ctx, long uid, long channelTopSid, List<SubChannelRole> roles) {
        super(topSid, aSid, ctx);
        this.uid = uid;
        this.channelTopSid = channelTopSid;
        this.roles = roles;
    }
}
