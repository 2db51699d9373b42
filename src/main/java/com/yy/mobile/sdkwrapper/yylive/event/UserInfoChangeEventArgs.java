/*
 * Session event args for a user info change: uid, an int gender code, and nick and sign strings.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class UserInfoChangeEventArgs extends SessEventArgs {
    public final long uid;
    public final int gender;
    public final String nick;
    public final String sign;

    public UserInfoChangeEventArgs(long topSid, long aSid, String ctx, long uid, int gender, String nick, String sign) {
        super(topSid, aSid, ctx);
        this.uid = uid;
        this.gender = gender;
        this.nick = nick;
        this.sign = sign;
    }
}
