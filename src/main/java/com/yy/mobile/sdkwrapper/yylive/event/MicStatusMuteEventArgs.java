/*
 * Mic status change event args carrying a user id, a mute flag and an int time; the parent gets
 * the seven shared values first, then these three are set once.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusMuteEventArgs extends MicStatusChangeEventArgs {
    public final long uid;
    public final boolean mute;
    public final int time;

    public MicStatusMuteEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, long uid, boolean mute, int time) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.uid = uid;
        this.mute = mute;
        this.time = time;
    }
}
