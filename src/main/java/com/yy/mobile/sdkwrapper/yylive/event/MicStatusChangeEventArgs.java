/*
 * Holds channelId, an int micEvtType and two Long lists, micList and mutiMicList, kept as given
 * and not copied. Each subclass constructor forwards all seven of its leading arguments to this
 * constructor.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/** A change of a sub-channel's mic queue; the subclasses say what changed. */
public class MicStatusChangeEventArgs extends SessEventArgs {
    public final long channelId;
    public final int micEvtType;
    public final List<Long> micList;
    public final List<Long> mutiMicList;

    public MicStatusChangeEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList) {
        super(topSid, aSid, ctx);
        this.channelId = channelId;
        this.micEvtType = micEvtType;
        this.micList = micList;
        this.mutiMicList = mutiMicList;
    }
}
