/*
 * Mic status event that adds one Long list, uids, kept as given; its other seven arguments go to
 * MicStatusChangeEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusBatchAddEventArgs extends MicStatusChangeEventArgs {
    public final List<Long> uids;

    public MicStatusBatchAddEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, List<Long> uids) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.uids = uids;
    }
}
