/*
 * Mic status change event args extended with one admin user id, which is set only after the parent
 * has taken the shared channel and mic list values.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class MicStatusKickAllEventArgs extends MicStatusChangeEventArgs {
    public final long adminUid;

    public MicStatusKickAllEventArgs(long topSid, long aSid, String ctx, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList, long adminUid) {
        super(topSid, aSid, ctx, channelId, micEvtType, micList, mutiMicList);
        this.adminUid = adminUid;
    }
}
