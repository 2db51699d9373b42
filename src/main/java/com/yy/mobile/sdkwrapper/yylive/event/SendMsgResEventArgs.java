/*
 * Session event args for the result of sending a channel message: channel top sid, sid, uid, an
 * int reason and a ChannelChatMsgResProps object.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.live.ChannelChatMsgResProps;

public class SendMsgResEventArgs extends SessEventArgs {
    public final long channelTopSid;
    public final long sid;
    public final long uid;
    public final int reason;
    public final ChannelChatMsgResProps props;

    /**
     * channelTopSid is a parameter separate from the inherited topSid; both are stored, so the two
     * may differ.
     */
    public SendMsgResEventArgs(long topSid, long aSid, String ctx, long channelTopSid, long sid, long uid, int reason, ChannelChatMsgResProps props) {
        super(topSid, aSid, ctx);
        this.channelTopSid = channelTopSid;
        this.sid = sid;
        this.uid = uid;
        this.reason = reason;
        this.props = props;
    }
}
