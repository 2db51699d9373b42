/*
 * Immutable pair of top and sub channel ids; having no equals of its own, two instances compare by
 * identity.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/** The channel joined: top and sub channel ids. */
public class FlowChannelInfo {
    public final long topSid;
    public final long subSid;

    public FlowChannelInfo(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }

    @Override
    public String toString() {
        return "FlowChannelInfo{topSid=" + topSid + ", subSid=" + subSid + "}";
    }
}
