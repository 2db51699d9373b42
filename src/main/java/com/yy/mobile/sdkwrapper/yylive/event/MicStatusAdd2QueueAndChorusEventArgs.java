/*
 * Mic status event that adds admin, uid and an int time. Its other seven arguments are forwarded
 * unchanged to MicStatusChangeEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusAdd2QueueAndChorusEventArgs extends MicStatusChangeEventArgs {
    public final long admin;
    public final long uid;
    public final int time;

    public MicStatusAdd2QueueAndChorusEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, long admin, long uid, int time) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.admin = admin;
        this.uid = uid;
        this.time = time;
    }
}
