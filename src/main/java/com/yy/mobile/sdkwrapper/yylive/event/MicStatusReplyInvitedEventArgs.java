/*
 * Mic status change event args with a user id and an accept flag, set after the parent takes the
 * shared channel, context and mic lists.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusReplyInvitedEventArgs extends MicStatusChangeEventArgs {
    public final long uid;
    public final boolean accept;

    public MicStatusReplyInvitedEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, long uid, boolean accept) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.uid = uid;
        this.accept = accept;
    }
}
