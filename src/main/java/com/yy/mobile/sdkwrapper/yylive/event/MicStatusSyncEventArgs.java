/*
 * Mic status change event args with no fields of its own; the constructor only forwards all seven
 * values to the parent.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusSyncEventArgs extends MicStatusChangeEventArgs {
    public MicStatusSyncEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
    }
}
