/*
 * Holds one timestamp, kept as the String it was given.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class BulletinChangeNotifyEventArgs {
    public final String timestamp;

    public BulletinChangeNotifyEventArgs(String timestamp) {
        this.timestamp = timestamp;
    }
}
