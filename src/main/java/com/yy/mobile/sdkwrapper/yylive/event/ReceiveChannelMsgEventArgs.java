/*
 * Session event args for one received channel text: the subchannel sid, sender uid, nickname, text
 * and a string map of extra info.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.Map;

public class ReceiveChannelMsgEventArgs extends SessEventArgs {
    public final long sid;
    public final long uid;
    public final String nickname;
    public final String text;
    /**
     * No null check is made, so this map is null whenever the caller passes null, and it is the
     * caller's own map, not a copy.
     */
    public final Map<String, String> extInfo;

    public ReceiveChannelMsgEventArgs(long topSid, long aSid, String ctx, long sid, long uid, String nickname, String text, Map<String, String> extInfo) {
        super(topSid, aSid, ctx);
        this.sid = sid;
        this.uid = uid;
        this.nickname = nickname;
        this.text = text;
        this.extInfo = extInfo;
    }
}
