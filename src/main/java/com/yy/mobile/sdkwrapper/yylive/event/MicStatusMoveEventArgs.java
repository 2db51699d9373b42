/*
 * Mic status change event args naming a user id plus a boolean down flag; both are final and set
 * once, after the parent receives the shared values.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusMoveEventArgs extends MicStatusChangeEventArgs {
    public final long uid;
    public final boolean down;

    public MicStatusMoveEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, long uid, boolean down) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.uid = uid;
        this.down = down;
    }
}
