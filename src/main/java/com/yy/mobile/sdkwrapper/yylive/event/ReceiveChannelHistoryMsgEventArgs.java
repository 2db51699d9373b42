/*
 * Session event args that deliver channel text history as a list of MsgTextChat entries, kept as
 * the caller's list.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;
import java.util.Map;

public class ReceiveChannelHistoryMsgEventArgs extends SessEventArgs {
    public final List<MsgTextChat> historyTexts;

    public ReceiveChannelHistoryMsgEventArgs(long topSid, long aSid, String ctx, List<MsgTextChat> historyTexts) {
        super(topSid, aSid, ctx);
        this.historyTexts = historyTexts;
    }

    /** One channel text message of the history. */
    public static class MsgTextChat {
        /**
         * Unlike the outer class, these fields are public and not final, so whoever builds an
         * entry fills them one by one after construction.
         */
        public long uid;
        public long sid;
        public String nickname;
        public String text;
        public Map<String, String> extInfo;
    }
}
