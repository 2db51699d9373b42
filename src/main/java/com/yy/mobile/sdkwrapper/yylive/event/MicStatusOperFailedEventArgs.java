/*
 * Mic status change event args that add two int codes, res and cmd, which are stored exactly as
 * given with no range check.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusOperFailedEventArgs extends MicStatusChangeEventArgs {
    public final int res;
    public final int cmd;

    public MicStatusOperFailedEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, int res, int cmd) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.res = res;
        this.cmd = cmd;
    }
}
