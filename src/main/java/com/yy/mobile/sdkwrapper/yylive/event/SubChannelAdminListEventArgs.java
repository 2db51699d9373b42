/*
 * Session event args with a channel top sid and a list of admin user ids as boxed Long values.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class SubChannelAdminListEventArgs extends SessEventArgs {
    public final long channelTopSid;
    public final List<Long> admins;

    public SubChannelAdminListEventArgs(long topSid, long aSid, String ctx, long channelTopSid, List<Long> admins) {
        super(topSid, aSid, ctx);
        this.channelTopSid = channelTopSid;
        this.admins = admins;
    }
}
