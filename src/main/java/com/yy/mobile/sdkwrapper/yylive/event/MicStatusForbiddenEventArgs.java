/*
 * Mic status event that adds adminUid and a disable flag. Its other seven arguments are forwarded
 * unchanged to MicStatusChangeEventArgs.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusForbiddenEventArgs extends MicStatusChangeEventArgs {
    public final long adminUid;
    public final boolean disable;

    public MicStatusForbiddenEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, long adminUid, boolean disable) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.adminUid = adminUid;
        this.disable = disable;
    }
}
