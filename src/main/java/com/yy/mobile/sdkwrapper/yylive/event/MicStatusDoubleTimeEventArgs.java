/*
 * Mic status event that adds adminUid, uid and an int time. Its other seven arguments are
 * forwarded unchanged to MicStatusChangeEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusDoubleTimeEventArgs extends MicStatusChangeEventArgs {
    public final long adminUid;
    public final long uid;
    public final int time;

    public MicStatusDoubleTimeEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, long adminUid, long uid, int time) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.adminUid = adminUid;
        this.uid = uid;
        this.time = time;
    }
}
