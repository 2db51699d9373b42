/*
 * Session event args for a private chat text: the sender id, the sender's nick and the message
 * text.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class PrivateChatTextEventArgs extends SessEventArgs {
    public final long from;
    public final String nick;
    public final String text;

    public PrivateChatTextEventArgs(long topSid, long aSid, String ctx, long from, String nick, String text) {
        super(topSid, aSid, ctx);
        this.from = from;
        this.nick = nick;
        this.text = text;
    }
}
