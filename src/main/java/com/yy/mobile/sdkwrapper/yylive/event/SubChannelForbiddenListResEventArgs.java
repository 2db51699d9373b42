/*
 * Session event args listing, for one subchannel sid, the users barred from text and those barred
 * from voice, as two separate Long lists; nothing stops one user appearing in both.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

public class SubChannelForbiddenListResEventArgs extends SessEventArgs {
    public final long subSid;
    public final List<Long> disableTextUsers;
    public final List<Long> disableVoiceUsers;

    public SubChannelForbiddenListResEventArgs(long topSid, long aSid, String ctx, long subSid, List<Long> disableTextUsers, List<Long> disableVoiceUsers) {
        super(topSid, aSid, ctx);
        this.subSid = subSid;
        this.disableTextUsers = disableTextUsers;
        this.disableVoiceUsers = disableVoiceUsers;
    }
}
