/*
 * Mic status change event args adding a user id and an int time, both final and copied from the
 * constructor after the parent call.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusTurnEventArgs extends MicStatusChangeEventArgs {
    public final long uid;
    public final int time;

    public MicStatusTurnEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, long uid, int time) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.uid = uid;
        this.time = time;
    }
}
