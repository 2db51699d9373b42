package com.yy.mobile.bizmodel.live;

/** A user's role in a sub-channel. */
public class SubChannelRole {
    public final long subSid;
    public final int roler;

    public SubChannelRole(long subSid, int roler) {
        this.subSid = subSid;
        this.roler = roler;
    }
}
