/*
 * Carries a mic status change event that also names one user id; the seven shared values go to the
 * parent class unchanged.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusInvitedEventArgs extends MicStatusChangeEventArgs {
    public final long uid;

    public MicStatusInvitedEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, long uid) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.uid = uid;
    }
}
