/*
 * Session event args for the result of an operation request in a channel: channel, subchannel and
 * user ids, an operation type with a subtype, a result code and byte-array properties.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import android.util.SparseArray;

public class RequestOPResInChannelEventArgs extends SessEventArgs {
    public final long channelTopSid;
    public final long subSid;
    public final long uid;
    public final int operType;
    public final int subOperType;
    public final int resCode;
    /**
     * Keys are ints; the SparseArray is kept by reference, so the sender must not reuse it after
     * building these args.
     */
    public final SparseArray<byte[]> props;

    public RequestOPResInChannelEventArgs(long topSid, long aSid, String ctx, long channelTopSid, long subSid, long uid, int operType, int subOperType, int resCode, SparseArray<byte[]> props) {
        super(topSid, aSid, ctx);
        this.channelTopSid = channelTopSid;
        this.subSid = subSid;
        this.uid = uid;
        this.operType = operType;
        this.subOperType = subOperType;
        this.resCode = resCode;
        this.props = props;
    }
}
