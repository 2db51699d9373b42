/*
 * Session event args answering a forbidden-state query for one user in one channel and subchannel.
 * Five booleans report text and voice bans, speakable-list membership, and bans on all text and on
 * visitor text.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class QueryUserForbiddenResEventArgs extends SessEventArgs {
    public final long uid;
    public final long channelTopSid;
    public final long subSid;
    public final boolean disableText;
    public final boolean disableVoice;
    public final boolean inSpeakableList;
    public final boolean disableAllText;
    public final boolean disableVisitorText;

    /**
     * Takes the shared three values first, then the user, channel and the five flags in that
     * order; swapping two of the booleans still compiles, so call sites must keep this order.
     */
    public QueryUserForbiddenResEventArgs(long topSid, long aSid, String ctx, long uid, long channelTopSid, long subSid, boolean disableText, boolean disableVoice, boolean inSpeakableList, boolean disableAllText, boolean disableVisitorText) {
        super(topSid, aSid, ctx);
        this.uid = uid;
        this.channelTopSid = channelTopSid;
        this.subSid = subSid;
        this.disableText = disableText;
        this.disableVoice = disableVoice;
        this.inSpeakableList = inSpeakableList;
        this.disableAllText = disableAllText;
        this.disableVisitorText = disableVisitorText;
    }
}
