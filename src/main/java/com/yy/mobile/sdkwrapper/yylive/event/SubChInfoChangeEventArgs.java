/*
 * Session event args carrying a list of ChannelStructInfo objects, stored by reference with no
 * copy or null check.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.live.ChannelStructInfo;

import java.util.List;

public class SubChInfoChangeEventArgs extends SessEventArgs {
    public final List<ChannelStructInfo> channelInfos;

    public SubChInfoChangeEventArgs(long topSid, long aSid, String ctx, List<ChannelStructInfo> channelInfos) {
        super(topSid, aSid, ctx);
        this.channelInfos = channelInfos;
    }
}
