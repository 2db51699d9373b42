/*
 * Holds only a timestamp string; no channel ids or context are carried.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class UpdateBulletinResEventArgs {
    public final String timestamp;

    public UpdateBulletinResEventArgs(String timestamp) {
        this.timestamp = timestamp;
    }
}
