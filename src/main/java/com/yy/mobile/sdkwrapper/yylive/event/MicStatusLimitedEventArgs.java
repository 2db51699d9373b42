/*
 * Mic status change event args with one extra long value, first, set after the parent constructor
 * takes the shared values.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusLimitedEventArgs extends MicStatusChangeEventArgs {
    public final long first;

    public MicStatusLimitedEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, long first) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.first = first;
    }
}
